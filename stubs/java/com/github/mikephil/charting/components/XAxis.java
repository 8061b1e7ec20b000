// Stand-in for MPAndroidChart v3.1.0 (not served here): the x axis and where its labels go.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, TOP_INSIDE, BOTTOM_INSIDE }

    /** Height of the rotated labels; labels are not rotated here. */
    public int mLabelRotatedHeight;

    /**
     * Default BOTTOM here; MPAndroidChart defaults to TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() { return mPosition; }

    public void setPosition(XAxisPosition position) { mPosition = position; }

    public float getLabelRotationAngle() { return 0f; }

    public boolean isAvoidFirstLastClippingEnabled() { return false; }
}
