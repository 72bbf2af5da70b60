// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: the data of a series.
package com.dalvozo.cryptocurrencyrates.AnyChart;

import java.util.List;

public class Set {
    final List<DataEntry> data;

    public Set(List<DataEntry> data) {
        this.data = data;
    }

    /**
     * Ignores the mapping and returns this Set, where AnyChart returns a mapping.
     */
    public Set mapAs(String mapping) {
        return this;
    }
}
