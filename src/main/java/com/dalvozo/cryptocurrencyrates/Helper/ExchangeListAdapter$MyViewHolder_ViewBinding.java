/*
 * Connects an ExchangeListAdapter.MyViewHolder to the name, change, price and icon views of one
 * exchange row, writing each into the holder's fields. Lookups fail with an exception when an id
 * is missing or has another view class. unbind clears the fields, and a second call throws because
 * target is nulled first.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvozo.cryptocurrencyrates.R;

public class ExchangeListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExchangeListAdapter.MyViewHolder target;

  @UiThread
  public ExchangeListAdapter$MyViewHolder_ViewBinding(ExchangeListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.exchange_name_txt = Utils.findRequiredViewAsType(source, R.id.exchange_name_txt, "field 'exchange_name_txt'", TextView.class);
    target.exchange_change_txt = Utils.findRequiredViewAsType(source, R.id.exchange_change_txt, "field 'exchange_change_txt'", TextView.class);
    target.exchange_price_txt = Utils.findRequiredViewAsType(source, R.id.exchange_price_txt, "field 'exchange_price_txt'", TextView.class);
    target.exchange_icon_img = Utils.findRequiredViewAsType(source, R.id.exchange_icon_img, "field 'exchange_icon_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the holder from retaining the row's views.
    target.exchange_name_txt = null;
    target.exchange_change_txt = null;
    target.exchange_price_txt = null;
    target.exchange_icon_img = null;
  }
}
