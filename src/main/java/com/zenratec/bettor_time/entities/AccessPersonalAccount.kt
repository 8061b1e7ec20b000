/*
 * Holds a status, a personal-info presence flag and a token, each read by Gson from its annotated
 * JSON key.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class AccessPersonalAccount(

    @SerializedName("status")
    val status: String,

    @SerializedName("has_personal_info")
    val hasPersonalInfo: Boolean,

    @SerializedName("token")
    val token: String

)
