/*
 * Binds CheckOutRequest's two inputs, two layouts and two labels to its fields, and routes taps on
 * the checkout button to request_checkout_checkout_btn. The one-argument constructor searches the
 * activity's whole window, while the two-argument one searches a given view. unbind nulls the
 * fields, detaches the button listener and rejects a second call.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckOutRequest_ViewBinding implements Unbinder {
  private CheckOutRequest target;

  private View request_checkout_checkout_btn_view;

  @UiThread
  public CheckOutRequest_ViewBinding(CheckOutRequest target) {
    // The window's decor view is the root of the activity's content, so every id below is searched
    // in the full inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutRequest_ViewBinding(final CheckOutRequest target, View source) {
    this.target = target;

    View view;
    target.checkout_amount_checkout_edittext = Utils.findRequiredViewAsType(source, R.id.checkout_amount_checkout_edittext, "field 'checkout_amount_checkout_edittext'", EditText.class);
    target.wallet_address_checkout_edittext = Utils.findRequiredViewAsType(source, R.id.wallet_address_checkout_edittext, "field 'wallet_address_checkout_edittext'", EditText.class);
    target.checkout_ll = Utils.findRequiredViewAsType(source, R.id.checkout_ll, "field 'checkout_ll'", LinearLayout.class);
    target.progress_bar_ll = Utils.findRequiredViewAsType(source, R.id.progress_bar_ll, "field 'progress_bar_ll'", LinearLayout.class);
    target.balance_txt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balance_txt'", TextView.class);
    target.min_check_out_txt = Utils.findRequiredViewAsType(source, R.id.min_check_out_txt, "field 'min_check_out_txt'", TextView.class);
    // The button is not stored on the target. It is kept only here so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.request_checkout_checkout_btn, "method 'request_checkout_checkout_btn'");
    request_checkout_checkout_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view, matching the View parameter of
        // request_checkout_checkout_btn.
        target.request_checkout_checkout_btn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOutRequest target = this.target;
    // Clearing target right after this check makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkout_amount_checkout_edittext = null;
    target.wallet_address_checkout_edittext = null;
    target.checkout_ll = null;
    target.progress_bar_ll = null;
    target.balance_txt = null;
    target.min_check_out_txt = null;

    request_checkout_checkout_btn_view.setOnClickListener(null);
    request_checkout_checkout_btn_view = null;
  }
}
