/*
 * Drives one blacklist tab whose mode selects the app list it shows: search results, or blocked or
 * unblocked apps. On first attach it shows the mode info, tracks whether the account is disabled,
 * and streams paged app lists into the view. A click toggles an app's blocked flag unless the
 * account is disabled, and a returned delay is reported as a message. A failed click is stored in
 * a Bundle so the error dialog can retry it.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist

import android.os.Bundle
import androidx.paging.PagedList
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabMode
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Objects
import java.util.concurrent.TimeUnit

class BlackListTabPresenter(
    private val mode: BlackListTabMode,
    private val userInteractor: UserInteractor,
    private val blackListInteractor: BlackListInteractor,

    private val errorHandler: ErrorHandler,
    private val networkStateProvider: NetworkStateProvider,
    private val resourceManager: ResourceManager
) : BasePresenter<BlackListTabView>() {

    /**
     * These Bundle keys and the operation tag let onErrorDialogSubmitClicked recognise a failed
     * app click and repeat it.
     */
    companion object {
        private const val KEY_DATA_APP = "key data app"
        private const val KEY_DATA_OPERATION = "key data operation"

        private const val KEY_OPERATION_APP_ITEM_CLICK = "key operation app item click"
    }



    /**
     * Stays false until the first account update arrives. While it is true, app clicks are
     * ignored.
     */
    private var isDisabled = false

    private var itemDisposable: Disposable? = null



    private fun handleError(throwable: Throwable, data: Bundle?) {
        errorHandler.proceed(
            throwable,
            {
                viewState.showMessage(it)
            },
            { dialogId, message ->
                viewState.showErrorDialog(dialogId, message, data)
            }
        )
    }

    private fun observeBlackListApps(pagedListApps: Observable<PagedList<App>>) {
        // The refresh indicator turns on at subscription and turns off with each emitted list,
        // just before that list reaches setApps.
        pagedListApps
            .doOnSubscribe {
                viewState.setRefreshing(true)
            }
            .doOnNext {
                viewState.setRefreshing(false)
            }
            .subscribe(
                {
                    viewState.setApps(it)
                },
                {
                    handleError(it, null)
                }
            )
            .connect()
    }



    fun onAppItemClicked(app: App) {
        if (!isDisabled) {
            // The copy carries the toggled flag and the current time as blockUpdate. The untouched
            // app is what a retry reuses, so a retry toggles from the same starting state.
            itemDisposable = blackListInteractor.updateAppBlock(app.copy(blocked = !app.blocked, blockUpdate = System.currentTimeMillis()))
                .doOnSubscribe {
                    viewState.setRefreshing(true)
                }
                .doFinally {
                    viewState.setRefreshing(false)
                }
                .subscribe(
                    {
                        // When first is false, second is read as a delay in milliseconds and
                        // reported as an unblock delay message. When first is true, nothing is
                        // shown.
                        if (!it.first) {
                            // For example, 5,400,000 ms gives 1 hour and uses the hour string.
                            // 1,800,000 ms gives 0 hours, so 30 minutes is shown with the minutes
                            // string. Hours are truncated, so 7,000,000 ms still shows 1.
                            val unblockHours = TimeUnit.MILLISECONDS.toHours(it.second)

                            // Under an hour the delay is shown in minutes
                            var unblockTime = unblockHours
                            if (unblockHours < 1) {
                                unblockTime = TimeUnit.MILLISECONDS.toMinutes(it.second)
                            }

                            val unblockTimeName = if (unblockHours >= 1) {
                                R.string.hour
                            } else {
                                R.string.minutes
                            }

                            viewState.showMessage(
                                resourceManager.getString(
                                    R.string.blacklist_tab_unblock_delay_message,
                                    unblockTime.toString(),
                                    resourceManager.getString(unblockTimeName)
                                )
                            )
                        }
                    },
                    {
                        // The Bundle records the operation and the original app, so a submit on
                        // the error dialog can repeat this click.
                        handleError(
                            it,
                            Bundle().apply {
                                putString(KEY_DATA_OPERATION, KEY_OPERATION_APP_ITEM_CLICK)

                                putParcelable(KEY_DATA_APP, app)
                            }
                        )
                    }
                ).also {
                    it.connect()
                }
        }
    }

    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        when (dialogId) {
            "authorization and logout dialog" -> errorHandler.logout()
            else -> {
                // Any dialog other than logout requires the Bundle from a failed operation. A null
                // Bundle or a missing app throws NullPointerException with the given message.
                Objects.requireNonNull<Bundle>(
                    data,
                    "Data must be not null."
                ).apply {
                    // An unknown or absent operation tag falls through and does nothing.
                    when (getString(KEY_DATA_OPERATION)) {
                        KEY_OPERATION_APP_ITEM_CLICK -> {
                            Objects.requireNonNull(
                                getParcelable<App>(KEY_DATA_APP),
                                "App must be not null."
                            ).apply {
                                onAppItemClicked(this)
                            }
                        }
                    }
                }
            }
        }
    }



    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showModeInfo(mode)

        // Keeps isDisabled in step with each account update, so onAppItemClicked can check it.
        userInteractor.observeAccountUpdates().subscribe { account ->
            isDisabled = account.blockingType == BlockingType.DISABLE
        }.connect()

        // SEARCH mode streams search results. Every other mode streams the blacklist, passing true
        // only for BLOCKED.
        observeBlackListApps(
            when (mode) {
                BlackListTabMode.SEARCH -> blackListInteractor.observeSearchedApps()
                else -> blackListInteractor.observeBlackListApps(mode == BlackListTabMode.BLOCKED)
            }
        )
    }

}
