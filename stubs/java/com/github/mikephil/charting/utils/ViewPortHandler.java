// Stand-in for MPAndroidChart v3.1.0 (not served here): the chart size and the content area inside the offsets, in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;

    /**
     * The library keeps the current offsets and resizes the content area here; this stub changes
     * that area only in setOffsets.
     */
    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void setOffsets(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, mChartWidth - right, mChartHeight - bottom);
    }

    public RectF getContentRect() { return mContentRect; }

    public float contentTop() { return mContentRect.top; }

    public float contentBottom() { return mContentRect.bottom; }

    public float offsetRight() { return mChartWidth - mContentRect.right; }

    public float getChartWidth() { return mChartWidth; }

    public boolean isInBoundsLeft(float x) { return x >= mContentRect.left - 1f; }

    public boolean isInBoundsRight(float x) { return x <= mContentRect.right + 1f; }

    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
}
