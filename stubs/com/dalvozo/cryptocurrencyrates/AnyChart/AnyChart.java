// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: a line chart is
// made for AnyChartView to show as text.
package com.dalvozo.cryptocurrencyrates.AnyChart;

public class AnyChart {
    public static Cartesian line() {
        return new Cartesian();
    }
}
