/*
 * Records and replays nothing, because RegistrationHelpView declares no methods that could become
 * commands.
 */
package com.zenratec.bettor_time.presentation.registration.help

import moxy.viewstate.MvpViewState

class `RegistrationHelpView$$State` : MvpViewState<RegistrationHelpView>(), RegistrationHelpView {
}
