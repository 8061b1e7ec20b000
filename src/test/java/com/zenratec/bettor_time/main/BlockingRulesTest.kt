package com.zenratec.bettor_time.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.EmptyBlockingObject
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.SchedulerBlockingFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerBlockingGridAdapter
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerItemIcon
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.timer.TimerBlockingFragment
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The arithmetic of the blocking modes: grid cells to days and hours and back, timer end, limit time used. */
class BlockingRulesTest : MainFlowTest() {

    private fun setMode(type: BlockingType, obj: BlockingObject) =
        server<UserInteractor>().setBlockingMode(type, obj).await()

    /** Sunday is the first grid column and midnight the first row; the grid read back gives the same schedule. */
    @Test
    fun scheduleGridRoundTrip() {
        val tabs = loggedIn()
        setMode(BlockingType.SCHEDULER, SchedulerBlocking(_monday = listOf(0), _saturday = listOf(5), _sunday = listOf(23)))
        openTab<BlockingFragmentContainer>(tabs, R.id.tabBlockingMode)
        val view = shown<SchedulerBlockingFragment>()
        val grid = view.findViewById<RecyclerView>(R.id.rvBlockingSchedulerActivity)
        val adapter = grid.adapter as SchedulerBlockingGridAdapter
        fun selected() = adapter.items.indices.filter { (adapter.items[it] as? SchedulerItemIcon)?.selected == true }
        assertTrue(Host.waitUntil { selected() == listOf(10, 55, 193) }) // Monday 0:00, Saturday 5:00, Sunday 23:00
        view.findViewById<View>(R.id.tvBlockingSchedulerEdit).performClick()
        grid.findViewHolderForAdapterPosition(11)!!.itemView.performClick() // Tuesday 0:00
        view.findViewById<View>(R.id.tvBlockingSchedulerSave).performClick()
        shown<ChangeAppModeDialog>().findViewById<View>(R.id.tvChangeAppModeSubmit).performClick()
        fun day(name: String) = Host.api("GET", "api/account_info/", token).getAsJsonObject("blocking_obj").getAsJsonArray(name).map { it.asInt }
        assertTrue(Host.waitUntil { day("tuesday") == listOf(0) })
        assertEquals(listOf(listOf(0), listOf(5), listOf(23), emptyList()), listOf("monday", "saturday", "sunday", "friday").map { day(it) })
    }

    /** The timer ends on the device clock from the server's time left; under a second left counts as ended. Limit time used is kept only in limit mode. */
    @Test
    fun timerEndAndLimitTimeUsed() {
        val tabs = loggedIn()
        used("com.lucky.casino" to TimeUnit.MINUTES.toMillis(7), limitMode = true)
        setMode(BlockingType.LIMIT, LimitBlocking(TimeUnit.HOURS.toMillis(1)))
        assertEquals(TimeUnit.MINUTES.toMillis(7), prefs.accountConfig!!.limitTimeUsed)
        val before = System.currentTimeMillis()
        setMode(BlockingType.TIMER, TimerBlocking(3000))
        val config = prefs.accountConfig!!
        assertEquals(0, config.limitTimeUsed)
        assertTrue(config.endTimerBlocking in before + 2000..System.currentTimeMillis() + 3000)
        openTab<BlockingFragmentContainer>(tabs, R.id.tabBlockingMode)
        val edit = shown<TimerBlockingFragment>().findViewById<View>(R.id.llBlockingTimerEditContainer)
        assertTrue(edit.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the countdown runs out
        assertFalse(edit.isShown)
        setMode(BlockingType.NONE, EmptyBlockingObject)
        assertEquals(0L, prefs.accountConfig!!.endTimerBlocking)
    }
}
