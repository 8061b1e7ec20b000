/*
 * Lists the commands the scheduler-blocking screen accepts. The interface-level
 * AddToEndSingleStrategy applies only to showSaveButton, so a recreated view gets its latest
 * value. Every other method overrides that strategy with OneExecutionStateStrategy and runs once,
 * including showEditView and setSchedulerData, so a recreated view receives them again only when
 * the presenter sends them again.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.schedule

import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.SchedulerBlocking

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SchedulerBlockingView : MvpView {

    fun showSaveButton(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun selectAllDays(select: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSchedulerData(scheduler: SchedulerBlocking)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectDayDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEditView(show: Boolean)

}
