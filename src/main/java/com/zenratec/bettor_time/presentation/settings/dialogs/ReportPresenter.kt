/*
 * Validates and sends a user report from the report dialog, then closes the dialog with the
 * answer. Invalid input gets a required message on each empty field. A valid report is sent under
 * a full-screen progress. On failure the inputs are packed into a Bundle that travels with the
 * error dialog, so its submit can resend without reading the dialog fields.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler

class ReportPresenter(
    private val resourceManager: ResourceManager,
    private val userInteractor: UserInteractor,
    private val errorHandler: ErrorHandler) : BasePresenter<ReportView>() {
    companion object {
        /**
         * Marks a Bundle as belonging to the send-report retry. onErrorDialogSubmitClicked resends
         * only when KEY_DATA_OPERATION holds this value.
         */
        private const val KEY_OPERATION_SEND_REPORT = "key operation get timer"

        private const val KEY_DATA_OPERATION = "key data operation"
        private const val KEY_DATA_NAME = "key data name"
        private const val KEY_DATA_EMAIL = "key data email"
        private const val KEY_DATA_FEEDBACK = "key data feedback"
    }

    private fun handleError(e: Throwable, data: Bundle) {
        // The first lambda shows a plain message and the second shows an error dialog carrying
        // data; errorHandler.proceed decides which of them runs.
        errorHandler.proceed(e, { viewState.showMessage(it) }) { dialogId, message ->
            viewState.showErrorDialog(dialogId, message, data)
        }
    }

    private fun sendReport(name: String, email: String, feedback: String) {
        connect(userInteractor.sendReport(name, email, feedback)
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doAfterTerminate { viewState.showFullScreenProgress(false) }
            .subscribe({
                viewState.closeDialog(it)
            }, {
                val data = Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_SEND_REPORT)
                    putString(KEY_DATA_NAME, name)
                    putString(KEY_DATA_EMAIL, email)
                    putString(KEY_DATA_FEEDBACK, feedback)
                }
                handleError(it, data)
            }))
    }

    fun onCancelClicked() {
        viewState.closeDialog(null)
    }

    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        if (dialogId == "authorization and logout dialog") {
            errorHandler.logout()
        } else {
            // A retry needs the Bundle built in sendReport's error branch. Without it the call
            // throws instead of guessing the fields.
            if (data == null) throw NullPointerException("Data must be not null.")

            if (data.getString(KEY_DATA_OPERATION) == KEY_OPERATION_SEND_REPORT) {
                val name = data.getString(KEY_DATA_NAME)
                val email = data.getString(KEY_DATA_EMAIL)
                val feedback = data.getString(KEY_DATA_FEEDBACK)
                // Applies the same non-empty rule as onSubmitClicked to the restored values, so a
                // missing or empty one throws. A Bundle with an unknown operation key is ignored.
                if (!name.isNullOrEmpty() && !email.isNullOrEmpty() && !feedback.isNullOrEmpty()) {
                    sendReport(name, email, feedback)
                } else {
                    throw IllegalArgumentException("Report dialog data contains empty fields.")
                }
            }
        }
    }

    fun onSubmitClicked(name: String, email: String, feedback: String) {
        // Example: name "A", email "" and feedback "B" send nothing and call showErrors(null,
        // required, null), so only the email field shows the message.
        if (name.isNotEmpty() && email.isNotEmpty() && feedback.isNotEmpty()) {
            sendReport(name, email, feedback)
        } else {
            val error = resourceManager.getString(R.string.field_required)
            viewState.showErrors(
                if (name.isEmpty()) error else null,
                if (email.isEmpty()) error else null,
                if (feedback.isEmpty()) error else null
            )
        }

    }
}
