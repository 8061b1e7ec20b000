/*
 * Drives the scheduler-blocking tab from the user's account stream and from screen actions. Each
 * account update records the current blocking type, resets the all-days selection and updates the
 * edit view, the scheduler data and the save button. Each of the four Clicked handlers acts only
 * when networkStateProvider.checkConnection() passes and otherwise does nothing.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.schedule

import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.presentation.global.BasePresenter

class SchedulerBlockingPresenter(
        private val userInteractor: UserInteractor,
        private val networkStateProvider: NetworkStateProvider
) : BasePresenter<SchedulerBlockingView>() {

    /**
     * This stays null until the first account update arrives, so during that time
     * schedulerStateChanged treats the type as not SCHEDULER and shows the save button.
     */
    private var type: BlockingType? = null

    fun onViewCreated() {
        val userAccountSubscribe = userInteractor.observeAccountUpdates()
                .subscribe { user ->
                    type = user.blockingType
                    viewState.selectAllDays(false)
                    viewState.showEditView(type == BlockingType.SCHEDULER)
                    if (type == BlockingType.SCHEDULER) {
                        // This relies on blockingObject being a SchedulerBlocking whenever the
                        // type is SCHEDULER; any other object makes the cast throw.
                        viewState.setSchedulerData(user.blockingObject as SchedulerBlocking)
                    }
                    viewState.showSaveButton(type != BlockingType.SCHEDULER)
                }

        connect(userAccountSubscribe)
    }

    fun onAllDaysClicked(select: Boolean) {
        if (networkStateProvider.checkConnection()) {
            viewState.selectAllDays(select)
        }
    }

    fun onSelectDayClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showSelectDayDialog()
        }
    }

    fun onEditClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showEditView(show = false)
        }
    }

    fun onSaveClicked(scheduler: SchedulerBlocking) {
        if (networkStateProvider.checkConnection()) {
            viewState.showChangeAppModeDialog(BlockingType.SCHEDULER, scheduler)
        }
    }

    fun schedulerStateChanged(isStarted: Boolean) {
        // Example: with type SCHEDULER and isStarted false, the button is hidden; with isStarted
        // true, or with any other type, it is shown.
        viewState.showSaveButton(isStarted || type != BlockingType.SCHEDULER)
    }
}
