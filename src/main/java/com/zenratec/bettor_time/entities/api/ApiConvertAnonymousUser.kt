/*
 * Holds a JSON reply of three strings, status, token and message, which Gson maps from keys of the
 * same names.
 */
package com.zenratec.bettor_time.entities.api

import com.google.gson.annotations.SerializedName

data class ApiConvertAnonymousUser(
    @field:SerializedName("status")
    val status: String,

    @field:SerializedName("token")
    val token: String,

    @field:SerializedName("message")
    val message: String
)
