/*
 * Maps the JSON keys status and message onto fields through Gson names.
 */
package com.zenratec.bettor_time.exceptions

import com.google.gson.annotations.SerializedName

data class BadRequestError(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String
)
