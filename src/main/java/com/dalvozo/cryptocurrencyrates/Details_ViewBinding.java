/*
 * Binds the Details activity's tab bar, content frame, toolbar image, title and toolbar to its
 * fields, and routes taps on the back layout to back_ll. Lookups go through the window's decor
 * view unless a source view is given. unbind nulls those fields, detaches the back listener and
 * rejects a second call.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Details_ViewBinding implements Unbinder {
  private Details target;

  private View back_ll_view;

  @UiThread
  public Details_ViewBinding(Details target) {
    // Delegates with the decor view, so the lookups cover the whole activity layout, including the
    // toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Details_ViewBinding(final Details target, View source) {
    this.target = target;

    View view;
    target.tabs_details = Utils.findRequiredViewAsType(source, R.id.tabs_details, "field 'tabs_details'", TabLayout.class);
    target.details_frame_layout = Utils.findRequiredViewAsType(source, R.id.details_frame_layout, "field 'details_frame_layout'", FrameLayout.class);
    target.action_bar_details_page_img = Utils.findRequiredViewAsType(source, R.id.action_bar_details_page_img, "field 'action_bar_details_page_img'", ImageView.class);
    target.action_bar_details_page_title = Utils.findRequiredViewAsType(source, R.id.action_bar_details_page_title, "field 'action_bar_details_page_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Only a method uses back_ll, so the view is fetched without a type cast and is not stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'back_ll'");
    back_ll_view = view;
    // Debouncing keeps a quick double tap from calling back_ll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back_ll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Details target = this.target;
    // The target is cleared next, so this guard makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs_details = null;
    target.details_frame_layout = null;
    target.action_bar_details_page_img = null;
    target.action_bar_details_page_title = null;
    target.toolbar = null;

    // The listener must be removed from this saved reference, because the target has no field that
    // holds the back view.
    back_ll_view.setOnClickListener(null);
    back_ll_view = null;
  }
}
