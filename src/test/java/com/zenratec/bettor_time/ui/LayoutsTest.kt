/*
 * Inflates every file listed in the source layout folder, themed like the app under Robolectric,
 * and collects one message per layout that throws, so a single assertion reports all of the
 * failures.
 */
package com.zenratec.bettor_time.ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenratec.bettor_time.AppTest
import com.zenratec.bettor_time.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File

class LayoutsTest : AppTest() {

    /** Every layout inflates with the app's theme: its views, custom views, styles and resources all resolve. */
    @Test
    fun everyLayoutInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The path is relative to the working directory, and sorting keeps the failures in a
        // stable order.
        val failures = File("src/main/res/layout").list()!!.sorted().mapNotNull { file ->
            val name = file.removeSuffix(".xml")
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            try {
                // Passing a parent with attachToRoot false lets the root's layout params resolve
                // without attaching the view.
                LayoutInflater.from(context).inflate(id, FrameLayout(context), false)
                null
            } catch (e: Exception) {
                "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
