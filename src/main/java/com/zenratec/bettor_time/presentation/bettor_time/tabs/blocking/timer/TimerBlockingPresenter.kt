/*
 * Counts down the time left in a timer blocking and drives the screen's edit controls. Each
 * account update reruns getTimerInfo. That method fetches the config, recomputes the shared timer
 * field and restarts the once-per-second countdown after cancelling the previous countdown's
 * pending tick. A failed fetch opens an error dialog whose Bundle lets onErrorDialogSubmitClicked
 * retry it. The hours and minutes the user picks become a TimerBlocking, which is offered in a
 * mode-change dialog.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.timer

import android.os.Bundle
import android.os.Handler
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import java.util.Objects
import java.util.concurrent.TimeUnit

class TimerBlockingPresenter(
        private val userInteractor: UserInteractor,
        private val errorHandler: ErrorHandler,
        private val networkStateProvider: NetworkStateProvider
) : BasePresenter<TimerBlockingView>() {

    private var blockingType: BlockingType? = null
    /**
     * Milliseconds left until endTimerBlocking; it is lowered by defaultDelay after every tick, so
     * it goes negative once the countdown ends.
     */
    private var timer = -1L

    /**
     * Kept so a restart or onDestroy can remove the current countdown's pending tick.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * Example: 1 hour and 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms.
     */
    private fun getMillisFromHoursAndMinutes(hours: Int, minutes: Int): Long {
        val millisFromHours = TimeUnit.HOURS.toMillis(hours.toLong())
        val millisFromMinutes = TimeUnit.MINUTES.toMillis(minutes.toLong())
        return millisFromHours + millisFromMinutes
    }

    private fun getTimerInfo(account: Account) {
        connect(
                userInteractor.getAccountConfig()
                        .subscribe({ config ->
                            blockingType = account.blockingType
                            val isTimer = account.blockingType == BlockingType.TIMER
                            timer = config.endTimerBlocking - System.currentTimeMillis()
                            // The edit view shows only for an active timer blocking that still has
                            // time left.
                            viewState.showEditView(isTimer && timer > 0)
                            if (isTimer && timer > 0) {
                                startTimerAnimation()
                            }
                        }, {
                            // The Bundle records the operation and the account needed for the
                            // retry.
                            val data = Bundle().apply {
                                putString(KEY_DATA_OPERATION, KEY_OPERATION_GET_TIMER)
                                putParcelable(KEY_DATA_ACCOUNT, account)
                            }
                            handleError(it, data)
                        })
        )
    }

    private fun handleError(error: Throwable, data: Bundle) {
        errorHandler.proceed(error) { errorDialogId, message ->
            viewState.showErrorDialog(errorDialogId, message, data)
        }
    }

    private fun startTimerAnimation() {
        // Stops an older countdown from also decrementing the shared timer.
        runnable?.also { handler?.removeCallbacks(it) }
        // Ticks once per second on its own handler until the remaining time is used up
        val timerHandler = Handler()
        handler = timerHandler
        timerHandler.post(object : Runnable {
            override fun run() {
                runnable = this

                // Whole seconds are checked, so a remainder under a second ends the countdown:
                // 2500 ms shows 2500 and then 1500, after which 500 truncates to 0 and the edit
                // view is hidden.
                if (TimeUnit.MILLISECONDS.toSeconds(timer) > 0) {
                    viewState.setTimerData(timer)
                    timerHandler.postDelayed(this, defaultDelay)
                } else {
                    viewState.showEditView(false)
                    timerHandler.removeCallbacks(this)
                    handler = null
                }

                timer -= defaultDelay
            }
        })
    }

    fun onBlackListClicked() {
        viewState.selectTab(Screens.BlackListFragmentTab)
    }

    fun onEditClicked() {
        // Without a connection the tap does nothing.
        if (networkStateProvider.checkConnection()) {
            viewState.showSelectTimeDialog()
        }
    }

    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        // Any other dialog must carry a data Bundle, or requireNonNull throws NullPointerException
        // here; only the get-timer operation is retried.
        if (dialogId == "authorization and logout dialog") {
            errorHandler.logout()
        } else {
            val bundle: Bundle = Objects.requireNonNull<Bundle>(data, "Data must be not null.")
            if (bundle.getString(KEY_DATA_OPERATION) == KEY_OPERATION_GET_TIMER) {
                val account: Account = Objects.requireNonNull(
                        bundle.getParcelable<Account>(KEY_DATA_ACCOUNT), "Account must be not null.")
                getTimerInfo(account)
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Each account emission refetches the config, so a changed end time restarts the
        // countdown.
        connect(
                userInteractor.observeAccountUpdates()
                        .subscribe {
                            getTimerInfo(it)
                        }
        )
    }

    fun onSelectTimeSubmitClicked(hours: Int, minutes: Int) {
        val selectedMillis = getMillisFromHoursAndMinutes(hours, minutes)
        val timerBlocking = TimerBlocking(selectedMillis)
        viewState.showChangeAppModeDialog(BlockingType.TIMER, timerBlocking)
    }

    fun onTimerClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showSelectTimeDialog()
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending tick on this handler, so none reaches the view state
        // after destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        runnable = null
        super.onDestroy()
    }

    companion object {
        /**
         * Tick interval and the amount taken off timer per tick, in milliseconds.
         */
        private const val defaultDelay = 1000L
        private const val KEY_DATA_OPERATION = "key data operation"
        private const val KEY_OPERATION_GET_TIMER = "key operation get timer"
        private const val KEY_DATA_ACCOUNT = "key data account"
    }
}
