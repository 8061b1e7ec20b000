/*
 * Hosts the app's main flows in one fragment container. The registration flow is shown on a fresh
 * start. A restart intent swaps the launch screen to the main flow. Back presses and activity
 * results go first to the BaseFragment currently in the container.
 */
package com.zenratec.bettor_time.ui.global

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.setLaunchScreen
import toothpick.Toothpick

class ApplicationActivity : BaseActivity() {

    companion object {
        /**
         * Boolean extra that marks an intent as a restart.
         */
        private const val RESTART_KEY = "restart"

        fun getStartIntent(context: Context): Intent {
            return Intent(context, ApplicationActivity::class.java)
        }

        /**
         * Same target as the start intent, plus the restart flag that onNewIntent checks.
         */
        fun getRestartIntent(context: Context): Intent {
            val starter = getStartIntent(context)
            starter.putExtra(RESTART_KEY, true)
            return starter
        }
    }

    override val layoutRes: Int = R.layout.fragment_layout_container
    override val containerId: Int = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Skipped on recreation, so the restored fragment stack is kept.
        if (savedInstanceState == null) {
            navigator.setLaunchScreen(Screens.RegistrationFlow)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // An intent without the restart flag changes nothing.
        super.onNewIntent(intent)
        // A restart intent relaunches the main flow
        if (intent?.getBooleanExtra(RESTART_KEY, false) == true) {
            navigator.setLaunchScreen(Screens.BettorTimeFlow())
        }
    }

    override fun onBackPressed() {
        val fragment = currentFragment
        if (fragment == null) {
            super.onBackPressed()
        } else {
            fragment.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment gets the result before the default handling; without a current BaseFragment
        // only the default handling runs.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private val currentFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment
}
