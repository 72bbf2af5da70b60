// Stand-in for the chart library (AnyChart), a renderer that is not rebuilt here: the settings that a
// chart and its parts take, taken and ignored.
package com.dalvozo.cryptocurrencyrates.AnyChart;

/**
 * Setters ignore their arguments and return this, and getters return new objects, so unlike
 * AnyChart no setting changes the chart.
 */
public class Settings {
    public Settings getCrosshair() { return new Settings(); }
    public Settings getTooltip() { return new Settings(); }
    public Settings getXAxis() { return new Settings(); }
    public Settings getLabels() { return new Settings(); }
    public Settings getLegend() { return new Settings(); }
    public Settings getHovered() { return new Settings(); }
    public Settings getMarkers() { return new Settings(); }
    public Settings setEnabled(boolean enabled) { return this; }
    public Settings setYLabel(boolean enabled) { return this; }
    public Settings setYStroke(Stroke color, Number thickness, String dashPattern, String lineJoin, String lineCap) { return this; }
    public Settings setPositionMode(TooltipPositionMode positionMode) { return this; }
    public Settings setPadding(double top, double right, double bottom, double left) { return this; }
    public Settings setPosition(String position) { return this; }
    public Settings setAnchor(EnumsAnchor anchor) { return this; }
    public Settings setOffsetX(double offset) { return this; }
    public Settings setOffsetY(double offset) { return this; }
    public Settings setType(MarkerType type) { return this; }
    public Settings setSize(double size) { return this; }
    public Settings setFontSize(double size) { return this; }
}
