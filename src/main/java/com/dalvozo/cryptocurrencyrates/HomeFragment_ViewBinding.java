/*
 * Fills the tab layout and frame container fields of a HomeFragment from its view, and clears them
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent or the view is not a TabLayout.
    target.tabs_home_home = Utils.findRequiredViewAsType(source, R.id.tabs_home_home, "field 'tabs_home_home'", TabLayout.class);
    target.home_home_frame_layout = Utils.findRequiredViewAsType(source, R.id.home_home_frame_layout, "field 'home_home_frame_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs_home_home = null;
    target.home_home_frame_layout = null;
  }
}
