/*
 * Runs a dialog that sets, changes or confirms the user's email. On first attach it loads the
 * account and pushes a title, a description and a hint, picked by dialog type, with the current
 * email formatted into the description. On submit it validates the input and calls
 * updateUserEmail. Failures go through ErrorHandler as either an inline error or an error dialog.
 * The dialog carries a Bundle recording the operation and email, so onErrorDialogSubmitClicked can
 * replay sendEmail. Every subscription is passed to connect.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle
import android.util.Patterns
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialogType

class SetEmailPresenter(
    private val dialogType: SetEmailDialogType,
    private val userInteractor: UserInteractor,
    private val resourceManager: ResourceManager,
    private val errorHandler: ErrorHandler
) : BasePresenter<SetEmailView>() {

    companion object {
        private const val KEY_OPERATION_SEND_EMAIL = "key send email"
        private const val KEY_DATA_OPERATION = "key data operation"
        private const val KEY_DATA_EMAIL = "key data email"
    }

    private fun sendEmail(email: String) {
        when {
            email.isEmpty() -> {
                viewState.setError(resourceManager.getString(R.string.field_required))
            }
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                viewState.setError(resourceManager.getString(R.string.email_incorrect))
            }
            else -> {
                // Progress is shown on subscribe and hidden after terminate, so it is cleared on
                // both success and error.
                connect(
                    userInteractor.updateUserEmail(email)
                        .doOnSubscribe { viewState.showFullScreenProgress(true) }
                        .doAfterTerminate { viewState.showFullScreenProgress(false) }
                        .subscribe(
                            {
                                // True here versus false from onCancelClicked lets the view tell a
                                // saved change from a cancel.
                                viewState.closeDialog(true)
                            },
                            { throwable ->
                                // keep the request so it can be repeated from the error dialog
                                val data = Bundle().apply {
                                    // These two keys are exactly what onErrorDialogSubmitClicked
                                    // reads back to rebuild the call.
                                    putString(KEY_DATA_OPERATION, KEY_OPERATION_SEND_EMAIL)
                                    putString(KEY_DATA_EMAIL, email)
                                }
                                handleError(throwable, data)
                            }
                        )
                )
            }
        }
    }

    /**
     * The inline path ignores the Bundle; only the dialog path forwards it, so the retry data
     * reaches the view only when a dialog is shown.
     */
    private fun handleError(throwable: Throwable, data: Bundle) {
        errorHandler.proceed(
            throwable,
            { message -> viewState.setError(message) },
            { dialogId, message -> viewState.showErrorDialog(dialogId, message, data) },
            false
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Both vals are assigned in every branch of the exhaustive when. The hint defaults to
        // new_email and only CHANGE overrides it.
        val titleResource: Int
        val textResource: Int
        var hintResource = R.string.new_email
        when (dialogType) {
            SetEmailDialogType.SET -> {
                titleResource = R.string.dialog_send_email_before_set_pin_title
                textResource = R.string.dialog_send_email_before_set_pin_text
            }
            SetEmailDialogType.CHANGE -> {
                titleResource = R.string.change_email
                textResource = R.string.dialog_change_email_text
                hintResource = R.string.enter_new_email
            }
            SetEmailDialogType.CONFIRM -> {
                titleResource = R.string.dialog_confirm_email_before_set_pin_title
                textResource = R.string.dialog_confirm_email_before_set_pin_text
            }
        }
        // The text resource is a format pattern that takes the account's current email as its
        // argument. A failure here is shown inline only, with no retry Bundle.
        connect(
            userInteractor.getAccount().subscribe({ account ->
                viewState.setInitInfo(
                    resourceManager.getString(titleResource),
                    String.format(resourceManager.getString(textResource), account.user.email),
                    resourceManager.getString(hintResource)
                )
            }, { throwable ->
                errorHandler.proceed(throwable) { message -> viewState.setError(message) }
            })
        )
    }

    fun onSubmitClicked(email: String) {
        sendEmail(email)
    }

    fun onCancelClicked() {
        viewState.closeDialog(false)
    }

    /**
     * The literal dialog id triggers logout. Any other id is treated as a retry and needs the
     * Bundle built in sendEmail: a null Bundle or missing operation throws NullPointerException,
     * and a missing email throws IllegalArgumentException.
     */
    fun onErrorDialogSubmitClicked(dialogId: String, arguments: Bundle?) {
        when (dialogId) {
            "authorization and logout dialog" -> {
                errorHandler.logout()
            }
            else -> {
                // This when has no else branch, so an operation value other than
                // KEY_OPERATION_SEND_EMAIL does nothing.
                when (arguments?.getString(KEY_DATA_OPERATION) ?: throw NullPointerException("You must provide data as Bundle")) {
                    KEY_OPERATION_SEND_EMAIL -> {
                        sendEmail(arguments.getString(KEY_DATA_EMAIL) ?: throw IllegalArgumentException("You must provide not empty key data email"))
                    }
                }
            }
        }
    }
}
