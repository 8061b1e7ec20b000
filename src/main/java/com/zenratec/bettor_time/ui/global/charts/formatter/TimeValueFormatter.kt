/*
 * Labels a millisecond value as whole minutes plus "min"; the float is truncated to a long first,
 * so 90000f gives "1 min".
 */
package com.zenratec.bettor_time.ui.global.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.concurrent.TimeUnit

class TimeValueFormatter : ValueFormatter() {

    companion object {
        const val MIN = "min"
    }

    override fun getFormattedValue(value: Float): String {
        return "${TimeUnit.MILLISECONDS.toMinutes(value.toLong())} $MIN"
    }
}
