package com.zenratec.bettor_time

import com.zenratec.bettor_time.ui.global.ApplicationActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way Android would, with Robolectric as the host: the Application from the manifest, then the
 * launcher activity. Prints the screen that shows and saves it as target/start.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() = Host.reset()

    @Test
    fun start() {
        Host.boot()
        val activity = Robolectric.buildActivity(ApplicationActivity::class.java).setup().get()
        Host.runLooper(3000)
        println(Host.describe(activity))
        Host.saveScreen(activity, File("target/start.png"))
    }
}
