/*
 * Carries a single email string, which Gson writes under the JSON key "email".
 */
package com.zenratec.bettor_time.entities.api

import com.google.gson.annotations.SerializedName

data class ApiConvertAnonymousUserBody(
        @field:SerializedName("email")
        val email: String
)
