/*
 * Runs the settings screen: it loads the user's tips, PIN, fingerprint and e-mail state into the
 * view and answers taps by checking connectivity and then opening dialogs or calling interactors.
 * Most Rx subscriptions are handed to connect from BasePresenter, but the network watcher is kept
 * in its own field and disposed in onBackPressed. Every failed operation goes through handleError
 * with a Bundle naming the operation and its argument, and onErrorDialogSubmitClicked reads that
 * Bundle back to retry the same call. A successful language change sets a flag, so leaving the
 * screen restarts at the registration flow instead of just exiting.
 */
package com.zenratec.bettor_time.presentation.settings

import android.annotation.SuppressLint
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.FingerprintStatus
import com.zenratec.bettor_time.entities.PermissionType
import com.zenratec.bettor_time.entities.ReportAnswer
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor
import com.zenratec.bettor_time.model.interactor.tips.TipsInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.FlowRouter
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialogType
import com.zenratec.bettor_time.util.Util
import io.reactivex.disposables.Disposable
import moxy.InjectViewState

/**
 * Moxy builds the viewState proxy for this presenter, so the view commands below go through
 * viewState rather than a direct view reference.
 */
@InjectViewState
@SuppressLint("CheckResult")
class SettingsPresenter(
    private val router: FlowRouter,
    private val userInteractor: UserInteractor,
    private val tipsInteractor: TipsInteractor,
    private val authenticationInteractor: AuthenticationInteractor,
    private val resourceManager: ResourceManager,
    private val errorHandler: ErrorHandler,
    private val networkStateProvider: NetworkStateProvider,
    private val permissionDelegate: PermissionDelegate,
    private val firebaseAnalytics: FirebaseAnalytics
) : BasePresenter<SettingsView>() {

    companion object {
        /**
         * KEY_DATA_* are Bundle keys for the error dialog's data; the operation key holds one of
         * the KEY_OPERATION_* values below, and the other two hold the argument needed to retry.
         */
        private const val KEY_DATA_OPERATION = "key data operation"
        private const val KEY_DATA_LANGUAGE = "key data language"
        private const val KEY_DATA_CHECKED = "key data checked"

        /**
         * Each value here is matched by a branch in onErrorDialogSubmitClicked, which decides what
         * to retry.
         */
        private const val KEY_OPERATION_REQUEST_INIT_INFO = "key operation request init info"
        private const val KEY_OPERATION_SET_FINGERPRINT_CLICKED = "key operation set fingerprint clicked"
        private const val KEY_OPERATION_LANGUAGE_SELECTED = "key operation language selected"
        private const val KEY_OPERATION_TIPS_CLICKED = "key operation tips clicked"
        private const val KEY_OPERATION_GET_LANGUAGES = "key operation get languages"
        private const val KEY_OPERATION_SET_PIN_CLICKED = "key operation set pin clicked"
        private const val KEY_OPERATION_FINGERPRINT_NOT_CONFIG_UPDATED = "fingerprint config not updated"
    }

    /**
     * languages and languagesNames are parallel lists filled once in onFirstViewAttach, so
     * position i in the dialog's name list maps to languages[i] in onLanguageSelected.
     */
    private val languages = ArrayList<Util.SupportedLocales>()
    private val languagesNames = ArrayList<String>()
    private var networkStateDisposable: Disposable? = null
    /**
     * Set only after a successful language update and read by onBackPressed to choose between exit
     * and a new root screen.
     */
    private var isLanguageChanged = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Both lists follow the enum's declaration order, which keeps their indexes aligned.
        languages.addAll(Util.SupportedLocales.values())
        languages.forEach { languagesNames.add(it.localName) }

        networkStateDisposable = networkStateProvider.observeNetworkStateChanges()
            .subscribe(
                {
                    // Only false emissions, meaning offline, show a message; coming back online is
                    // silent.
                    if (!it) {
                        this.viewState.showMessage(resourceManager.getString(R.string.network_offline))
                    }
                },
                {
                    handleError(it, null)
                }
            )

        // Each account update re-checks whether the enable-fingerprint offer should be shown.
        userInteractor.observeAccountUpdates()
            .subscribe(
                {
                    showEnableFingerprintDialog()
                },
                {
                    handleError(it, null)
                }
            )
                .also { connect(it) }

        requestInitInfo()

        viewState.setAppVersion("v.1.0.7_8")
    }

    /*
     * -----------------------------------------------------
     * Setup initial settings
     * -----------------------------------------------------
     * */

    /**
     * Get initial data like tips preference, process user data: has Pin/Fingerprint, e-mail
     * */
    private fun requestInitInfo() {
        // The settings data is destructured into user model, security preferences and fingerprint
        // status, and each part drives one group of controls.
        userInteractor.getSettingsData()
            .subscribe({ (userModel, userSecurityPrefs, fingerprintStatus) ->
                // Tips check box
                viewState.setTipsEnabled(userSecurityPrefs.isTipsEnabled)

                // Fingerprint button
                viewState.setFingerprintButton(
                    userModel.hasPin && fingerprintStatus != FingerprintStatus.NOT_AVAILABLE,
                    // Show as 'checked'
                    userSecurityPrefs.isFingerprintEnabled && fingerprintStatus != FingerprintStatus.NON_REGISTERED
                )

                // PIN buttons: set, or change and delete
                viewState.setPinButtons(userModel.hasPin)

                // E-mail row, shown once an address is linked
                val email = userModel.user.email.orEmpty()
                // A null address becomes empty through orEmpty, which hides the e-mail row.
                viewState.setEmail(email.isNotEmpty(), email)

            }, {
                // The operation key lets the error dialog's retry call requestInitInfo again.
                val data = Bundle()
                    .apply { putString(KEY_DATA_OPERATION, KEY_OPERATION_REQUEST_INIT_INFO) }
                handleError(it, data)
            })
            .also { connect(it) }
    }

    /*
     * -----------------------------------------------------
     * Fingerprint
     * -----------------------------------------------------
     * */

    /**
     * Enables fingerprint each time a fingerprint permission result arrives
     * */
    private fun requestSecuritySettingsPermission() {
        // Each FINGERPRINT permission result is mapped to enableFingerprintManually through
        // flatMapSingle, and the returned status sets the switch.
        val permissionDisposable = permissionDelegate.observePermissionResult(PermissionType.FINGERPRINT)
            .flatMapSingle { userInteractor.enableFingerprintManually() }
            .subscribe(
                { fingerprintStatus ->
                    viewState.setFingerprintChecked(fingerprintStatus)
                },
                {
                    val data = Bundle()
                        .apply { putString(KEY_DATA_OPERATION, KEY_OPERATION_SET_FINGERPRINT_CLICKED) }
                    handleError(it, data)
                }
            )

        connect(permissionDisposable)
    }

    /**
     * Shows the enable fingerprint dialog if the user should be offered it
     * */
    private fun showEnableFingerprintDialog() {
        // The dialog is shown only when the interactor answers true; false does nothing.
        userInteractor.checkShowFingerprintSettingStatus()
            .subscribe(
                {
                    if (it) viewState.showEnableFingerprintDialog()
                },
                { handleError(it, null) }
            )
            .also { connect(it) }
    }

    /*
     * -----------------------------------------------------
     * Publics
     * -----------------------------------------------------
     * */

    fun onBackPressed() {
        // This subscription was never passed to connect, so it is disposed here by hand.
        networkStateDisposable?.dispose()

        // Account is not properly initialized at the moment, because user has been manipulated with app language
        // Account will be initialized, after registration flow will be shown.
        if (isLanguageChanged) {
            // newRootScreen replaces the whole navigation stack, so the account is set up again
            // through the registration flow.
            router.newRootScreen(Screens.RegistrationFlow)
        } else {
            router.exit()
        }
    }

    fun onReportClicked() {
        // When checkConnection returns false this method does nothing further; the same gate
        // guards the other dialog actions below.
        if (networkStateProvider.checkConnection()) {
            viewState.showReportDialog()
        }
    }

    fun onReportDialogSubmitClicked(answer: ReportAnswer) {
        // The report answer is only echoed back as a message.
        viewState.showMessage(answer.message)
    }

    fun onSelectLanguageClicked() {
        if (networkStateProvider.checkConnection()) {
            showLanguagesDialog()
        }
    }

    fun onPrivacyPolicyClicked() {
        if (networkStateProvider.checkConnection()) {
            // A null or empty link string leaves the user on this screen instead of opening the
            // browser.
            resourceManager
                .getString(R.string.link_privacy_policy)
                .takeIf { !it.isNullOrEmpty() }
                ?.also {
                    router.navigateTo(Screens.ExternalBrowserFlow(it))
                }
        }
    }

    fun onChangeEmailClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showSetEmailDialog(SetEmailDialogType.CHANGE)
        }
    }

    fun onEmailDialogSubmitClicked() {
        // Data is reloaded so the e-mail row shows the new address before the confirmation
        // message.
        requestInitInfo()
        viewState.showMessage(resourceManager.getString(R.string.email_changed_successfully))
    }

    fun onSetPinClicked() {
        if (networkStateProvider.checkConnection()) {
            // The progress overlay appears on subscribe and is hidden after success or error.
            userInteractor.syncAccount()
                .doOnSubscribe { viewState.showFullScreenProgress(true) }
                .doAfterTerminate { viewState.showFullScreenProgress(false) }
                .subscribe(
                    {
                        // Branches are checked in order: with no e-mail the SET dialog opens, with
                        // an unverified e-mail the CONFIRM dialog opens, and only a verified
                        // address reaches the set-PIN dialog.
                        when {
                            it.user.email.isNullOrEmpty() -> viewState.showSetEmailDialog(SetEmailDialogType.SET)
                            !it.user.isEmailVerified -> viewState.showSetEmailDialog(SetEmailDialogType.CONFIRM)
                            else -> viewState.showAuthenticationDialog(AuthenticationDialogType.SET_PIN)
                        }
                    },
                    {
                        val data = Bundle()
                            .apply { putString(KEY_DATA_OPERATION, KEY_OPERATION_SET_PIN_CLICKED) }
                        handleError(it, data)
                    }
                )
                .also { connect(it) }
        }
    }

    fun onChangePinClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showAuthenticationDialog(AuthenticationDialogType.UPDATE_PIN)
        }
    }

    fun onDeletePinClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showAuthenticationDialog(AuthenticationDialogType.REMOVE_PIN)
        }
    }

    fun onDeletePersonalDataClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showDeleteDataDialog()
        }
    }

    fun onSetFingerprintClicked() {
        if (networkStateProvider.checkConnection()) {
            authenticationInteractor.checkFingerprintAvailability()
                .subscribe(
                    {
                        // ENABLED offers removal, DISABLED offers setup, NON_REGISTERED starts
                        // listening for the permission result, and any other status is ignored.
                        when (it) {
                            FingerprintStatus.ENABLED -> viewState.showAuthenticationDialog(AuthenticationDialogType.REMOVE_FINGERPRINT)
                            FingerprintStatus.DISABLED -> viewState.showAuthenticationDialog(AuthenticationDialogType.SET_FINGERPRINT)
                            FingerprintStatus.NON_REGISTERED -> requestSecuritySettingsPermission()
                            else -> {
                            }
                        }
                    },
                    {
                        val data = Bundle()
                            .apply { putString(KEY_DATA_OPERATION, KEY_OPERATION_SET_FINGERPRINT_CLICKED) }
                        handleError(it, data)
                    }
                )
                .also { connect(it) }
        }
    }

    /**
     * Accepting the offer to use the fingerprint goes the same way as the fingerprint button.
     */
    fun onEnableFingerprintDialogSubmitClicked() {
        // Accepting the offer reuses the button's flow, including its connectivity check.
        onSetFingerprintClicked()
    }

    fun onResumed() {
        // Runs on every resume so the switch matches the current fingerprint state after the
        // screen was paused.
        checkFingerprintAvailability()
        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
    }

    fun onAuthenticationDialogSubmitClicked() {
        // A finished PIN or fingerprint dialog can change the PIN and fingerprint rows, so the
        // whole settings data is reloaded.
        requestInitInfo()
    }

    fun onGroupCodeDialogSubmitClicked() {
        // Reloads the settings data after the group-code dialog, the same way as the
        // authentication dialog.
        requestInitInfo()
    }

    fun onTipsClicked(isChecked: Boolean) {
        // The switch is set from the value the interactor returns, not from isChecked.
        tipsInteractor.setTipsEnabled(isChecked)
            .subscribe(
                { tipEnabled -> viewState.setTipsEnabled(tipEnabled) },
                {
                    val data = Bundle().apply {
                        putString(KEY_DATA_OPERATION, KEY_OPERATION_TIPS_CLICKED)
                        // The requested value is kept so a retry repeats the same toggle.
                        putBoolean(KEY_DATA_CHECKED, isChecked)
                    }
                    handleError(it, data)
                }
            )
                .also { connect(it) }
    }

    private fun showLanguagesDialog() {
        viewState.showSelectLanguageDialog(languagesNames)
    }

    /*
     * ------------------------------------------------------
     * Update user language
     * ------------------------------------------------------
     * */
    fun onLanguageSelected(languageIndex: Int) {
        // An index outside the languages list throws here; the index comes from the dialog built
        // from languagesNames.
        userInteractor.updateUserLanguage(languages[languageIndex].code)
            .doOnSubscribe { this.viewState.showFullScreenProgress(true) }
            .doAfterTerminate { this.viewState.showFullScreenProgress(false) }
            .subscribe(
                {
                    // The flag is set before changeAppLanguage so onBackPressed later restarts at
                    // the registration flow.
                    isLanguageChanged = true
                    this.viewState.changeAppLanguage()
                },
                {
                    val data = Bundle().apply {
                        putString(KEY_DATA_OPERATION, KEY_OPERATION_LANGUAGE_SELECTED)
                        // The index, not the locale code, is stored so the retry runs this method
                        // again with the same choice.
                        putInt(KEY_DATA_LANGUAGE, languageIndex)
                    }
                    handleError(it, data)
                }
            )
                .also { connect(it) }
    }

    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        // Authorization errors log the user out.
        if (dialogId == "authorization and logout dialog") {
            errorHandler.logout()
        } else {
            // For any other dialog a null data throws NullPointerException, and an operation value
            // with no branch does nothing.
            data?.apply {
                when (getString(KEY_DATA_OPERATION)) {
                    KEY_OPERATION_REQUEST_INIT_INFO -> requestInitInfo()
                    KEY_OPERATION_SET_FINGERPRINT_CLICKED -> onSetFingerprintClicked()
                    // The saved checkbox value is replayed, so the retry requests the same state
                    // as the failed click.
                    KEY_OPERATION_TIPS_CLICKED -> onTipsClicked(getBoolean(KEY_DATA_CHECKED))
                    KEY_OPERATION_GET_LANGUAGES -> showLanguagesDialog()
                    KEY_OPERATION_FINGERPRINT_NOT_CONFIG_UPDATED -> {
                        checkFingerprintAvailability()
                    }
                    KEY_OPERATION_LANGUAGE_SELECTED -> {
                        onLanguageSelected(getInt(KEY_DATA_LANGUAGE))
                    }
                }
            } ?: throw NullPointerException("Data must be not null.")
        }
    }

    /*
     * -----------------------------------------------------
     * Privates
     * -----------------------------------------------------
     * */

    /**
     *  Re-checks fingerprint availability and updates the fingerprint switch.
     * */
    private fun checkFingerprintAvailability() {
        // Unlike the button flow, this only refreshes the switch and never opens a dialog.
        userInteractor.checkFingerprintAvailability()
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doAfterTerminate { viewState.showFullScreenProgress(false) }
            .subscribe(
                {
                    viewState.setFingerprintChecked(it)
                },
                {
                    val data = Bundle()
                        .apply { putString(KEY_DATA_OPERATION, KEY_OPERATION_FINGERPRINT_NOT_CONFIG_UPDATED) }
                    handleError(it, data)
                }
            )
                .also { connect(it) }
    }

    private fun handleError(throwable: Throwable, data: Bundle?) {
        // The handler gives back a tag and message, and the operation Bundle rides along with the
        // dialog so onErrorDialogSubmitClicked receives it on submit.
        errorHandler.proceed(throwable) { tag, message -> viewState.showErrorDialog(tag, message, data) }
    }
}
