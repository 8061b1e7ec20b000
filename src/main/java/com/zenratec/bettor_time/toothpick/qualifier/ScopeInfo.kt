/*
 * Holds process-wide mutable counters for opening and closing the settings and main scopes.
 */
package com.zenratec.bettor_time.toothpick.qualifier

object ScopeInfo {

    var settingsScopeOpened: Int = 0
    var settingsScopeClosed: Int = 0
    var mainScopeOpened: Int = 0
    var mainScopeClosed: Int = 0
}
