/*
 * Connects a Home activity to its layout: it fills the drawer and frame fields and attaches click
 * listeners that forward to spin_img, showNavBar, home, news and slots. Each clickable view is
 * kept in its own field so unbind can detach its listener. The home, news and slots actions are
 * each reached from three views: layout, image and text. unbind clears everything and may run only
 * once.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Home_ViewBinding implements Unbinder {
  private Home target;

  private View spinImg;
  private View showNavBar;
  private View homeMenuLl;
  private View homeMenuImg;
  private View homeMenuTxt;
  private View newsMenuLl;
  private View newsMenuImg;
  private View newsMenuTxt;
  private View slotsMenuLl;
  private View slotsMenuImg;
  private View slotsMenuTxt;

  @UiThread
  public Home_ViewBinding(Home target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Home_ViewBinding(final Home target, View source) {
    this.target = target;

    View view;
    target.home_frame_layout = Utils.findRequiredViewAsType(source, R.id.home_frame_layout, "field 'home_frame_layout'", FrameLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    // findRequiredView fails if the id is absent; the description names the method that needed the
    // view.
    view = Utils.findRequiredView(source, R.id.spin_img, "method 'spin_img'");
    spinImg = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the previous
    // click's re-enable post has run, so a quick double tap starts Slots only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.spin_img(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_nav_bar, "method 'showNavBar'");
    showNavBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNavBar(p0);
      }
    });
    // home_menu_ll, home_menu_img and home_menu_txt each get their own listener, all calling home.
    view = Utils.findRequiredView(source, R.id.home_menu_ll, "method 'home'");
    homeMenuLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_img, "method 'home'");
    homeMenuImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_txt, "method 'home'");
    homeMenuTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home(p0);
      }
    });
    // The same three-view pattern wires news_menu_ll, news_menu_img and news_menu_txt to news.
    view = Utils.findRequiredView(source, R.id.news_menu_ll, "method 'news'");
    newsMenuLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.news(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_menu_img, "method 'news'");
    newsMenuImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.news(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_menu_txt, "method 'news'");
    newsMenuTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.news(p0);
      }
    });
    // The same three-view pattern wires slots_menu_ll, slots_menu_img and slots_menu_txt to slots.
    view = Utils.findRequiredView(source, R.id.slots_menu_ll, "method 'slots'");
    slotsMenuLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slots(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slots_menu_img, "method 'slots'");
    slotsMenuImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slots(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slots_menu_txt, "method 'slots'");
    slotsMenuTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slots(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw IllegalStateException instead
    // of reaching the null view fields.
    Home target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_frame_layout = null;
    target.drawer = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // callbacks into the activity.
    spinImg.setOnClickListener(null);
    spinImg = null;
    showNavBar.setOnClickListener(null);
    showNavBar = null;
    homeMenuLl.setOnClickListener(null);
    homeMenuLl = null;
    homeMenuImg.setOnClickListener(null);
    homeMenuImg = null;
    homeMenuTxt.setOnClickListener(null);
    homeMenuTxt = null;
    newsMenuLl.setOnClickListener(null);
    newsMenuLl = null;
    newsMenuImg.setOnClickListener(null);
    newsMenuImg = null;
    newsMenuTxt.setOnClickListener(null);
    newsMenuTxt = null;
    slotsMenuLl.setOnClickListener(null);
    slotsMenuLl = null;
    slotsMenuImg.setOnClickListener(null);
    slotsMenuImg = null;
    slotsMenuTxt.setOnClickListener(null);
    slotsMenuTxt = null;
  }
}
