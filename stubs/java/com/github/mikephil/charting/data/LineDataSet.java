// Stand-in for MPAndroidChart v3.1.0 (not served here): a line series, drawn as straight segments.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { CUBIC_BEZIER }

    private float mLineWidth = 2.5f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** In dp. */
    @Override public float getLineWidth() { return mLineWidth; }

    public void setLineWidth(float width) { mLineWidth = width; }

    // This stand-in draws no curves, circles, highlights or fill; these settings change nothing (the getters
    // are there for Kotlin's property syntax).
    public Mode getMode() { return null; }

    /**
     * Ignored: getMode stays null here, while MPAndroidChart stores the mode, LINEAR by default.
     */
    public void setMode(Mode mode) {
    }

    public float getCubicIntensity() { return 0f; }

    public void setCubicIntensity(float intensity) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public int getHighLightColor() { return 0; }

    public void setHighLightColor(int color) {
    }

    public int getFillColor() { return 0; }

    public void setFillColor(int color) {
    }

    public int getFillAlpha() { return 0; }

    public void setFillAlpha(int alpha) {
    }

    public IFillFormatter getFillFormatter() { return null; }

    public void setFillFormatter(IFillFormatter formatter) {
    }
}
