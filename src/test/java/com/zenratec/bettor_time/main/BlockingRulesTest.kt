package com.zenratec.bettor_time.main

import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.EmptyBlockingObject
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.timer.TimerBlockingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The arithmetic of the blocking modes: timer end, limit time used. */
class BlockingRulesTest : MainFlowTest() {

    private fun setMode(type: BlockingType, obj: BlockingObject) =
        server<UserInteractor>().setBlockingMode(type, obj).await()

    /** The timer ends on the device clock from the server's time left; under a second left counts as ended. Limit time used is kept only in limit mode. */
    @Test
    fun timerEndAndLimitTimeUsed() {
        val tabs = loggedIn()
        // Seven minutes of use recorded in limit mode become limitTimeUsed once limit mode is set.
        used("com.lucky.casino" to TimeUnit.MINUTES.toMillis(7), limitMode = true)
        setMode(BlockingType.LIMIT, LimitBlocking(TimeUnit.HOURS.toMillis(1)))
        assertEquals(TimeUnit.MINUTES.toMillis(7), prefs.accountConfig!!.limitTimeUsed)
        val before = System.currentTimeMillis()
        setMode(BlockingType.TIMER, TimerBlocking(3000))
        val config = prefs.accountConfig!!
        // Leaving limit mode clears the used time.
        assertEquals(0, config.limitTimeUsed)
        // For a 3000 ms timer set at before, the end lies between before + 2000 and now + 3000.
        // The lower bound allows the server's time left to be up to a second short.
        assertTrue(config.endTimerBlocking in before + 2000..System.currentTimeMillis() + 3000)
        openTab<BlockingFragmentContainer>(tabs, R.id.tabBlockingMode)
        val edit = shown<TimerBlockingFragment>().findViewById<View>(R.id.llBlockingTimerEditContainer)
        assertTrue(edit.isShown)
        // Three idle seconds run the countdown past its end, and the edit controls hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the countdown runs out
        assertFalse(edit.isShown)
        setMode(BlockingType.NONE, EmptyBlockingObject)
        // With no mode the timer end is cleared to 0.
        assertEquals(0L, prefs.accountConfig!!.endTimerBlocking)
    }
}
