package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import d.d.d.y.b_2

/**
 * Pairs a time zone value with a list of usage statistics under "stats".
 */
data class GamblingStatisticsBody(
    @field:b_2("tz")
    val tz: Float,

    @field:b_2("stats")
    val list: List<MainGamblingUsageStatistic>
)
