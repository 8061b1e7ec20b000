/*
 * The view for the usage-access registration step. It declares no commands, so nothing is ever
 * queued for it.
 */
package com.zenratec.bettor_time.presentation.registration.usageaccess

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthUsageAccessView : MvpView
