// Stand-in for MPAndroidChart v3.1.0 (not served here): a point, here also used as a text anchor (fractions of the text size).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    private MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }

    /** This stand-in keeps no pool; a point is simply dropped. */
    public static void recycleInstance(MPPointF point) {
    }
}
