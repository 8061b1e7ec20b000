/*
 * Declares the calls the blacklist screen's presenter makes on its view. Unless a method is marked
 * otherwise it uses AddToEndSingle, so search mode, disabled flag, progress, refresh and selected
 * tab are restored when a view reattaches.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface BlackListView: MvpView {

    fun setSearchState(searching: Boolean)

    /**
     * One-shot, so the search field is cleared once per call and not again after the view is
     * recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun removeSearchText()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics)

    fun showDisable(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

    fun showProgress(show: Boolean)

    fun setRefreshing(isRefreshing: Boolean)

    /**
     * One-shot, so the dialog is not reopened on every reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun selectTab(tabKey: String)

}
