/*
 * Buffers and forwards SchedulerBlockingView calls for Moxy. Each method builds a command holding
 * its arguments, hands it to viewCommands, pushes the call to all attached views, and then lets
 * the strategy clean up. Because commands are queued before the view check, calls made while the
 * screen is detached are delivered when a view attaches.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.schedule

import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.SchedulerBlocking

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy resolves this class by name, hence the generated-style name
class `SchedulerBlockingView$$State` : MvpViewState<SchedulerBlockingView>(), SchedulerBlockingView {
    /**
     * This is the only AddToEndSingle command here: the queue keeps just the newest one, so a
     * re-attached view gets the last save-button visibility.
     */
    override fun showSaveButton(show: Boolean) {
        val command = ShowSaveButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSaveButton(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This command runs once. If it is delivered now, afterApply removes it from the queue; if no
     * view is attached, the early return leaves it queued so it runs once on the next attach.
     */
    override fun selectAllDays(select: Boolean) {
        val command = SelectAllDaysCommand(select)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.selectAllDays(select)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command holds the SchedulerBlocking reference, so a delayed delivery passes the same
     * object the presenter sent.
     */
    override fun setSchedulerData(scheduler: SchedulerBlocking) {
        val command = SetSchedulerDataCommand(scheduler)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSchedulerData(scheduler)
        }
        viewCommands.afterApply(command)
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        val command = ShowChangeAppModeDialogCommand(blockingType, blockingObject)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }
        viewCommands.afterApply(command)
    }

    override fun showSelectDayDialog() {
        val command = ShowSelectDayDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSelectDayDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the limit screen's version, this edit-view command runs only once, so its state is
     * not restored on recreation unless the presenter sends it again.
     */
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


    /**
     * Each command passes its method name as the tag and its strategy class to ViewCommand, and
     * apply calls that method again with the stored arguments.
     */
    inner class ShowSaveButtonCommand(val show: Boolean) :
            ViewCommand<SchedulerBlockingView>("showSaveButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SchedulerBlockingView) {
            view.showSaveButton(show)
        }
    }

    inner class SelectAllDaysCommand(val select: Boolean) :
            ViewCommand<SchedulerBlockingView>("selectAllDays", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SchedulerBlockingView) {
            view.selectAllDays(select)
        }
    }

    /**
     * The field is named data rather than scheduler but carries the same object.
     */
    inner class SetSchedulerDataCommand(val data: SchedulerBlocking) :
            ViewCommand<SchedulerBlockingView>("setSchedulerData", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SchedulerBlockingView) {
            view.setSchedulerData(data)
        }
    }

    inner class ShowChangeAppModeDialogCommand(val blockingType: BlockingType, val blockingObject: BlockingObject) :
            ViewCommand<SchedulerBlockingView>("showChangeAppModeDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SchedulerBlockingView) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }
    }

    /**
     * This command takes no arguments, so apply only asks the given view to show the day-selection
     * dialog.
     */
    inner class ShowSelectDayDialogCommand() :
            ViewCommand<SchedulerBlockingView>("showSelectDayDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SchedulerBlockingView) {
            view.showSelectDayDialog()
        }
    }

    inner class ShowEditViewCommand(val show: Boolean) :
            ViewCommand<SchedulerBlockingView>("showEditView", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SchedulerBlockingView) {
            view.showEditView(show)
        }
    }
}
