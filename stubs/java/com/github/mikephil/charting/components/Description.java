// Stand-in for MPAndroidChart v3.1.0 (not served here): the chart description (not drawn: the callers only turn it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
