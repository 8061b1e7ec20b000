/*
 * Forwards every call a presenter makes on BlackListTabView to the attached views and also records
 * it as a command object, so that views attaching later get the recorded calls replayed. Each
 * override wraps its arguments in the matching inner command and passes it to
 * viewCommands.beforeApply. It then calls the method on each attached view and finally calls
 * afterApply. The strategy class on each command decides what stays recorded: AddToEndSingle
 * commands keep only the latest call per tag, and OneExecution commands are dropped once they have
 * been delivered.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist

import android.os.Bundle

import androidx.paging.PagedList

import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabMode

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `BlackListTabView$$State`: MvpViewState<BlackListTabView>(), BlackListTabView {

    override fun isDisabled(isDisabled: Boolean) {
        val command = IsDisabledCommand(isDisabled)
        // The command is recorded before the view check, so a call made while no view is attached
        // still enters the queue and reaches the next view that attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.isDisabled(isDisabled)
        }

        // afterApply runs only after every attached view has received the call; for this
        // AddToEndSingle command it leaves the entry queued as the current disabled state.
        viewCommands.afterApply(command)
    }

    override fun setApps(apps: PagedList<App>) {
        // The command keeps the same PagedList reference it was given, so a reattaching view
        // receives that same list object.
        val command = SetAppsCommand(apps)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setApps(apps)
        }

        viewCommands.afterApply(command)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        val command = SetRefreshingCommand(isRefreshing)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setRefreshing(isRefreshing)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)

        // Returning early also skips afterApply, so this one-shot dialog stays queued until a view
        // is attached to show it.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(dialogId, message, data)
        }

        viewCommands.afterApply(command)
    }

    override fun showModeInfo(mode: BlackListTabMode) {
        val command = ShowModeInfoCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showModeInfo(mode)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy matches on the tag "isDisabled": a new call removes the earlier one
     * with this tag and goes to the end, so isDisabled(true) followed by isDisabled(false) leaves
     * only false queued.
     */
    inner class IsDisabledCommand(val isDisabled: Boolean)
         : ViewCommand<BlackListTabView>("isDisabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListTabView) {
            view.isDisabled(isDisabled)
        }
    }

    inner class SetAppsCommand(val apps: PagedList<App>)
         : ViewCommand<BlackListTabView>("setApps", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListTabView) {
            view.setApps(apps)
        }
    }

    inner class SetRefreshingCommand(val isRefreshing: Boolean)
         : ViewCommand<BlackListTabView>("setRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListTabView) {
            view.setRefreshing(isRefreshing)
        }
    }

    inner class ShowModeInfoCommand(val mode: BlackListTabMode)
        : ViewCommand<BlackListTabView>("showModeInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlackListTabView) {
            view.showModeInfo(mode)
        }
    }

    /**
     * With OneExecutionStateStrategy the command is removed from the queue after it has been
     * applied, so the message is delivered once rather than on every reattach.
     */
    inner class ShowMessageCommand(val message: String)
        : ViewCommand<BlackListTabView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlackListTabView) {
            view.showMessage(message)
        }
    }

    /**
     * message and data are nullable and are passed to the view exactly as captured, null included.
     */
    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?)
        : ViewCommand<BlackListTabView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlackListTabView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }
}
