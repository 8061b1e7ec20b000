/*
 * Hourly launch statistics tagged with a statisticType flag and chart period; neither is unique,
 * so several rows may share both.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.HourlyLaunchesStatistic

@Entity
data class DBHourlyLaunchesStatistic(
        val value: HourlyLaunchesStatistic,
        val statisticType: Boolean,
        val period: ChartPeriod,
        @PrimaryKey(autoGenerate = true) val id: Int = 0
)
