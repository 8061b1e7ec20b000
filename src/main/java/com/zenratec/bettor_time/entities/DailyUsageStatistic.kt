/*
 * Gson model for usage: top apps under top_apps and DailyStatistic totals under statistic.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class DailyUsageStatistic(
    @SerializedName("top_apps")
    val apps: List<AppUsageStatistic>,

    @SerializedName("statistic")
    val statistic: List<DailyStatistic>
) : Statistic()
