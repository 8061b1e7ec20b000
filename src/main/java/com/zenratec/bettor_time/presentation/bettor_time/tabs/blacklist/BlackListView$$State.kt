/*
 * Forwards every call a presenter makes on BlackListView to the attached views and records each
 * call, so that views attaching later get the recorded ones replayed. Each override builds the
 * matching inner command and passes it through viewCommands.beforeApply. It then forwards the call
 * to each attached view, unless none are attached, and finally calls afterApply. Search state,
 * disabled flag, progress, refreshing and selected tab keep only their latest value per tag.
 * Search clearing, analytics screen, both dialogs and messages are queued per call and removed
 * once they have been delivered.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `BlackListView$$State`: MvpViewState<BlackListView>(), BlackListView {

    override fun removeSearchText() {
        val command = RemoveSearchTextCommand()
        // removeSearchText has no arguments but is still queued, so a clear requested while
        // detached is applied when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.removeSearchText()
        }

        viewCommands.afterApply(command)
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        // The command holds this FirebaseAnalytics instance, and a delayed delivery hands the view
        // that same instance.
        val command = SetAnalyticsCurrentScreenCommand(firebaseAnalytics)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }

        viewCommands.afterApply(command)
    }

    override fun showDisable(show: Boolean) {
        val command = ShowDisableCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDisable(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(dialogId, message, data)
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress(show: Boolean) {
        // Because recording comes first, a showProgress(true) sent while detached is what a
        // reattaching view receives, unless a later showProgress call has replaced it.
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress(show)
        }

        viewCommands.afterApply(command)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        val command = SetRefreshingCommand(isRefreshing)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setRefreshing(isRefreshing)
        }

        viewCommands.afterApply(command)
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        // Both arguments are stored in the command; while detached the dialog request waits in the
        // queue, and it is removed after a view has received it.
        val command = ShowChangeAppModeDialogCommand(blockingType, blockingObject)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    override fun setSearchState(searching: Boolean) {
        val command = SetSearchStateCommand(searching)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setSearchState(searching)
        }

        viewCommands.afterApply(command)
    }

    override fun selectTab(tabKey: String) {
        // tabKey is stored and forwarded as given; nothing here checks it against the existing
        // tabs.
        val command = SelectTabCommand(tabKey)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectTab(tabKey)
        }

        // afterApply leaves this AddToEndSingle entry in place, so the chosen tab is reapplied on
        // reattach.
        viewCommands.afterApply(command)
    }

    /**
     * Replay follows queue order. For example, setSearchState(true), removeSearchText(),
     * setSearchState(false) while detached replays the clear and then false, because the first
     * search-state entry was removed.
     */
    inner class SetSearchStateCommand(val searching: Boolean)
        : ViewCommand<BlackListView>("setSearchState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.setSearchState(searching)
        }
    }

    /**
     * There are no fields to compare here; one-shot delivery means each call clears the text once
     * and is not repeated on recreation.
     */
    inner class RemoveSearchTextCommand
        : ViewCommand<BlackListView>("removeSearchText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.removeSearchText()
        }
    }

    /**
     * Once delivered this command leaves the queue, so a recreated view does not receive the
     * analytics screen call again from here.
     */
    inner class SetAnalyticsCurrentScreenCommand(val firebaseAnalytics: FirebaseAnalytics)
        : ViewCommand<BlackListView>("setAnalyticsCurrentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
    }

    /**
     * Only the latest showDisable value per tag survives in the queue.
     */
    inner class ShowDisableCommand(val show: Boolean)
        : ViewCommand<BlackListView>("showDisable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.showDisable(show)
        }
    }

    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?)
        : ViewCommand<BlackListView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }

    inner class ShowProgressCommand(val show: Boolean)
        : ViewCommand<BlackListView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.showProgress(show)
        }
    }

    inner class SetRefreshingCommand(val isRefreshing: Boolean)
        : ViewCommand<BlackListView>("setRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.setRefreshing(isRefreshing)
        }
    }

    /**
     * OneExecution does not collapse commands by tag, so two calls with different BlockingType
     * values made while detached both stay queued and are shown in order.
     */
    inner class ShowChangeAppModeDialogCommand(val blockingType: BlockingType,
                                               val blockingObject: BlockingObject)
         : ViewCommand<BlackListView>("showChangeAppModeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }
    }

    inner class ShowMessageCommand(val message: String)
        : ViewCommand<BlackListView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.showMessage(message)
        }
    }

    /**
     * Only the latest selectTab is kept: selectTab("a") followed by selectTab("b") while detached
     * replays just "b".
     */
    inner class SelectTabCommand(val tabKey: String)
        : ViewCommand<BlackListView>("selectTab", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListView) {
            view.selectTab(tabKey)
        }
    }
}
