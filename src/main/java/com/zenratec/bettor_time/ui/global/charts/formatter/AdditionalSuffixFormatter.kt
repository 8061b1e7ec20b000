/*
 * Labels each value as its integer part, a space, then the suffix; 2.9f with suffix "x" gives "2
 * x".
 */
package com.zenratec.bettor_time.ui.global.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

data class AdditionalSuffixFormatter(val suffix: String) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()} $suffix"
    }
}
