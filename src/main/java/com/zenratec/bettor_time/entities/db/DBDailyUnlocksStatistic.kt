/*
 * Daily unlock statistics keyed by chart period, one row per period; ChartPeriod as key requires a
 * type converter.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic

@Entity
data class DBDailyUnlocksStatistic(
        val value: DailyUnlocksStatistic,
        @PrimaryKey val period: ChartPeriod
)
