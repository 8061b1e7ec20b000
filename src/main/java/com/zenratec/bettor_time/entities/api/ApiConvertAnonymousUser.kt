package com.zenratec.bettor_time.entities.api

import d.d.d.y.b_2

/**
 * Holds the status, token and message strings as three non-null fields.
 */
data class ApiConvertAnonymousUser(
    @field:b_2("status")
    val status: String,

    @field:b_2("token")
    val token: String,

    @field:b_2("message")
    val message: String
)
