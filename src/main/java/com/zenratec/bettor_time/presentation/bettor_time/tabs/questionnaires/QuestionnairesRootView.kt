/*
 * Declares the root questionnaires screen's view calls and, through annotations, how each is kept
 * for replay: the interface default keeps the latest call per method, progress and messages run
 * once, and showing the screen is never stored.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.Skip

@StateStrategyType(AddToEndSingleStrategy::class)
interface QuestionnairesRootView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
    fun setRefreshing(isRefreshing: Boolean)
    fun showErrorState(errorTitle: String?, errorDescription: String?)
    @Skip
    fun showQuestionnairesScreen()

    fun changeQuestionnairesScreenState(activeState: Boolean, index: String?, descriptionIndex: String?)
}
