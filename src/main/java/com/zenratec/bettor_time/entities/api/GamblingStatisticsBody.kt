/*
 * Pairs MainGamblingUsageStatistic entries under "stats" with a Float time zone under "tz", the
 * same keys that ApiLaunchedAppsBody and ApiLaunchedApp use.
 */
package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.google.gson.annotations.SerializedName

data class GamblingStatisticsBody(
    @field:SerializedName("tz")
    val tz: Float,

    @field:SerializedName("stats")
    val list: List<MainGamblingUsageStatistic>
)
