/*
 * Lists the commands the age range presenter sends; each keeps only its latest call, which is
 * replayed to a reattached view.
 */
package com.zenratec.bettor_time.presentation.registration.agerange

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface RegistrationAgeRangeView : MvpView {

    fun setNextEnabled(enabled: Boolean)

    fun setAgeButtons(isMale: Boolean)

    fun selectButton(newIndex: Int, oldIndex: Int?)

}
