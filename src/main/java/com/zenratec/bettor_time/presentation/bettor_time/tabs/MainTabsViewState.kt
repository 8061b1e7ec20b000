/*
 * Sits between a presenter and every attached MainTabsView. Each interface call is wrapped in a
 * command and recorded in the Moxy command queue. The call is then forwarded to each attached view
 * and handed back to the queue. The strategy named in each command's constructor decides what the
 * queue keeps, and a view that attaches later receives those commands through their apply methods.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `MainTabsView$$State` : MvpViewState<MainTabsView>(), MainTabsView {

    override fun selectTab(screenKey: String) {
        val command = SelectTabCommand(screenKey)
        // The command is queued before any view is checked, so a call made while no view is
        // attached is held for the next view that attaches.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-shot command stays queued until a view
        // attaches and replays it through apply.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectTab(screenKey)
        }

        // Under the one-execution strategy, this step drops the command from the queue once the
        // attached views have received it, so it is not shown again after recreation.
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

    override fun showEstimateDialog() {
        val command = ShowEstimateDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEstimateDialog()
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



    /**
     * With the add-to-end-single strategy, an earlier command with the same tag is replaced. For
     * example, calling true and then false leaves only false to replay.
     */
    inner class SetSearchStateCommand constructor(val searching: Boolean) : ViewCommand<MainTabsView>(
        "setSearchState",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: MainTabsView) {
            view.setSearchState(searching)
        }

    }

    inner class ShowMessageCommand constructor(val message: String) : ViewCommand<MainTabsView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: MainTabsView) {
            view.showMessage(message)
        }

    }

    inner class SelectTabCommand constructor(val screenKey: String) : ViewCommand<MainTabsView>(
        "selectTab",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: MainTabsView) {
            view.selectTab(screenKey)
        }

    }

    inner class ShowErrorDialogCommand constructor(val dialogId: String, val message: String?, val data: Bundle?) :
        ViewCommand<MainTabsView>("showErrorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MainTabsView) {
            view.showErrorDialog(dialogId, message, data)
        }

    }

    inner class ShowEstimateDialogCommand : ViewCommand<MainTabsView>(
        "showEstimateDialog",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: MainTabsView) {
            view.showEstimateDialog()
        }

    }

}
