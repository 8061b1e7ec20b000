/*
 * Room access to the dblaunchedapp table. The whole table is read as one Single list, and rows are
 * written singly or in bulk with replace-on-conflict.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBLaunchedApp

import io.reactivex.Single

@Dao
interface LaunchedAppsDao {

    @Query("SELECT * FROM dblaunchedapp")
    fun get(): Single<List<DBLaunchedApp>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(app: DBLaunchedApp)

    /**
     * The whole list is written in one Room transaction. An empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(apps: List<DBLaunchedApp>)

    @Query("DELETE FROM dblaunchedapp")
    fun clear()
}
