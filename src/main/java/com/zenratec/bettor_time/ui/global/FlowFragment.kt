/*
 * Hosts a nested navigation flow: a Cicerone navigator places child fragments into R.id.container
 * through childFragmentManager. The navigator is attached to navigatorHolder only between onResume
 * and onPause, so commands are applied only while the flow is visible. Back presses go first to
 * the current child BaseFragment. Leaving the flow's root calls onExit.
 */
package com.zenratec.bettor_time.ui.global

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zenratec.bettor_time.R
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command

abstract class FlowFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_layout_container

    /**
     * Created lazily on first use in onResume. At that point activity!! is non-null because the
     * fragment is attached.
     */
    val navigator: Navigator by lazy {
        object : SupportAppNavigator(activity!!, childFragmentManager, R.id.container) {

            override fun setupFragmentTransaction(
                command: Command,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction
            ) {
                // This replaces the default transaction setup, so the only setting applied is
                // reordering.
                fragmentTransaction.setReorderingAllowed(true)
            }

            override fun activityBack() {
                this@FlowFragment.onExit()
            }
        }
    }

    /**
     * Must be assigned before onResume, or access throws UninitializedPropertyAccessException.
     */
    lateinit var navigatorHolder: NavigatorHolder

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    private fun getCurrentFragment(): BaseFragment? {
        return childFragmentManager.findFragmentById(R.id.container) as? BaseFragment
    }

    override fun onBackPressed() {
        // Falls back to super only when the container holds no BaseFragment.
        getCurrentFragment()?.onBackPressed() ?: super.onBackPressed()
    }

    /**
     * Empty by default. Subclasses override it to react when the flow's root is exited.
     */
    open fun onExit() {

    }
}
