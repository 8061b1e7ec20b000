/*
 * Defines the Moxy view contract for the gender step. AddToEndSingleStrategy keeps only the latest
 * call of each method and replays it to a view that attaches later.
 */
package com.zenratec.bettor_time.presentation.registration.choosegender

import com.zenratec.bettor_time.entities.Gender
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface RegistrationChooseGenderView : MvpView {

    fun setGender(gender: Gender)

    fun setNextEnabled(enabled: Boolean)
}
