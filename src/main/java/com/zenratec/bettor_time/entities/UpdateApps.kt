package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

/**
 * The property name messaage differs from its JSON key; rename it only in Kotlin code.
 */
data class UpdateApps(
    @SerializedName("status") val status: String,
    @SerializedName("message") val messaage: String,
    @SerializedName("applications") val apps: List<App>
)
