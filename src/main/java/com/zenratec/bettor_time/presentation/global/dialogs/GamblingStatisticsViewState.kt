/*
 * Implements the view contract as a proxy that the presenter calls in place of a real view. Each
 * method wraps its arguments in a command, hands it to the command queue under its strategy,
 * forwards the call to every attached view, and then lets the queue finish the command. Commands
 * left in the queue are replayed through their apply methods to a view attached later. The
 * strategy named in each command matches the interface annotation for that method, and it decides
 * what the queue keeps.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics.CalendarDay
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `GamblingStatisticsView$$State` : MvpViewState<GamblingStatisticsView>(), GamblingStatisticsView {

    override fun changeButtonState(enable: Boolean) {
        val command = ChangeButtonStateCommand(enable)
        // Queued before delivery, so the call is not lost when no view is attached; AddToEndSingle
        // drops any earlier changeButtonState command, so only the newest state is replayed.
        viewCommands.beforeApply(command)

        // With no view attached, the command waits in the queue and runs on the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.changeButtonState(enable)
        }

        // Lets the strategy act after delivery; for AddToEndSingle the command stays queued for
        // later replay.
        viewCommands.afterApply(command)
    }

    /**
     * The tag string groups commands, so the strategy can find and replace an earlier command with
     * the same name.
     */
    inner class ChangeButtonStateCommand(val enable: Boolean) :
        ViewCommand<GamblingStatisticsView>("changeButtonState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GamblingStatisticsView) {
            view.changeButtonState(enable)
        }
    }

    /**
     * After delivery the one-execution strategy removes the command, so a reattached view never
     * sees it again; with no view attached, it stays queued until the next attach delivers it.
     */
    override fun showFullScreenProgress(show: Boolean) {
        val command = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showFullScreenProgress(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowFullScreenProgressCommand(val show: Boolean) :
        ViewCommand<GamblingStatisticsView>("showFullScreenProgress", OneExecutionStateStrategy::class.java) {

        override fun apply(view: GamblingStatisticsView) {
            view.showFullScreenProgress(show)
        }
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
     * Uses the same one-shot strategy as the progress command, so each message is shown once and
     * is not replayed.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<GamblingStatisticsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: GamblingStatisticsView) {
            view.showMessage(message)
        }
    }

    /**
     * Kept in the queue after delivery, so a view attached later is told to close again with the
     * same flag.
     */
    override fun closeDialog(needUpdateDta: Boolean) {
        val command = CloseDialogCommand(needUpdateDta)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeDialog(needUpdateDta)
        }

        viewCommands.afterApply(command)
    }

    inner class CloseDialogCommand(val needUpdateDta: Boolean) :
        ViewCommand<GamblingStatisticsView>("closeDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GamblingStatisticsView) {
            view.closeDialog(needUpdateDta)
        }
    }

    /**
     * The command stores the list it was given without copying it and replays that same list to
     * later views.
     */
    override fun updateCalendarData(month: List<CalendarDay>) {
        val command = UpdateCalendarDataCommand(month)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateCalendarData(month)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateCalendarDataCommand(val month: List<CalendarDay>) :
        ViewCommand<GamblingStatisticsView>("updateCalendarData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GamblingStatisticsView) {
            view.updateCalendarData(month)
        }
    }

    /**
     * Only the newest header is kept; each call replaces the queued header command from before.
     */
    override fun updateCalendarHeader(date: String) {
        val command = UpdateCalendarHeaderCommand(date)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateCalendarHeader(date)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateCalendarHeaderCommand(val date: String) :
        ViewCommand<GamblingStatisticsView>("updateCalendarHeader", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GamblingStatisticsView) {
            view.updateCalendarHeader(date)
        }
    }

    /**
     * Calling showManual(true) and then showManual(false) leaves only the false command queued, so
     * a newly attached view starts with the manual hidden.
     */
    override fun showManual(show: Boolean) {
        val command = ShowManualCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showManual(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowManualCommand(val show: Boolean) :
        ViewCommand<GamblingStatisticsView>("showManual", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GamblingStatisticsView) {
            view.showManual(show)
        }
    }
}
