/*
 * Daily usage statistics tagged with a statisticType flag and chart period; neither is unique, so
 * rows may repeat both.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyUsageStatistic

@Entity
data class DBDailyUsageStatistic(
        val value: DailyUsageStatistic,
        val statisticType: Boolean,
        val period: ChartPeriod,
        @PrimaryKey(autoGenerate = true) val id: Int = 0
)
