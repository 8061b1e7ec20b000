/*
 * Mutable holder for one calendar cell: timestamp, date parts, status strings and the flags the
 * adapter reads when drawing and handling taps.
 */
package com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics

class CalendarDay(
        var data: Long = 0,
        var year: Int = 0,
        var month: Int = 0,
        var day: Int = 0,
        var statusColor: String? = null,
        var statusUsage: String? = "Empty",
        var activeDay: Boolean = false,
        var currentDay: Boolean = false,
        var you: Long = 0,
        var originalStatusUsage: String? = "Empty"
)
