/*
 * Room queries for the dbapp table. Whole-table reads are emitted once as RxJava Single lists. The
 * name and blocked-flag filters return DataSource factories, so a paged list loads rows lazily and
 * is invalidated when the table changes. Both inserts replace a conflicting row instead of
 * failing.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenratec.bettor_time.entities.db.DBApp

import io.reactivex.Single

@Dao
interface AppsDao {

    @Query("SELECT * FROM dbapp")
    fun get(): Single<List<DBApp>>

    /**
     * The name is wrapped in % on both sides, so it matches anywhere in appName and an empty
     * string matches every row. A % or _ inside the argument acts as a wildcard.
     */
    @Query("SELECT * FROM dbapp WHERE appName LIKE '%' || :name || '%' ORDER BY appName COLLATE NOCASE")
    fun getByName(name: String): DataSource.Factory<Int, DBApp>

    /**
     * Gambling apps come first, then the others, each sorted by name.
     */
    @Query("SELECT * FROM dbapp WHERE appName LIKE '%' || :name || '%' ORDER BY gambling = 0, appName COLLATE NOCASE")
    fun getByNameSortedByGambling(name: String): DataSource.Factory<Int, DBApp>

    @Query("SELECT * FROM dbapp WHERE gambling = 1 ORDER BY appName COLLATE NOCASE")
    fun getGambling(): Single<List<DBApp>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(apps: List<DBApp>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(apps: DBApp)

    @Delete
    fun remove(app: List<DBApp>)

    /**
     * Only apps whose blocked flag equals the argument are returned, sorted by name.
     */
    @Query("SELECT * FROM dbapp WHERE blocked IS :block ORDER BY appName COLLATE NOCASE")
    fun getByBlock(block: Boolean): DataSource.Factory<Int, DBApp>

    /**
     * Ordering by gambling = 0 puts gambling rows first, because that expression is 0 for them and
     * 1 for every other row.
     */
    @Query("SELECT * FROM dbapp WHERE blocked IS :block ORDER BY gambling = 0, appName COLLATE NOCASE")
    fun getByBlockSortedByGambling(block: Boolean): DataSource.Factory<Int, DBApp>

    @Query("SELECT * FROM dbapp WHERE blocked IS :block ORDER BY appName COLLATE NOCASE")
    fun getByBlockAll(block: Boolean): Single<List<DBApp>>

    /**
     * An empty table yields 0 rather than an error.
     */
    @Query("SELECT COUNT(packageName) FROM dbapp")
    fun getCount(): Single<Int>

    @Query("DELETE FROM dbapp")
    fun clear()
}
