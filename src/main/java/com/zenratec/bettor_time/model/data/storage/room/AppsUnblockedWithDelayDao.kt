/*
 * Room access to the dbappunblockedwithdelay table, keyed for lookup and deletion by packageName.
 * Inserts replace an existing conflicting row.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBAppUnblockedWithDelay

import io.reactivex.Single

@Dao
interface AppsUnblockedWithDelayDao {

    @Query("SELECT * FROM dbappunblockedwithdelay")
    fun get(): Single<List<DBAppUnblockedWithDelay>>

    /**
     * EXISTS yields 1 or 0, which maps to true or false, so the Single emits a value even when no
     * row matches.
     */
    @Query("SELECT EXISTS(SELECT * FROM dbappunblockedwithdelay WHERE packageName = :packageName)")
    fun isAppExist(packageName: String): Single<Boolean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: DBAppUnblockedWithDelay)

    /**
     * Deletes every row with that packageName. An unknown name deletes nothing and raises no
     * error.
     */
    @Query("DELETE FROM dbappunblockedwithdelay WHERE packageName = :packageName")
    fun delete(packageName: String)

    @Query("DELETE FROM dbappunblockedwithdelay")
    fun clear()
}
