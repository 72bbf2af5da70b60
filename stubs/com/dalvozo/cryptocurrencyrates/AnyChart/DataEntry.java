// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: one point's named values.
package com.dalvozo.cryptocurrencyrates.AnyChart;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }
}
