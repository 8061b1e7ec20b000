package com.zenratec.bettor_time.entities.db

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyLaunchesStatistic

/**
 * id defaults to 0 when omitted, so equality and copies treat unset ids alike.
 */
data class DBDailyLaunchesStatistic(
        val value: DailyLaunchesStatistic,
        val statisticType: Boolean,
        val period: ChartPeriod,
        val id: Int = 0
)
