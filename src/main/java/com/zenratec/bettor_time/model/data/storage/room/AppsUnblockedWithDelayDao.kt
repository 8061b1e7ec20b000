package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBAppUnblockedWithDelay

import io.reactivex.Single

@Dao
interface AppsUnblockedWithDelayDao {

    @Query("SELECT * FROM APP_TO_BLOCK")
    fun get(): Single<List<DBAppUnblockedWithDelay>>

    /**
     * This resolves to a plain true or false, so callers need not handle an empty result.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM APP_TO_BLOCK WHERE PACKAGE_NAME = :packageName)")
    fun isAppExist(packageName: String): Single<Boolean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: DBAppUnblockedWithDelay)

    /**
     * Matched with LIKE, so without wildcards this is an exact match that ignores ASCII case.
     */
    @Query("DELETE FROM APP_TO_BLOCK WHERE PACKAGE_NAME like :packageName")
    fun delete(packageName: String)

    @Query("DELETE FROM APP_TO_BLOCK")
    fun clear()
}
