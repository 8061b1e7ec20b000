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
 * launcher activity, which a new user sees as target/start-1.png. The person then goes through the wizard, closes the
 * app and starts it again in the same process: the stored session opens the main flow (target/start-2.png). The person
 * answers what startup asks (the permissions; the trial's offer to register an e-mail, declined) and reaches the main
 * tabs (target/start-3.png). Prints each screen. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * The reset runs after each test, so the next test starts without this one's DI scopes and
     * WorkManager.
     */
    @After
    fun tearDown() = Host.reset()

    @Test
    fun start() {
        Host.boot()
        val first = Robolectric.buildActivity(ApplicationActivity::class.java).setup()
        show(first.get(), 1)
        Host.registerThroughWizard(first.get())
        // Only the activity goes; the process and its stored session stay for the second start.
        first.pause().stop().destroy()
        val second = Robolectric.buildActivity(ApplicationActivity::class.java).setup().get()
        show(second, 2)
        Host.throughStartup(second)
        show(second, 3)
    }

    private fun show(activity: ApplicationActivity, start: Int) {
        // Three seconds of looper time let the screen settle before it is printed and saved.
        Host.runLooper(3000)
        println("Start $start: " + Host.describe(activity))
        Host.saveScreen(activity, File("target/start-$start.png"))
    }
}
