/*
 * A ButterKnife binding that sets ExchangesFragment's one view field from the fragment's inflated
 * view. Unbind clears the field again, and the binding can be unbound only once.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds ExchangesFragment's list. Unbind nulls it, and a second unbind throws.
 */
public class ExchangesFragment_ViewBinding implements Unbinder {
  private ExchangesFragment target;

  @UiThread
  public ExchangesFragment_ViewBinding(ExchangesFragment target, View source) {
    this.target = target;

    // Fails when source has no recycler_view. The quoted text names the field in that failure.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangesFragment target = this.target;
    // target is cleared before the field, so any later unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
