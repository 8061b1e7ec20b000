/*
 * Runs the expected-usage step of registration. A seek-bar value in minutes is shown as an
 * hours-and-minutes label and stored in the wizard in milliseconds. Next sends all wizard data to
 * the server. First attach starts a network watcher that warns when the device goes offline, then
 * pushes the initial value and the slider range. Sending shows a full-screen progress and sets
 * isLoading to block repeat taps. On success it disposes the watcher and advances the wizard.
 * Errors pass through ErrorHandler to a dialog, and clicking the dialog either logs out or
 * retries.
 */
package com.zenratec.bettor_time.presentation.registration.expected_usage

import android.os.Bundle
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale

class RegistrationExpectedUsagePresenter(
    private val registrationInteractor: RegistrationInteractor,
    private val registrationWizard: RegistrationWizard,
    private val networkStateProvider: NetworkStateProvider,
    private val resourceManager: ResourceManager,
    private val errorHandler: ErrorHandler
) : BasePresenter<RegistrationExpectedUsageView>() {

    private var networkStateDisposable: Disposable? = null
    /**
     * Set when the send request is subscribed and cleared on success; onNextClicked ignores taps
     * while it is true.
     */
    private var isLoading: Boolean = false
    private var usageValueMinutes = START_VALUE

    private fun handleError(throwable: Throwable) {
        // ErrorHandler chooses the dialog id and message; that id comes back in
        // onErrorDialogClicked to choose between logout and retry.
        errorHandler.proceed(throwable) { id, message ->
            viewState.showErrorDialog(id, message)
        }
    }

    private fun loginToServer() {
        registrationInteractor.sendWizardData(registrationWizard.getWizardData())
            .doOnSubscribe {
                viewState.showFullScreenProgress(true)
                isLoading = true
            }
            // Lifecycle hooks: only the terminate hook hides the progress
            .doOnTerminate {
                viewState.showFullScreenProgress(false)
            }
            .subscribe({
                // The offline watcher is no longer needed once the step is left, the same as on
                // back.
                networkStateDisposable?.dispose()
                isLoading = false
                registrationWizard.moveNext(RegistrationWizardStep.EXPECTED_USAGE)
            }, {
                handleError(it)
            })
            .connect()
    }

    private fun setDefaultValue() {
        // Arguments follow the view's min, current, max order: 0, START_VALUE (10) and 10.
        viewState.setDefaultValue(0, START_VALUE, 10)
    }

    fun onBackPressed() {
        networkStateDisposable?.dispose()
        registrationWizard.moveBack(RegistrationWizardStep.EXPECTED_USAGE)
    }

    fun onErrorDialogClicked(dialogId: String, data: Bundle?) {
        // A retry calls loginToServer directly and skips the connection and isLoading checks in
        // onNextClicked.
        if (dialogId == "authorization and logout dialog") {
            errorHandler.logout(true)
        } else {
            loginToServer()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        networkStateDisposable = networkStateProvider.observeNetworkStateChanges()
            .subscribe({ connected ->
                if (!connected) {
                    viewState.showMessage(resourceManager.getString(R.string.network_offline))
                }
            }, {
            })

        // Runs before setDefaultValue, so the label and the wizard already hold the 10-minute
        // default even if the slider never moves.
        sbChangedValue(START_VALUE)
        setDefaultValue()
    }

    fun onNextClicked() {
        // Both checks return silently; no message is shown from here when offline.
        if (!networkStateProvider.checkConnection()) return

        if (isLoading) return

        loginToServer()
    }

    fun sbChangedValue(progress: Int) {
        usageValueMinutes = progress
        // The number is parsed as minutes on the epoch date and formatted in the same default time
        // zone, which gives a duration label: 10 gives "00h 10m" and 5 gives "00h 05m".
        val minutes = SimpleDateFormat("mm", Locale.US).parse(progress.toString())

        val format = SimpleDateFormat("HH'h' mm'm'", Locale.US)

        viewState.changeCounterValue(format.format(minutes))

        // Stored in milliseconds, so 10 minutes becomes 10 * 60 * 1000 = 600000.
        registrationWizard.setExpectedUsage(progress * 60 * 1000)
    }

    companion object {
        private const val START_VALUE = 10

    }

}
