/*
 * Holds launch counts and a percent for one app, as Gson reads them; it extends the empty
 * AppStatistic type, as AppUsageStatistic does.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class AppLaunchesStatistic(
    @SerializedName("name")
    val appName: String,
    @SerializedName("app_package")
    val packageName: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("percent")
    val percent: Float,
    @SerializedName("times_launched")
    val launchedTimes: Int
) : AppStatistic()
