/*
 * Presents the blacklist screen shell. It shows the disabled state from account updates, toggles
 * search mode, switches tabs and routes errors to either a message or an error dialog. Account
 * updates are subscribed once, on the first view attach. The current analytics screen is reported
 * both when visibility changes and on resume.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.EmptyBlockingObject
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.presentation.global.VisiblePresenter

class BlackListPresenter(
    private val networkStateProvider: NetworkStateProvider,
    private val resourceManager: ResourceManager,
    private val errorHandler: ErrorHandler,

    private val userInteractor: UserInteractor,

    private val firebaseAnalytics: FirebaseAnalytics
) : VisiblePresenter<BlackListView>(resourceManager, networkStateProvider) {

    /**
     * ErrorHandler chooses the presentation: a plain message, or a dialog whose id and optional
     * data Bundle come back later through onErrorDialogSubmitClicked.
     */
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



    override fun loadData() {
        // Nothing.
    }

    override fun showNotConnectedMessage() {
        viewState.showMessage(resourceManager.getString(R.string.network_offline))
    }



    fun onDisableContainerClicked() {
        viewState.showChangeAppModeDialog(BlockingType.NONE, EmptyBlockingObject)
    }

    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        // Only the logout dialog id triggers an action here. Any other id, and the data Bundle,
        // are ignored.
        when (dialogId) {
            "authorization and logout dialog" -> errorHandler.logout()
        }
    }



    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The disabled panel is shown only while the account's blocking type equals DISABLE.
        // Stream errors go to handleError with no dialog data.
        userInteractor.observeAccountUpdates().subscribe({ account ->
            viewState.showDisable(account.blockingType == BlockingType.DISABLE)
        }, {
            handleError(it, null)
        }).connect()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
    }

    fun onResumed() {
        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
    }

    fun onSearchFinish() {
        viewState.setSearchState(false)
    }

    fun onSearchStart() {
        viewState.setSearchState(true)
    }

    fun onTabSelected(tabKey: String) {
        viewState.selectTab(tabKey)
    }

}
