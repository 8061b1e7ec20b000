/*
 * Shows the block screen for one app, named by package, as a fragment inside a container. A caller
 * builds the start intent with the package name as an extra. The activity reads that extra and
 * makes the block screen the launch screen. The back press goes to the fragment in the container
 * when there is one.
 */
package com.zenratec.bettor_time.ui.block

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.setLaunchScreen
import com.zenratec.bettor_time.ui.global.BaseActivity
import com.zenratec.bettor_time.ui.global.BaseFragment
import toothpick.Toothpick

class BlockActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra key for the package name; the start intent writes it and
         * getBlockedAppPackageName reads it.
         */
        const val PACKAGE_NAME = "package name"

        fun getStartIntent(context: Context, packageName: String): Intent {
            val starter = Intent(context, BlockActivity::class.java)
            with(starter) {
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
                // context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(PACKAGE_NAME, packageName)
            }

            return starter
        }
    }

    override val layoutRes: Int = R.layout.activity_block
    override val containerId: Int = R.id.flBlockContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so navigatorHolder is set before BaseActivity's
        // lifecycle uses it.
        Toothpick.inject(this, Toothpick.openScopes("app scope"))
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the shown
        // fragment.
        if (savedInstanceState == null) {
            navigator.setLaunchScreen(Screens.Block(getBlockedAppPackageName(intent)))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent to the running activity replaces the screen with one for the newly passed
        // package.
        navigator.setLaunchScreen(Screens.Block(getBlockedAppPackageName(intent)))
    }

    override fun onBackPressed() {
        val fragment = currentFragment
        if (fragment == null) {
            super.onBackPressed()
        } else {
            fragment.onBackPressed()
        }
    }

    private val currentFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(R.id.flBlockContainer) as? BaseFragment

    private fun getBlockedAppPackageName(intent: Intent?): String {
        // A missing intent, extras or key all give an empty string.
        return intent?.extras?.getString(PACKAGE_NAME) ?: ""
    }
}
