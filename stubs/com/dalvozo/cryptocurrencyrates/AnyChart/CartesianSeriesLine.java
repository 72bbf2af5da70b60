// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: a named series of
// points, each an x label and a value.
package com.dalvozo.cryptocurrencyrates.AnyChart;

public class CartesianSeriesLine extends Settings {
    private String name = "";
    private final Set data;

    CartesianSeriesLine(Set data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name);
        // Reads only the x and value keys, because mapAs is ignored.
        for (DataEntry entry : data.data)
            text.append('\n').append(entry.values.get("x")).append(": ").append(entry.values.get("value"));
        return text.toString();
    }
}
