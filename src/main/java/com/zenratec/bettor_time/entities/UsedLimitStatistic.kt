/*
 * Gson record with the blocking date kept as a string, the LimitBlocking from "blocking_obj", and
 * the top apps list; unlike UnlocksStatistic, it does not extend Statistic.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class UsedLimitStatistic(
    @SerializedName("blocking_date") val blockingDate: String,
    @SerializedName("blocking_obj") val blockingObject: LimitBlocking,
    @SerializedName("top_apps") val apps: List<AppUsageStatistic>
)
