// Stand-in for MPAndroidChart v3.1.0 (not served here): turns axis values into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    /**
     * At most two decimals here; MPAndroidChart gives String.valueOf(value).
     */
    public String getFormattedValue(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
