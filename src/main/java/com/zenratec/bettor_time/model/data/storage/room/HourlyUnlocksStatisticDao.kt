/*
 * Room storage for the hourly unlocks statistic. A row is looked up by chart period alone, inserts
 * replace a conflicting row, and clear empties the table.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.db.DBHourlyUnlocksStatistic

import io.reactivex.Single

@Dao
interface HourlyUnlocksStatisticDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(statistic: DBHourlyUnlocksStatistic)

    /**
     * Only the period filters here. If no row matches, Room's Single fails with
     * EmptyResultSetException rather than emitting null.
     */
    @Query("SELECT * FROM dbhourlyunlocksstatistic WHERE period = :period")
    fun get(period: ChartPeriod): Single<DBHourlyUnlocksStatistic>

    @Query("DELETE FROM dbhourlyunlocksstatistic")
    fun clear()
}
