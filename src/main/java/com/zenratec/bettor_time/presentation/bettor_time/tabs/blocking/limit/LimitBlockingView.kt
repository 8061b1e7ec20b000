/*
 * Declares the commands a limit-blocking screen accepts, each tagged with a Moxy state strategy.
 * Lasting state, such as header visibility, limit data, edit mode and progress, uses
 * AddToEndSingleStrategy, so a re-attached view gets only the latest call of each. Dialogs use
 * OneExecutionStateStrategy, so each appears once and is not shown again after recreation.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.limit

import android.os.Bundle

import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.UsedLimitStatistic

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LimitBlockingView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHeader(showHeader: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLimitData(data: UsedLimitStatistic)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAppModeDialog(type: BlockingType, blockingObject: BlockingObject)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectTimeDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEditView(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(id: String, error: String?, data: Bundle?)

}
