package com.zenratec.bettor_time.exceptions

import d.d.d.y.b_2

/**
 * Error body from the server; both fields are non-null strings mapped by name.
 */
data class BadRequestError(
    @b_2("status") val status: String,
    @b_2("message") val message: String
)
