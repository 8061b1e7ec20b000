// Stand-in for MPAndroidChart v3.1.0 (not served here): bar rectangles (left, top, right, bottom in values, four floats a bar) of one data set.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public final float[] buffer;
    private int mIndex;
    private float mPhaseX = 1f, mPhaseY = 1f;
    private float mBarWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    // Bars are never inverted and the buffer needs no data set index here; these change nothing.
    public void setDataSet(int index) {
    }

    public void setInverted(boolean inverted) {
    }

    public void setBarWidth(float width) { mBarWidth = width; }

    /** One rectangle per stack part, the parts stacked upwards from zero in entry order. */
    public void feed(IBarDataSet data) {
        mIndex = 0;
        int count = (int) Math.ceil(data.getEntryCount() * mPhaseX);
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float bottom = 0f;
            // Negative parts stack upward like positive ones here; MPAndroidChart stacks them
            // downward from zero.
            for (float v : e.getYVals()) {
                buffer[mIndex++] = e.getX() - mBarWidth / 2f;
                buffer[mIndex++] = (bottom + v) * mPhaseY;
                buffer[mIndex++] = e.getX() + mBarWidth / 2f;
                buffer[mIndex++] = bottom * mPhaseY;
                bottom += v;
            }
        }
    }

    /** Number of floats filled by the last feed. */
    public int size() { return mIndex; }
}
