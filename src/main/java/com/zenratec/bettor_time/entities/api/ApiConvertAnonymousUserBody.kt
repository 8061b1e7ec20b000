package com.zenratec.bettor_time.entities.api

import d.d.d.y.b_2

/**
 * Carries one email string under the key "email"; it is not checked here.
 */
data class ApiConvertAnonymousUserBody(
        @field:b_2("email")
        val email: String
)
