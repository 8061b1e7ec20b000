// Stand-in for MPAndroidChart v3.1.0 (not served here): a y axis; its labels sit outside the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;

    public YAxisLabelPosition getPosition() { return mPosition; }

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }

    /** Percent of the range left free above the highest value. */
    public float getSpaceTop() { return mSpaceTop; }

    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    @Override
    protected float spaceTop(float range) {
        // No bottom space here; MPAndroidChart leaves 10% below by default.
        return range * mSpaceTop / 100f;
    }
}
