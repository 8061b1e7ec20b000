package com.zenratec.bettor_time.entities.db

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic

/**
 * Unlike the launches variant, this carries only value and period, with no id.
 */
data class DBHourlyUnlocksStatistic(
        val value: HourlyUnlocksStatistic,
        val period: ChartPeriod
)
