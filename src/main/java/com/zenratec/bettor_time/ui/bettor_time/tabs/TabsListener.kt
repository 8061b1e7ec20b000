/*
 * Callback contract for switching the visible tab screen, animated by default.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs

import ru.terrakok.cicerone.android.support.SupportAppScreen

interface TabsListener {

    fun selectTab(tab: SupportAppScreen, withAnimation: Boolean = true)
}
