package com.zenratec.bettor_time.ui.global.dialogs

/**
 * Selects which PIN or fingerprint action the authentication dialog performs.
 */
enum class AuthenticationDialogType {
    AUTHENTICATE, REMOVE_PIN, UPDATE_PIN, SET_PIN, SET_FINGERPRINT, REMOVE_FINGERPRINT
}
