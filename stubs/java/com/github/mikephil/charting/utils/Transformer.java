// Stand-in for MPAndroidChart v3.1.0 (not served here): maps values to pixels of the content area (y grows upwards).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mYMin;
    private float mXScale = 1f, mYScale = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The visible value window: x from xMin over xRange, y from yMin over yRange. */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        RectF r = mViewPortHandler.getContentRect();
        mXMin = xMin;
        mYMin = yMin;
        mXScale = xRange > 0f ? r.width() / xRange : 1f;
        mYScale = yRange > 0f ? r.height() / yRange : 1f;
    }

    /** Turns x,y value pairs into pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        // No zoom or pan applies here; MPAndroidChart also maps through the viewport's touch
        // matrix.
        RectF r = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = r.left + (pts[i] - mXMin) * mXScale;
            pts[i + 1] = r.bottom - (pts[i + 1] - mYMin) * mYScale;
        }
    }

    public float pixelToValueX(float px) {
        return mXMin + (px - mViewPortHandler.getContentRect().left) / mXScale;
    }
}
