/*
 * Implements SettingsView as the Moxy view state that sits between callers and the attached views.
 * Each call wraps its arguments in a command and passes it to viewCommands.beforeApply, where the
 * command's strategy places it in the queue. If no view is attached, the method returns there and
 * the command waits. Otherwise it is sent to every attached view and passed to afterApply, where
 * one-shot commands are removed. The nested command classes hold the arguments and the strategy,
 * and their apply method replays the call on a view that attaches later.
 */
package com.zenratec.bettor_time.presentation.settings

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialogType

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class SettingsViewState : MvpViewState<SettingsView>(), SettingsView {

    /**
     * If setAppVersion("a") and then setAppVersion("b") run while no view is attached,
     * AddToEndSingleStrategy keeps only the "b" command, so a view that attaches later gets
     * setAppVersion("b") once.
     */
    override fun setAppVersion(version: String) {
        val command = SetAppVersionCommand(version)
        // This has to run before the view check; otherwise a call made while detached would be
        // lost instead of queued.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setAppVersion(version) }

        // The early return skips this, so the strategy treats a command as delivered only when a
        // view actually received it.
        viewCommands.afterApply(command)
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        // The command keeps the FirebaseAnalytics instance until it is delivered;
        // OneExecutionStateStrategy then removes it instead of replaying it.
        val command = SetAnalyticsCurrentScreenCommand(firebaseAnalytics)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setAnalyticsCurrentScreen(firebaseAnalytics) }

        viewCommands.afterApply(command)
    }

    override fun changeAppLanguage() {
        // Each call builds a new command, so two calls made while detached queue two commands, and
        // both run in order on the next attach.
        val command = ChangeAppLanguageCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.changeAppLanguage() }

        viewCommands.afterApply(command)
    }

    override fun setFingerprintChecked(isFingerprintChecked: Boolean) {
        val command = SetFingerprintCheckedCommand(isFingerprintChecked)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setFingerprintChecked(isFingerprintChecked) }

        viewCommands.afterApply(command)
    }

    override fun showDeleteDataDialog() {
        val command = ShowDeleteDataDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showDeleteDataDialog() }

        viewCommands.afterApply(command)
    }

    override fun showEnableFingerprintDialog() {
        val command = ShowEnableFingerprintDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showEnableFingerprintDialog() }

        viewCommands.afterApply(command)
    }

    override fun showSetEmailDialog(dialogType: SetEmailDialogType) {
        val command = ShowSetEmailDialogCommand(dialogType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showSetEmailDialog(dialogType) }

        viewCommands.afterApply(command)
    }

    override fun showAuthenticationDialog(dialogType: AuthenticationDialogType) {
        val command = ShowAuthenticationDialogCommand(dialogType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showAuthenticationDialog(dialogType) }

        viewCommands.afterApply(command)
    }

    override fun showSelectLanguageDialog(languages: ArrayList<String>) {
        // The command keeps a reference to the caller's list, so changes made to that list before
        // delivery reach the view.
        val command = ShowSelectLanguageDialogCommand(languages)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showSelectLanguageDialog(languages) }

        viewCommands.afterApply(command)
    }

    override fun showReportDialog() {
        val command = ShowReportDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showReportDialog() }

        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        // message and data may be null and are passed through unchanged.
        val command = ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showErrorDialog(dialogId, message, data) }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showMessage(message) }

        viewCommands.afterApply(command)
    }

    override fun showFullScreenProgress(show: Boolean) {
        // true and false are separate one-shot commands; if both are issued while detached, both
        // run in the order they were called once a view attaches.
        val command = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showFullScreenProgress(show) }

        viewCommands.afterApply(command)
    }

    override fun setTipsEnabled(enabled: Boolean) {
        // Replayed state: a view that attaches later is given the last enabled value.
        val command = SetTipsEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setTipsEnabled(enabled) }

        viewCommands.afterApply(command)
    }

    override fun setFingerprintButton(show: Boolean, enabled: Boolean) {
        // Both flags travel in one command, so a replay restores them together.
        val command = SetFingerprintButtonCommand(show, enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setFingerprintButton(show, enabled) }

        viewCommands.afterApply(command)
    }

    override fun setPinButtons(isPinAdded: Boolean) {
        // Replayed like the other state setters, so a recreated view shows the last PIN state it
        // was given.
        val command = SetPinButtonsCommand(isPinAdded)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setPinButtons(isPinAdded) }

        viewCommands.afterApply(command)
    }

    override fun setEmail(isAdded: Boolean, email: String) {
        // The flag and the address travel together, so a replay cannot pair one call's flag with
        // another call's email.
        val command = SetEmailCommand(isAdded, email)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setEmail(isAdded, email) }

        viewCommands.afterApply(command)
    }

    /**
     * The string given to ViewCommand is the command's tag, and the class is its strategy. The
     * strategy here matches the interface default for setAppVersion, so the latest call replaces
     * earlier ones of this class in the queue.
     */
    class SetAppVersionCommand(val version: String) : ViewCommand<SettingsView>("setAppVersion", AddToEndSingleStrategy::class.java) {
        /**
         * Used when the queue is replayed to a view that attaches after the call was made.
         */
        override fun apply(view: SettingsView) {
            view.setAppVersion(version)
        }
    }

    class SetAnalyticsCurrentScreenCommand(val firebaseAnalytics: FirebaseAnalytics) : ViewCommand<SettingsView>("setAnalyticsCurrentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
    }

    class ChangeAppLanguageCommand : ViewCommand<SettingsView>("changeAppLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.changeAppLanguage()
        }
    }

    class SetFingerprintCheckedCommand(val isFingerprintChecked: Boolean) : ViewCommand<SettingsView>("setFingerprintChecked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.setFingerprintChecked(isFingerprintChecked)
        }
    }

    class ShowDeleteDataDialogCommand : ViewCommand<SettingsView>("showDeleteDataDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showDeleteDataDialog()
        }
    }

    class ShowEnableFingerprintDialogCommand : ViewCommand<SettingsView>("showEnableFingerprintDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showEnableFingerprintDialog()
        }
    }

    class ShowSetEmailDialogCommand(val dialogType: SetEmailDialogType) : ViewCommand<SettingsView>("showSetEmailDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showSetEmailDialog(dialogType)
        }
    }

    class ShowAuthenticationDialogCommand(val dialogType: AuthenticationDialogType) : ViewCommand<SettingsView>("showAuthenticationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showAuthenticationDialog(dialogType)
        }
    }

    class ShowSelectLanguageDialogCommand(val languages: ArrayList<String>) : ViewCommand<SettingsView>("showSelectLanguageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showSelectLanguageDialog(languages)
        }
    }

    class ShowReportDialogCommand : ViewCommand<SettingsView>("showReportDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showReportDialog()
        }
    }

    /**
     * The nullable fields mirror the interface signature and are forwarded as stored.
     */
    class ShowErrorDialogCommand(val dialogId: String, val message: String?, val data: Bundle?) : ViewCommand<SettingsView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }

    class ShowMessageCommand(val message: String) : ViewCommand<SettingsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showMessage(message)
        }
    }

    class ShowFullScreenProgressCommand(val show: Boolean) : ViewCommand<SettingsView>("showFullScreenProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showFullScreenProgress(show)
        }
    }

    /**
     * This command and the three after it use AddToEndSingleStrategy, so each keeps only its
     * newest instance in the queue.
     */
    class SetTipsEnabledCommand(val enabled: Boolean) : ViewCommand<SettingsView>("setTipsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.setTipsEnabled(enabled)
        }
    }

    class SetFingerprintButtonCommand(val show: Boolean, val enabled: Boolean) : ViewCommand<SettingsView>("setFingerprintButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.setFingerprintButton(show, enabled)
        }
    }

    class SetPinButtonsCommand(val isPinAdded: Boolean) : ViewCommand<SettingsView>("setPinButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.setPinButtons(isPinAdded)
        }
    }

    /**
     * Holds both arguments until apply, so a replay repeats exactly the last pair that was set.
     */
    class SetEmailCommand(val isAdded: Boolean, val email: String) : ViewCommand<SettingsView>("setEmail", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.setEmail(isAdded, email)
        }
    }
}
