package com.zenratec.bettor_time

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkManagerInitializer
import backend.BackendServer
import com.zenratec.bettor_time.ui.global.ApplicationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.Socket

/**
 * Starts the app the way Android would, with Robolectric as the host: the Application from the manifest, then the
 * launcher activity; prints the screen that shows and saves it as target/start.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        startBackendIfNoneRuns()
        val activity = Robolectric.buildActivity(ApplicationActivity::class.java).setup().get()
        runLooper(3000)
        println(describe(activity))
        saveScreen(activity, File("target/start.png"))
    }

    companion object {
        private var backend: BackendServer? = null

        /** The app talks to BuildConfig.SERVER_URL on loopback; start the replacement there unless one answers. */
        fun startBackendIfNoneRuns() {
            // A device has an ANDROID_ID; Robolectric's has none until the host sets it.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0d3c2b4a6978")
            // Android creates the manifest's content providers at start; Robolectric leaves that to the host.
            Robolectric.setupContentProvider(WorkManagerInitializer::class.java)
            val port = java.net.URI(BuildConfig.SERVER_URL).port
            val running = try { Socket("localhost", port).close(); true } catch (e: Exception) { false }
            if (!running && backend == null) backend = BackendServer.start(port)
        }

        /** Runs the main looper for the given time, letting background work post its results. */
        fun runLooper(millis: Long) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        fun describe(activity: FragmentActivity): String {
            val out = StringBuilder("Screen of ${activity.javaClass.simpleName}:\n")
            fun fragments(list: List<Fragment>, depth: Int) {
                list.filter { it.isVisible }.forEach {
                    out.append("  ".repeat(depth)).append("fragment ").append(it.javaClass.simpleName).append('\n')
                    fragments(it.childFragmentManager.fragments, depth + 1)
                }
            }
            fragments(activity.supportFragmentManager.fragments, 1)
            fun texts(view: View) {
                if (!view.isShown) return
                if (view is TextView && view.text.isNotBlank()) out.append("  text: ").append(view.text).append('\n')
                if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it)) }
            }
            texts(activity.window.decorView)
            return out.toString()
        }

        fun saveScreen(activity: FragmentActivity, file: File) {
            val root = activity.window.decorView
            if (root.width == 0 || root.height == 0) return
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.path}")
        }
    }
}
