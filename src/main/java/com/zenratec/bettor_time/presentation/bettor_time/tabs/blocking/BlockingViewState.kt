/*
 * Sits between the presenter and BlockingView: each interface call is wrapped in a command,
 * recorded in Moxy's command queue, and forwarded to every attached view, so a view that attaches
 * later receives whatever is still queued. The showDisable, selectTab and setCurrentBlockingMode
 * commands use AddToEndSingleStrategy, so only the newest of each kind is kept; the dialog,
 * message and analytics commands use OneExecutionStateStrategy and leave the queue once applied.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BlockingView$$State` : MvpViewState<BlockingView>(), BlockingView {

    override fun showDisable(isDisableMode: Boolean) {
        val command = ShowDisableCommand(isDisableMode)
        // Queued before the view check, so a call made while no view is attached is still kept and
        // applied when one attaches.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // receives it once.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the same arguments directly, not through the command's apply.
        views.forEach { view -> view.showDisable(isDisableMode) }

        // Lets the strategy drop a one-execution command now that it has been shown; the
        // AddToEndSingle commands stay queued as the current state.
        viewCommands.afterApply(command)
    }

    override fun selectTab(blockingType: BlockingType?) {
        val command = SelectTabCommand(blockingType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.selectTab(blockingType) }

        viewCommands.afterApply(command)
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        val command = ShowChangeAppModeDialogCommand(blockingType, blockingObject)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showChangeAppModeDialog(blockingType, blockingObject) }

        viewCommands.afterApply(command)
    }

    override fun setCurrentBlockingMode(blockingMode: BlockingType?) {
        val command = SetCurrentBlockingModeCommand(blockingMode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.setCurrentBlockingMode(blockingMode) }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showMessage(message) }

        viewCommands.afterApply(command)
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        val command = SetAnalyticsCurrentScreenCommand(firebaseAnalytics)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.setAnalyticsCurrentScreen(firebaseAnalytics) }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the argument so the queue can replay it through apply; a newer ShowDisableCommand
     * replaces this one in the queue.
     */
    inner class ShowDisableCommand(val isDisableMode: Boolean) :
        ViewCommand<BlockingView>("showDisable", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showDisable(isDisableMode)
    }

    inner class SelectTabCommand(val blockingType: BlockingType?) :
        ViewCommand<BlockingView>("selectTab", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BlockingView) = view.selectTab(blockingType)
    }

    inner class ShowChangeAppModeDialogCommand(val blockingType: BlockingType, val blockingObject: BlockingObject) :
        ViewCommand<BlockingView>("showChangeAppModeDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showChangeAppModeDialog(blockingType, blockingObject)
    }

    inner class SetCurrentBlockingModeCommand(val blockingMode: BlockingType?) :
        ViewCommand<BlockingView>("setCurrentBlockingMode", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BlockingView) = view.setCurrentBlockingMode(blockingMode)
    }

    /**
     * An offline message sent while no view is attached stays queued and is shown once when a view
     * attaches.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<BlockingView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showMessage(message)
    }

    inner class SetAnalyticsCurrentScreenCommand(val firebaseAnalytics: FirebaseAnalytics) :
        ViewCommand<BlockingView>("setAnalyticsCurrentScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BlockingView) = view.setAnalyticsCurrentScreen(firebaseAnalytics)
    }
}
