// Stand-in for MPAndroidChart v3.1.0 (not served here): the selected value of a chart (the app reads nothing from it).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
