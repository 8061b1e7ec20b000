/*
 * Presenter whose only action passes the tab key it receives on to the view's selectTab through
 * viewState.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.presentation.global.BasePresenter

class ChartPresenter(private val firebaseAnalytics: FirebaseAnalytics) :
    BasePresenter<ChartView>() {

    fun onTabSelected(tabKey: String) {
        viewState.selectTab(tabKey)
    }

}
