/*
 * Switches between two chart child fragments, gambling at tab position 0 and all at position 1, in
 * step with a TabLayout. A user tap reports the chosen screen key to the presenter. The view-side
 * selectTab(String) then swaps fragments without touching the TabLayout again. Each child fragment
 * is added once under its screen key as tag, then shown or hidden, so child state survives
 * switching. Only one child stays unhidden, and the code relies on this when it finds the current
 * tab.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.chart

import android.os.Bundle
import android.view.View

import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.onTabSelected
import com.zenratec.bettor_time.presentation.bettor_time.tabs.chart.ChartPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.chart.ChartView
import com.zenratec.bettor_time.ui.global.BaseFragment

import kotlinx.android.synthetic.main.fragment_chart_container.*

import moxy.ktx.moxyPresenter

import ru.terrakok.cicerone.android.support.SupportAppScreen

class ChartFragmentContainer : BaseFragment(), ChartView {

    companion object {
        private val gambling = Screens.ChartFragmentGambling
        private val all = Screens.ChartFragmentAll
    }

    override val layoutRes = R.layout.fragment_chart_container

    private val presenter by moxyPresenter {
        scope.getInstance(ChartPresenter::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tlChartGlobalMode.onTabSelected {
            presenter.onTabSelected(it.toScreenTab().screenKey)
        }
        // On first creation the gambling tab is the default. After recreation the fragment manager
        // has already restored the children, so the unhidden child's tag says which tab to
        // restore. If no child is visible its tag is null, and tabFromKey throws.
        if (savedInstanceState == null) {
            selectTab(gambling, selectChild = true)
        } else {
            val activeFragment = getCurrentTabFragment()
            selectTab(tabFromKey(activeFragment?.tag), selectChild = true)
        }
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        setAnalyticsCurrentScreen(firebaseAnalytics, ChartFragmentContainer::class.java.simpleName)
    }

    override fun selectTab(tab: String) {
        // selectChild is false because the TabLayout already shows this tab after the user's tap,
        // so only the fragments need to change.
        selectTab(tabFromKey(tab), false)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_9)
    }

    /**
     * With selectChild true, the TabLayout is first moved to the matching position. A visible
     * target means nothing is committed. Otherwise one transaction adds the target if it was never
     * created, hides the active child and caps it at STARTED, and shows the target and lets it
     * reach RESUMED. This keeps only the visible chart resumed. A newly added fragment is visible
     * by default, so it needs no show call.
     */
    private fun selectTab(tab: SupportAppScreen, selectChild: Boolean) {
        val position = tab.toTabPosition()
        if (selectChild) {
            val currentTab = tlChartGlobalMode
            if (currentTab.selectedTabPosition != position) {
                currentTab.getTabAt(position)?.select()
            }
        }

        val activeFragment = getCurrentTabFragment()
        val targetFragment = childFragmentManager.findFragmentByTag(tab.screenKey)

        if (activeFragment != null && targetFragment != null) {
            if (activeFragment == targetFragment) {
                // same tab fragment already visible
                return
            }
        }
        childFragmentManager.commit {
            if (targetFragment == null) {
                tab.fragment?.let {
                    add(
                        R.id.flChartContainer,
                        it,
                        tab.screenKey
                    )
                }
            }
            if (activeFragment != null) {
                hide(activeFragment)
                setMaxLifecycle(activeFragment, Lifecycle.State.STARTED)
            }
            if (targetFragment != null) {
                show(targetFragment)
                setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
            }
        }
    }

    /**
     * Picks the first child that is not hidden, which is the current tab as long as only one child
     * stays visible.
     */
    private fun getCurrentTabFragment(): BaseFragment? {
        return childFragmentManager.fragments.firstOrNull { !it.isHidden } as? BaseFragment
    }

    /**
     * Maps a fragment tag back to its screen, so a gambling tag returns gambling, and any other
     * key, null included, throws.
     */
    private fun tabFromKey(key: String?): SupportAppScreen {
        return when (key) {
            gambling.screenKey -> gambling
            all.screenKey -> all
            else -> throw IllegalArgumentException("Implement new screen tab for tab: $key")
        }
    }

    private fun TabLayout.Tab.toScreenTab(): SupportAppScreen {
        return when (this.position) {
            0 -> gambling
            1 -> all
            else -> throw IllegalArgumentException("Implement new tab for position: ${this.position}")
        }
    }

    /**
     * Inverse of toScreenTab: gambling gives 0 and all gives 1, and these must match the order of
     * the tabs in the layout.
     */
    private fun SupportAppScreen.toTabPosition(): Int {
        return when (this) {
            gambling -> 0
            all -> 1
            else -> throw IllegalArgumentException("Implement new screen tab for position $this")
        }
    }

}
