// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: a point with an x label and a value.
package com.dalvozo.cryptocurrencyrates.AnyChart;

public class ValueDataEntry extends DataEntry {
    public ValueDataEntry(String x, Number value) {
        setValue("x", x);
        setValue("value", value);
    }
}
