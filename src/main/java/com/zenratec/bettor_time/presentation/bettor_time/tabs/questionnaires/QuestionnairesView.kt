/*
 * Declares the questionnaire screen's view calls; the interface default keeps the latest
 * setQuestion for replay, while progress and message calls are marked to run once.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface QuestionnairesView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
    fun setQuestion(question: String, counter: String)
}
