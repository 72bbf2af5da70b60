/*
 * Connects a CoinsListAdapter.MyViewHolder to the views of one inflated coin row, reached through
 * ButterKnife.bind in the holder's constructor. The constructor looks up each id in the source
 * view, checks its class, and writes it straight into the holder's fields, which is why those
 * fields cannot be private. unbind reverses this by clearing the same fields, and may run only
 * once per binding.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.dalvozo.cryptocurrencyrates.R;

public class CoinsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CoinsListAdapter.MyViewHolder target;

  @UiThread
  public CoinsListAdapter$MyViewHolder_ViewBinding(CoinsListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the source view or the view is
    // not of the given class; the quoted text names the field in that error.
    target.symbol_txt = Utils.findRequiredViewAsType(source, R.id.symbol_txt, "field 'symbol_txt'", TextView.class);
    target.price_txt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'price_txt'", TextView.class);
    target.market_cap_txt = Utils.findRequiredViewAsType(source, R.id.market_cap_txt, "field 'market_cap_txt'", TextView.class);
    target.icon_img = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'icon_img'", ImageView.class);
    target.change_1h_percentage_txt = Utils.findRequiredViewAsType(source, R.id.change_1h_percentage_txt, "field 'change_1h_percentage_txt'", TextView.class);
    target.change_24h_percentage_txt = Utils.findRequiredViewAsType(source, R.id.change_24h_percentage_txt, "field 'change_24h_percentage_txt'", TextView.class);
    target.change_7d_percentage_txt = Utils.findRequiredViewAsType(source, R.id.change_7d_percentage_txt, "field 'change_7d_percentage_txt'", TextView.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.logo_ll = Utils.findRequiredViewAsType(source, R.id.logo_ll, "field 'logo_ll'", LinearLayout.class);
    target.star_button = Utils.findRequiredViewAsType(source, R.id.star_button, "field 'star_button'", LikeButton.class);
    target.id_txt = Utils.findRequiredViewAsType(source, R.id.id_txt, "field 'id_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsListAdapter.MyViewHolder target = this.target;
    // Clearing target before the fields means a second unbind hits this null check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references lets the holder stop keeping the row's views reachable.
    target.symbol_txt = null;
    target.price_txt = null;
    target.market_cap_txt = null;
    target.icon_img = null;
    target.change_1h_percentage_txt = null;
    target.change_24h_percentage_txt = null;
    target.change_7d_percentage_txt = null;
    target.name_txt = null;
    target.logo_ll = null;
    target.star_button = null;
    target.id_txt = null;
  }
}
