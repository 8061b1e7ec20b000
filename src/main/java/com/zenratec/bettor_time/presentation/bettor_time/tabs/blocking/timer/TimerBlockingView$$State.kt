/*
 * Records each TimerBlockingView call as a Moxy command and forwards it to every attached view.
 * Every method follows the same order: queue the command through viewCommands.beforeApply, stop if
 * no view is attached, call each view, then call afterApply. Skipping afterApply while detached
 * leaves the command queued for the next view that attaches. The inner command classes replay a
 * call with its saved arguments and name the strategy that decides how long the call is kept.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.timer

import android.os.Bundle
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.terrakok.cicerone.android.support.SupportAppScreen

class `TimerBlockingView$$State` : MvpViewState<TimerBlockingView>(), TimerBlockingView {

    override fun selectTab(tab: SupportAppScreen) {
        val command = SelectTabCommand(tab)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) { view.selectTab(tab) }
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(errorDialogId: String, message: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(errorDialogId, message, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) { view.showErrorDialog(errorDialogId, message, data) }
        viewCommands.afterApply(command)
    }

    override fun showSelectTimeDialog() {
        val command = ShowSelectTimeDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) { view.showSelectTimeDialog() }
        viewCommands.afterApply(command)
    }

    override fun setTimerData(timeInMillis: Long) {
        val command = SetTimerDataCommand(timeInMillis)
        viewCommands.beforeApply(command)
        // While detached, each per-second tick queues its own SetTimerDataCommand under
        // OneExecutionStateStrategy, so a reattached view receives every missed value in order.
        if (hasNotView()) return
        for (view in views) { view.setTimerData(timeInMillis) }
        viewCommands.afterApply(command)
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingData: BlockingObject) {
        val command = ShowChangeAppModeDialogCommand(blockingType, blockingData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) { view.showChangeAppModeDialog(blockingType, blockingData) }
        viewCommands.afterApply(command)
    }

    override fun showEditView(isShow: Boolean) {
        val command = ShowEditViewCommand(isShow)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) { view.showEditView(isShow) }
        viewCommands.afterApply(command)
    }

    /**
     * One-execution commands are applied once to an attached view and then dropped, so tab
     * switches and dialogs are not repeated when the view is recreated.
     */
    inner class SelectTabCommand(val tab: SupportAppScreen) : ViewCommand<TimerBlockingView>("selectTab", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimerBlockingView) { view.selectTab(tab) }
    }

    /**
     * The data Bundle travels with the command so the dialog can hand it back to
     * onErrorDialogSubmitClicked.
     */
    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?) : ViewCommand<TimerBlockingView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimerBlockingView) { view.showErrorDialog(dialogId, message, data) }
    }

    inner class ShowSelectTimeDialogCommand : ViewCommand<TimerBlockingView>("showSelectTimeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimerBlockingView) { view.showSelectTimeDialog() }
    }

    inner class SetTimerDataCommand(val time: Long) : ViewCommand<TimerBlockingView>("setTimerData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimerBlockingView) { view.setTimerData(time) }
    }

    /**
     * When TimerBlockingPresenter drives this view, blockingObject is the TimerBlocking built in
     * onSelectTimeSubmitClicked.
     */
    inner class ShowChangeAppModeDialogCommand(val blockingType: BlockingType, val blockingObject: BlockingObject) : ViewCommand<TimerBlockingView>("showChangeAppModeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimerBlockingView) { view.showChangeAppModeDialog(blockingType, blockingObject) }
    }

    /**
     * Under AddToEndSingleStrategy only the latest showEditView is kept, so a recreated view gets
     * the current edit-view visibility.
     */
    inner class ShowEditViewCommand(val show: Boolean) : ViewCommand<TimerBlockingView>("showEditView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimerBlockingView) { view.showEditView(show) }
    }
}
