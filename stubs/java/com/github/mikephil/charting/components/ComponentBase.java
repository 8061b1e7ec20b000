// Stand-in for MPAndroidChart v3.1.0 (not served here): shared settings of axes, legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/**
 * Text, offset and enabled settings shared by the axes, legend and description.
 */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = Utils.convertDpToPixel(10f);
    private Typeface mTypeface;
    private float mYOffset = 5f;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }

    /** In pixels. */
    public float getTextSize() { return mTextSize; }

    /** In dp. */
    public void setTextSize(float sizeDp) { mTextSize = Utils.convertDpToPixel(sizeDp); }

    public Typeface getTypeface() { return mTypeface; }

    public void setTypeface(Typeface typeface) { mTypeface = typeface; }

    /** In pixels. */
    public float getYOffset() { return mYOffset; }

    /**
     * Stores the value as given, while the library converts it from dp to pixels.
     */
    public void setYOffset(float offset) { mYOffset = offset; }
}
