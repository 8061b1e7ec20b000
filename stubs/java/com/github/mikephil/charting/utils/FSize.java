// Stand-in for MPAndroidChart v3.1.0 (not served here): a width and height.
package com.github.mikephil.charting.utils;

public class FSize {
    public float width;
    public float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** This stand-in keeps no pool; a size is simply dropped. */
    public static void recycleInstance(FSize size) {
    }
}
