/*
 * An empty view state, because AuthUsageAccessView declares no commands to record or replay.
 */
package com.zenratec.bettor_time.presentation.registration.usageaccess

import moxy.viewstate.MvpViewState

class `AuthUsageAccessView$$State` : MvpViewState<AuthUsageAccessView>(), AuthUsageAccessView
