/*
 * Room access to the dbmodifiedapp table, which holds app rows tagged with a status string. Reads
 * are Single lists, inserts replace conflicting rows, and both deletes match the given entities by
 * primary key.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBModifiedApp

import io.reactivex.Single

@Dao
interface AppsModifiedDao {

    @Query("SELECT * FROM dbmodifiedapp")
    fun get(): Single<List<DBModifiedApp>>

    /**
     * No wildcards are added, so the whole status string must match, case-insensitively for ASCII
     * letters.
     */
    @Query("SELECT * FROM dbmodifiedapp WHERE status LIKE :status")
    fun getWithStatus(status: String): Single<List<DBModifiedApp>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: List<DBModifiedApp>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: DBModifiedApp)

    @Delete
    fun delete(app: List<DBModifiedApp>)

    @Delete
    fun delete(app: DBModifiedApp)

    @Query("DELETE FROM dbmodifiedapp")
    fun clear()
}
