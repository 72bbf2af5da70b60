/*
 * Wires a Slots activity's views and click handlers from a view hierarchy, then tears them down
 * again. The constructor looks up each required view by id. It assigns five of them to fields on
 * the target and attaches debouncing click listeners to three others, which forward to the
 * target's sign_out or request_checkout_slots_btn methods. unbind may run only once; it nulls the
 * fields and detaches the listeners.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class Slots_ViewBinding implements Unbinder {
  private Slots target;

  /**
   * These click-source views are kept only so unbind can detach their listeners, since the
   * activity holds no field for them.
   */
  private View sign_out_btn_view;

  private View sign_out_ll_view;

  private View request_checkout_slots_btn_view;

  /**
   * Binds against the activity's decor view, so the activity's content must already be set or the
   * required lookups below fail.
   */
  @UiThread
  public Slots_ViewBinding(Slots target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Slots_ViewBinding(final Slots target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the member in that error.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.email_slots_txt = Utils.findRequiredViewAsType(source, R.id.email_slots_txt, "field 'email_slots_txt'", TextView.class);
    target.balance_slots_txt = Utils.findRequiredViewAsType(source, R.id.balance_slots_txt, "field 'balance_slots_txt'", TextView.class);
    target.user_info_slots_cardview = Utils.findRequiredViewAsType(source, R.id.user_info_slots_cardview, "field 'user_info_slots_cardview'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sign_out_btn, "method 'sign_out'");
    sign_out_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign_out(p0);
      }
    });
    // A second view also routes to sign_out, so tapping either the button or this layout signs
    // out.
    view = Utils.findRequiredView(source, R.id.sign_out_ll, "method 'sign_out'");
    sign_out_ll_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign_out(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_checkout_slots_btn, "method 'request_checkout_slots_btn'");
    request_checkout_slots_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.request_checkout_slots_btn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Slots target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.progress_bar = null;
    target.email_slots_txt = null;
    target.balance_slots_txt = null;
    target.user_info_slots_cardview = null;

    sign_out_btn_view.setOnClickListener(null);
    sign_out_btn_view = null;
    sign_out_ll_view.setOnClickListener(null);
    sign_out_ll_view = null;
    request_checkout_slots_btn_view.setOnClickListener(null);
    request_checkout_slots_btn_view = null;
  }

}
