/*
 * Gson model of a forgot-PIN response holding a status string and a message.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class ForgetPinCode(
    @SerializedName("status")
    val status: String,

    @SerializedName("message")
    val message: String
)
