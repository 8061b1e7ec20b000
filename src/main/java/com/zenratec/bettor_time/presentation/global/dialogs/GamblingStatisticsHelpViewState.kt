/*
 * Records closeDialog as a command in the view state and then calls it on each attached view;
 * AddToEndSingleStrategy keeps only the latest close, so a view attaching afterwards still
 * receives it.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `GamblingStatisticsHelpView$$State`: MvpViewState<GamblingStatisticsHelpView>(), GamblingStatisticsHelpView {

    override fun closeDialog() {
        val command = CloseDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.closeDialog()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseDialogCommand: ViewCommand<GamblingStatisticsHelpView>("closeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GamblingStatisticsHelpView) = view.closeDialog()
    }

}
