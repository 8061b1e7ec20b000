/*
 * Room access to the dbchangeblockingmodewithdelay table. Its rows are read all at once, inserted
 * with replace-on-conflict, and deleted either by blockingType or all together.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBChangeBlockingModeWithDelay

import io.reactivex.Single

@Dao
interface ChangeBlockingModeWithDelayDao {

    @Query("SELECT * FROM dbchangeblockingmodewithdelay")
    fun get(): Single<List<DBChangeBlockingModeWithDelay>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: DBChangeBlockingModeWithDelay)

    /**
     * Removes every row whose blockingType equals the argument. A value with no rows is a no-op.
     */
    @Query("DELETE FROM dbchangeblockingmodewithdelay WHERE blockingType = :blockingType")
    fun delete(blockingType: String)

    @Query("DELETE FROM dbchangeblockingmodewithdelay")
    fun clear()
}
