/*
 * Runs the launch screen's startup requests when the view first attaches. A logged-in user's
 * account is fetched; otherwise an anonymous login decides between the main flow and the
 * registration wizard. Any failure goes through ErrorHandler to an error dialog, and submitting
 * that dialog runs the same requests again. For one dialog id it logs out first. Each request's
 * subscription is handed to connect from BasePresenter.
 */
package com.zenratec.bettor_time.presentation.registration.sync

import android.os.Bundle
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import io.reactivex.disposables.Disposable
import ru.terrakok.cicerone.Router

class LaunchPresenter(
        private val registrationInteractor: RegistrationInteractor,
        private val router: Router,
        private val registrationWizard: RegistrationWizard,
        private val errorHandler: ErrorHandler
) : BasePresenter<LaunchView>() {

    fun onBackPressed() {
        router.exit()
    }

    fun onErrorDialogSubmitClicked(dialogId: String, tag: Bundle?) {
        // The id is matched by exact string value, and any other dialog id retries without logging
        // out.
        if (dialogId == "authorization and logout dialog") {
            // Both the success and the error callback retry, so a failed logout still restarts the
            // launch requests.
            registrationInteractor.logout()
                    .subscribe({ startLaunchRequests() }, { startLaunchRequests() })
        } else {
            startLaunchRequests()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        startLaunchRequests()
    }

    private fun startLaunchRequests() {
        // Login state is read on every call, so each retry chooses its branch again, for example
        // after the logout above.
        if (registrationInteractor.isLoggedIn()) {
            val disposable: Disposable = registrationInteractor.getAccount()
                    .subscribe(
                            { router.newRootScreen(Screens.BettorTimeFlow()) },
                            {
                                errorHandler.proceed(it) { errorId, errorMessage ->
                                    viewState.showErrorDialog(errorId, errorMessage)
                                }
                            }
                    )
            connect(disposable)
        } else {
            val disposable: Disposable = registrationInteractor.anonymousLogin()
                    .subscribe(
                            {
                                // A true result replaces the stack with the main flow as the new
                                // root, and false starts the registration wizard instead.
                                if (it) router.newRootScreen(Screens.BettorTimeFlow())
                                else registrationWizard.startWizard()
                            },
                            {
                                errorHandler.proceed(it) { errorId, errorMessage ->
                                    viewState.showErrorDialog(errorId, errorMessage)
                                }
                            }
                    )
            connect(disposable)
        }
    }
}
