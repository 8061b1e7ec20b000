package com.zenratec.bettor_time.main

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.ui.bettor_time.tabs.home.HomeFragment
import com.zenratec.bettor_time.ui.global.dialogs.OverlayPermissionDialog
import com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics.GamblingStatisticsDialog
import com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics.GamblingStatisticsHelpDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import com.zenratec.bettor_time.extensions.getTimeZone
import java.time.LocalDate
import java.util.concurrent.TimeUnit

class HomeTest : MainFlowTest() {

    private val minute = TimeUnit.MINUTES.toMillis(1)

    private fun home() = shown<HomeFragment>()

    /**
     * Job 22: the dashboard shows placeholders without data, then the week of gambling use, the favourite apps, the usage line
     * and its averages; a block the watchdog found not working leads to the overlay permission.
     */
    @Test
    fun dashboardShowsTheWeek() {
        loggedIn()
        var view = home()
        assertTrue(Host.waitUntil { view.findViewById<View>(R.id.llGamblingUsagePlaceholder).isShown })
        used("com.lucky.casino" to 20 * minute, "com.example.notes" to 10 * minute)
        restart()
        view = home()
        assertTrue(Host.waitUntil { view.findViewById<View>(R.id.llGamblingUsageContainer).isShown })
        assertFalse(view.findViewById<View>(R.id.llGamblingUsagePlaceholder).isShown)
        assertEquals("Lucky Casino", view.findViewById<View>(R.id.llFavUsageContainer).findViewById<TextView>(R.id.tvFavoriteAppName).text)
        assertEquals(7, view.findViewById<RecyclerView>(R.id.rv7Days).adapter!!.itemCount)
        val you = view.findViewById<LineChart>(R.id.lcUsageChart).data.getDataSetByIndex(0)
        assertEquals(7, you.entryCount)
        assertEquals((20 * minute).toFloat(), you.getEntryForIndex(6).y)
        // The average block reads today's use in minutes.
        val average = view.findViewById<View>(R.id.smtvAverageYou).findViewById<TextView>(R.id.tvSocialMedialSpentTime)
        assertTrue(average.text.toString(), Host.waitUntil { average.text == "20" })
        assertTrue(view.findViewById<View>(R.id.icTipContainer).findViewById<TextView>(R.id.tvInfoCardMessage).text.isNotBlank())
        // The tip can be closed for good.
        view.findViewById<View>(R.id.icTipContainer).findViewById<View>(R.id.ivInfoCardClose).performClick()
        assertTrue(Host.waitUntil { !view.findViewById<View>(R.id.icTipContainer).isShown })
        assertFalse(prefs.accountConfig!!.shouldShowTips)
        assertTrue(fragments().none { it is OverlayPermissionDialog })
        // The watchdog found a block screen that did not come up: opening the app asks for the overlay permission.
        server<UserInteractor>().setCorrectBlockWorkingStatus(false).await()
        restart()
        shown<OverlayPermissionDialog>().findViewById<View>(R.id.tvChangeAppModeSubmit).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Allowed: the next open asks no more.
        assertTrue(Host.waitUntil { prefs.accountConfig!!.isBlockWorking })
        restart()
        assertTrue(Host.waitUntil { home().findViewById<View>(R.id.llGamblingUsageContainer).isShown })
        assertTrue(fragments().none { it is OverlayPermissionDialog })
    }

    /** Job 23: the calendar shows the month with the days that have data; the user marks days and saves; the help explains it. */
    @Test
    fun gamblingCalendarMarksDays() {
        loggedIn()
        val today = LocalDate.now()
        used("com.lucky.casino" to 5 * minute, closedAt = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        used("com.lucky.casino" to 5 * minute)
        val view = home()
        view.findViewById<View>(R.id.sevenDayUsageHelp).performClick()
        shown<GamblingStatisticsHelpDialog>().findViewById<View>(R.id.tvClose).performClick()
        assertTrue(Host.waitUntil { Host.screen(activity) is HomeFragment })
        view.findViewById<View>(R.id.flClickLayer).performClick()
        val dialog = shown<GamblingStatisticsDialog>()
        dialog.findViewById<View>(R.id.tvContinue).performClick()
        var calendar = dialog.findViewById<RecyclerView>(R.id.rvCalendar)
        fun cell(day: Int) = (0 until calendar.childCount).map { calendar.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvDateDay).text == day.toString() }.findViewById<View>(R.id.llDayContainer)
        val ok = dialog.findViewById<View>(R.id.tvOk)
        assertTrue(Host.waitUntil { calendar.childCount >= today.lengthOfMonth() })
        // Days take taps once the month's data came; a day tapped round all four states is unchanged: nothing to save.
        assertTrue(Host.waitUntil { cell(today.dayOfMonth).performClick(); ok.isEnabled })
        repeat(3) { cell(today.dayOfMonth).performClick() }
        assertFalse(ok.isEnabled)
        val days = listOfNotNull(today, today.minusDays(1).takeIf { it.month == today.month })
        days.forEach { cell(it.dayOfMonth).performClick(); cell(it.dayOfMonth).performClick() } // Good -> Average -> Bad
        assertTrue(ok.isEnabled)
        ok.performClick()
        assertTrue(Host.waitUntil { Host.screen(activity) is HomeFragment })
        val saved = Host.api("GET", "api/stats/gambling/daily/?tz=${getTimeZone()}&date_after=${today.withDayOfMonth(1)}&date_before=$today", token)
            .getAsJsonArray("results").map { it.asJsonObject["status_usage"].asString }
        assertEquals(days.size, saved.count { it == "Bad" })
        // A save that fails (the account went on the server) keeps the dialog open with the edit, and says so.
        view.findViewById<View>(R.id.flClickLayer).performClick()
        val again = shown<GamblingStatisticsDialog>()
        calendar = again.findViewById(R.id.rvCalendar)
        val okAgain = again.findViewById<View>(R.id.tvOk)
        assertTrue(Host.waitUntil { calendar.childCount >= today.lengthOfMonth() })
        assertTrue(Host.waitUntil { cell(today.dayOfMonth).performClick(); okAgain.isEnabled })
        Host.api("DELETE", "api/user/delete/", token)
        okAgain.performClick()
        assertTrue(until { Host.describe(activity).contains("Something went wrong") })
        assertTrue(fragments().any { it is GamblingStatisticsDialog } && okAgain.isEnabled)
    }
}
