// Stand-in for MPAndroidChart v3.1.0 (not served here): what renderers and charts read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is closest to the given x, or null when the set is empty. */
    T getEntryForXValue(float x);

    int getColor();

    int getColor(int index);

    boolean isVisible();

    YAxis.AxisDependency getAxisDependency();
}
