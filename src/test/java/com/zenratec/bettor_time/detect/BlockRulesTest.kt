package com.zenratec.bettor_time.detect

import android.app.Notification
import android.content.Intent
import android.net.ConnectivityManager
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.DetectAppService
import com.zenratec.bettor_time.model.system.RestartDetectAppServiceWorker
import com.zenratec.bettor_time.ui.block.BlockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The rules the detection jobs rest on: no blocking without a mode, schedule hours, limit counting, a failed block, unlocks offline, logins. */
class BlockRulesTest : DetectTest() {

    /** A blacklisted app is never blocked in no-blocking mode, in scheduler mode only in the listed hours of the day. */
    @Test
    fun whichAppIsBlockedInWhichMode() {
        // In no-blocking mode the casino's block is still applied at once, yet switching to it
        // opens no block screen.
        detectingWith(BlockingType.NONE, null)
        assertTrue(block(CASINO))
        assertEquals(null, switchToCasino())
        // Not on an hour's last seconds, so "now" stays the same hour while the schedule is checked.
        while (Calendar.getInstance().let { it.get(Calendar.MINUTE) == 59 && it.get(Calendar.SECOND) > 40 }) Thread.sleep(1000)
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        // Every hour of every day but the current one, so the current hour is unblocked.
        assertTrue(mode(BlockingType.SCHEDULER, schedule { (0..23).filter { it != hour } }))
        assertEquals(null, switchToCasino())
        // Only the current hour of today is blocked.
        assertTrue(mode(BlockingType.SCHEDULER, schedule { if (it == now.get(Calendar.DAY_OF_WEEK)) listOf(hour) else emptyList() }))
        assertEquals(CASINO, switchToCasino())
    }

    /** Limit mode adds up the time spent in blocked apps only, and blocks at once once the limit is used. */
    @Test
    fun limitCountsOnlyBlockedAppsAndBlocksAtTheLimit() {
        detectingWith(BlockingType.LIMIT, LimitBlocking(HOUR))
        open(CASINO)
        Host.runLooper(1500)
        // Casino time ends with this pause, about 1.5 s after it opened. The 1000..4000 ms range
        // leaves slack for timing.
        open(NOTES, before = CASINO)
        assertTrue(Host.waitUntil { used() > 0 })
        val used = used()
        assertTrue("$used", used in 1000..4000)
        Host.runLooper(1500)
        open(CASINO, before = NOTES)
        Host.runLooper(1000)
        // Time in the notes app after the count is not added.
        assertEquals(used, used())
        // The used time is set to the whole limit, so the next open of the casino blocks at once.
        server<UserInteractor>().updateLimitTimeUsed(HOUR).await()
        assertEquals(CASINO, switchToCasino())
    }

    /** A block screen that does not come up raises the watchdog's notification (other system dialogs closing leave the preparation alone). */
    @Test
    fun watchdogReportsABlockThatFails() {
        detectingWith(BlockingType.TIMER, TimerBlocking(HOUR))
        open(CASINO)
        // Other system dialogs closing (not Home or Recents) leave the preparation alone.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"))
        // The start is only recorded; no BlockActivity is created, so the block never comes up.
        assertTrue(waitFor { blockScreen() } != null)
        assertTrue(Host.waitUntil { errorNotification() != null })
        assertTrue(errorNotification()!!.extras.getString(Notification.EXTRA_TEXT)!!.startsWith("Casino "))
        // The backend is told the block does not work.
        assertFalse(server<UserInteractor>().getAccountConfig().await().isBlockWorking)
    }

    /** Unlocks count once each, also after the system stopped detection and the charger brought it back; offline they wait for the network. */
    @Test
    fun unlocksCountOnceAndWaitForTheNetwork() {
        detectingWith(BlockingType.NONE, null)
        // The system kills the detection service; its controller is destroyed and forgotten.
        services.remove(DetectAppService::class.java.name)!!.destroy()
        // These are the pending restart jobs before the charger event. The wait below ends once
        // this set changes.
        val armed = jobs(RestartDetectAppServiceWorker::class.java)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        Host.waitUntil { jobs(RestartDetectAppServiceWorker::class.java) != armed }
        assertTrue(detectionStarts())
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        assertTrue(Host.waitUntil { unlocks() > 0 })
        Host.runLooper(1000)
        // A second later the count is still 1, so one unlock is counted once.
        assertEquals(1L, unlocks())
        Host.offline(true)
        repeat(2) { app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT)) }
        Host.runLooper(1000)
        // Offline unlocks are not counted yet.
        assertEquals(1L, unlocks())
        Host.offline(false)
        // offline() sends no broadcast, so the network's return is announced by hand.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // That makes the first unlock plus the two held while offline: 3.
        assertTrue(Host.waitUntil { unlocks() == 3L })
    }

    /** Logged out, a boot starts no detection and pushes are dropped; logged in, pushes need a message and another title. */
    @Test
    fun bootAndPushesNeedALogin() {
        // This happens before loggedIn(), while no account is stored on the device.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        push("Type" to "trial finished")
        Host.runLooper(500)
        assertTrue(jobs(RestartDetectAppServiceWorker::class.java).isEmpty())
        assertNull(notification(1003))
        loggedIn()
        // An empty message; the next push has a message but the challenge_over title.
        push("mp_title" to "Hello", "mp_message" to "")
        push("mp_title" to app.getString(com.zenratec.bettor_time.R.string.challenge_over), "mp_message" to "Over")
        push("Type" to "check main stats")
        assertNull(notification(1003))
        assertNull(notification(1007))
    }

    // ---------------------------------------------------------------- helpers of these rules

    /** The person goes to the notes app, then to the casino; the package of the block screen, if one opens. */
    fun switchToCasino(): String? {
        // The person leaves the casino for notes. blockScreen() then drains earlier starts, so
        // only a block screen opened by coming back counts.
        open(NOTES, before = CASINO)
        Host.runLooper(1000)
        blockScreen()
        open(CASINO, before = NOTES)
        return waitFor(2500) { blockScreen() }?.getStringExtra(BlockActivity.PACKAGE_NAME)
    }

    /**
     * Sums the counts of all of today's entries on the backend.
     */
    fun unlocks() = Host.api("GET", "api/stats/unlocks/daily/today/", token).getAsJsonArray("statistic")
        .sumOf { it.asJsonObject.get("count").asLong }

    fun used() = server<UserInteractor>().getAccountConfig().await().limitTimeUsed
}
