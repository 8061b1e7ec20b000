package com.zenratec.bettor_time.entities.db

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyUsageStatistic

/**
 * id defaults to 0 when omitted; two unset instances with equal values compare equal.
 */
data class DBDailyUsageStatistic(
        val value: DailyUsageStatistic,
        val statisticType: Boolean,
        val period: ChartPeriod,
        val id: Int = 0
)
