// Stand-in for MPAndroidChart v3.1.0 (not served here): a y axis (left or right) and where its labels go.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() { return mDependency; }

    public YAxisLabelPosition getPosition() { return mPosition; }

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }

    /** Percent of the range left free above the highest value. */
    public float getSpaceTop() { return mSpaceTop; }

    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    @Override
    protected float spaceTop(float range) {
        return range * mSpaceTop / 100f;
    }
}
