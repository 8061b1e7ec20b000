/*
 * Declares the commands a prefetch screen accepts from its presenter: setting the analytics screen
 * and showing the authentication, anonymous-user conversion and error dialogs. The interface
 * default AddToEndSingleStrategy covers only methods without their own annotation. Each of the
 * four methods here is marked OneExecutionStateStrategy, so none is replayed after it has reached
 * a view once.
 */
package com.zenratec.bettor_time.presentation.bettor_time.prefetch

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PrefetchView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthenticationDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConvertAnonymousUserDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

}
