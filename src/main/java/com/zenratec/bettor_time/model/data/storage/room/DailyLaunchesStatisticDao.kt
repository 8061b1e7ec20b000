package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.db.DBDailyLaunchesStatistic

import io.reactivex.Single

@Dao
interface DailyLaunchesStatisticDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(statistic: DBDailyLaunchesStatistic)

    /**
     * One row is expected per period and gambling flag; with no row, Room's Single fails with
     * EmptyResultSetException.
     */
    @Query("SELECT * FROM DAILY_LAUNCHES_STATISTIC WHERE CHART_PERIOD = :period AND IS_GAMBLING = :gambling")
    fun get(period: ChartPeriod, gambling: Boolean): Single<DBDailyLaunchesStatistic>

    @Query("DELETE FROM DAILY_LAUNCHES_STATISTIC")
    fun clear()
}
