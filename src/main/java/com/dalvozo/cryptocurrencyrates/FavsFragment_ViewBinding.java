/*
 * Fills the six view fields of a FavsFragment from an inflated view and clears them again on
 * unbind. The constructor looks each view up by id and expected class and fails if one is missing
 * or of another type. unbind nulls the fields and may run once; a second call throws
 * IllegalStateException.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class FavsFragment_ViewBinding implements Unbinder {
  private FavsFragment target;

  @UiThread
  public FavsFragment_ViewBinding(FavsFragment target, View source) {
    this.target = target;

    // The quoted description goes into the error message when the lookup fails.
    target.nothing_to_show_txt = Utils.findRequiredViewAsType(source, R.id.nothing_to_show_txt, "field 'nothing_to_show_txt'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_bar_ll = Utils.findRequiredViewAsType(source, R.id.progress_bar_ll, "field 'progress_bar_ll'", LinearLayout.class);
    target.recycler_view_ll = Utils.findRequiredViewAsType(source, R.id.recycler_view_ll, "field 'recycler_view_ll'", LinearLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected at the check
    // above.
    this.target = null;

    target.nothing_to_show_txt = null;
    target.recycler_view = null;
    target.progress_bar = null;
    target.progress_bar_ll = null;
    target.recycler_view_ll = null;
    target.mAdView = null;
  }
}
