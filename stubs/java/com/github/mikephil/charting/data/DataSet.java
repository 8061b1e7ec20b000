// Stand-in for MPAndroidChart v3.1.0 (not served here): entries and colours of one series.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Holds the entries and colors of one series.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> mValues;
    private int[] mColors = {Color.rgb(140, 234, 255)};

    /** The label names the series in the legend, which this stand-in does not draw. */
    public DataSet(List<T> values, String label) {
        mValues = values;
    }

    public List<T> getValues() { return mValues; }

    public void setValues(List<T> values) { mValues = values; }

    public void setColors(int... colors) { mColors = colors.clone(); }

    public void setColor(int color) { mColors = new int[]{color}; }

    @Override public int getColor() { return mColors[0]; }

    @Override public int getColor(int index) { return mColors[index % mColors.length]; }

    @Override public int getEntryCount() { return mValues.size(); }

    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    /**
     * Scans every entry and keeps the first nearest one, whereas the library binary-searches
     * entries it expects sorted by x.
     */
    @Override
    public T getEntryForXValue(float x) {
        T best = null;
        for (T e : mValues) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    @Override public boolean isVisible() { return true; }

    @Override public YAxis.AxisDependency getAxisDependency() { return YAxis.AxisDependency.LEFT; }
}
