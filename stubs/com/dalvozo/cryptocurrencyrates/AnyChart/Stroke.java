// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: a line style.
package com.dalvozo.cryptocurrencyrates.AnyChart;

public class Stroke {
}
