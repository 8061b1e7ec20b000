/*
 * Implements ChartTabView for Moxy by turning each call into a command object, passing it through
 * the viewCommands queue, and then calling the same method on every attached view. The queue
 * applies each command's strategy: AddToEndSingle commands replace an earlier command of their
 * class, and OneExecution commands are removed once they have been applied. A view that attaches
 * later is brought up to date by replaying what is left in the queue. All the methods follow one
 * pattern: build the command, call beforeApply, return if no view is attached, forward the call,
 * then call afterApply.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartMode
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.Statistic
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ChartTabView$$State` : MvpViewState<ChartTabView>(), ChartTabView {

    /**
     * Captures the arguments so the same call can be replayed on a view that attaches later.
     */
    inner class SetAnalyticsCurrentScreenCommand(val firebaseAnalytics: FirebaseAnalytics) :
        ViewCommand<ChartTabView>("setAnalyticsCurrentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }

    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        val command = SetAnalyticsCurrentScreenCommand(firebaseAnalytics)
        // The command is recorded before the view check, so a call made while no view is attached
        // is still queued.
        this.viewCommands.beforeApply(command)

        // With no view, afterApply is skipped, so a one-shot command stays queued until a view
        // attaches and receives it.
        if (this.hasNotView()) {
            return
        }

        // Each attached view gets the call directly; the queued command is used only for replay.
        for (controller in this.views) {
            controller.setAnalyticsCurrentScreen(firebaseAnalytics)
        }

        // For OneExecution commands this removes the command from the queue once it has been
        // applied.
        this.viewCommands.afterApply(command)

    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<ChartTabView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.showMessage(message)
        }

    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.showMessage(message)
        }

        this.viewCommands.afterApply(command)

    }

    /**
     * Keeps the null statistic too, so a view attaching after a failed load is shown the cleared
     * title.
     */
    inner class SetTitleInfoCommand(
        val chartMode: ChartMode,
        val chartPeriod: ChartPeriod,
        val statistic: Statistic?
    ) :
        ViewCommand<ChartTabView>("setTitleInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.setTitleInfo(chartMode, chartPeriod, statistic)
        }

    }

    override fun setTitleInfo(chartMode: ChartMode, chartPeriod: ChartPeriod, statistic: Statistic?) {
        val command = SetTitleInfoCommand(chartMode, chartPeriod, statistic)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.setTitleInfo(chartMode, chartPeriod, statistic)
        }

        this.viewCommands.afterApply(command)

    }

    /**
     * Because of AddToEndSingle, a new setStatistic replaces the queued one, so only the latest
     * chart data is replayed.
     */
    inner class SetStatisticCommand(val statistic: Statistic?, val chartMode: ChartMode) :
        ViewCommand<ChartTabView>("setStatistic", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.setStatistic(statistic, chartMode)
        }

    }

    override fun setStatistic(statistic: Statistic?, chartMode: ChartMode) {
        val command = SetStatisticCommand(statistic, chartMode)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.setStatistic(statistic, chartMode)
        }

        this.viewCommands.afterApply(command)

    }

    /**
     * Only the last refreshing state is kept, so a view attaching after a finished load does not
     * show a stuck indicator.
     */
    inner class SetRefreshingCommand(val isRefreshing: Boolean) :
        ViewCommand<ChartTabView>("setRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.setRefreshing(isRefreshing)
        }

    }

    override fun setRefreshing(isRefreshing: Boolean) {
        val command = SetRefreshingCommand(isRefreshing)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.setRefreshing(isRefreshing)
        }

        this.viewCommands.afterApply(command)

    }

    /**
     * A one-shot dialog request that is not shown again on a recreated view once it has been
     * delivered.
     */
    inner class ShowChangeAppModeDialogCommand(val blockingType: BlockingType, val blockingObject: BlockingObject) :
        ViewCommand<ChartTabView>("showChangeAppModeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }

    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        val command = ShowChangeAppModeDialogCommand(blockingType, blockingObject)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.showChangeAppModeDialog(blockingType, blockingObject)
        }

        this.viewCommands.afterApply(command)

    }

    /**
     * The disabled overlay state from the latest account update is the one replayed to new views.
     */
    inner class ShowDisableCommand(val isDisableMode: Boolean) :
        ViewCommand<ChartTabView>("showDisable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.showDisable(isDisableMode)
        }

    }

    override fun showDisable(isDisableMode: Boolean) {
        val command = ShowDisableCommand(isDisableMode)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.showDisable(isDisableMode)
        }

        this.viewCommands.afterApply(command)

    }

    /**
     * Holds the retry bundle, so a dialog delivered to a view that attaches late can still send
     * the failed request's parameters back.
     */
    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?) :
        ViewCommand<ChartTabView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.showErrorDialog(dialogId, message, data)
        }

    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(dialogId, message, data)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.showErrorDialog(dialogId, message, data)
        }

        this.viewCommands.afterApply(command)

    }

    /**
     * Like refreshing, only the last progress state is replayed, so the progress view matches the
     * latest load.
     */
    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<ChartTabView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChartTabView) {
            view.showProgress(show)
        }

    }

    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        this.viewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (controller in this.views) {
            controller.showProgress(show)
        }

        this.viewCommands.afterApply(command)

    }


}
