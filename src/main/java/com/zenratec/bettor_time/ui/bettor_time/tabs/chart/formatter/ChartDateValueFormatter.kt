/*
 * Turns a chart axis position into a two-line date label, with the abbreviated month above the day
 * of month, read from epoch-millisecond values in the device's time zone.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.chart.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class ChartDateValueFormatter : ValueFormatter() {
    lateinit var values: List<Long>
    private val format: String = "MMM\nd"
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Positions are one-based here, so x = 1 reads values[0]; values must be set before the
        // chart draws, and any fraction of x is dropped.
        val date = Instant.ofEpochMilli(values[value.toInt() - 1])
        val dateTime = ZonedDateTime.ofInstant(date, ZoneId.systemDefault())
        return DateTimeFormatter.ofPattern(format)
            .withZone(ZoneId.systemDefault())
            .format(dateTime)
    }

}
