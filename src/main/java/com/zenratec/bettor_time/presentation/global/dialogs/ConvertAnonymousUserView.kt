/*
 * Moxy view contract for a dialog that can show an error text or close, handing back an email.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ConvertAnonymousUserView : MvpView {

    fun setError(error: String)

    fun closeDialog(email: String)

}
