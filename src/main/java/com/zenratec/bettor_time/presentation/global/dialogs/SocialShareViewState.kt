/*
 * Proxies closeDialog for the presenter. The command is queued first, sent to every attached view,
 * and kept, so a view attached later also closes.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SocialShareView$$State` : MvpViewState<SocialShareView>(), SocialShareView {

    override fun closeDialog() {
        val command = CloseDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeDialog()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Has no arguments, so a repeated call only replaces the queued command.
     */
    inner class CloseDialogCommand : ViewCommand<SocialShareView>("closeDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SocialShareView) {
            view.closeDialog()
        }
    }

}
