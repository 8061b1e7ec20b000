/*
 * Callback that reports a change in scheduler state as active or inactive.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

interface SchedulerStateListener {
    fun onStateChanged(isActive: Boolean)
}
