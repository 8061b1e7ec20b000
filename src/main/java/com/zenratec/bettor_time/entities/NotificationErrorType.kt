/*
 * Kinds of notification error, with UNKNOWN as the catch-all case.
 */
package com.zenratec.bettor_time.entities

enum class NotificationErrorType {
    AUTH,
    DETECT,
    UNKNOWN
}
