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

    /**
     * Gambling apps come first, then blocked ones, then by name ignoring case, so flagged apps
     * stay at the top of the list.
     */
    @Query("SELECT * FROM APP ORDER BY IS_GAMBLING DESC, IS_BLOCKED DESC, NAME COLLATE NOCASE")
    fun get(): Single<List<DBApp>>

    /**
     * The name is wrapped in wildcards, so any substring matches; SQLite LIKE ignores ASCII case,
     * and a % or _ in the input acts as a wildcard.
     */
    @Query("SELECT * FROM APP WHERE NAME LIKE '%' || :name || '%' ORDER BY IS_GAMBLING DESC, IS_BLOCKED DESC, NAME COLLATE NOCASE")
    fun getByName(name: String): DataSource.Factory<Int, DBApp>

    /**
     * Gambling apps are left out here, so the order only needs to put blocked apps first and then
     * sort by name.
     */
    @Query("SELECT * FROM APP WHERE NAME LIKE '%' || :name || '%' AND IS_GAMBLING = 0 ORDER BY IS_BLOCKED DESC, NAME COLLATE NOCASE")
    fun getByNameSortedByGambling(name: String): DataSource.Factory<Int, DBApp>

    @Query("SELECT * FROM APP WHERE IS_GAMBLING = 1")
    fun getGambling(): Single<List<DBApp>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(apps: List<DBApp>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(apps: DBApp)

    @Delete
    fun remove(app: List<DBApp>)

    /**
     * Only apps whose blocked flag equals the argument are returned, in the same order as the full
     * list.
     */
    @Query("SELECT * FROM APP WHERE IS_BLOCKED = :block ORDER BY IS_GAMBLING DESC, IS_BLOCKED DESC, NAME COLLATE NOCASE")
    fun getByBlock(block: Boolean): DataSource.Factory<Int, DBApp>

    @Query("SELECT * FROM APP WHERE IS_BLOCKED = :block AND IS_GAMBLING = 0 ORDER BY IS_BLOCKED DESC, NAME COLLATE NOCASE")
    fun getByBlockSortedByGambling(block: Boolean): DataSource.Factory<Int, DBApp>

    /**
     * Gambling apps are always included, whatever their blocked flag.
     */
    @Query("SELECT * FROM APP WHERE IS_BLOCKED = :block OR IS_GAMBLING = 1")
    fun getByBlockAll(block: Boolean): Single<List<DBApp>>

    @Query("SELECT count(*) FROM APP")
    fun getCount(): Single<Int>

    @Query("DELETE FROM APP")
    fun clear()
}
