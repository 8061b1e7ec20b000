/*
 * An IllegalArgumentException that carries one flag, remote, as data-class state.
 */
package com.zenratec.bettor_time.exceptions

data class PinCodeError(val remote: Boolean) : IllegalArgumentException()
