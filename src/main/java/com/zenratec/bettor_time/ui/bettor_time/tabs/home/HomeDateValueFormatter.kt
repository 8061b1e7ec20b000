/*
 * Turns a chart axis position into a two-line date label, with the month abbreviation over the day
 * of month. The date comes from the Usage at that position and is shown in the device's time zone.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.home

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.zenratec.bettor_time.entities.Usage
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class HomeDateValueFormatter : ValueFormatter() {
    lateinit var values: List<Usage>
    private val format: String = "MMM\nd"
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Positions are zero-based here, so x = 0 reads values[0], and because the fraction is
        // dropped, 2.7 reads values[2].
        val date = Instant.ofEpochMilli(values[value.toInt()].date)
        val dateTime = ZonedDateTime.ofInstant(date, ZoneId.systemDefault())
        return DateTimeFormatter.ofPattern(format)
            .withZone(ZoneId.systemDefault())
            .format(dateTime)
    }

}
