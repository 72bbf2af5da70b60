// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: a chart with a title
// and line series; the rest of its settings are ignored.
package com.dalvozo.cryptocurrencyrates.AnyChart;

import java.util.ArrayList;
import java.util.List;

public class Cartesian extends Settings {
    private String title = "";
    private final List<CartesianSeriesLine> series = new ArrayList<>();

    /**
     * Ignored here; in AnyChart it turns animation on or off.
     */
    public void setAnimation(boolean enabled) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CartesianSeriesLine line(Set data) {
        CartesianSeriesLine line = new CartesianSeriesLine(data);
        series.add(line);
        return line;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for (CartesianSeriesLine line : series) text.append('\n').append(line);
        return text.toString();
    }
}
