/*
 * Runs one pin or fingerprint dialog whose behaviour is fixed by the AuthenticationDialogType
 * given at construction. onFirstViewAttach picks the title, onResumed may start fingerprint
 * authentication, and each onAuthenticationSubmit call goes to authenticate, setPinCode,
 * setFingerprintEnabled or the interactor's removePinCode. Multi-step flows rely on two fields
 * that persist across submits: isAuthenticated gates UPDATE_PIN, and confirmPinCode holds the
 * first entry of a new pin. Every Rx subscription is passed to connect, and every failure goes
 * through handleError to either a message or an error dialog.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.FingerprintStatus
import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType

import io.reactivex.Completable

class AuthenticationPresenter(
    private val authenticationDialogType: AuthenticationDialogType,
    private val authenticationInteractor: AuthenticationInteractor,
    private val userInteractor: UserInteractor,
    private val errorHandler: ErrorHandler,
    private val resourceManager: ResourceManager,
    private val firebaseAnalytics: FirebaseAnalytics
) : BasePresenter<AuthenticationView>() {

    /**
     * Holds the first entry of a new pin between two submits. Null means the next submit is a
     * first entry. It is reset to null only in the success blocks of SET_PIN and UPDATE_PIN.
     */
    private var confirmPinCode: String? = null
    /**
     * Read and set only by UPDATE_PIN. It stays false until the current pin is verified, and
     * submits after that go to setPinCode.
     */
    private var isAuthenticated = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Four types open with the same title. Only SET_PIN hides the forget button, because no
        // pin exists yet to recover.
        when (authenticationDialogType) {
            AuthenticationDialogType.AUTHENTICATE -> {
                viewState.setTitle(resourceManager.getString(R.string.enter_pin))
            }
            AuthenticationDialogType.REMOVE_PIN,
            AuthenticationDialogType.SET_FINGERPRINT,
            AuthenticationDialogType.REMOVE_FINGERPRINT -> {
                viewState.setTitle(resourceManager.getString(R.string.enter_pin))
            }
            AuthenticationDialogType.UPDATE_PIN -> {
                viewState.setTitle(resourceManager.getString(R.string.enter_current_pin))
            }
            AuthenticationDialogType.SET_PIN -> {
                viewState.setTitle(resourceManager.getString(R.string.set_new_pin))
                viewState.showForgetButton(false)
            }
        }
    }

    fun onResumed() {
        // Only AUTHENTICATE dialogs try fingerprint authentication. Statuses other than ENABLED
        // leave the user to type the pin.
        if (authenticationDialogType == AuthenticationDialogType.AUTHENTICATE) {
            val d = authenticationInteractor.checkFingerprintAvailability()
                .subscribe({ status: FingerprintStatus ->
                    if (status == FingerprintStatus.ENABLED) {
                        viewState.startAuthentication()
                    }
                }, ::handleError)
            connect(d)
        }
    }

    fun onAuthenticationSubmit(pinCode: String?, fingerprintUsed: Boolean) {
        when (authenticationDialogType) {
            // pinCode may be null only here and in UPDATE_PIN before authentication, where it goes
            // to authenticate unchanged. All other branches use !!, so a null pin throws
            // NullPointerException.
            AuthenticationDialogType.AUTHENTICATE -> authenticate(pinCode, fingerprintUsed) {
                firebaseAnalytics.logEvent("authenticated_by_pin", null)
                viewState.onAuthenticationSubmit(authenticationDialogType)
            }
            AuthenticationDialogType.SET_PIN -> setPinCode(pinCode!!) {
                confirmPinCode = null
                viewState.onAuthenticationSubmit(authenticationDialogType)
            }
            AuthenticationDialogType.SET_FINGERPRINT -> setFingerprintEnabled(pinCode!!, true)
            AuthenticationDialogType.REMOVE_FINGERPRINT -> setFingerprintEnabled(pinCode!!, false)
            // Example: UPDATE_PIN takes three submits. The first verifies the current pin and
            // changes the title to enter_new_pin. The second stores the entry in confirmPinCode.
            // The third saves the pin and notifies the view.
            AuthenticationDialogType.UPDATE_PIN -> if (isAuthenticated) {
                setPinCode(pinCode!!) {
                    confirmPinCode = null
                    viewState.onAuthenticationSubmit(authenticationDialogType)
                }
            } else {
                authenticate(pinCode, fingerprintUsed) {
                    isAuthenticated = true
                    viewState.setTitle(resourceManager.getString(R.string.enter_new_pin))
                }
            }
            AuthenticationDialogType.REMOVE_PIN -> {
                // Progress is hidden and the field cleared in doAfterTerminate, so this also
                // happens when removal fails.
                val d = userInteractor.removePinCode(pinCode!!)
                    .doOnSubscribe { viewState.showFullScreenProgress(true) }
                    .doAfterTerminate {
                        viewState.showFullScreenProgress(false)
                        viewState.clearPinCodeField()
                    }.subscribe({
                        viewState.onAuthenticationSubmit(authenticationDialogType)
                    }, ::handleError)
                connect(d)
            }
        }
    }

    fun onForgotClicked() {
        // On success the message from the returned code is shown, and the dialog stays open.
        val d = authenticationInteractor.forgetPinCode()
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doAfterTerminate { viewState.showFullScreenProgress(false) }
            .subscribe({ code -> viewState.showMessage(code.message) }, ::handleError)
        connect(d)
    }

    fun onCancelClicked() {
        viewState.onAuthenticationCancel()
    }

    private fun authenticate(pinCode: String?, fingerprintUsed: Boolean, block: () -> Unit) {
        // block runs only on success. On failure the field is still cleared, fingerprint
        // availability is checked once more, and the original error reaches handleError. If that
        // extra check fails itself, its error is passed on instead.
        val d = authenticationInteractor.authenticate(pinCode, fingerprintUsed)
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doAfterTerminate {
                viewState.showFullScreenProgress(false)
                viewState.clearPinCodeField()
            }
            // Re-checks fingerprint availability before passing the original error on
            .onErrorResumeNext { error ->
                authenticationInteractor.checkFingerprintAvailability()
                    .flatMapCompletable { Completable.error(error) }
            }
            .subscribe(block, ::handleError)
        connect(d)
    }

    private fun setFingerprintEnabled(pinCode: String, enabled: Boolean) {
        // Serves both SET_FINGERPRINT and REMOVE_FINGERPRINT; enabled selects which. Unlike the
        // pin paths, it does not clear the pin field.
        val d = userInteractor.setFingerprintEnabled(pinCode, enabled)
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doAfterTerminate { viewState.showFullScreenProgress(false) }
            .subscribe({ viewState.onAuthenticationSubmit(authenticationDialogType) }, ::handleError)
        connect(d)
    }

    // The first entry is kept and the user is asked to confirm it; the second entry saves the pin
    private fun setPinCode(pinCode: String, block: () -> Unit) {
        // Example: the first submit of "1234" stores it once setPinCodeDelay completes, then asks
        // for confirmation. The second submit calls setPinCode("1234", entry). If saving fails,
        // confirmPinCode is kept, so the next submit retries against the same first entry.
        if (confirmPinCode == null) {
            // The first entry is stored only if this call succeeds. On error confirmPinCode stays
            // null.
            val d = userInteractor.setPinCodeDelay(150)
                .subscribe({
                    confirmPinCode = pinCode
                    viewState.setTitle(resourceManager.getString(R.string.confirm_pin))
                    viewState.clearPinCodeField()
                }, ::handleError)
            connect(d)
        } else {
            val d = userInteractor.setPinCode(confirmPinCode!!, pinCode)
                .doOnSubscribe { viewState.showFullScreenProgress(true) }
                .doAfterTerminate { viewState.showFullScreenProgress(false) }
                .doOnError { viewState.clearPinCodeField() }
                .subscribe(block, ::handleError)
            connect(d)
        }
    }

    private fun handleError(error: Throwable) {
        // The first callback shows a plain message. The second shows an error dialog keyed by an
        // id, the same kind of id that onErrorDialogSubmitClicked matches on.
        errorHandler.proceed(error, { message: String ->
            viewState.showMessage(message)
        }) { dialogId: String, message: String? ->
            viewState.showErrorDialog(dialogId, message)
        }
    }

    fun onErrorDialogSubmitClicked(dialogId: String, result: Bundle?) {
        // Only the logout dialog id triggers an action. Any other id, and the result bundle, are
        // ignored.
        when (dialogId) {
            "authorization and logout dialog" -> {
                errorHandler.logout()
            }
        }
    }
}
