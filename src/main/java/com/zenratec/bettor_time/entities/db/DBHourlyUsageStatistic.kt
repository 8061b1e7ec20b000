package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.HourlyUsageStatistic

/**
 * Room row for a HourlyUsageStatistic stored as text, keyed by statisticType and period; id 0
 * makes Room assign a new key on insert.
 */
@Entity
data class DBHourlyUsageStatistic(
    val value: HourlyUsageStatistic,
    val statisticType: Boolean,
    val period: ChartPeriod,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
