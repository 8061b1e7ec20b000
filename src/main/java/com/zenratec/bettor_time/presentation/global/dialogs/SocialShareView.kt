/*
 * Declares the single command a share presenter sends, closing the dialog, which is kept for
 * replay.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SocialShareView : MvpView {

    fun closeDialog()

}
