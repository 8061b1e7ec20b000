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

/** A test of the app as Android runs it: each test is a fresh install on a new device. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun bootHost() = Host.boot()

    @After
    fun resetHost() = Host.reset()

    /** Starts the launcher activity, as tapping the app's icon does. */
    fun launch(): ApplicationActivity = Robolectric.buildActivity(ApplicationActivity::class.java).setup().get()

    /** Runs the stream to its end while the main looper turns (the app observes on it). */
    fun <T : Any> Single<T>.await(): T {
        var result: T? = null
        var error: Throwable? = null
        subscribe({ result = it }, { error = it })
        assertTrue(Host.waitUntil(10000) { result != null || error != null })
        error?.let { throw it }
        return result!!
    }

    fun Completable.await() = toSingleDefault(Unit).await()
}
