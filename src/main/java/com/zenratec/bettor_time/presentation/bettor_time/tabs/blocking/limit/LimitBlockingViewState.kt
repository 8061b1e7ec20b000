/*
 * Stands between the presenter and any attached LimitBlockingView. Each call is wrapped in a
 * command, queued through viewCommands, forwarded to every attached view, and then handed back to
 * its strategy. The queue lets Moxy replay state to views that attach later, and each command's
 * strategy decides whether the command is kept. Every method follows the same order of
 * beforeApply, hasNotView, the view loop and afterApply. The inner command classes hold the
 * arguments needed for replay.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.limit

import android.os.Bundle

import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.UsedLimitStatistic

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy resolves this class by name, hence the generated-style name
class `LimitBlockingView$$State` : MvpViewState<LimitBlockingView>(), LimitBlockingView {
    /**
     * Order matters here. beforeApply queues the command by its strategy before the view check, so
     * a call made while no view is attached is still delivered when one attaches. The early return
     * then skips afterApply and leaves the command queued.
     */
    override fun showHeader(showHeader: Boolean) {
        val command = ShowHeaderCommand(showHeader)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showHeader(showHeader)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest SetLimitDataCommand stays in the queue, because AddToEndSingleStrategy drops
     * earlier queued commands of the same kind.
     */
    override fun setLimitData(data: UsedLimitStatistic) {
        val command = SetLimitDataCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setLimitData(data)
        }
        viewCommands.afterApply(command)
    }

    override fun showChangeAppModeDialog(type: BlockingType, blockingObject: BlockingObject) {
        val command = ShowChangeAppModeDialogCommand(type, blockingObject)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showChangeAppModeDialog(type, blockingObject)
        }
        // For this one-shot command, afterApply removes it from the queue once it has been
        // delivered, so a view that attaches later does not open the dialog again.
        viewCommands.afterApply(command)
    }

    override fun showSelectTimeDialog() {
        val command = ShowSelectTimeDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSelectTimeDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun showEditView(show: Boolean) {
        val command = ShowEditViewCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showEditView(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgress(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The dialog id, the nullable message and the nullable Bundle are passed on unchanged. If no
     * view is attached, the command waits in the queue and runs once when a view attaches.
     */
    override fun showErrorDialog(id: String, error: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(id, error, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showErrorDialog(id, error, data)
        }
        viewCommands.afterApply(command)
    }


    /**
     * The string given to ViewCommand is the command's tag and the class is its strategy. apply
     * replays the stored argument on a view when Moxy restores state.
     */
    inner class ShowHeaderCommand(val showHeader: Boolean) :
            ViewCommand<LimitBlockingView>("showHeader", AddToEndSingleStrategy::class.java) {

        override fun apply(view: LimitBlockingView) {
            view.showHeader(showHeader)
        }
    }

    inner class SetLimitDataCommand(val data: UsedLimitStatistic) :
            ViewCommand<LimitBlockingView>("setLimitData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: LimitBlockingView) {
            view.setLimitData(data)
        }
    }

    inner class ShowChangeAppModeDialogCommand(val blockingType: BlockingType, val blockingObject: BlockingObject) :
            ViewCommand<LimitBlockingView>("showChangeAppModeDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LimitBlockingView) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }
    }

    inner class ShowSelectTimeDialogCommand() :
            ViewCommand<LimitBlockingView>("showSelectTimeDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LimitBlockingView) {
            view.showSelectTimeDialog()
        }
    }

    inner class ShowEditViewCommand(val show: Boolean) :
            ViewCommand<LimitBlockingView>("showEditView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: LimitBlockingView) {
            view.showEditView(show)
        }
    }

    inner class ShowProgressCommand(val show: Boolean) :
            ViewCommand<LimitBlockingView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: LimitBlockingView) {
            view.showProgress(show)
        }
    }

    /**
     * The fields are named dialogId and message rather than id and error, but they are passed back
     * in the same positional order.
     */
    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?) :
            ViewCommand<LimitBlockingView>("showErrorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LimitBlockingView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }


}
