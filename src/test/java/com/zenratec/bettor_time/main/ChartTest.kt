package com.zenratec.bettor_time.main

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.tabs.TabLayout
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.ChartFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.ChartTabFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ChartTest : MainFlowTest() {

    private val minute = TimeUnit.MINUTES.toMillis(1)


    /** The bars as the chart holds them: the value part of each stacked bar. */
    private fun View.bars(): List<Float>? = findViewById<BarChart>(R.id.bcChartUsage).data
        ?.getDataSetByIndex(0)?.let { set -> (0 until set.entryCount).map { (set.getEntryForIndex(it) as BarEntry).yVals[0] } }

    private fun View.apps() = Host.texts(findViewById<RecyclerView>(R.id.rvChartApps))

    /**
     * Indexed by spinner position: 0 usage, 1 opens, 2 unlocks.
     */
    private val titles = listOf("Total time spent gambling", "Number of app opens", "Number of device unlocks")

    /** Selects the metric in the spinner and, once its chart came, the period tab, as the user does. */
    private fun View.select(metric: Int, period: Int) {
        findViewById<Spinner>(R.id.sChartUsage).setSelection(metric)
        val title = findViewById<View>(R.id.tvwhBarchartHeader).findViewById<TextView>(R.id.tvDescription)
        // The period tab is chosen only after the title shows the new metric.
        assertTrue(until { title.text == titles[metric] })
        findViewById<TabLayout>(R.id.tlChartMode).getTabAt(period)!!.select()
    }

    /** Job 24: usage by hour today (gambling only, then all apps), opens by day for the week, and the Room copy offline. */
    @Test
    fun chartShowsUsageOpensAndUnlocks() {
        val tabs = loggedIn()
        used("com.lucky.casino" to 20 * minute, "com.example.notes" to 10 * minute)
        val container = openTab<ChartFragmentContainer>(tabs, R.id.tabCharts)
        var view = shown<ChartTabFragment>()
        // Index of the current hour among the 24 hourly bars.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        assertTrue(until { view.bars()?.size == 24 })
        // Gambling only: the casino's 20 min fall in this hour; the notes' 10 min do not count.
        assertEquals(20f, view.bars()!![hour])
        assertEquals(listOf("Lucky Casino"), view.apps().filter { it.startsWith("Lucky") || it.startsWith("Notes") })
        container.requireView().findViewById<TabLayout>(R.id.tlChartGlobalMode).getTabAt(1)!!.select()
        val gambling = view
        // The all-apps mode brings a new fragment instance, so the wait needs one other than the
        // gambling view.
        assertTrue(until { shown<ChartTabFragment>().let { it != gambling && it.bars()?.size == 24 } })
        view = shown<ChartTabFragment>()
        // All apps: 20 + 10 = 30 min this hour.
        assertEquals(30f, view.bars()!![hour])
        assertTrue(Host.waitUntil { view.apps().containsAll(listOf("Lucky Casino", "Notes")) })
        view.select(1, 2)
        assertTrue(Host.waitUntil { view.bars()?.size == 7 })
        // Metric 1 over period 2 is opens per day for 7 days; today is last, with the two apps
        // opened once each.
        assertEquals(2f, view.bars()!!.last())
        // Offline: the week comes from Room; unlocks were never loaded, so the chart stays empty without an error.
        Host.offline(true)
        view.select(0, 0)
        // getOrNull lets the wait poll while the chart still has fewer bars.
        assertTrue(Host.waitUntil { view.bars()?.getOrNull(hour) == 30f })
        view.select(1, 2)
        assertTrue(Host.waitUntil { view.bars()?.last() == 2f })
        view.select(2, 2)
        assertTrue(Host.waitUntil { view.bars() == null })
        assertTrue(fragments().none { it is ErrorDialog })
    }
}
