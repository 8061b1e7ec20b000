/*
 * Empty view contract for the help screen, so any method added later gets AddToEndSingleStrategy
 * by default.
 */
package com.zenratec.bettor_time.presentation.registration.help

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface RegistrationHelpView: MvpView {
}
