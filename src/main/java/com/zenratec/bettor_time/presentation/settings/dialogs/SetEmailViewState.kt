/*
 * A Moxy view state sits between presenter and views. Each method wraps its arguments in a command
 * and registers it with viewCommands, then forwards the call to every attached view and reports
 * afterApply. With no view attached it returns after beforeApply, leaving the command queued by
 * its strategy for replay on attach. Each command holds its arguments as JvmField fields and
 * re-invokes the same view method in apply.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SetEmailView$$State` : MvpViewState<SetEmailView>(), SetEmailView {

    override fun setInitInfo(title: String, description: String, hint: String) {
        val command = SetInitInfoCommand(title, description, hint)
        // beforeApply must come before the view check, or a call made while no view is attached
        // would be lost instead of replayed.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setInitInfo(title, description, hint)
        }
        // Reached only when views exist. For one-execution commands this is the point where they
        // leave the queue and stop being replayed.
        viewCommands.afterApply(command)
    }

    override fun setError(error: String) {
        val command = SetErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun showFullScreenProgress(show: Boolean) {
        // With OneExecutionStateStrategy a progress change made while detached waits for the next
        // view, then is dropped after one apply.
        val command = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showFullScreenProgress(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle) {
        // The Bundle is held by reference in the command until it is applied.
        val command = ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showErrorDialog(dialogId, message, data)
        }
        viewCommands.afterApply(command)
    }

    override fun closeDialog(refresh: Boolean) {
        val command = CloseDialogCommand(refresh)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.closeDialog(refresh)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The name "setInitInfo" is the tag under which AddToEndSingleStrategy keeps only the newest
     * command of this kind.
     */
    inner class SetInitInfoCommand(
        @JvmField val title: String,
        @JvmField val description: String,
        @JvmField val hint: String) : ViewCommand<SetEmailView>("setInitInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SetEmailView) {
            view.setInitInfo(title, description, hint)
        }
    }

    inner class SetErrorCommand(
        @JvmField val error: String) : ViewCommand<SetEmailView>("setError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SetEmailView) {
            view.setError(error)
        }
    }

    inner class ShowFullScreenProgressCommand(
        @JvmField val show: Boolean) : ViewCommand<SetEmailView>("showFullScreenProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SetEmailView) {
            view.showFullScreenProgress(show)
        }
    }

    /**
     * The message may be null and is passed through unchanged.
     */
    inner class ShowErrorDialogCommand(
        @JvmField val dialogId: String,
        @JvmField val message: String?,
        @JvmField val data: Bundle) : ViewCommand<SetEmailView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SetEmailView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }

    /**
     * Uses AddToEndSingleStrategy, so a view that attaches later still receives the latest close
     * call.
     */
    inner class CloseDialogCommand(
        @JvmField val refresh: Boolean) : ViewCommand<SetEmailView>("closeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SetEmailView) {
            view.closeDialog(refresh)
        }
    }
}
