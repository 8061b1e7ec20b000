// Stand-in for MPAndroidChart v3.1.0 (not served here): bar rectangles (left, top, right, bottom in values, four floats a bar) of one data set.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public final float[] buffer;
    private int mIndex;
    private float mPhaseX = 1f, mPhaseY = 1f;
    private float mBarWidth = 1f;
    private boolean mInverted;
    private int mDataSetIndex;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setDataSet(int index) { mDataSetIndex = index; }

    public void setInverted(boolean inverted) { mInverted = inverted; }

    public void setBarWidth(float width) { mBarWidth = width; }

    /** One rectangle per stack part, parts stacked from zero in entry order (negative parts downwards). */
    public void feed(IBarDataSet data) {
        mIndex = 0;
        int count = (int) Math.ceil(data.getEntryCount() * mPhaseX);
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float[] vals = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
            float pos = 0f, neg = 0f;
            for (float v : vals) {
                if (v >= 0f) {
                    addBar(e.getX(), pos + v, pos);
                    pos += v;
                } else {
                    addBar(e.getX(), neg, neg + v);
                    neg += v;
                }
            }
        }
    }

    private void addBar(float x, float top, float bottom) {
        if (mInverted) {
            float t = top;
            top = bottom;
            bottom = t;
        }
        buffer[mIndex++] = x - mBarWidth / 2f;
        buffer[mIndex++] = top * mPhaseY;
        buffer[mIndex++] = x + mBarWidth / 2f;
        buffer[mIndex++] = bottom * mPhaseY;
    }

    /** Number of floats filled by the last feed. */
    public int size() { return mIndex; }
}
