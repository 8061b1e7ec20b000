/*
 * Moxy view state for ConvertAnonymousUserView: each call is turned into a command, recorded, and
 * then forwarded to every attached view, so a view that attaches later is given the latest
 * setError and closeDialog again.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ConvertAnonymousUserView$$State`: MvpViewState<ConvertAnonymousUserView>(), ConvertAnonymousUserView {

    override fun setError(error: String) {
        val command = SetErrorCommand(error)
        // AddToEndSingleStrategy drops any earlier command of the same kind before queueing this
        // one, so only the last error or close is kept for replay.
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued and is applied on the next attach.
        if (hasNotView()) return
        for (view in views) {
            view.setError(error)
        }
        viewCommands.afterApply(command)
    }

    inner class SetErrorCommand(val error: String): ViewCommand<ConvertAnonymousUserView>("setError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConvertAnonymousUserView) = view.setError(error)
    }

    override fun closeDialog(email: String) {
        val command = CloseDialogCommand(email)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.closeDialog(email)
        }
        viewCommands.afterApply(command)
    }

    inner class CloseDialogCommand(val email: String): ViewCommand<ConvertAnonymousUserView>("closeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConvertAnonymousUserView) = view.closeDialog(email)
    }

}
