/*
 * Queues and forwards calls for the questionnaire screen. Each method builds a command, passes it
 * through the queue's strategy, then invokes the same method on every attached view. Progress and
 * messages are delivered once, while setQuestion keeps only its latest call, so a newly attached
 * view shows the current question and counter.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `QuestionnairesView$$State` : MvpViewState<QuestionnairesView>(), QuestionnairesView {

    override fun showFullScreenProgress(show: Boolean) {
        val currentCommand = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.showFullScreenProgress(show) }
        // Removes the delivered one-shot command from the queue; this step is not reached when no
        // view is attached, so the command waits for the next attach.
        viewCommands.afterApply(currentCommand)
    }

    override fun setQuestion(question: String, counter: String) {
        // AddToEndSingleStrategy replaces any earlier queued setQuestion, so only the newest
        // question and counter pair is replayed.
        val currentCommand = SetQuestionCommand(question, counter)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.setQuestion(question, counter) }
        viewCommands.afterApply(currentCommand)
    }

    override fun showMessage(message: String) {
        val currentCommand = ShowMessageCommand(message)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return // Если вью не прикреплено, то ничего не делаем
        views.forEach { it.showMessage(message) }
        viewCommands.afterApply(currentCommand)
    }

    inner class ShowFullScreenProgressCommand(val show: Boolean) : ViewCommand<QuestionnairesView>(
        "showFullScreenProgress", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesView) {
            view.showFullScreenProgress(show)
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<QuestionnairesView>(
        "showMessage", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesView) {
            view.showMessage(message)
        }
    }

    inner class SetQuestionCommand(val question: String, val counter: String): ViewCommand<QuestionnairesView>(
        "setQuestion", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: QuestionnairesView) {
            view.setQuestion(question, counter)
        }
    }
}
