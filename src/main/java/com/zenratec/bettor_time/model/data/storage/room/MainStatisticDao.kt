/*
 * Room access to the dbmainstatistic table, which is read as a single row, written with
 * replace-on-conflict and emptied by clear.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBMainStatistic

import io.reactivex.Single

@Dao
interface MainStatisticDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(statistic: DBMainStatistic)

    /**
     * There is no WHERE clause, so the first row returned is emitted. An empty table makes the
     * Single fail with EmptyResultSetException.
     */
    @Query("SELECT * FROM dbmainstatistic")
    fun get(): Single<DBMainStatistic>

    @Query("DELETE FROM dbmainstatistic")
    fun clear()
}
