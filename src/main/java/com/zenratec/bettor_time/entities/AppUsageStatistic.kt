/*
 * Holds usage time, a percent and status fields for one app, read by Gson from snake_case keys
 * such as status_color. appStatus, usageStatus and statusColor stay plain strings, with no parsing
 * or checks here.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class AppUsageStatistic(
    @SerializedName("name")
    val appName: String,
    @SerializedName("app_package")
    val packageName: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("usage")
    val usage: Long,
    @SerializedName("percent")
    val percent: Float,
    @SerializedName("app_status")
    val appStatus: String,
    @SerializedName("usage_status")
    val usageStatus: String,
    @SerializedName("status_color")
    val statusColor: String
) : AppStatistic()
