/*
 * Holds the status and message strings of a Gson-parsed response.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class ReportAnswer(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String
)
