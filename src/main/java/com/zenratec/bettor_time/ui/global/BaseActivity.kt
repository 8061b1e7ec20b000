/*
 * Base activity that wires Cicerone navigation into a fragment container chosen by subclasses. The
 * navigator is attached in onResumeFragments and detached in onPause. While paused, commands wait
 * in the holder until the next attach. Subclasses supply the layout and container ids, and must
 * inject navigatorHolder before super.onCreate.
 */
package com.zenratec.bettor_time.ui.global

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import moxy.MvpAppCompatActivity
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import com.zenratec.bettor_time.util.Util
import javax.inject.Inject

abstract class BaseActivity : MvpAppCompatActivity() {

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Lazy creation defers reading containerId until first use, after the subclass's overriding
     * property has been initialised.
     */
    val navigator: Navigator by lazy {
        object : SupportAppNavigator(this, supportFragmentManager, containerId) {
            override fun setupFragmentTransaction(
                command: Command,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction
            ) {
                // Only reordering is turned on; the navigator adds no transition animations.
                fragmentTransaction.setReorderingAllowed(true)
            }
        }
    }

    // Each activity takes the stored language, so the one recreated after a language change shows it.
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(Util.getContextForLocale(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layoutRes of -1 skips setContentView so a subclass can set its own content.
        if (layoutRes != -1) {
            setContentView(layoutRes)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Attaching after fragments resume lets queued commands run against a ready fragment
        // manager.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    @get:LayoutRes
    abstract val layoutRes: Int

    @get:IdRes
    abstract val containerId: Int
}
