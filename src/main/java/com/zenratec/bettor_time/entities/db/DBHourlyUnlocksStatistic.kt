/*
 * Hourly unlock statistics keyed by chart period, one row per period; ChartPeriod as key requires
 * a type converter.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic

@Entity
data class DBHourlyUnlocksStatistic(
        val value: HourlyUnlocksStatistic,
        @PrimaryKey val period: ChartPeriod
)
