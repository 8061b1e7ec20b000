/*
 * Buffers and forwards calls for the root questionnaires screen. Each method wraps its arguments
 * in a command and lets the command queue apply that command's strategy. It then calls the same
 * method on every attached view. While no view is attached, the early return leaves the queue as
 * beforeApply updated it, so stored commands are replayed when a view attaches. Progress and
 * messages run once, the refresh flag, error state and screen state keep only their latest value,
 * and the screen switch is never stored.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

class `QuestionnairesRootView$$State` : MvpViewState<QuestionnairesRootView>(), QuestionnairesRootView {

    override fun showFullScreenProgress(show: Boolean) {
        val currentCommand = ShowFullScreenProgressCommand(show)
        // beforeApply must run before the attachment check so the command is queued even with no
        // view; skipping it would lose the call for views that attach later.
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.showFullScreenProgress(show) }
        // afterApply lets the strategy drop the command once delivered; for this one-shot progress
        // command, that keeps it from replaying on the next attach.
        viewCommands.afterApply(currentCommand)
    }

    override fun showMessage(message: String) {
        val currentCommand = ShowMessageCommand(message)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.showMessage(message) }
        viewCommands.afterApply(currentCommand)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        val currentCommand = SetRefreshingCommand(isRefreshing)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.setRefreshing(isRefreshing) }
        viewCommands.afterApply(currentCommand)
    }

    override fun showErrorState(errorTitle: String?, errorDescription: String?) {
        val currentCommand = ShowErrorStateCommand(errorTitle, errorDescription)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.showErrorState(errorTitle, errorDescription) }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Uses SkipStrategy, so nothing is queued: if no view is attached, the call is lost and never
     * replayed.
     */
    override fun showQuestionnairesScreen() {
        val currentCommand = ShowQuestionnairesScreenCommand()
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.showQuestionnairesScreen() }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Queued with AddToEndSingleStrategy under its tag, so a newer call replaces the older one and
     * a reattached view receives only the latest activeState, index and descriptionIndex.
     */
    override fun changeQuestionnairesScreenState(activeState: Boolean, index: String?, descriptionIndex: String?) {
        val currentCommand = ChangeQuestionnairesScreenStateCommand(activeState, index, descriptionIndex)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.changeQuestionnairesScreenState(activeState, index, descriptionIndex) }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * The tag and strategy class passed to each command constructor decide which queued commands
     * replace each other; here they match the strategies declared on the interface.
     */
    inner class ShowFullScreenProgressCommand(val show: Boolean) : ViewCommand<QuestionnairesRootView>(
        "showFullScreenProgress", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesRootView) {
            view.showFullScreenProgress(show)
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<QuestionnairesRootView>(
        "showMessage", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesRootView) {
            view.showMessage(message)
        }
    }

    inner class SetRefreshingCommand(val isRefreshing: Boolean) : ViewCommand<QuestionnairesRootView>(
        "setRefreshing", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesRootView) {
            view.setRefreshing(isRefreshing)
        }
    }

    inner class ShowErrorStateCommand(val errorTitle: String?, val errorDescription: String?) : ViewCommand<QuestionnairesRootView>(
        "showErrorState", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesRootView) {
            view.showErrorState(errorTitle, errorDescription)
        }
    }

    /**
     * Holds no arguments; since SkipStrategy never keeps it in the queue, its apply is not reached
     * through replay.
     */
    inner class ShowQuestionnairesScreenCommand : ViewCommand<QuestionnairesRootView>(
        "showQuestionnairesScreen", SkipStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesRootView) {
            view.showQuestionnairesScreen()
        }
    }

    inner class ChangeQuestionnairesScreenStateCommand(
        val activeState: Boolean,
        val index: String?,
        val descriptionIndex: String?
    ) : ViewCommand<QuestionnairesRootView>(
        "changeQuestionnairesScreenState", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesRootView) {
            view.changeQuestionnairesScreenState(activeState, index, descriptionIndex)
        }
    }
}
