/*
 * Records and replays nothing, because RegistrationGetStartedView declares no methods that could
 * become commands.
 */
package com.zenratec.bettor_time.presentation.registration.getstarted

import moxy.viewstate.MvpViewState

class `RegistrationGetStartedView$$State` : MvpViewState<RegistrationGetStartedView>(),
    RegistrationGetStartedView {
}
