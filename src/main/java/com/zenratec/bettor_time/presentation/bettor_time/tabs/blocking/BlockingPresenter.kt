/*
 * Drives the blocking tab: on first attach it starts watching network state and account updates,
 * and turns each account's blocking type into disable-mode, tab and current-mode view commands.
 * The network subscription is kept in its own field rather than handed to connect, so it can be
 * stopped while the screen is hidden, restarted when shown, and disposed in onDestroy. Clicks only
 * select a tab or ask the view for a mode-change dialog; the mode itself is never changed here.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.EmptyBlockingObject
import com.zenratec.bettor_time.extensions.isNullOrDisposed
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter

import io.reactivex.disposables.Disposable

class BlockingPresenter(
    private val userInteractor: UserInteractor,
    private val networkStateProvider: NetworkStateProvider,
    private val resourceManager: ResourceManager,
    private val firebaseAnalytics: FirebaseAnalytics
) : BasePresenter<BlockingView>() {
    private var networkStateDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToNetworkChanges(true)
        val accountDisposable = userInteractor.observeAccountUpdates().subscribe { account ->
            viewState.showDisable(account.blockingType == BlockingType.DISABLE)
            viewState.selectTab(account.blockingType)
            viewState.setCurrentBlockingMode(account.blockingType)
        }
        connect(accountDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        networkStateDisposable?.dispose()
    }

    fun onDisableContainerClicked() {
        viewState.showChangeAppModeDialog(BlockingType.NONE, EmptyBlockingObject)
    }

    fun onBlockingTypeClicked(blockingType: BlockingType) {
        viewState.selectTab(blockingType)
    }

    fun onHiddenChanged(hidden: Boolean) {
        subscribeToNetworkChanges(!hidden)
        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
    }

    fun onResumed() {
        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
    }

    private fun subscribeToNetworkChanges(enabled: Boolean) {
        if (enabled) {
            // Skips when a live subscription exists, so onFirstViewAttach and later
            // onHiddenChanged(false) calls keep a single one.
            if (networkStateDisposable.isNullOrDisposed) {
                networkStateDisposable = networkStateProvider
                    .observeNetworkStateChanges()
                    .subscribe { connected ->
                        if (!connected) {
                            viewState.showMessage(resourceManager.getString(R.string.network_offline))
                        }
                    }
            }
        } else {
            networkStateDisposable?.dispose()
        }
    }
}
