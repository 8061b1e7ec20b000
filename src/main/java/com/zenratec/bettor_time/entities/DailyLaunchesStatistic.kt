/*
 * Gson model for launch statistics: top apps under top_apps and LaunchesStatistic entries under
 * statistic.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class DailyLaunchesStatistic(
    @SerializedName("top_apps")
    val apps: List<AppLaunchesStatistic>,

    @SerializedName("statistic")
    val statistic: List<LaunchesStatistic>
) : Statistic()
