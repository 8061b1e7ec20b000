/*
 * Hosts the three blocking-mode tab buttons and a container in which one child fragment per mode,
 * plus an empty one, is visible while the others stay hidden. A Moxy presenter receives clicks and
 * lifecycle events and drives the screen back through the BlockingView methods: selectTab switches
 * the fragment and marks the tabs, setCurrentBlockingMode marks the active mode, and showDisable
 * toggles the disable overlay. Child fragments are added once under their screenKey tag and
 * switched with hide and show in commitNow transactions, with the hidden tab capped at STARTED and
 * the shown one raised to RESUMED.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.extensions.drawEqualWidthView
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.BlockingPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.BlockingView
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingModeState.CLICKABLE
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingModeState.MODE_SELECTED
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingModeState.TAB_SELECTED
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import com.zenratec.bettor_time.ui.global.views.BlockingTabView
import kotlinx.android.synthetic.main.fragment_blocking_container.*
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BlockingFragmentContainer : BaseFragment(), BlockingView {

    companion object {
        private const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"

        /**
         * These are kept in the companion, so every selectTab call reuses the same screens and the
         * same screenKey tags.
         */
        private val limitBlockingTab = Screens.LimitBlocking
        private val schedulerBlockingTab = Screens.SchedulerBlocking
        private val timerBlockingTab = Screens.TimerBlocking
        private val emptyBlocking = Screens.EmptyBlocking
    }

    override val layoutRes = R.layout.fragment_blocking_container

    /**
     * Built from this fragment's scope and kept by Moxy across configuration changes.
     */
    private val presenter by moxyPresenter { scope.getInstance(BlockingPresenter::class.java) }

    /**
     * Returns the first child fragment that is not hidden, if it is a BaseFragment
     */
    private fun getCurrentTabFragment(): BaseFragment? {
        // The first non-hidden fragment decides the result, even when its cast fails and gives
        // null.
        for (fragment in childFragmentManager.fragments) {
            if (!fragment.isHidden)
                return fragment as? BaseFragment
        }

        return null
    }

    private fun handleAllTabsState(state: BlockingModeState, isClickable: Boolean) {
        btvBlockingModeLimit.setState(state, isClickable)
        btvBlockingModeTimer.setState(state, isClickable)
        btvBlockingModeScheduler.setState(state, isClickable)
    }

    private fun handleStateDependingOnMode(type: BlockingType?, state: BlockingModeState, isClickable: Boolean) {
        // A null type ignores state and isClickable and marks all three tabs TAB_SELECTED and not
        // clickable.
        when (type) {
            BlockingType.LIMIT -> btvBlockingModeLimit.setState(state, isClickable)
            BlockingType.TIMER -> btvBlockingModeTimer.setState(state, isClickable)
            BlockingType.SCHEDULER -> btvBlockingModeScheduler.setState(state, isClickable)
            else -> handleAllTabsState(TAB_SELECTED, false)
        }
    }

    private fun selectLayout(type: BlockingType?) {
        val tabState = TAB_SELECTED
        val isClickable = false

        // All tabs are reset first, then the tab for type is set again as clickable; e.g. TIMER
        // leaves limit and scheduler at (TAB_SELECTED, false) and timer at (TAB_SELECTED, true).
        handleAllTabsState(tabState, isClickable)
        handleStateDependingOnMode(type, tabState, !isClickable)
    }

    private fun selectTab(screen: SupportAppScreen) {
        val current = getCurrentTabFragment()
        val tab = childFragmentManager.findFragmentByTag(screen.screenKey)

        // Nothing to do when the requested tab is already the visible one.
        if (current != null && tab != null && current == tab) return

        val transaction = childFragmentManager.beginTransaction()

        // A tab fragment is created and added under its screenKey only on the first request for
        // it.
        if (tab == null) {
            val fragment = screen.fragment

            if (fragment != null) {
                transaction.add(R.id.flBlockingContainer, fragment, screen.screenKey)
            }
        }

        current?.let {
            transaction.hide(it)
            // The hidden tab drops to STARTED, so it stays alive but is paused.
            transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
        }

        tab?.let {
            transaction.show(it)
            transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
        }

        // Run at once, so the next call sees this tab as the current one.
        transaction.commitNow()
    }

    private fun setBlockingModeButton(view: BlockingTabView, type: BlockingType) {
        view.drawEqualWidthView(R.dimen.size_2, 0, 3)

        // The click only reports the type; any change to tab state comes back through the
        // presenter.
        view.setOnClickListener { presenter.onBlockingTypeClicked(type) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each call adds the next screen and hides the one before it, so after the four calls all
        // tabs exist and only the empty screen is visible.
        selectTab(limitBlockingTab)
        selectTab(schedulerBlockingTab)
        selectTab(timerBlockingTab)
        selectTab(emptyBlocking)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBlockingModeButton(btvBlockingModeLimit, BlockingType.LIMIT)
        setBlockingModeButton(btvBlockingModeScheduler, BlockingType.SCHEDULER)
        setBlockingModeButton(btvBlockingModeTimer, BlockingType.TIMER)

        llBlockingDisableContainer.setOnClickListener { presenter.onDisableContainerClicked() }
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        setAnalyticsCurrentScreen(firebaseAnalytics, BlockingFragmentContainer::class.java.simpleName)
    }

    override fun setCurrentBlockingMode(type: BlockingType?) {
        // Same pattern as selectLayout but with MODE_SELECTED: all tabs are reset as not
        // clickable, then the active mode's tab is set clickable.
        val tabState = MODE_SELECTED
        val isClickable = false

        handleAllTabsState(tabState, isClickable)
        handleStateDependingOnMode(type, tabState, !isClickable)
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        // The tag lookup keeps a second dialog from opening while one is already attached.
        childFragmentManager.findFragmentByTag(KEY_CHANGE_APP_MODE_DIALOG)
            ?: ChangeAppModeDialog.newInstance(blockingType, blockingObject)
            .show(childFragmentManager, KEY_CHANGE_APP_MODE_DIALOG)
    }

    override fun showDisable(isDisable: Boolean) {
        // The overlay and tab clickability change together: when disabled, the overlay shows and
        // no tab is clickable.
        llBlockingDisableContainer.visible(isDisable)
        handleAllTabsState(CLICKABLE, !isDisable)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_9)
    }

    override fun selectTab(type: BlockingType?) {
        // Marks the tabs first, then shows the matching fragment; a null type maps to the empty
        // screen.
        selectLayout(type)

        when (type) {
            BlockingType.LIMIT -> selectTab(limitBlockingTab)
            BlockingType.SCHEDULER -> selectTab(schedulerBlockingTab)
            BlockingType.TIMER -> selectTab(timerBlockingTab)
            else -> selectTab(emptyBlocking)
        }
    }
}
