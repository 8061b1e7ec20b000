/*
 * Queues each RegistrationReasonsView command so Moxy can deliver it to the attached views now and
 * replay it to views that attach later. Every override builds a command and passes it to
 * viewCommands.beforeApply. It then calls the method directly on each attached view and finally
 * calls afterApply. The inner command classes carry the arguments and the strategy that decides
 * what the queue keeps.
 */
package com.zenratec.bettor_time.presentation.registration.reasons

import com.zenratec.bettor_time.ui.registration.reasons.list.Categories

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RegistrationReasonsView$$State` : MvpViewState<RegistrationReasonsView>(),
    RegistrationReasonsView {

    /**
     * beforeApply runs before the no-view check, so a command issued while no view is attached is
     * still queued and is replayed on attach.
     */
    override fun initExpListReasons(reasonsCategories: MutableList<Categories>) {
        val command = InitExpListReasonsCommand(reasonsCategories)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // receives it.
        if (hasNotView()) return

        for (view in views) {
            view.initExpListReasons(reasonsCategories)
        }

        // afterApply lets the strategy drop commands that must run only once, such as showMessage.
        viewCommands.afterApply(command)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        val command = SetRefreshingCommand(isRefreshing)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setRefreshing(isRefreshing)
        }

        viewCommands.afterApply(command)
    }

    override fun showArctiveReasonScreenState(show: Boolean) {
        val command = ShowArctiveReasonScreenStateCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showArctiveReasonScreenState(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * If two error states are issued while no view is attached, only the second stays queued,
     * because ShowErrorStateCommand uses AddToEndSingleStrategy.
     */
    override fun showErrorState(errorTitle: String, errorDescription: String) {
        val command = ShowErrorStateCommand(errorTitle, errorDescription)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorState(errorTitle, errorDescription)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Calls made while no view is attached replay in order on attach, so
     * showFullScreenProgress(true) and then (false) reach the new view as two calls.
     */
    override fun showFullScreenProgress(show: Boolean) {
        val command = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showFullScreenProgress(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes any earlier queued command of this type before adding this
     * one, so a newly attached view sees only the latest value.
     */
    inner class ShowArctiveReasonScreenStateCommand(val show: Boolean) :
        ViewCommand<RegistrationReasonsView>("showArctiveReasonScreenState",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationReasonsView) {
            view.showArctiveReasonScreenState(show)
        }
    }

    inner class ShowErrorStateCommand(val errorTitle: String, val errorDescription: String) :
        ViewCommand<RegistrationReasonsView>("showErrorState",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationReasonsView) {
            view.showErrorState(errorTitle, errorDescription)
        }
    }

    /**
     * OneExecutionStateStrategy removes the command once it has been applied, so a message is not
     * shown again when a view reattaches.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<RegistrationReasonsView>("showMessage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: RegistrationReasonsView) {
            view.showMessage(message)
        }
    }

    inner class ShowFullScreenProgressCommand(val show: Boolean) :
        ViewCommand<RegistrationReasonsView>("showFullScreenProgress",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: RegistrationReasonsView) {
            view.showFullScreenProgress(show)
        }
    }

    /**
     * A newly attached view receives only the latest isRefreshing value.
     */
    inner class SetRefreshingCommand(val isRefreshing: Boolean) :
        ViewCommand<RegistrationReasonsView>("setRefreshing",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationReasonsView) {
            view.setRefreshing(isRefreshing)
        }
    }

    /**
     * The list is held by reference in the command and replayed unchanged to views that attach
     * later.
     */
    inner class InitExpListReasonsCommand(val reasonsCategories: MutableList<Categories>) :
        ViewCommand<RegistrationReasonsView>("initExpListReasons",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationReasonsView) {
            view.initExpListReasons(reasonsCategories)
        }
    }
}
