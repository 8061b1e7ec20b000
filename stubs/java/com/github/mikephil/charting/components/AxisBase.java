// Stand-in for MPAndroidChart v3.1.0 (not served here): axis range, label positions (mEntries) and look.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** Label positions in values, computed by {@link #computeEntries}. */
    public float[] mEntries = new float[0];
    /** Positions of centred labels; labels are not centred here, so it stays empty. */
    public float[] mCenteredEntries = new float[0];
    public int mEntryCount;

    private ValueFormatter mValueFormatter = new ValueFormatter() { };
    private boolean mDrawGridLines = true;
    private int mGridColor = Color.GRAY;
    private float mAxisMinimum, mAxisMaximum;
    private boolean mCustomMin, mCustomMax;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;

    public ValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawLabelsEnabled() { return true; }

    public boolean isCenterAxisLabelsEnabled() { return false; }

    public int getGridColor() { return mGridColor; }

    public void setGridColor(int color) { mGridColor = color; }

    // This stand-in draws no axis lines, no dashes and no limit lines; these settings change nothing.
    public void setDrawAxisLine(boolean enabled) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void removeAllLimitLines() {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public int getLabelCount() { return mLabelCount; }

    public void setLabelCount(int count) {
        // The count is not clamped here; MPAndroidChart keeps it between 2 and 25.
        mLabelCount = count;
        mForceLabels = false;
    }

    /** With force, exactly count labels spread evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public float getGranularity() { return mGranularity; }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public boolean isGranularityEnabled() { return mGranularityEnabled; }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    /** Takes the data extent as minimum/maximum where none was set. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMin) mAxisMinimum = dataMin;
        if (!mCustomMax) mAxisMaximum = dataMax + spaceTop(dataMax - mAxisMinimum);
        if (mAxisMaximum <= mAxisMinimum) {
            if (mCustomMax) mAxisMinimum = mAxisMaximum - 1f;
            else mAxisMaximum = mAxisMinimum + 1f;
        }
    }

    /** Room added above a maximum taken from the data. */
    protected float spaceTop(float range) {
        return 0f;
    }

    /** Fills mEntries with the label positions between min and max (the visible part of the axis). */
    public void computeEntries(float min, float max) {
        float range = max - min;
        float interval = 0f;
        int count = 0;
        float first = min;
        if (mLabelCount > 0 && range > 0f) {
            if (mForceLabels) {
                count = mLabelCount;
                interval = count > 1 ? range / (count - 1) : range;
            } else {
                // Steps are only 1, 2, 5 or 10 times a power of ten here; MPAndroidChart keeps
                // range / count unless its leading digit is above 5.
                interval = niceStep(range / mLabelCount);
                if (mGranularityEnabled) interval = Math.max(interval, mGranularity);
                first = (float) (Math.ceil(min / interval) * interval);
                count = (int) Math.floor((max - first) / interval + 1e-4) + 1;
            }
        }
        mEntryCount = Math.max(count, 0);
        mEntries = new float[mEntryCount];
        for (int i = 0; i < mEntryCount; i++) mEntries[i] = first + i * interval;
    }

    /** The smallest of 1, 2, 5 or 10 times a power of ten that is at least raw. */
    private static float niceStep(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        for (int m : new int[]{1, 2, 5}) {
            if (m * magnitude >= raw) return (float) (m * magnitude);
        }
        return (float) (10 * magnitude);
    }
}
