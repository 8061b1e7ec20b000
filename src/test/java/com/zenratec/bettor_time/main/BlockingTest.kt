package com.zenratec.bettor_time.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.deprecated.ui.view.wheel.WheelView
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.model.data.storage.Database
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.limit.LimitBlockingFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.SchedulerBlockingFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerBlockingGridAdapter
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerItemIcon
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.timer.TimerBlockingFragment
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import com.zenratec.bettor_time.ui.global.dialogs.SelectDayDialog
import com.zenratec.bettor_time.ui.global.dialogs.SelectTimeDialog
import com.zenratec.bettor_time.ui.global.views.TimerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.zenratec.bettor_time.model.data.receivers.alarm.ChangeBlockingModeAlarmReceiver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BlockingTest : MainFlowTest() {

    private val hour = TimeUnit.HOURS.toMillis(1)
    private val minute = TimeUnit.MINUTES.toMillis(1)

    private fun blockingTab() = openTab<BlockingFragmentContainer>(loggedIn(), R.id.tabBlockingMode)

    /** The mode screens the container shows: one at a time. */
    private fun BlockingFragmentContainer.screens() = childFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName }

    private fun BlockingFragmentContainer.mode(button: Int) = requireView().findViewById<View>(button).performClick()

    /** Picks hours and minutes on the wheels of the time dialog and taps OK, which the pick enabled. */
    private fun pickTime(hours: Int, minutes: Int) {
        val dialog = shown<SelectTimeDialog>()
        dialog.findViewById<WheelView>(R.id.wvSelectTimeHours).currentItem = hours
        dialog.findViewById<WheelView>(R.id.wvSelectTimeMinutes).currentItem = minutes
        assertTrue(dialog.findViewById<View>(R.id.tvSelectTimeSubmit).isEnabled)
        dialog.findViewById<View>(R.id.tvSelectTimeSubmit).performClick()
    }

    private fun confirm() = shown<ChangeAppModeDialog>().findViewById<View>(R.id.tvChangeAppModeSubmit).performClick()

    private fun account() = Host.api("GET", "api/account_info/", token)
    private fun JsonObject.obj() = getAsJsonObject("blocking_obj")

    /** Job 27: without a mode the empty screen shows; each mode button shows its screen alone; offline, the timer picker stays shut. */
    @Test
    fun blockingTabShowsTheCurrentMode() {
        val container = blockingTab()
        assertTrue(Host.waitUntil { container.screens() == listOf("EmptyBlockingFragment") })
        container.mode(R.id.btvBlockingModeScheduler)
        assertTrue(shown<SchedulerBlockingFragment>().findViewById<View>(R.id.tvBlockingSchedulerSetAll).isShown)
        assertEquals(listOf("SchedulerBlockingFragment"), container.screens())
        container.mode(R.id.btvBlockingModeTimer)
        assertTrue(shown<TimerBlockingFragment>().findViewById<View>(R.id.llBlockingTimerSetContainer).isShown)
        assertEquals(listOf("TimerBlockingFragment"), container.screens())
        Host.offline(true)
        shown<TimerBlockingFragment>().findViewById<View>(R.id.tvBlockingTimer).performClick()
        assertTrue(until { screenText().contains("No internet connection") })
        assertTrue(fragments().none { it is SelectTimeDialog })
    }

    /** Job 28: the picker opens at 00:00 with OK disabled; 1:30 confirmed starts the timer on the server and the countdown. */
    @Test
    fun timerBlocksFromNow() {
        blockingTab().mode(R.id.btvBlockingModeTimer)
        shown<TimerBlockingFragment>().findViewById<View>(R.id.tvBlockingTimer).performClick()
        assertFalse(shown<SelectTimeDialog>().findViewById<View>(R.id.tvSelectTimeSubmit).isEnabled) // opens at 00:00
        pickTime(1, 30)
        confirm()
        assertTrue(Host.waitUntil { account()["blocking_type"].asString == "timer" })
        assertTrue(account().obj()["time_left"].asLong in 89 * minute..90 * minute)
        assertTrue(Host.waitUntil { shown<TimerBlockingFragment>().findViewById<View>(R.id.llBlockingTimerEditContainer).isShown })
        assertTrue(prefs.accountConfig!!.endTimerBlocking - System.currentTimeMillis() in 89 * minute..90 * minute)
        // A box slides over each pair of digits that changed: the seconds alone, or every pair when an hour is up.
        val timer = shown<TimerBlockingFragment>().findViewById<TimerView>(R.id.tmrvBlockingTimerEdit)
        val (hours, minutes, seconds) = listOf(0f to 1f, 1.5f to 2.5f, 3f to 4f)
        timer.setTime(89 * minute + 59_000)
        timer.setTime(89 * minute + 58_000)
        assertEquals(listOf(hours, minutes, seconds, seconds), Host.boxes(timer))
        timer.setTime(hour)
        timer.setTime(hour - 1000)
        assertEquals(listOf(hours, hours, minutes, minutes, seconds, seconds), Host.boxes(timer))
    }

    /** Job 29: a 2 h daily limit is set; the limit screen shows the time used in limit mode and the apps, and follows new uploads. */
    @Test
    fun dailyLimitShowsUsedTime() {
        val container = blockingTab()
        used("com.lucky.casino" to 15 * minute, "com.example.notes" to 5 * minute, limitMode = true)
        container.mode(R.id.btvBlockingModeLimit)
        shown<LimitBlockingFragment>().findViewById<View>(R.id.tvBlockingLimitSet).performClick()
        pickTime(2, 0)
        confirm()
        assertTrue(Host.waitUntil { account()["blocking_type"].asString == "limit" })
        assertEquals(2 * hour, account().obj()["limit"].asLong)
        val view = shown<LimitBlockingFragment>()
        assertTrue(Host.waitUntil { prefs.accountConfig!!.limitTimeUsed == 20 * minute })
        val apps = view.findViewById<RecyclerView>(R.id.rvBlockingLimitApps)
        assertTrue(until { Host.texts(apps).containsAll(listOf("Lucky Casino", "Notes")) })
        // The screen reloads when new launches reach the server, once switched to limit mode and when opened in it.
        used("com.lucky.casino" to 10 * minute, limitMode = true)
        assertTrue(Host.waitUntil { prefs.accountConfig!!.limitTimeUsed == 30 * minute })
        val container2 = openTab<BlockingFragmentContainer>(restart(), R.id.tabBlockingMode)
        shown<LimitBlockingFragment>()
        assertEquals(listOf("LimitBlockingFragment"), container2.screens())
        used("com.lucky.casino" to 10 * minute, limitMode = true)
        assertTrue(Host.waitUntil { prefs.accountConfig!!.limitTimeUsed == 40 * minute })
    }

    /**
     * Job 30: Monday all day and every day at midnight, chosen on the grid, become the schedule; offline taps do nothing.
     * Opened again, the grid shows the stored schedule: Sunday is the first column, midnight the first row.
     */
    @Test
    fun scheduleFromTheWeekGrid() {
        blockingTab().mode(R.id.btvBlockingModeScheduler)
        var view = shown<SchedulerBlockingFragment>()
        val grid = view.findViewById<RecyclerView>(R.id.rvBlockingSchedulerActivity)
        Host.offline(true)
        view.findViewById<View>(R.id.tvBlockingSchedulerSetAll).performClick()
        Host.offline(false)
        view.findViewById<View>(R.id.tvBlockingSchedulerSetDay).performClick()
        val day = shown<SelectDayDialog>()
        day.findViewById<WheelView>(R.id.wvSelectDay).currentItem = 1 // Monday
        day.findViewById<View>(R.id.tvSelectDaySubmit).performClick()
        view = shown<SchedulerBlockingFragment>()
        grid.findViewHolderForAdapterPosition(8)!!.itemView.findViewById<View>(R.id.tvItemScheduleTime).also { assertTrue(it.isClickable) }.performClick() // the midnight row
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvItemScheduleDay).also { assertTrue(it.isClickable) }.performClick() // the corner above the hours changes nothing
        view.findViewById<View>(R.id.tvBlockingSchedulerSave).performClick()
        confirm()
        assertTrue(Host.waitUntil { account()["blocking_type"].asString == "scheduler" })
        val schedule = account().obj()
        assertEquals((0..23).toList(), schedule.getAsJsonArray("monday").map { it.asInt })
        listOf("tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
            .forEach { assertEquals(it, listOf(0), schedule.getAsJsonArray(it).map { h -> h.asInt }) }
        assertTrue(Host.waitUntil { view.findViewById<View>(R.id.tvBlockingSchedulerEdit).isShown })
        assertFalse(view.findViewById<View>(R.id.tvBlockingSchedulerSave).isShown)
        openTab<BlockingFragmentContainer>(restart(), R.id.tabBlockingMode)
        val adapter = shown<SchedulerBlockingFragment>().findViewById<RecyclerView>(R.id.rvBlockingSchedulerActivity).adapter as SchedulerBlockingGridAdapter
        fun selected() = adapter.items.indices.filter { (adapter.items[it] as? SchedulerItemIcon)?.selected == true }
        assertTrue(Host.waitUntil { selected() == (9..15) + (2..24).map { 8 * it + 2 } }) // midnight row, Monday column
    }

    /** Jobs 31 and 58: soon after a block screen a mode change waits for the cool-off; cancel changes nothing; a second change replaces the first; the alarm applies it. */
    @Test
    fun modeChangeAfterTheCoolOff() {
        val container = blockingTab()
        blockScreenShown()
        container.mode(R.id.btvBlockingModeTimer)
        val timer = shown<TimerBlockingFragment>().findViewById<View>(R.id.tvBlockingTimer)
        timer.performClick()
        pickTime(2, 0)
        shown<ChangeAppModeDialog>().findViewById<View>(R.id.tvChangeAppModeCancel).performClick()
        shown<TimerBlockingFragment>()
        val before = System.currentTimeMillis()
        timer.performClick()
        pickTime(1, 0)
        confirm()
        assertTrue(until { screenText().contains("The blocking mode will change in 1 h.") })
        timer.performClick()
        pickTime(2, 0)
        confirm()
        fun waiting() = server<Database>().changeBlockingModeWithDelayDao.get().subscribeOn(Schedulers.io()).await()
        assertTrue(Host.waitUntil { waiting().singleOrNull()?.timerBlocking?.timeLeft == 2 * hour })
        assertEquals("none", account()["blocking_type"].asString)
        assertEquals(BlockingType.NONE, prefs.account!!.blockingType)
        val alarm = alarmsFor(ChangeBlockingModeAlarmReceiver::class.java).single()
        assertTrue(alarm.triggerAtTime - before in hour..hour + 10_000)
        fire(alarm)
        assertTrue(Host.waitUntil { account()["blocking_type"].asString == "timer" })
        assertTrue(account().obj()["time_left"].asLong in 119 * minute..120 * minute)
        assertTrue(Host.waitUntil { waiting().isEmpty() })
        assertTrue(Host.waitUntil { shown<TimerBlockingFragment>().findViewById<View>(R.id.llBlockingTimerEditContainer).isShown })
    }
}
