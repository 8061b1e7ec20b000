/*
 * Queues each change-mode dialog call as a command and forwards it to all attached views, in the
 * order build, beforeApply, deliver, afterApply. A view that attaches later receives the kept
 * commands through each command's apply.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import android.os.Bundle

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ChangeAppModeView$$State` : MvpViewState<ChangeAppModeView>(), ChangeAppModeView {

    override fun setInitInfo(title: String, description: String, cancel: String, submit: String) {

        val command = SetInitInfoCommand(title, description, cancel, submit)
        // Queuing happens before the attach check, so texts set while no dialog exists still reach
        // it later.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply; with nothing attached, nothing has been delivered yet.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setInitInfo(title, description, cancel, submit)
        }

        viewCommands.afterApply(command)
    }

    override fun closeDialog() {

        val command = CloseDialogCommand()
        // Kept under the keep-latest strategy, so a dialog view that attaches after this call is
        // closed again on replay.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeDialog()
        }

        viewCommands.afterApply(command)
    }

    override fun showFullScreenProgress(show: Boolean) {

        val command = ShowFullScreenProgressCommand(show)
        // One-shot: the command is removed once delivered, so reattaching does not toggle progress
        // again, while calls made with no view attached still wait and replay in order.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showFullScreenProgress(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {

        // The command holds the caller's bundle object itself until it is delivered.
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
     * Stores all four texts so one replay restores the whole dialog.
     */
    inner class SetInitInfoCommand(val title: String, val description: String, val cancel: String, val submit: String) : ViewCommand<ChangeAppModeView>(
        "setInitInfo",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: ChangeAppModeView) {
            view.setInitInfo(title, description, cancel, submit)
        }
    }

    inner class CloseDialogCommand : ViewCommand<ChangeAppModeView>(
        "closeDialog",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: ChangeAppModeView) {
            view.closeDialog()
        }
    }

    inner class ShowFullScreenProgressCommand(val show: Boolean) : ViewCommand<ChangeAppModeView>(
        "showFullScreenProgress",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: ChangeAppModeView) {
            view.showFullScreenProgress(show)
        }
    }

    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?) : ViewCommand<ChangeAppModeView>(
        "showErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: ChangeAppModeView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }

    /**
     * The message is delivered once; a view that attaches after delivery does not see it.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<ChangeAppModeView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: ChangeAppModeView) {
            view.showMessage(message)
        }
    }
}
