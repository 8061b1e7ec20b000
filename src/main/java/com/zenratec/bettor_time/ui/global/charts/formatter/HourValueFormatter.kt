/*
 * Turns hour-slot values into two-line labels, am or pm above a 12-hour number; slots 0 and 25 get
 * blank labels.
 */
package com.zenratec.bettor_time.ui.global.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

class HourValueFormatter : ValueFormatter() {

    companion object {
        const val AM = "am"
        const val PM = "pm"
    }

    override fun getFormattedValue(value: Float): String {
        if (value == 0f || value == 25f) {
            return ""
        }
        // Slots are offset by one: value 1 gives hour 0 (am 12), value 14 gives hour 13 (pm 1).
        val valueInt = (value - 1).toInt()
        return when {
            valueInt == 0 -> "$AM\n${12}"
            valueInt < 12 -> "$AM\n${valueInt}"
            valueInt == 12 -> "$PM\n${12}"
            else -> "$PM\n${valueInt - 12}"
        }
    }
}
