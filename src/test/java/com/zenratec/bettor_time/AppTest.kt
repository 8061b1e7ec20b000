package com.zenratec.bettor_time

import com.zenratec.bettor_time.ui.global.ApplicationActivity
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import toothpick.Toothpick

/** A test of the app as Android runs it: each test is a fresh install on a new device. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun bootHost() = Host.boot()

    @After
    fun resetHost() = Host.reset()

    /** The last launched activity's lifecycle, as the system drives it. */
    lateinit var controller: ActivityController<ApplicationActivity>

    /** Starts the launcher activity, as tapping the app's icon does. */
    fun launch(): ApplicationActivity = Robolectric.buildActivity(ApplicationActivity::class.java).setup().also { controller = it }.get()

    /** The process ends and the user opens the app again (after [meanwhile]): DI scopes are rebuilt, stored data stays. */
    fun relaunch(meanwhile: () -> Unit = {}): ApplicationActivity {
        // The old activity is taken through to destroy first, so it is not left alive beside the
        // new one.
        controller.pause().stop().destroy()
        // Dropping every scope lets onCreate build them again, as a new process would.
        Toothpick.reset()
        (RuntimeEnvironment.getApplication() as BettorTimeApplication).onCreate()
        // Runs after the app restarts but before the screen opens, so stored data can be changed
        // before the screen reads it.
        meanwhile()
        return launch()
    }

    /** Runs the stream to its end while the main looper turns (the app observes on it). */
    fun <T : Any> Single<T>.await(): T {
        var result: T? = null
        var error: Throwable? = null
        subscribe({ result = it }, { error = it })
        // Fails the test if the stream has not ended within the 10000 limit; errors are rethrown
        // to the test.
        assertTrue(Host.waitUntil(10000) { result != null || error != null })
        error?.let { throw it }
        return result!!
    }

    /**
     * Emitting Unit lets a Completable reuse the Single wait.
     */
    fun Completable.await() = toSingleDefault(Unit).await()
}
