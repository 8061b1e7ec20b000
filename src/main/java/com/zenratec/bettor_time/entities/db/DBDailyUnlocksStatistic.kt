package com.zenratec.bettor_time.entities.db

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic

/**
 * Unlike the launches and usage variants, this holds no statisticType or id.
 */
data class DBDailyUnlocksStatistic(
        val value: DailyUnlocksStatistic,
        val period: ChartPeriod
)
