/*
 * Declares the commands the reasons screen accepts. AddToEndSingleStrategy on the interface keeps
 * only the latest call of each method for replay. showFullScreenProgress and showMessage override
 * this with OneExecutionStateStrategy, so each call is delivered only once.
 */
package com.zenratec.bettor_time.presentation.registration.reasons

import com.zenratec.bettor_time.ui.registration.reasons.list.Categories

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface RegistrationReasonsView: MvpView {

	fun initExpListReasons(reasonsCategories: MutableList<Categories>)
	fun setRefreshing(isRefreshing: Boolean)
	fun showArctiveReasonScreenState(show: Boolean)
	fun showErrorState(errorTitle: String, errorDescription: String)
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showFullScreenProgress(show: Boolean)
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showMessage(message: String)

}
