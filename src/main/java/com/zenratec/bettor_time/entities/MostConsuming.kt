/*
 * Gson model for one app's average usage and opens. Every field is a String except the two Float
 * averages, including the status texts and color.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class MostConsuming(
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("app_icon")
    val appIcon:String,
    @SerializedName("avg_usage")
    val avgUsage:Float,
    @SerializedName("avg_opens")
    val avgOpens:Float,
    @SerializedName("app_status")
    val appStatus:String,
    @SerializedName("usage_status")
    val usageStatus:String,
    @SerializedName("status_color")
    val statusColor:String
)
