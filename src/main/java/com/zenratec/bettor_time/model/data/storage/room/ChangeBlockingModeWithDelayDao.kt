package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBChangeBlockingModeWithDelay

import io.reactivex.Single

@Dao
interface ChangeBlockingModeWithDelayDao {

    @Query("SELECT * FROM CHANGE_BLOCKING_MODE_APP")
    fun get(): Single<List<DBChangeBlockingModeWithDelay>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: DBChangeBlockingModeWithDelay)

    /**
     * Matched with LIKE: without wildcards this is an exact match that ignores ASCII case.
     */
    @Query("DELETE FROM CHANGE_BLOCKING_MODE_APP WHERE PACKAGE_NAME like :packageName")
    fun delete(packageName: String)

    @Query("DELETE FROM CHANGE_BLOCKING_MODE_APP")
    fun clear()
}
