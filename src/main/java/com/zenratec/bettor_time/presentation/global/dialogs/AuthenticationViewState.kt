/*
 * Records each authentication view call as a command object and forwards it to every attached
 * view, so a view that attaches later can be brought up to date. Every method follows the same
 * order: build the command, let the command queue apply its strategy, deliver the call to any
 * attached views, then tell the queue that the command ran. The inner command classes hold the
 * call's arguments with a name and a strategy, and replay the call through apply.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the view interface itself, so a presenter calls these methods without knowing whether
 * any screen is attached.
 */
class `AuthenticationView$$State` : MvpViewState<AuthenticationView>(), AuthenticationView {

    override fun showErrorDialog(dialogId: String, message: String?) {

        val command = ShowErrorDialogCommand(dialogId, message)
        // beforeApply must run before the early return, because that is how a call made with no
        // screen attached is still queued for replay.
        viewCommands.beforeApply(command)

        // With no attached view the command stays queued and afterApply is skipped, so a one-shot
        // command such as this error dialog waits until a view attaches and receives it.
        if (hasNotView()) {
            return
        }

        // views may hold several views, and each one receives the same call in turn.
        for (view in views) {
            view.showErrorDialog(dialogId, message)
        }

        // Under the one-shot strategy this removes the command once it has been delivered, so the
        // same error is not shown again on the next attach.
        viewCommands.afterApply(command)
    }

    override fun showFullScreenProgress(show: Boolean) {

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

    override fun clearPinCodeField() {

        val command = ClearPinCodeFieldCommand()
        // Queued under the keep-latest strategy, so a repeated clear replaces the earlier queued
        // one instead of piling up.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearPinCodeField()
        }

        viewCommands.afterApply(command)
    }

    override fun onAuthenticationCancel() {

        val command = OnAuthenticationCancelCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onAuthenticationCancel()
        }

        viewCommands.afterApply(command)
    }

    override fun onAuthenticationSubmit(type: AuthenticationDialogType) {

        val command = OnAuthenticationSubmitCommand(type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onAuthenticationSubmit(type)
        }

        viewCommands.afterApply(command)
    }

    override fun showForgetButton(show: Boolean) {

        val command = ShowForgetButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showForgetButton(show)
        }

        viewCommands.afterApply(command)
    }

    override fun setTitle(title: String) {

        val command = SetTitleCommand(title)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTitle(title)
        }

        viewCommands.afterApply(command)
    }

    override fun startAuthentication() {

        val command = StartAuthenticationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.startAuthentication()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the call's arguments so apply can repeat the call on a view that attaches later; the
     * strategy class given here matches the one annotated on the interface method.
     */
    inner class ShowErrorDialogCommand(val dialogId: String, val message: String?) :
        ViewCommand<AuthenticationView>(
            "showErrorDialog",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: AuthenticationView) {
            view.showErrorDialog(dialogId, message)
        }
    }

    inner class ShowFullScreenProgressCommand(val show: Boolean) :
        ViewCommand<AuthenticationView>(
            "showFullScreenProgress",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: AuthenticationView) {
            view.showFullScreenProgress(show)
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<AuthenticationView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: AuthenticationView) {
            view.showMessage(message)
        }
    }

    /**
     * Carries no arguments, so a replay only repeats the clear on the newly attached view.
     */
    inner class ClearPinCodeFieldCommand : ViewCommand<AuthenticationView>(
        "clearPinCodeField",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: AuthenticationView) {
            view.clearPinCodeField()
        }
    }

    inner class OnAuthenticationCancelCommand : ViewCommand<AuthenticationView>(
        "onAuthenticationCancel",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: AuthenticationView) {
            view.onAuthenticationCancel()
        }
    }

    /**
     * The latest submit type is kept, so a reattached view is told again which dialog type was
     * submitted.
     */
    inner class OnAuthenticationSubmitCommand(val type: AuthenticationDialogType) :
        ViewCommand<AuthenticationView>(
            "onAuthenticationSubmit",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: AuthenticationView) {
            view.onAuthenticationSubmit(type)
        }
    }

    inner class ShowForgetButtonCommand(val show: Boolean) :
        ViewCommand<AuthenticationView>("showForgetButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthenticationView) {
            view.showForgetButton(show)
        }
    }

    /**
     * Stays queued after it runs, so startAuthentication is called again on each view that
     * attaches later.
     */
    inner class StartAuthenticationCommand : ViewCommand<AuthenticationView>(
        "startAuthentication",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: AuthenticationView) {
            view.startAuthentication()
        }
    }

    inner class SetTitleCommand(val title: String) : ViewCommand<AuthenticationView>(
        "setTitle",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: AuthenticationView) {
            view.setTitle(title)
        }
    }
}
