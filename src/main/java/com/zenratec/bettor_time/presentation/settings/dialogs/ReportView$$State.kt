/*
 * Mirrors ReportPresenter's calls to every attached ReportView while keeping a command queue that
 * can replay them. Each method wraps its arguments in a command and lets the strategy update the
 * queue in beforeApply. If no view is attached it returns early, and the command waits for one.
 * Otherwise it calls each view and ends with afterApply, so the strategy can drop commands meant
 * to run only once.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle

import com.zenratec.bettor_time.entities.ReportAnswer

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ReportView$$State` : MvpViewState<ReportView>(), ReportView {
    override fun closeDialog(reportAnswer: ReportAnswer?) {
        val command = CloseDialogCommand(reportAnswer)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.closeDialog(reportAnswer)
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showErrorDialog(dialogId, message, data)
        viewCommands.afterApply(command)
    }

    override fun showErrors(nameError: String?, emailError: String?, feedbackError: String?) {
        val command = ShowErrorsCommand(nameError, emailError, feedbackError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showErrors(nameError, emailError, feedbackError)
        viewCommands.afterApply(command)
    }

    override fun showFullScreenProgress(show: Boolean) {
        val command = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showFullScreenProgress(show)
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showMessage(message)
        viewCommands.afterApply(command)
    }

    /**
     * The Bundle is forwarded unchanged, so the retry data built by ReportPresenter reaches the
     * view and has to come back with the error dialog's submit.
     */
    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?)
        : ViewCommand<ReportView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(v: ReportView) {
            v.showErrorDialog(dialogId, message, data)
        }
    }

    /**
     * A message runs once. One sent while no view is attached waits in the queue until a view
     * attaches, then is removed after being shown.
     */
    inner class ShowMessageCommand(val message: String)
        : ViewCommand<ReportView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(v: ReportView) {
            v.showMessage(message)
        }
    }

    inner class ShowFullScreenProgressCommand(val show: Boolean)
        : ViewCommand<ReportView>("showFullScreenProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(v: ReportView) {
            v.showFullScreenProgress(show)
        }
    }

    /**
     * Field errors are delivered once and are not replayed to a view that reattaches after
     * receiving them.
     */
    inner class ShowErrorsCommand(val nameError: String?, val emailError: String?, val feedbackError: String?)
        : ViewCommand<ReportView>("showErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(v: ReportView) {
            v.showErrors(nameError, emailError, feedbackError)
        }
    }

    /**
     * Under AddToEndSingleStrategy only the latest closeDialog command stays queued, so a
     * reattached view gets the last close call with its answer, which is null after a cancel.
     */
    inner class CloseDialogCommand(val answer: ReportAnswer?)
        : ViewCommand<ReportView>("closeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(v: ReportView) {
            v.closeDialog(answer)
        }
    }
}
