/*
 * Four states for fingerprint support: enabled, disabled, not registered, or not available.
 */
package com.zenratec.bettor_time.entities

enum class FingerprintStatus {
	ENABLED,
	DISABLED,
	NON_REGISTERED,
	NOT_AVAILABLE
}
