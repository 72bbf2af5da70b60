/*
 * Connects a ChartsFragment's two chart views and its five period labels to its fields, and routes
 * each label's clicks to the fragment method of the same name. The constructor looks up every view
 * inside the given source view by id, puts it on the target, and keeps its own reference to each
 * clickable label. unbind reverses this by nulling the target's fields and detaching every
 * listener, and it can run only once per binding.
 */
package com.dalvozo.cryptocurrencyrates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvozo.cryptocurrencyrates.AnyChart.AnyChartView;

/**
 * Holds the target until unbind, and also holds the clickable views separately, because unbind
 * clears the target's fields before it removes their listeners.
 */
public class ChartsFragment_ViewBinding implements Unbinder {
  private ChartsFragment target;

  /**
   * Each of these five fields keeps the view that received a click listener, so unbind can reach
   * it after the target field has been nulled.
   */
  private View charts_frag_1y_txt_view;

  private View charts_frag_1d_txt_view;

  private View charts_frag_1w_txt_view;

  private View charts_frag_1m_txt_view;

  private View charts_frag_6m_txt_view;

  @UiThread
  public ChartsFragment_ViewBinding(final ChartsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // AnyChartView, so a layout change fails here rather than later as a null field.
    target.any_price_chart_view = Utils.findRequiredViewAsType(source, R.id.any_price_chart_view, "field 'any_price_chart_view'", AnyChartView.class);
    target.any_volume_chart_view = Utils.findRequiredViewAsType(source, R.id.any_volume_chart_view, "field 'any_volume_chart_view'", AnyChartView.class);
    // The description names both the field and the method, so an error message for a missing view
    // points to both uses of this id.
    view = Utils.findRequiredView(source, R.id.charts_frag_1y_txt, "field 'charts_frag_1y_txt' and method 'charts_frag_1y_txt'");
    // castView checks the view already found above against TextView, so only one lookup is needed
    // for both the field and the listener.
    target.charts_frag_1y_txt = Utils.castView(view, R.id.charts_frag_1y_txt, "field 'charts_frag_1y_txt'", TextView.class);
    charts_frag_1y_txt_view = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap calls charts_frag_1y_txt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charts_frag_1y_txt(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charts_frag_1d_txt, "field 'charts_frag_1d_txt' and method 'charts_frag_1d_txt'");
    target.charts_frag_1d_txt = Utils.castView(view, R.id.charts_frag_1d_txt, "field 'charts_frag_1d_txt'", TextView.class);
    charts_frag_1d_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charts_frag_1d_txt(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charts_frag_1w_txt, "field 'charts_frag_1w_txt' and method 'charts_frag_1w_txt'");
    target.charts_frag_1w_txt = Utils.castView(view, R.id.charts_frag_1w_txt, "field 'charts_frag_1w_txt'", TextView.class);
    charts_frag_1w_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charts_frag_1w_txt(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charts_frag_1m_txt, "field 'charts_frag_1m_txt' and method 'charts_frag_1m_txt'");
    target.charts_frag_1m_txt = Utils.castView(view, R.id.charts_frag_1m_txt, "field 'charts_frag_1m_txt'", TextView.class);
    charts_frag_1m_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charts_frag_1m_txt(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charts_frag_6m_txt, "field 'charts_frag_6m_txt' and method 'charts_frag_6m_txt'");
    target.charts_frag_6m_txt = Utils.castView(view, R.id.charts_frag_6m_txt, "field 'charts_frag_6m_txt'", TextView.class);
    charts_frag_6m_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charts_frag_6m_txt(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartsFragment target = this.target;
    // target is set to null just below, so a second call fails here instead of clearing views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.any_price_chart_view = null;
    target.any_volume_chart_view = null;
    target.charts_frag_1y_txt = null;
    target.charts_frag_1d_txt = null;
    target.charts_frag_1w_txt = null;
    target.charts_frag_1m_txt = null;
    target.charts_frag_6m_txt = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so a view
    // that outlives the binding no longer holds it.
    charts_frag_1y_txt_view.setOnClickListener(null);
    charts_frag_1y_txt_view = null;
    charts_frag_1d_txt_view.setOnClickListener(null);
    charts_frag_1d_txt_view = null;
    charts_frag_1w_txt_view.setOnClickListener(null);
    charts_frag_1w_txt_view = null;
    charts_frag_1m_txt_view.setOnClickListener(null);
    charts_frag_1m_txt_view = null;
    charts_frag_6m_txt_view.setOnClickListener(null);
    charts_frag_6m_txt_view = null;
  }
}
