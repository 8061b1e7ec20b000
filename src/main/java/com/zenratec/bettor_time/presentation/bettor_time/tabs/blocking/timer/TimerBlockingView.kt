/*
 * Declares the commands TimerBlockingPresenter sends to the timer-blocking screen, with Moxy
 * strategies deciding how each command is kept for views that attach later.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.timer

import android.os.Bundle
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Interface-wide default; only showEditView relies on it, because every other method overrides it
 * with OneExecutionStateStrategy.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TimerBlockingView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun selectTab(tab: SupportAppScreen)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(errorDialogId: String, message: String?, data: Bundle?)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectTimeDialog()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setTimerData(timeInMillis: Long)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAppModeDialog(blockingType: BlockingType, blockingData: BlockingObject)
    /**
     * Keeps only its latest call, so the edit-view visibility survives view recreation.
     */
    fun showEditView(isShow: Boolean)
}
