/*
 * Supplies Moxy with the `PrefetchView$$State` instance that records commands sent to
 * PrefetchPresenter's view.
 */
package com.zenratec.bettor_time.presentation.bettor_time.prefetch

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PrefetchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PrefetchView$$State`()
    }
}
