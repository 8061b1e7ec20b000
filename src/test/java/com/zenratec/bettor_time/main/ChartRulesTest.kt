package com.zenratec.bettor_time.main

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.tabs.TabLayout
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.ChartFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.ChartTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Chart aggregation: hours and days are the device's own (half-hour zone), periods pick the right days, short use still shows. */
class ChartRulesTest : MainFlowTest() {

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun View.bars(): List<Float>? = findViewById<BarChart>(R.id.bcChartUsage).data
        ?.getDataSetByIndex(0)?.let { set -> (0 until set.entryCount).map { (set.getEntryForIndex(it) as BarEntry).yVals[0] } }

    @Test
    fun hoursAndDaysInTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")) // UTC+5:30
        val tabs = loggedIn()
        val now = ZonedDateTime.now(ZoneId.of("Asia/Kolkata"))
        // A launch in the first half of a local hour: a whole-hour offset would put it an hour off.
        var closed = now.truncatedTo(ChronoUnit.HOURS).plusMinutes(10)
        if (closed.isAfter(now)) closed = closed.minusHours(1)
        val daysAgo = ChronoUnit.DAYS.between(closed.toLocalDate(), LocalDate.now(ZoneId.of("Asia/Kolkata"))).toInt()
        used("com.lucky.casino" to 90_000L, closedAt = closed.toInstant().toEpochMilli()) // 1 min: below the minimal bar
        used("com.lucky.casino" to TimeUnit.MINUTES.toMillis(25), closedAt = closed.minusDays(2).toInstant().toEpochMilli())
        openTab<ChartFragmentContainer>(tabs, R.id.tabCharts)
        val view = shown<ChartTabFragment>()
        val spinnerTitle = view.findViewById<View>(R.id.tvwhBarchartHeader).findViewById<TextView>(R.id.tvDescription)
        assertTrue(until { spinnerTitle.text.isNotEmpty() })
        view.findViewById<Spinner>(R.id.sChartUsage).setSelection(0)
        fun period(tab: Int, size: Int): List<Float> {
            view.findViewById<TabLayout>(R.id.tlChartMode).getTabAt(tab)!!.select()
            assertTrue(until { view.bars()?.size == size && view.bars()!!.any { it > 0 } })
            return view.bars()!!
        }
        val hourly = period(daysAgo, 24) // today or yesterday
        assertEquals(List(24) { if (it == closed.hour) 3f else 0f }, hourly) // 60 min scale: 1 min is raised to 3
        val week = period(2, 7)
        assertEquals(listOf(25f, 1.25f), listOf(week[4 - daysAgo], week[6 - daysAgo])) // 25 min scale: raised to 1.25
        val month = period(3, 30)
        assertEquals(listOf(25f, 1.25f), listOf(month[27 - daysAgo], month[29 - daysAgo]))
    }
}
