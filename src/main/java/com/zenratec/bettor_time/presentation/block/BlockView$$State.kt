/*
 * Queues and forwards the block screen's analytics call: it becomes a one-shot command, is
 * delivered to every attached view, then removed; with no view attached, it stays queued until one
 * attaches.
 */
package com.zenratec.bettor_time.presentation.block

import com.google.firebase.analytics.FirebaseAnalytics
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BlockView$$State` : MvpViewState<BlockView>(), BlockView {

    override fun setAnalyticsCurrentScreen(analytics: FirebaseAnalytics) {
        val currentCommand = SetAnalyticsCurrentScreenCommand(analytics)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach { it.setAnalyticsCurrentScreen(analytics) }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Keeps the FirebaseAnalytics instance so a later replay hands the same object to the view.
     */
    inner class SetAnalyticsCurrentScreenCommand(val firebaseAnalytics: FirebaseAnalytics) : ViewCommand<BlockView>(
        "setAnalyticsCurrentScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: BlockView) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
    }

}
