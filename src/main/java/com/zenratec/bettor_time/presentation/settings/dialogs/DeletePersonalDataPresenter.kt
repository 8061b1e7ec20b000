/*
 * Drives the delete-personal-data dialog. A delete click runs the interactor's deletion while a
 * full-screen progress is shown, and success resets navigation to the registration flow. Failures
 * go to the error handler, which may show an error dialog; submitting that dialog either logs out
 * or retries the deletion.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler

import ru.terrakok.cicerone.Router

class DeletePersonalDataPresenter(
    private val router: Router,
    private val registrationInteractor: RegistrationInteractor,
    private val errorHandler: ErrorHandler
) : BasePresenter<DeletePersonalDataView>() {

    private fun deletePersonalData() {
        connect(registrationInteractor.deletePersonalData()
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doAfterTerminate { viewState.showFullScreenProgress(false) }
            .subscribe({
                router.newRootScreen(Screens.RegistrationFlow)
            }, { handleError(it) }))
    }

    private fun handleError(e: Throwable) {
        errorHandler.proceed(e) { dialogId, message ->
            viewState.showErrorDialog(dialogId, message, null)
        }
    }

    fun onCancelClicked() {
        viewState.closeDialog()
    }

    fun onDeleteClicked() {
        deletePersonalData()
    }

    fun onErrorDialogSubmitClicked(dialogId: String) {
        // Only this dialog id logs out. Every other error dialog id retries the deletion, which
        // needs no saved data because it takes no arguments.
        if (dialogId == "authorization and logout dialog") {
            errorHandler.logout()
        } else {
            deletePersonalData()
        }
    }
}
