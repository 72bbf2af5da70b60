// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: shows, as text, the
// chart's title and each series' name and points.
package com.dalvozo.cryptocurrencyrates.AnyChart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnyChartView extends TextView {
    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the chart as text, where AnyChart draws it.
     */
    public void setChart(Cartesian chart) {
        setText(chart.toString());
    }
}
