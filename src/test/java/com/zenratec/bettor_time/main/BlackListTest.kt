/*
 * Robolectric tests for the black list tab, run on the logged-in app set up by MainFlowTest.
 * Helpers find the visible tab's list, read its paged adapter's app names and on-screen rows,
 * switch tabs, and read the server's blocked packages and pending unblock alarms. One test checks
 * that Blocked starts empty and that Available lists the gambling app first and marked. The other
 * blocks an app by tapping it, then unblocks it after a block screen: the unblock waits an hour
 * under one alarm, and firing that alarm clears the block on the server, in the list and in Room.
 */
package com.zenratec.bettor_time.main

import android.view.View
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.entities.App
import com.google.android.material.tabs.TabLayout
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.zenratec.bettor_time.model.data.receivers.alarm.AppUnblockAlarmReceiver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BlackListTest : MainFlowTest() {

    /**
     * singleOrNull gives null when no tab fragment is visible or more than one is, so the waits
     * below keep polling instead of failing.
     */
    private fun list(): RecyclerView? = fragments().filterIsInstance<BlackListTabFragment>().singleOrNull { it.isVisible }?.view?.findViewById(R.id.rvBlackListTabApps)

    /** The apps the shown list holds, in order (the host's small window shows only the first rows). */
    @Suppress("UNCHECKED_CAST")
    private fun names() = (list()?.adapter as? PagedListAdapter<App, *>)?.currentList?.map { it.appName }.orEmpty()

    /**
     * Only attached child views are searched, so the row must be inside the rendered window; first
     * throws if no row has that name.
     */
    private fun row(name: String): View = list()!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        .first { it.findViewById<TextView>(R.id.tvBlackListTabName).text == name }

    /**
     * Tab 0 shows the Blocked list and tab 1 the Available apps, as the tests use them.
     */
    private fun BlackListFragmentContainer.show(tab: Int) =
        requireView().findViewById<TabLayout>(R.id.tlBlackListMode).getTabAt(tab)!!.select()

    private fun unblockAlarms() = alarmsFor(AppUnblockAlarmReceiver::class.java)

    /**
     * Keeps the package names of this device's apps that the server flags is_blocked.
     */
    private fun blockedOnServer() = Host.api("GET", "api/apps/?device_id=${Host.deviceId}", token).getAsJsonArray("applications")
        .filter { it.asJsonObject["is_blocked"].asBoolean }.map { it.asJsonObject["package"].asString }.toSet()

    /** Job 25: Blocked is empty at first; Available lists the installed apps, gambling ones first and marked. */
    @Test
    fun availableAppsAreListed() {
        Host.install("com.example.chess", "Chess Club")
        val container = openTab<BlackListFragmentContainer>(loggedIn(), R.id.tabBlackList)
        // Tab 0 is open first, so an empty adapter means nothing is blocked yet.
        assertTrue(Host.waitUntil { list()?.adapter?.itemCount == 0 })
        container.show(1)
        assertTrue(Host.waitUntil { names() == listOf("Lucky Casino", "Chess Club", "Notes") })
        assertTrue(row("Lucky Casino").findViewById<View>(R.id.tvBlackListTabGambling).isShown)
        assertFalse(row("Chess Club").findViewById<View>(R.id.tvBlackListTabGambling).isShown)
    }

    /** Jobs 26 and 57: blocking is at once (the row dated today); unblocking soon after a block screen waits for the cool-off, then the alarm applies it. */
    @Test
    fun blockAtOnceUnblockAfterTheCoolOff() {
        val container = openTab<BlackListFragmentContainer>(loggedIn(), R.id.tabBlackList)
        container.show(1)
        assertTrue(Host.waitUntil { names().contains("Notes") })
        row("Notes").performClick()
        assertTrue(Host.waitUntil { blockedOnServer() == setOf("com.example.notes") })
        container.show(0)
        assertTrue(Host.waitUntil { names() == listOf("Notes") })
        // The blocked row's time shows today's date as day.month.year.
        assertEquals(SimpleDateFormat("dd.MM.yyyy", Locale.US).format(Date()), row("Notes").findViewById<TextView>(R.id.tvBlackListTabTime).text)
        blockScreenShown()
        val before = System.currentTimeMillis()
        row("Notes").performClick()
        assertTrue(until { screenText().contains("The app will be unblocked in 1 h.") })
        row("Notes").performClick() // tapped again: still one pending unblock
        // Lets the looper run so that a second alarm, if one were scheduled, is counted.
        Host.runLooper(200)
        assertEquals(1, unblockAlarms().size)
        // 3_600_000 ms is one hour; the extra 10 s covers the time the test takes after before was
        // read.
        assertTrue(unblockAlarms()[0].triggerAtTime - before in 3_600_000L..3_610_000L)
        // While the unblock waits, the app stays blocked on the server and in Room.
        assertEquals(setOf("com.example.notes"), blockedOnServer())
        assertTrue(Host.roomApps().single { it.packageName == "com.example.notes" }.blocked)
        fire(unblockAlarms()[0])
        assertTrue(Host.waitUntil { blockedOnServer().isEmpty() })
        assertTrue(Host.waitUntil { names().isEmpty() })
        assertTrue(Host.roomApps().none { it.blocked })
    }
}
