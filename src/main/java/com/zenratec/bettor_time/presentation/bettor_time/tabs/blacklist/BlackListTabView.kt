/*
 * Declares the calls the blacklist tab's presenter makes on its screen. AddToEndSingle is the
 * default, so the latest apps, refresh, disabled and mode values are restored when a view
 * reattaches.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist

import android.os.Bundle

import androidx.paging.PagedList

import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabMode

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface BlackListTabView: MvpView {

    fun setApps(apps: PagedList<App>)

    fun setRefreshing(isRefreshing: Boolean)

    fun isDisabled(isDisabled: Boolean)

    fun showModeInfo(mode: BlackListTabMode)

    /**
     * Overridden to one-shot so a message is not replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

}
