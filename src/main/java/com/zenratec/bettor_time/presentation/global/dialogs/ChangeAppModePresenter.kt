/*
 * Drives a confirmation dialog that switches the app's blocking mode. On first attach it fills in
 * the dialog texts according to the blocking type. Submit sends the mode change through the user
 * interactor and shows progress around the request. A success closes the dialog and may report a
 * delay. A failure goes through the error handler, which opens an error dialog carrying a bundle
 * that names the failed operation, so the error dialog's buttons can retry it.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import android.os.Bundle

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler

import java.util.concurrent.TimeUnit

class ChangeAppModePresenter(
    private val blockingType: BlockingType,
    private val blockingObject: BlockingObject,
    private val userInteractor: UserInteractor,
    private val errorHandler: ErrorHandler,
    private val resourceManager: ResourceManager
) : BasePresenter<ChangeAppModeView>() {

    companion object {
        /**
         * Bundle key and value that tag an error with the operation to rerun when its dialog is
         * confirmed.
         */
        private const val KEY_DATA_OPERATION = "key data operation"

        private const val KEY_OPERATION_START_SET_BLOCKING_MODE =
            "key operation start set blocking mode"
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Only DISABLE and NONE set texts; any other blocking type leaves the dialog without a
        // title or buttons.
        when (blockingType) {
            BlockingType.DISABLE -> {
                viewState.setInitInfo(
                    title = resourceManager.getString(R.string.disable_bettor_time),
                    description = resourceManager.getString(R.string.desc_disable_app_dialog),
                    cancel = resourceManager.getString(R.string.cancel),
                    submit = resourceManager.getString(R.string.disable)
                )
            }
            BlockingType.NONE -> {
                viewState.setInitInfo(
                    title = resourceManager.getString(R.string.enable_bettor_time),
                    description = resourceManager.getString(R.string.desc_enable_app_dialog),
                    cancel = resourceManager.getString(R.string.cancel),
                    submit = resourceManager.getString(R.string.ok)
                )
            }
            else -> Unit
        }
    }

    private fun startSetBlockingModeLogic() {

        val disposable = userInteractor
            .setBlockingMode(blockingType, blockingObject)
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doAfterTerminate { viewState.showFullScreenProgress(false) }
            .subscribe({
                // The dialog closes first, and any delay message is then sent through the view as
                // a one-shot message.
                viewState.closeDialog()

                // The mode change is delayed: report the delay in hours, or in minutes when under an hour
                if (!it.first) {
                    // toHours truncates: 5,400,000 ms gives 1 and reads as one hour, while
                    // 1,800,000 ms gives 0 hours and falls back to 30 minutes; anything under a
                    // minute shows 0 minutes.
                    val hours = TimeUnit.MILLISECONDS.toHours(it.second)

                    val time = when (hours >= 1) {
                        true -> hours
                        else -> TimeUnit.MILLISECONDS.toMinutes(it.second)
                    }

                    val timeType = when (hours >= 1) {
                        true -> resourceManager.getString(R.string.hour)
                        else -> resourceManager.getString(R.string.minutes)
                    }

                    viewState.showMessage(
                        resourceManager.getString(
                            R.string.blocking_mode_tab_change_mode_delay_message,
                            time.toString(),
                            timeType
                        )
                    )
                }
            }, {
                handleError(
                    it,
                    Bundle().apply {
                        putString(KEY_DATA_OPERATION, KEY_OPERATION_START_SET_BLOCKING_MODE)
                    }
                )
            })

        connect(disposable)
    }

    private fun handleError(error: Throwable, data: Bundle) {
        // The handler chooses the dialog id and message; the presenter only adds its bundle so the
        // chosen dialog can report back which operation failed.
        errorHandler.proceed(error) { dialogId: String, message: String? ->
            viewState.showErrorDialog(dialogId, message, data)
        }
    }

    fun onSubmitClicked() {
        startSetBlockingModeLogic()
    }

    fun onCancelClicked() {
        viewState.closeDialog()
    }

    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        // The logout dialog id ends the session. Any other dialog must come with data: a null
        // bundle throws, and a bundle without a known operation does nothing.
        when (dialogId) {
            "authorization and logout dialog" -> {
                errorHandler.logout()
            }
            else -> data?.let {
                when (it.getString(KEY_DATA_OPERATION)) {
                    KEY_OPERATION_START_SET_BLOCKING_MODE -> startSetBlockingModeLogic()
                }
            } ?: throw NullPointerException("Data must be not null.")
        }
    }

    fun onErrorDialogClicked(dialogId: String, data: Bundle?) {
        // Unlike the submit path, any dialog other than logout reruns the blocking-mode request
        // without reading data.
        when (dialogId) {
            "authorization and logout dialog" -> {
                errorHandler.logout()
            }
            else -> startSetBlockingModeLogic()
        }
    }
}
