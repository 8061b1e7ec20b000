/*
 * Declares the commands a presenter can send to the main tabs screen through Moxy. The strategy on
 * each method decides whether a command is replayed to a recreated view or delivered only once.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MainTabsView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun selectTab(screenKey: String)

    /**
     * Search state is the only command kept for replay, so a recreated view is restored to the
     * latest search state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSearchState(searching: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEstimateDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

}
