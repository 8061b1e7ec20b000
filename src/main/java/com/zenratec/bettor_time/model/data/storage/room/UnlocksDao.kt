/*
 * Room access to the dbunlock table: rows are added with replace-on-conflict, read back all at
 * once as a Single list, and deleted together by clear.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBUnlock

import io.reactivex.Single

@Dao
interface UnlocksDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(unlock: DBUnlock)

    @Query("SELECT * FROM dbunlock")
    fun get(): Single<List<DBUnlock>>

    @Query("DELETE FROM dbunlock")
    fun clear()
}
