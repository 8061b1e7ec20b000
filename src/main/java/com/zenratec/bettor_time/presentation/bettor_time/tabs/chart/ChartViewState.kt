/*
 * Stands between a presenter and its attached chart views. Each call is recorded in a command
 * queue, forwarded to every attached view, and then settled by the method's strategy. Calls made
 * while no view is attached stay queued, so Moxy can replay them when a view attaches.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart

import com.google.firebase.analytics.FirebaseAnalytics
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ChartView$$State` : MvpViewState<ChartView>(), ChartView {
    override fun selectTab(tabKey: String) {
        val command = SelectTabCommand(tabKey)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so even a run-once command stays queued until a view is
        // attached to receive it.
        if (hasNotView()) return
        for (view in views) {
            view.selectTab(tabKey)
        }
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showMessage(message)
        }
        // With OneExecutionStateStrategy this drops the command, so a message that was shown is
        // not shown again on re-attach.
        viewCommands.afterApply(command)
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        val command = SetAnalyticsCurrentScreenCommand(firebaseAnalytics)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Calling selectTab("a") and then selectTab("b") with no view attached leaves only the "b"
     * command queued, because a new command of this class replaces the old one.
     */
    inner class SelectTabCommand (tabKey: String) : ViewCommand<ChartView>("selectTab", AddToEndSingleStrategy::class.java) {
        val tabKey = tabKey

        override fun apply(view: ChartView) {
            view.selectTab(tabKey)
        }
    }

    inner class ShowMessageCommand (message: String) : ViewCommand<ChartView>("showMessage", OneExecutionStateStrategy::class.java) {
        val message = message

        override fun apply(view: ChartView) {
            view.showMessage(message)
        }
    }

    inner class SetAnalyticsCurrentScreenCommand (firebaseAnalytics: FirebaseAnalytics) : ViewCommand<ChartView>("setAnalyticsCurrentScreen", OneExecutionStateStrategy::class.java) {
        val firebaseAnalytics = firebaseAnalytics

        override fun apply(view: ChartView) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
    }
}
