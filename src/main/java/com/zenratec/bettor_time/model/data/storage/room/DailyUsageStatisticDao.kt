/*
 * Room storage for the daily usage statistic. A row is looked up by chart period and statisticType
 * flag, inserts replace a conflicting row, and clear empties the table.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.db.DBDailyUsageStatistic

import io.reactivex.Single

@Dao
interface DailyUsageStatisticDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(statistic: DBDailyUsageStatistic)

    /**
     * The Boolean is bound as 1 or 0 for the statisticType comparison. With no matching row,
     * Room's Single fails with EmptyResultSetException instead of emitting.
     */
    @Query("SELECT * FROM dbdailyusagestatistic WHERE period = :period AND statisticType = :gambling")
    fun get(period: ChartPeriod, gambling: Boolean): Single<DBDailyUsageStatistic>

    @Query("DELETE FROM dbdailyusagestatistic")
    fun clear()
}
