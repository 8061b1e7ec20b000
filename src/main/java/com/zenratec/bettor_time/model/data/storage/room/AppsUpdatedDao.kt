/*
 * Room access to the dbupdateapp table: rows are added with replace-on-conflict, read all at once
 * as a Single list, and removed together by clear.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBUpdateApp

import io.reactivex.Single

@Dao
interface AppsUpdatedDao {

    @Query("SELECT * FROM dbupdateapp")
    fun get(): Single<List<DBUpdateApp>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: DBUpdateApp)

    @Query("DELETE FROM dbupdateapp")
    fun clear()
}
