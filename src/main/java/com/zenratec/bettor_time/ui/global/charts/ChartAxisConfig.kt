/*
 * Groups mutable axis display settings, including a charting-library label formatter, so one
 * object can configure a chart axis.
 */
package com.zenratec.bettor_time.ui.global.charts

import android.graphics.Typeface

import com.github.mikephil.charting.formatter.ValueFormatter

data class ChartAxisConfig(
    var drawGridLines: Boolean,
    var drawAxisLine: Boolean,
    var valueFormatter: ValueFormatter,
    var textColorId: Int,
    var axisMin: Float,
    var typeface: Typeface,
)
