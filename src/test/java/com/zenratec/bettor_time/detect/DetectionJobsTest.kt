/*
 * Tests the detection service end to end under Robolectric. Each test logs in or sets a blocking
 * mode through the DetectTest base class, then feeds in foreground apps, system broadcasts,
 * alarms, workers or push messages. It then polls the app, the shadow system services and the test
 * server's API until the expected effect appears. Polling with Host.waitUntil or by running the
 * looper is needed because the service, receivers and uploads all work asynchronously. The helpers
 * at the end read the scheduled AlarmManager alarms, the windows in the WindowManager and counts
 * from the server's JSON.
 */
package com.zenratec.bettor_time.detect

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.model.data.receivers.alarm.DateChangeAlarmReceiver
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository
import com.zenratec.bettor_time.model.system.RestartDetectAppServiceWorker
import com.zenratec.bettor_time.model.system.UpdateStatisticWorker
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.ui.block.BlockActivity
import com.zenratec.bettor_time.ui.block.BlockFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone

/** Jobs 46-56 and 59 (57 and 58 in BlackListTest and BlockingTest): detection service, block screen, receivers, alarms, workers and push messages. */
class DetectionJobsTest : DetectTest() {

    /** Job 46: the tabs' resume arms the restart worker, whose job starts the service; boot and charger re-arm it; logout stops it. */
    @Test
    fun detectionStartsFromTabsBootAndChargerAndStopsOnLogout() {
        // The restart job must be armed before the broadcasts, so each broadcast has an earlier
        // job list to be compared against.
        loggedIn()
        assertTrue(detectionStarts())
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_POWER_CONNECTED)) {
            // A snapshot of the armed jobs; the wait below needs a non-empty list that differs
            // from it, so a broadcast that left the old job untouched fails.
            val armed = jobs(RestartDetectAppServiceWorker::class.java)
            app.sendBroadcast(Intent(action))
            assertTrue(action, Host.waitUntil { jobs(RestartDetectAppServiceWorker::class.java).let { it.isNotEmpty() && it != armed } })
        }
        server<ErrorHandler>().logout()
        // runServices runs inside the poll so the stop request is processed; both the service and
        // its restart jobs must be gone.
        assertTrue(Host.waitUntil { runServices(); detectService == null && jobs(RestartDetectAppServiceWorker::class.java).isEmpty() })
        // A second later logout leaves the tabs for the registration flow: the activity's navigation still works.
        assertTrue(Host.describe(controller.get()), Host.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); !tabsShown() })
    }

    /** Job 47: a blocked app opened in timer mode brings up the block screen; an app not blocked does not. */
    @Test
    fun blockedAppInTheForegroundOpensTheBlockScreen() {
        detectingWith(BlockingType.TIMER, TimerBlocking(HOUR))
        // NOTES is opened first and the looper runs 1.5 s without a block, so the unblocked case
        // is checked before CASINO is switched to from NOTES.
        open(NOTES)
        Host.runLooper(1500)
        assertNull(blockScreen())
        open(CASINO, before = NOTES)
        assertEquals(CASINO, waitFor { blockScreen() }?.getStringExtra(BlockActivity.PACKAGE_NAME))
    }

    /** Job 48: the block screen shows, records the block (which starts the cool-offs) and the watchdog stays quiet. */
    @Test
    fun blockScreenShowsAndTheWatchdogStaysQuiet() {
        detectingWith(BlockingType.TIMER, TimerBlocking(HOUR))
        // Taken before CASINO opens, so a last blocked time at or after it proves this test's
        // block was recorded.
        val start = System.currentTimeMillis()
        open(CASINO)
        // Robolectric only records started activities, so the block screen is built by hand from
        // the intent the service sent.
        val block = Robolectric.buildActivity(BlockActivity::class.java, waitFor { blockScreen() }).setup()
        assertTrue(Host.waitUntil { Host.screen(block.get()) is BlockFragment })
        assertTrue(server<DetectAppRepository>().getLastBlockedTime().await() >= start)
        // 2.5 s with no error notification is taken to mean the watchdog found the block screen
        // alive.
        Host.runLooper(2500)
        assertNull(errorNotification())
        block.get().onBackPressed()
        assertTrue(Host.waitUntil { block.get().isFinishing })
    }

    /** Job 49: in limit mode a blocked app may run until the day's allowance is used up, then it is blocked. */
    @Test
    fun limitModeBlocksWhenTheAllowanceIsUsedUp() {
        // A 3000 ms allowance: after 1500 ms of CASINO in the foreground, nothing is blocked yet;
        // the 5 s wait then covers the rest of the allowance.
        detectingWith(BlockingType.LIMIT, LimitBlocking(3000L))
        open(CASINO)
        Host.runLooper(1500)
        assertNull(blockScreen())
        assertEquals(CASINO, waitFor(5000) { blockScreen() }?.getStringExtra(BlockActivity.PACKAGE_NAME))
    }

    /** Job 50: in scheduler mode the minute tick re-checks the foreground app, so new hours apply without an app switch. */
    @Test
    fun schedulerRechecksOnTheMinuteTick() {
        // The starting schedule leaves CASINO unblocked; the switch to hours 0 to 23 is made while
        // CASINO stays in the foreground.
        detectingWith(BlockingType.SCHEDULER, schedule())
        open(CASINO)
        Host.runLooper(1500)
        assertTrue(mode(BlockingType.SCHEDULER, schedule { (0..23).toList() }))
        Host.runLooper(1000)
        // The new schedule alone brings up no block screen within a second; only the minute tick
        // below makes the service check again.
        assertNull(blockScreen())
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        assertEquals(CASINO, waitFor { blockScreen() }?.getStringExtra(BlockActivity.PACKAGE_NAME))
    }

    /** Job 51: the alarm at the next local midnight resets the used limit and is armed again. */
    @Test
    fun midnightAlarmResetsTheDailyLimit() {
        detectingWith(BlockingType.LIMIT, LimitBlocking(HOUR))
        // 5000 ms marked as used gives the midnight reset a non-zero value to clear.
        server<UserInteractor>().updateLimitTimeUsed(5000).await()
        assertEquals(5000L, server<UserInteractor>().getAccountConfig().await().limitTimeUsed)
        // fireAlarm returns the trigger time, which must be the next local midnight; at 15:20 that
        // is 00:00 the following day in the system zone.
        assertEquals(nextMidnight(ZoneId.systemDefault()), fireAlarm(DateChangeAlarmReceiver::class.java))
        assertTrue(Host.waitUntil { server<UserInteractor>().getAccountConfig().await().limitTimeUsed == 0L })
        // The clock has not passed midnight, so the re-armed alarm falls on that same midnight
        // again.
        assertEquals(nextMidnight(ZoneId.systemDefault()), midnightAlarm())
    }

    /** Job 52: a time-zone change moves the midnight alarm to the new zone's midnight. */
    @Test
    fun timeZoneChangeMovesTheMidnightAlarm() {
        detectingWith(BlockingType.LIMIT, LimitBlocking(HOUR))
        val before = TimeZone.getDefault()
        // Picks a zone whose offset differs from the current one: Tokyo at +9 h, unless the
        // current zone is already at +9 h, in which case New York is used.
        val zone = if (before.rawOffset == 9 * 3600_000) "America/New_York" else "Asia/Tokyo"
        try {
            // The default zone is changed before the broadcast so midnight is computed in the new
            // zone; finally restores it so later tests keep the original zone.
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
            app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", zone))
            assertTrue(Host.waitUntil { midnightAlarm() == nextMidnight(ZoneId.of(zone)) })
        } finally {
            TimeZone.setDefault(before)
        }
    }

    /** Job 53: each screen unlock is counted and uploaded. */
    @Test
    fun screenUnlocksAreUploaded() {
        detectingWith(BlockingType.NONE, null)
        // Two unlocks with 300 ms of looper after each, so each one is handled on its own.
        repeat(2) {
            app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
            Host.runLooper(300)
        }
        assertTrue(Host.waitUntil { serverUnlocks() == 2L })
    }

    /** Job 54: an installed app is added and a removed one deleted, on the server and in the app's list. */
    @Test
    fun appInstallsAndRemovalsAreSynced() {
        detectingWith(BlockingType.NONE, null)
        Host.install("com.new.poker", "Poker")
        // Each package change is made in the package manager before its broadcast, so the receiver
        // sees the new state.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new.poker")))
        shadowOf(app.packageManager).deletePackage(NOTES)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:$NOTES")))
        // Sorted, as both lists it is compared with are sorted; serverApps also drops the app's
        // own package.
        val expected = listOf(CASINO, "com.new.poker")
        assertTrue(Host.waitUntil(10000) { serverApps() == expected && Host.roomApps().map { it.packageName }.sorted() == expected })
    }

    /** Job 55: Home pressed while the block is being prepared drops the preparation; no block screen opens. */
    @Test
    fun homeCancelsTheBlockPreparation() {
        detectingWith(BlockingType.TIMER, TimerBlocking(HOUR))
        open(CASINO)
        // The overlay, a plain View added to the WindowManager, marks a block being prepared.
        assertTrue(Host.waitUntil { overlayShown() })
        // "homekey" is the reason the system gives when Home closes system dialogs.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        assertTrue(Host.waitUntil { !overlayShown() })
        Host.runLooper(1500)
        assertNull(blockScreen())
    }

    /** Job 56: the statistics worker the service schedules uploads the launches since the last upload. */
    @Test
    fun statisticsWorkerUploadsLaunches() {
        detectingWith(BlockingType.NONE, null)
        // The service gets a second to start; the usage events below are stamped after the current
        // time.
        Host.runLooper(1000)
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val t = System.currentTimeMillis()
        // Two launches, CASINO then NOTES, each resumed for 100 ms, so the expected total is 2.
        usage.addEvent(CASINO, t + 10, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent(CASINO, t + 110, UsageEvents.Event.ACTIVITY_PAUSED)
        usage.addEvent(NOTES, t + 120, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent(NOTES, t + 220, UsageEvents.Event.ACTIVITY_PAUSED)
        Host.runLooper(500)
        // Nothing is uploaded until the worker runs; this shows the upload comes from the worker
        // and not from the service.
        assertEquals(0L, serverCount("api/stats/launches/daily/today/", "total_launches"))
        runWork(UpdateStatisticWorker::class.java)
        assertTrue(Host.waitUntil { serverCount("api/stats/launches/daily/today/", "total_launches") == 2L })
    }

    /** Job 59: push messages become notifications, on a channel the app made (Android 8 drops any other), that open the app. */
    @Test
    fun pushMessagesBecomeNotifications() {
        loggedIn()
        // A missing channel id is looked up as an empty string, which matches no channel the app
        // made.
        fun onChannel(id: Int) = app.getSystemService(NotificationManager::class.java).getNotificationChannel(notification(id)!!.channelId ?: "") != null
        push("Type" to "trial finished")
        assertEquals(app.getString(R.string.challenge_over), notification(1003)?.extras?.getString(Notification.EXTRA_TITLE))
        assertTrue(onChannel(1003))
        push("Type" to "check main stats", "message" to "Your week in numbers")
        assertEquals("Your week in numbers", notification(1007)?.extras?.getString(Notification.EXTRA_TEXT))
        assertTrue(onChannel(1007))
        // A message with mp_title and mp_message reuses id 1003, so the checks below read this
        // newest notification.
        push("mp_title" to "Hello", "mp_message" to "Time for a break")
        assertEquals("Time for a break", notification(1003)?.extras?.getString(Notification.EXTRA_TEXT))
        assertTrue(onChannel(1003))
        assertEquals(Intent(app, com.zenratec.bettor_time.ui.global.ApplicationActivity::class.java).component,
            shadowOf(notification(1003)!!.contentIntent).savedIntent.component)
    }

    // ---------------------------------------------------------------- helpers of these jobs

    fun nextMidnight(zone: ZoneId) = LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()

    /**
     * The most recently scheduled alarm aimed at DateChangeAlarmReceiver, or null if none is
     * scheduled.
     */
    fun midnightAlarm() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .lastOrNull { shadowOf(it.operation).savedIntent.component?.className == DateChangeAlarmReceiver::class.java.name }?.triggerAtTime

    /**
     * Matches the exact View class only, so subclasses among the windows are ignored.
     */
    fun overlayShown() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        .views.any { it.javaClass == View::class.java }

    fun serverApps() = Host.api("GET", "api/apps/", token).getAsJsonArray("applications")
        .map { it.asJsonObject.get("package").asString }.filter { it != app.packageName }.sorted()

    /**
     * Adds up the given field over every entry of the "statistic" array; an empty array gives 0.
     */
    fun serverCount(path: String, field: String) = Host.api("GET", path, token).getAsJsonArray("statistic")
        .sumOf { it.asJsonObject.get(field).asLong }

    fun serverUnlocks() = serverCount("api/stats/unlocks/daily/today/", "count")

}
