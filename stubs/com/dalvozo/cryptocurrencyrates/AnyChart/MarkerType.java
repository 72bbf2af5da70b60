// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: a setting's value.
package com.dalvozo.cryptocurrencyrates.AnyChart;

public enum MarkerType {
    CIRCLE
}
