/*
 * Sits between DeletePersonalDataPresenter and its attached views. Each view call is wrapped in a
 * command and passed through its strategy via beforeApply. It is then forwarded to every attached
 * view and reported through afterApply so the strategy can update the queue. When no view is
 * attached the method returns right after beforeApply, and the command stays queued to replay once
 * a view attaches.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `DeletePersonalDataView$$State` : MvpViewState<DeletePersonalDataView>(), DeletePersonalDataView {
    override fun closeDialog() {
        val command = CloseDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.closeDialog()
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showErrorDialog(dialogId, message, data)
        viewCommands.afterApply(command)
    }

    override fun showFullScreenProgress(show: Boolean) {
        val command = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showFullScreenProgress(show)
        viewCommands.afterApply(command)
    }

    /**
     * The error dialog and progress commands use OneExecutionStateStrategy, so each is delivered
     * once and not replayed on a later reattach. CloseDialogCommand uses AddToEndSingleStrategy
     * and keeps only its latest instance queued for replay.
     */
    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?)
        : ViewCommand<DeletePersonalDataView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(v: DeletePersonalDataView) {
            v.showErrorDialog(dialogId, message, data)
        }
    }

    inner class CloseDialogCommand: ViewCommand<DeletePersonalDataView>("closeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(v: DeletePersonalDataView) {
            v.closeDialog()
        }
    }

    inner class ShowFullScreenProgressCommand(val show: Boolean)
        : ViewCommand<DeletePersonalDataView>("showFullScreenProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(v: DeletePersonalDataView) {
            v.showFullScreenProgress(show)
        }
    }
}
