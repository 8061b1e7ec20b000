/*
 * Gson response with status text, a message, and the application list from the "applications" key,
 * exposed as apps.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class UpdateApps(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String,
    @SerializedName("applications") val apps: List<App>
)
