/*
 * Declares the app's Room database: the table classes it holds, the schema version, the converters
 * that let object-typed fields be stored as JSON text, and a DAO accessor for each area of data.
 * Room generates the concrete subclass, and callers reach the tables only through the abstract DAO
 * properties. Usage, unlocks and launches statistics each have separate hourly and daily tables
 * beside a main statistic table. The remaining tables track apps, launched apps, unlocks, modified
 * and updated apps, and delayed unblocking or blocking-mode changes.
 */
package com.zenratec.bettor_time.model.data.storage

import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zenratec.bettor_time.entities.db.DBApp
import com.zenratec.bettor_time.entities.db.DBAppUnblockedWithDelay
import com.zenratec.bettor_time.entities.db.DBChangeBlockingModeWithDelay
import com.zenratec.bettor_time.entities.db.DBDailyLaunchesStatistic
import com.zenratec.bettor_time.entities.db.DBDailyUnlocksStatistic
import com.zenratec.bettor_time.entities.db.DBDailyUsageStatistic
import com.zenratec.bettor_time.entities.db.DBHourlyLaunchesStatistic
import com.zenratec.bettor_time.entities.db.DBHourlyUnlocksStatistic
import com.zenratec.bettor_time.entities.db.DBHourlyUsageStatistic
import com.zenratec.bettor_time.entities.db.DBLaunchedApp
import com.zenratec.bettor_time.entities.db.DBMainStatistic
import com.zenratec.bettor_time.entities.db.DBModifiedApp
import com.zenratec.bettor_time.entities.db.DBUnlock
import com.zenratec.bettor_time.entities.db.DBUpdateApp
import com.zenratec.bettor_time.model.data.storage.room.AppsDao
import com.zenratec.bettor_time.model.data.storage.room.AppsModifiedDao
import com.zenratec.bettor_time.model.data.storage.room.AppsUnblockedWithDelayDao
import com.zenratec.bettor_time.model.data.storage.room.AppsUpdatedDao
import com.zenratec.bettor_time.model.data.storage.room.ChangeBlockingModeWithDelayDao
import com.zenratec.bettor_time.model.data.storage.room.DailyLaunchesStatisticDao
import com.zenratec.bettor_time.model.data.storage.room.DailyUnlocksStatisticDao
import com.zenratec.bettor_time.model.data.storage.room.DailyUsageStatisticDao
import com.zenratec.bettor_time.model.data.storage.room.HourlyLaunchesStatisticDao
import com.zenratec.bettor_time.model.data.storage.room.HourlyUnlocksStatisticDao
import com.zenratec.bettor_time.model.data.storage.room.HourlyUsageStatisticDao
import com.zenratec.bettor_time.model.data.storage.room.LaunchedAppsDao
import com.zenratec.bettor_time.model.data.storage.room.MainStatisticDao
import com.zenratec.bettor_time.model.data.storage.room.UnlocksDao

/**
 * Each class listed becomes a table. Adding, removing or altering one changes the schema, which
 * means raising version and supplying a migration; otherwise opening an existing database fails,
 * unless the builder allows destructive migration.
 */
@androidx.room.Database(
        entities = [
            DBMainStatistic::class,
            DBDailyLaunchesStatistic::class,
            DBDailyUnlocksStatistic::class,
            DBDailyUsageStatistic::class,
            DBHourlyLaunchesStatistic::class,
            DBHourlyUnlocksStatistic::class,
            DBHourlyUsageStatistic::class,
            DBLaunchedApp::class,
            DBApp::class,
            DBUpdateApp::class,
            DBUnlock::class,
            DBModifiedApp::class,
            DBAppUnblockedWithDelay::class,
            DBChangeBlockingModeWithDelay::class
        ],
        version = 8
)
/**
 * Registers Converters for every entity and DAO in this database, so any field or query parameter
 * whose type has a converter pair is stored as JSON text.
 */
@TypeConverters(Converters::class)
abstract class Database : RoomDatabase() {

    /**
     * Room's generated code implements each of these properties and returns the DAO bound to this
     * database instance.
     */
    abstract val appsDao: AppsDao
    abstract val unlocksDao: UnlocksDao
    abstract val hourlyUsageStatisticDao: HourlyUsageStatisticDao
    abstract val dailyUsageStatisticDao: DailyUsageStatisticDao
    abstract val hourlyUnlocksStatisticDao: HourlyUnlocksStatisticDao
    abstract val dailyUnlocksStatisticDao: DailyUnlocksStatisticDao
    abstract val mainStatisticDao: MainStatisticDao
    abstract val launchedAppsDao: LaunchedAppsDao
    abstract val appsModifiedDao: AppsModifiedDao
    abstract val appsUnblockedWithDelayDao: AppsUnblockedWithDelayDao
    abstract val appsUpdatedDao: AppsUpdatedDao
    abstract val changeBlockingModeWithDelayDao: ChangeBlockingModeWithDelayDao
    /**
     * Launches statistic DAOs come last here but work like the usage and unlocks ones above.
     */
    abstract val hourlyLaunchesStatisticDao: HourlyLaunchesStatisticDao
    abstract val dailyLaunchesStatisticDao: DailyLaunchesStatisticDao
}
