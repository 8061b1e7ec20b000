/*
 * Forwards every RegistrationExpectedUsageView call to the attached views through Moxy commands.
 * Each method builds a command and records it with viewCommands.beforeApply. It returns early if
 * no view is attached; otherwise it calls each view directly and then afterApply. The command
 * classes only keep their arguments so that apply can replay the call on a view that attaches
 * later. Each command's strategy decides whether that replay happens and whether the command is
 * kept afterwards.
 */
package com.zenratec.bettor_time.presentation.registration.expected_usage

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `RegistrationExpectedUsageView$$State` : MvpViewState<RegistrationExpectedUsageView>(),
    RegistrationExpectedUsageView {

    open inner class ChangeCounterValueCommand(@JvmField val count: String) :
        ViewCommand<RegistrationExpectedUsageView>(
            "changeCounterValue",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: RegistrationExpectedUsageView) {
            view.changeCounterValue(count)
        }

    }

    /**
     * The latest counter text replaces any earlier changeCounterValue command, so a view that
     * attaches gets only the current label.
     */
    override fun changeCounterValue(count: String) {
        val command = ChangeCounterValueCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.changeCounterValue(count)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Field names differ from the interface parameters: startValue carries the current argument.
     */
    open inner class SetDefaultValueCommand(
        @JvmField val minValue: Int,
        @JvmField val startValue: Int,
        @JvmField val maxValue: Int
    ) :
        ViewCommand<RegistrationExpectedUsageView>(
            "setDefaultValue",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: RegistrationExpectedUsageView) {
            view.setDefaultValue(minValue, startValue, maxValue)
        }

    }

    /**
     * A later setDefaultValue replaces the stored one, so a re-attached view gets the most recent
     * range and position.
     */
    override fun setDefaultValue(min: Int, current: Int, max: Int) {
        val command = SetDefaultValueCommand(min, current, max)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDefaultValue(min, current, max)
        }

        viewCommands.afterApply(command)
    }

    /**
     * message may be null and is passed to the view unchanged.
     */
    open inner class ShowErrorDialogCommand(@JvmField val dialogId: String, @JvmField val message: String?) :
        ViewCommand<RegistrationExpectedUsageView>(
            "showErrorDialog",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: RegistrationExpectedUsageView) {
            view.showErrorDialog(dialogId, message)
        }

    }

    /**
     * Under OneExecutionStateStrategy, a call made while no view is attached is queued and
     * delivered once on attach; afterApply removes it after it has run.
     */
    override fun showErrorDialog(id: String, message: String?) {
        val command = ShowErrorDialogCommand(id, message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(id, message)
        }

        viewCommands.afterApply(command)
    }

    open inner class ShowFullScreenProgressCommand(@JvmField val show: Boolean) :
        ViewCommand<RegistrationExpectedUsageView>(
            "showFullScreenProgress",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: RegistrationExpectedUsageView) {
            view.showFullScreenProgress(show)
        }

    }

    /**
     * If both a show and a hide are issued while detached, both are queued and delivered in that
     * order when a view attaches.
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

    open inner class ShowMessageCommand(@JvmField val message: String) :
        ViewCommand<RegistrationExpectedUsageView>(
            "showMessage",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: RegistrationExpectedUsageView) {
            view.showMessage(message)
        }

    }

    /**
     * Offline warnings from the presenter's network watcher arrive here, and each is delivered to
     * a view only once.
     */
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

}
