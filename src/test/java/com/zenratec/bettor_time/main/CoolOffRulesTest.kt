package com.zenratec.bettor_time.main

import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.model.data.receivers.alarm.AppUnblockAlarmReceiver
import com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit

/** The cool-off after a block screen: when a change waits, and for how long. */
class CoolOffRulesTest : MainFlowTest() {

    private val hour = TimeUnit.HOURS.toMillis(1)
    private val minute = TimeUnit.MINUTES.toMillis(1)

    private fun notes(): App = Host.roomApps().first { it.packageName == "com.example.notes" }
    private fun setBlocked(blocked: Boolean) = server<BlackListInteractor>().updateAppBlock(notes().copy(blocked = blocked)).await()
    private fun blockedOnServer() = Host.api("GET", "api/apps/?device_id=${Host.deviceId}", token).getAsJsonArray("applications")
        .single { it.asJsonObject["package"].asString == "com.example.notes" }.asJsonObject["is_blocked"].asBoolean

    /**
     * Blocking never waits; unblocking waits the whole delay, counted from now, unless the block screen is older than
     * the delay. A block screen older than the delay lets a mode change through; a block time ahead of the clock waits.
     */
    @Test
    fun coolOffRules() {
        loggedIn()
        // The block screen has just shown, so an unblock now would fall inside the cool-off; a
        // block goes through anyway.
        prefs.lastBlockedTime = System.currentTimeMillis()
        // The pair reads (applied now, delay in force). The delay is an hour until
        // changeBlackListDelay is set below.
        assertEquals(true to hour, setBlocked(true))
        assertTrue(blockedOnServer())
        // An hour and a minute ago is older than the one-hour delay, so the unblock applies at
        // once and no unblock alarm is set.
        prefs.lastBlockedTime = System.currentTimeMillis() - hour - minute
        assertEquals(true to hour, setBlocked(false))
        assertTrue(!blockedOnServer() && alarmsFor(AppUnblockAlarmReceiver::class.java).isEmpty())
        setBlocked(true)
        prefs.changeBlackListDelay = 30 * minute // as the server sets it
        prefs.lastBlockedTime = System.currentTimeMillis() - 29 * minute // one minute of the cool-off left
        val before = System.currentTimeMillis()
        // The unblock waits the whole 30 minutes counted from now, not the one minute left of the
        // cool-off.
        assertEquals(false to 30 * minute, setBlocked(false))
        assertTrue(blockedOnServer())
        // The alarm should come 30 minutes after the call. The extra minute of range leaves room
        // for the time the call itself takes.
        assertTrue(alarmsFor(AppUnblockAlarmReceiver::class.java).single().triggerAtTime - before in 30 * minute..31 * minute)

        val users = server<UserInteractor>()
        fun mode() = Host.api("GET", "api/account_info/", token)["blocking_type"].asString
        // Two hours is older than the one-hour delay, so the mode change applies at once.
        prefs.lastBlockedTime = System.currentTimeMillis() - 2 * hour
        assertEquals(true to hour, users.setBlockingMode(BlockingType.TIMER, TimerBlocking(hour)).await())
        assertEquals("timer", mode())
        // A block time ahead of the clock counts as inside the cool-off, so the mode stays timer.
        prefs.lastBlockedTime = System.currentTimeMillis() + 10 * minute // the clock was set back
        assertEquals(false to hour, users.setBlockingMode(BlockingType.LIMIT, LimitBlocking(hour)).await())
        assertEquals("timer", mode())
    }
}
