/*
 * Declares the Moxy view contract for the settings screen; callers invoke these methods on a view
 * state that queues them and forwards them to any attached view. The interface-level
 * AddToEndSingleStrategy makes each state setter keep only its latest call, which is replayed when
 * a view attaches again. Methods marked OneExecutionStateStrategy are one-off actions: they wait
 * in the queue while no view is attached and are dropped once delivered.
 */
package com.zenratec.bettor_time.presentation.settings

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialogType

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SettingsView : MvpView {

    fun setAppVersion(version: String)

    /**
     * One-off like the dialogs below, so a recreated view does not receive this call again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun changeAppLanguage()

    /**
     * Unlike setFingerprintButton, this is not replayed, so a recreated view gets the checked
     * state only if it is sent again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setFingerprintChecked(isFingerprintChecked: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteDataDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEnableFingerprintDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSetEmailDialog(dialogType: SetEmailDialogType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthenticationDialog(dialogType: AuthenticationDialogType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectLanguageDialog(languages: ArrayList<String>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showReportDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)

    /**
     * These four use the interface default, so a view that attaches later receives the last value
     * given to each.
     */
    fun setTipsEnabled(enabled: Boolean)

    fun setFingerprintButton(show: Boolean, enabled: Boolean)

    fun setPinButtons(isPinAdded: Boolean)

    fun setEmail(isAdded: Boolean, email: String)
}
