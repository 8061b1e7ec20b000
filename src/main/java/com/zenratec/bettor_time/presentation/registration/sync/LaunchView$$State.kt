/*
 * Wraps each showErrorDialog call in a command and forwards it to every attached view, so Moxy can
 * apply the command's strategy to views that attach later.
 */
package com.zenratec.bettor_time.presentation.registration.sync

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `LaunchView$$State` : MvpViewState<LaunchView>(), LaunchView {

    override fun showErrorDialog(dialogId: String, errorMessage: String?) {
        this.ShowErrorDialogCommand(dialogId, errorMessage).also {
            viewCommands.beforeApply(it)
            // With no view attached it returns right after queuing, which leaves the command for a
            // view that attaches later.
            if (hasNotView()) return
            views.forEach { view -> view.showErrorDialog(dialogId, errorMessage) }
            viewCommands.afterApply(it)
        }
    }

    inner class ShowErrorDialogCommand(
            val dialogId: String,
            val message: String?
    ) : ViewCommand<LaunchView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LaunchView) {
            view.showErrorDialog(dialogId, message)
        }
    }
}
