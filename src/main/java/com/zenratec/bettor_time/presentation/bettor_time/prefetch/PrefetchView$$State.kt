/*
 * Mirrors every PrefetchView call into a Moxy view state, so commands reach views that are
 * attached now and views that attach later. Each override wraps its arguments in a command and
 * passes it to viewCommands.beforeApply. It then forwards the call to every attached view and
 * calls afterApply. When no view is attached, it returns after beforeApply and leaves the command
 * queued. All four commands use OneExecutionStateStrategy, so a command is delivered at most once,
 * and afterApply drops it after delivery.
 */
package com.zenratec.bettor_time.presentation.bettor_time.prefetch

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `PrefetchView$$State` : MvpViewState<PrefetchView>(), PrefetchView {

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        val command =
            SetAnalyticsCurrentScreenCommand(firebaseAnalytics)
        // beforeApply must run before the view check, so a call made while no view is attached is
        // still queued for the next attach.
        viewCommands.beforeApply(command)

        // Returning before afterApply keeps the command queued, because with
        // OneExecutionStateStrategy afterApply is where it is removed.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the analytics instance so a queued call is replayed with the same argument; the string
     * names the command for the strategy.
     */
    inner class SetAnalyticsCurrentScreenCommand(
        val firebaseAnalytics: FirebaseAnalytics
    ) : ViewCommand<PrefetchView>(
        "setAnalyticsCurrentScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PrefetchView) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
    }

    override fun showAuthenticationDialog() {
        val command =
            ShowAuthenticationDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAuthenticationDialog()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowAuthenticationDialogCommand : ViewCommand<PrefetchView>(
        "showAuthenticationDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PrefetchView) {
            view.showAuthenticationDialog()
        }
    }

    override fun showConvertAnonymousUserDialog() {
        val command =
            ShowConvertAnonymousUserDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showConvertAnonymousUserDialog()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowConvertAnonymousUserDialogCommand : ViewCommand<PrefetchView>(
        "showConvertAnonymousUserDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PrefetchView) {
            view.showConvertAnonymousUserDialog()
        }
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        val command =
            ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(dialogId, message, data)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds all three arguments, including a possibly null message and Bundle, so a deferred
     * dialog shows exactly what was requested.
     */
    inner class ShowErrorDialogCommand(
        val dialogId: String,
        val message: String?,
        val data: Bundle?
    ) : ViewCommand<PrefetchView>(
        "showErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PrefetchView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }

}
