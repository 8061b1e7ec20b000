/*
 * Implements the abstract Database as a Room database over fourteen SQLite entity tables, and
 * hands out one DAO for each group of tables. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, checks and opens the schema at version 8. On every open, the callback
 * stores the live connection and starts the invalidation tracker, which watches the same table
 * names listed in createInvalidationTracker. Each DAO getter builds its DAO on first use, passing
 * this database, and caches it in a volatile field. clearAllTables empties every table in one
 * transaction and then compacts the file. The table list is repeated in the create, drop, check,
 * clear and tracker code, so any schema change must update all five together.
 */
package com.zenratec.bettor_time.model.data.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenratec.bettor_time.model.data.storage.room.AppsDao;
import com.zenratec.bettor_time.model.data.storage.room.AppsDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.AppsModifiedDao;
import com.zenratec.bettor_time.model.data.storage.room.AppsModifiedDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.AppsUnblockedWithDelayDao;
import com.zenratec.bettor_time.model.data.storage.room.AppsUnblockedWithDelayDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.AppsUpdatedDao;
import com.zenratec.bettor_time.model.data.storage.room.AppsUpdatedDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.ChangeBlockingModeWithDelayDao;
import com.zenratec.bettor_time.model.data.storage.room.ChangeBlockingModeWithDelayDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.DailyLaunchesStatisticDao;
import com.zenratec.bettor_time.model.data.storage.room.DailyLaunchesStatisticDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.DailyUnlocksStatisticDao;
import com.zenratec.bettor_time.model.data.storage.room.DailyUnlocksStatisticDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.DailyUsageStatisticDao;
import com.zenratec.bettor_time.model.data.storage.room.DailyUsageStatisticDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.HourlyLaunchesStatisticDao;
import com.zenratec.bettor_time.model.data.storage.room.HourlyLaunchesStatisticDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.HourlyUnlocksStatisticDao;
import com.zenratec.bettor_time.model.data.storage.room.HourlyUnlocksStatisticDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.HourlyUsageStatisticDao;
import com.zenratec.bettor_time.model.data.storage.room.HourlyUsageStatisticDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.LaunchedAppsDao;
import com.zenratec.bettor_time.model.data.storage.room.LaunchedAppsDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.MainStatisticDao;
import com.zenratec.bettor_time.model.data.storage.room.MainStatisticDao_Impl;
import com.zenratec.bettor_time.model.data.storage.room.UnlocksDao;
import com.zenratec.bettor_time.model.data.storage.room.UnlocksDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of Database. Its only state of its own is the DAO cache. The connection
 * (mDatabase), the registered callbacks (mCallbacks) and the open helper belong to the Room
 * superclass, and this class reads and sets them.
 */
public final class Database_Impl extends Database {
  /**
   * Cached DAO instances, one per accessor below. Each starts null and is assigned at most once
   * while holding the lock on this object. volatile makes a fully built DAO visible to threads
   * that read it on the unsynchronized fast path.
   */
  private volatile MainStatisticDao _mainStatisticDao;

  private volatile DailyLaunchesStatisticDao _dailyLaunchesStatisticDao;

  private volatile DailyUnlocksStatisticDao _dailyUnlocksStatisticDao;

  private volatile DailyUsageStatisticDao _dailyUsageStatisticDao;

  private volatile HourlyLaunchesStatisticDao _hourlyLaunchesStatisticDao;

  private volatile HourlyUnlocksStatisticDao _hourlyUnlocksStatisticDao;

  private volatile HourlyUsageStatisticDao _hourlyUsageStatisticDao;

  private volatile LaunchedAppsDao _launchedAppsDao;

  private volatile AppsDao _appsDao;

  private volatile AppsUpdatedDao _appsUpdatedDao;

  private volatile UnlocksDao _unlocksDao;

  private volatile AppsModifiedDao _appsModifiedDao;

  private volatile AppsUnblockedWithDelayDao _appsUnblockedWithDelayDao;

  private volatile ChangeBlockingModeWithDelayDao _changeBlockingModeWithDelayDao;

  /**
   * Builds the SQLite open helper that Room uses for the connection. The RoomOpenHelper callback
   * decides on each open whether to create, migrate or only check the file. The factory from the
   * configuration supplies the concrete helper.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version, 8, is the schema version; RoomOpenHelper compares it with the file's
    // stored version to choose create, migrate or plain open. The first hash literal is the
    // identity hash and must equal the value written into room_master_table below. The second is a
    // legacy hash that the library also accepts when checking an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Runs only on a fresh file. IF NOT EXISTS makes each statement harmless if the table
      // already exists. Column types, NOT NULL flags and key columns here must match
      // onValidateSchema exactly, or every later open fails the check.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a plain INTEGER key with no AUTOINCREMENT. Callers choose the id, and inserting an
        // id that already exists conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBMainStatistic` (`value` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // With an AUTOINCREMENT id, SQLite assigns increasing ids and does not reuse them after
        // deletes. Several rows may therefore share the same period and statisticType.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBDailyLaunchesStatistic` (`value` TEXT NOT NULL, `statisticType` INTEGER NOT NULL, `period` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Keyed by the period text itself, so the table holds at most one row per period; a second
        // insert for the same period hits the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBDailyUnlocksStatistic` (`value` TEXT NOT NULL, `period` TEXT NOT NULL, PRIMARY KEY(`period`))");
        // Same four-column layout as DBDailyLaunchesStatistic, with its own AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBDailyUsageStatistic` (`value` TEXT NOT NULL, `statisticType` INTEGER NOT NULL, `period` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBHourlyLaunchesStatistic` (`value` TEXT NOT NULL, `statisticType` INTEGER NOT NULL, `period` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Like its daily counterpart, keyed by period alone, so there is at most one row per
        // period string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBHourlyUnlocksStatistic` (`value` TEXT NOT NULL, `period` TEXT NOT NULL, PRIMARY KEY(`period`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBHourlyUsageStatistic` (`value` TEXT NOT NULL, `statisticType` INTEGER NOT NULL, `period` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Each row is one app value with an automatic id, so the same app may appear in many rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBLaunchedApp` (`app` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Keyed by dbPackageName, a column separate from packageName, so two rows can hold the
        // same packageName if their dbPackageName values differ. icon is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBApp` (`dbPackageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `packageName` TEXT NOT NULL, `icon` TEXT, `blockUpdate` INTEGER NOT NULL, `spentTime` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `gambling` INTEGER NOT NULL, `ignored` INTEGER NOT NULL, PRIMARY KEY(`dbPackageName`))");
        // Same columns as DBApp except dbPackageName. Keyed directly by packageName, so at most
        // one row per package.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBUpdateApp` (`appName` TEXT NOT NULL, `packageName` TEXT NOT NULL, `icon` TEXT, `blockUpdate` INTEGER NOT NULL, `spentTime` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `gambling` INTEGER NOT NULL, `ignored` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        // value is INTEGER here, unlike the TEXT value columns of the statistic tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBUnlock` (`value` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One row per packageName; app and status are both required text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBModifiedApp` (`app` TEXT NOT NULL, `status` TEXT NOT NULL, `packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        // unblockedTime is an INTEGER column, and packageName as the key allows only one pending
        // row per package.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBAppUnblockedWithDelay` (`app` TEXT NOT NULL, `unblockedTime` INTEGER NOT NULL, `packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        // blockingType is the key, so there is one row per blocking type. The three blocking
        // columns have no NOT NULL and may each hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBChangeBlockingModeWithDelay` (`blockingType` TEXT NOT NULL, `limitBlocking` TEXT, `schedulerBlocking` TEXT, `timerBlocking` TEXT, PRIMARY KEY(`blockingType`))");
        // room_master_table records the schema identity. It does not appear in the drop, clear or
        // tracker lists, so it survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id overwrites any earlier value, so a newly created
        // schema always carries the same identity hash that is passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea70ff8c778e4f5ffe8a8251ad4600a6')");
      }

      // Called when Room discards the schema instead of migrating it. It drops every entity table,
      // then tells the registered callbacks. createAllTables is expected to rebuild the tables
      // afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps each drop from failing when a table was never created, for example on a
        // file from an older schema.
        _db.execSQL("DROP TABLE IF EXISTS `DBMainStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `DBDailyLaunchesStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `DBDailyUnlocksStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `DBDailyUsageStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `DBHourlyLaunchesStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `DBHourlyUnlocksStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `DBHourlyUsageStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `DBLaunchedApp`");
        _db.execSQL("DROP TABLE IF EXISTS `DBApp`");
        _db.execSQL("DROP TABLE IF EXISTS `DBUpdateApp`");
        _db.execSQL("DROP TABLE IF EXISTS `DBUnlock`");
        _db.execSQL("DROP TABLE IF EXISTS `DBModifiedApp`");
        _db.execSQL("DROP TABLE IF EXISTS `DBAppUnblockedWithDelay`");
        _db.execSQL("DROP TABLE IF EXISTS `DBChangeBlockingModeWithDelay`");
        // mCallbacks is null when no callbacks were registered. The index loop calls each callback
        // in registration order, after all tables are already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to registered callbacks. Those
      // callbacks see the empty, freshly created tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after creation, migration or the schema check.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in the superclass first, so the tracker setup on the next line
        // and any callback work use this handle.
        mDatabase = _db;
        // The tracker is set up before user callbacks run, so it is ready by the time they
        // execute.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migration statements run, removes the FTS content sync triggers that the library
      // manages, so migration steps do not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after migration; no triggers or views are recreated.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the schema on disk with the expected definitions, table by table, and stops at
      // the first mismatch. It returns a failed result whose message shows both shapes, and
      // RoomOpenHelper then refuses the open. Example: if DBApp lacked the ignored column, the
      // expected TableInfo has 9 columns and TableInfo.read finds 8, so equals is false and the
      // message names DBApp and lists both column sets.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the column count. Each Column gives the name, the
        // SQLite type, whether it is NOT NULL, its position in the primary key (0 for none, 1 for
        // the first key column) and no default value.
        final HashMap<String, TableInfo.Column> _columnsDBMainStatistic = new HashMap<String, TableInfo.Column>(2);
        _columnsDBMainStatistic.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        // id is key position 1, matching PRIMARY KEY(`id`) in createAllTables.
        _columnsDBMainStatistic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Empty sets mean the expected shape has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBMainStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBMainStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBMainStatistic = new TableInfo("DBMainStatistic", _columnsDBMainStatistic, _foreignKeysDBMainStatistic, _indicesDBMainStatistic);
        // Reads the table's actual columns, keys and indices from the open database. A missing or
        // altered table fails the equality check below.
        final TableInfo _existingDBMainStatistic = TableInfo.read(_db, "DBMainStatistic");
        if (! _infoDBMainStatistic.equals(_existingDBMainStatistic)) {
          // The message names the table with its entity class path, then prints the expected and
          // the found descriptions, which is what shows up in the open failure.
          return new RoomOpenHelper.ValidationResult(false, "DBMainStatistic(com.zenratec.bettor_time.entities.db.DBMainStatistic).\n"
                  + " Expected:\n" + _infoDBMainStatistic + "\n"
                  + " Found:\n" + _existingDBMainStatistic);
        }
        // The four tables with an AUTOINCREMENT id share this layout. id is key position 1, while
        // value, statisticType and period are ordinary non-null columns.
        final HashMap<String, TableInfo.Column> _columnsDBDailyLaunchesStatistic = new HashMap<String, TableInfo.Column>(4);
        _columnsDBDailyLaunchesStatistic.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsDBDailyLaunchesStatistic.put("statisticType", new TableInfo.Column("statisticType", "INTEGER", true, 0, null, 1));
        _columnsDBDailyLaunchesStatistic.put("period", new TableInfo.Column("period", "TEXT", true, 0, null, 1));
        _columnsDBDailyLaunchesStatistic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBDailyLaunchesStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBDailyLaunchesStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBDailyLaunchesStatistic = new TableInfo("DBDailyLaunchesStatistic", _columnsDBDailyLaunchesStatistic, _foreignKeysDBDailyLaunchesStatistic, _indicesDBDailyLaunchesStatistic);
        final TableInfo _existingDBDailyLaunchesStatistic = TableInfo.read(_db, "DBDailyLaunchesStatistic");
        if (! _infoDBDailyLaunchesStatistic.equals(_existingDBDailyLaunchesStatistic)) {
          return new RoomOpenHelper.ValidationResult(false, "DBDailyLaunchesStatistic(com.zenratec.bettor_time.entities.db.DBDailyLaunchesStatistic).\n"
                  + " Expected:\n" + _infoDBDailyLaunchesStatistic + "\n"
                  + " Found:\n" + _existingDBDailyLaunchesStatistic);
        }
        // Two columns: value, and period as the key.
        final HashMap<String, TableInfo.Column> _columnsDBDailyUnlocksStatistic = new HashMap<String, TableInfo.Column>(2);
        _columnsDBDailyUnlocksStatistic.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        // period is key position 1 here, mirroring PRIMARY KEY(`period`), unlike the four tables
        // where period is an ordinary column.
        _columnsDBDailyUnlocksStatistic.put("period", new TableInfo.Column("period", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBDailyUnlocksStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBDailyUnlocksStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBDailyUnlocksStatistic = new TableInfo("DBDailyUnlocksStatistic", _columnsDBDailyUnlocksStatistic, _foreignKeysDBDailyUnlocksStatistic, _indicesDBDailyUnlocksStatistic);
        final TableInfo _existingDBDailyUnlocksStatistic = TableInfo.read(_db, "DBDailyUnlocksStatistic");
        if (! _infoDBDailyUnlocksStatistic.equals(_existingDBDailyUnlocksStatistic)) {
          return new RoomOpenHelper.ValidationResult(false, "DBDailyUnlocksStatistic(com.zenratec.bettor_time.entities.db.DBDailyUnlocksStatistic).\n"
                  + " Expected:\n" + _infoDBDailyUnlocksStatistic + "\n"
                  + " Found:\n" + _existingDBDailyUnlocksStatistic);
        }
        final HashMap<String, TableInfo.Column> _columnsDBDailyUsageStatistic = new HashMap<String, TableInfo.Column>(4);
        _columnsDBDailyUsageStatistic.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsDBDailyUsageStatistic.put("statisticType", new TableInfo.Column("statisticType", "INTEGER", true, 0, null, 1));
        _columnsDBDailyUsageStatistic.put("period", new TableInfo.Column("period", "TEXT", true, 0, null, 1));
        _columnsDBDailyUsageStatistic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBDailyUsageStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBDailyUsageStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBDailyUsageStatistic = new TableInfo("DBDailyUsageStatistic", _columnsDBDailyUsageStatistic, _foreignKeysDBDailyUsageStatistic, _indicesDBDailyUsageStatistic);
        final TableInfo _existingDBDailyUsageStatistic = TableInfo.read(_db, "DBDailyUsageStatistic");
        if (! _infoDBDailyUsageStatistic.equals(_existingDBDailyUsageStatistic)) {
          return new RoomOpenHelper.ValidationResult(false, "DBDailyUsageStatistic(com.zenratec.bettor_time.entities.db.DBDailyUsageStatistic).\n"
                  + " Expected:\n" + _infoDBDailyUsageStatistic + "\n"
                  + " Found:\n" + _existingDBDailyUsageStatistic);
        }
        // Same expected shape as the daily launches and usage tables, checked separately against
        // this table name.
        final HashMap<String, TableInfo.Column> _columnsDBHourlyLaunchesStatistic = new HashMap<String, TableInfo.Column>(4);
        _columnsDBHourlyLaunchesStatistic.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsDBHourlyLaunchesStatistic.put("statisticType", new TableInfo.Column("statisticType", "INTEGER", true, 0, null, 1));
        _columnsDBHourlyLaunchesStatistic.put("period", new TableInfo.Column("period", "TEXT", true, 0, null, 1));
        _columnsDBHourlyLaunchesStatistic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBHourlyLaunchesStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBHourlyLaunchesStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBHourlyLaunchesStatistic = new TableInfo("DBHourlyLaunchesStatistic", _columnsDBHourlyLaunchesStatistic, _foreignKeysDBHourlyLaunchesStatistic, _indicesDBHourlyLaunchesStatistic);
        final TableInfo _existingDBHourlyLaunchesStatistic = TableInfo.read(_db, "DBHourlyLaunchesStatistic");
        if (! _infoDBHourlyLaunchesStatistic.equals(_existingDBHourlyLaunchesStatistic)) {
          return new RoomOpenHelper.ValidationResult(false, "DBHourlyLaunchesStatistic(com.zenratec.bettor_time.entities.db.DBHourlyLaunchesStatistic).\n"
                  + " Expected:\n" + _infoDBHourlyLaunchesStatistic + "\n"
                  + " Found:\n" + _existingDBHourlyLaunchesStatistic);
        }
        // Hourly counterpart of the daily unlocks check, keyed by period.
        final HashMap<String, TableInfo.Column> _columnsDBHourlyUnlocksStatistic = new HashMap<String, TableInfo.Column>(2);
        _columnsDBHourlyUnlocksStatistic.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsDBHourlyUnlocksStatistic.put("period", new TableInfo.Column("period", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBHourlyUnlocksStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBHourlyUnlocksStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBHourlyUnlocksStatistic = new TableInfo("DBHourlyUnlocksStatistic", _columnsDBHourlyUnlocksStatistic, _foreignKeysDBHourlyUnlocksStatistic, _indicesDBHourlyUnlocksStatistic);
        final TableInfo _existingDBHourlyUnlocksStatistic = TableInfo.read(_db, "DBHourlyUnlocksStatistic");
        if (! _infoDBHourlyUnlocksStatistic.equals(_existingDBHourlyUnlocksStatistic)) {
          return new RoomOpenHelper.ValidationResult(false, "DBHourlyUnlocksStatistic(com.zenratec.bettor_time.entities.db.DBHourlyUnlocksStatistic).\n"
                  + " Expected:\n" + _infoDBHourlyUnlocksStatistic + "\n"
                  + " Found:\n" + _existingDBHourlyUnlocksStatistic);
        }
        final HashMap<String, TableInfo.Column> _columnsDBHourlyUsageStatistic = new HashMap<String, TableInfo.Column>(4);
        _columnsDBHourlyUsageStatistic.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsDBHourlyUsageStatistic.put("statisticType", new TableInfo.Column("statisticType", "INTEGER", true, 0, null, 1));
        _columnsDBHourlyUsageStatistic.put("period", new TableInfo.Column("period", "TEXT", true, 0, null, 1));
        _columnsDBHourlyUsageStatistic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBHourlyUsageStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBHourlyUsageStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBHourlyUsageStatistic = new TableInfo("DBHourlyUsageStatistic", _columnsDBHourlyUsageStatistic, _foreignKeysDBHourlyUsageStatistic, _indicesDBHourlyUsageStatistic);
        final TableInfo _existingDBHourlyUsageStatistic = TableInfo.read(_db, "DBHourlyUsageStatistic");
        if (! _infoDBHourlyUsageStatistic.equals(_existingDBHourlyUsageStatistic)) {
          return new RoomOpenHelper.ValidationResult(false, "DBHourlyUsageStatistic(com.zenratec.bettor_time.entities.db.DBHourlyUsageStatistic).\n"
                  + " Expected:\n" + _infoDBHourlyUsageStatistic + "\n"
                  + " Found:\n" + _existingDBHourlyUsageStatistic);
        }
        // app is required text and id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsDBLaunchedApp = new HashMap<String, TableInfo.Column>(2);
        _columnsDBLaunchedApp.put("app", new TableInfo.Column("app", "TEXT", true, 0, null, 1));
        _columnsDBLaunchedApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBLaunchedApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBLaunchedApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBLaunchedApp = new TableInfo("DBLaunchedApp", _columnsDBLaunchedApp, _foreignKeysDBLaunchedApp, _indicesDBLaunchedApp);
        final TableInfo _existingDBLaunchedApp = TableInfo.read(_db, "DBLaunchedApp");
        if (! _infoDBLaunchedApp.equals(_existingDBLaunchedApp)) {
          return new RoomOpenHelper.ValidationResult(false, "DBLaunchedApp(com.zenratec.bettor_time.entities.db.DBLaunchedApp).\n"
                  + " Expected:\n" + _infoDBLaunchedApp + "\n"
                  + " Found:\n" + _existingDBLaunchedApp);
        }
        // Nine columns; the capacity matches the nine puts below.
        final HashMap<String, TableInfo.Column> _columnsDBApp = new HashMap<String, TableInfo.Column>(9);
        // dbPackageName is key position 1. packageName is an ordinary column in this table, unlike
        // DBUpdateApp, where it is the key.
        _columnsDBApp.put("dbPackageName", new TableInfo.Column("dbPackageName", "TEXT", true, 1, null, 1));
        _columnsDBApp.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsDBApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        // icon is the one column expected as nullable (notNull false), matching the missing NOT
        // NULL in its CREATE statement.
        _columnsDBApp.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsDBApp.put("blockUpdate", new TableInfo.Column("blockUpdate", "INTEGER", true, 0, null, 1));
        _columnsDBApp.put("spentTime", new TableInfo.Column("spentTime", "INTEGER", true, 0, null, 1));
        _columnsDBApp.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, 1));
        _columnsDBApp.put("gambling", new TableInfo.Column("gambling", "INTEGER", true, 0, null, 1));
        _columnsDBApp.put("ignored", new TableInfo.Column("ignored", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBApp = new TableInfo("DBApp", _columnsDBApp, _foreignKeysDBApp, _indicesDBApp);
        final TableInfo _existingDBApp = TableInfo.read(_db, "DBApp");
        if (! _infoDBApp.equals(_existingDBApp)) {
          return new RoomOpenHelper.ValidationResult(false, "DBApp(com.zenratec.bettor_time.entities.db.DBApp).\n"
                  + " Expected:\n" + _infoDBApp + "\n"
                  + " Found:\n" + _existingDBApp);
        }
        // Eight columns: the DBApp set without dbPackageName.
        final HashMap<String, TableInfo.Column> _columnsDBUpdateApp = new HashMap<String, TableInfo.Column>(8);
        _columnsDBUpdateApp.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        // Here packageName is key position 1.
        _columnsDBUpdateApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        _columnsDBUpdateApp.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsDBUpdateApp.put("blockUpdate", new TableInfo.Column("blockUpdate", "INTEGER", true, 0, null, 1));
        _columnsDBUpdateApp.put("spentTime", new TableInfo.Column("spentTime", "INTEGER", true, 0, null, 1));
        _columnsDBUpdateApp.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, 1));
        _columnsDBUpdateApp.put("gambling", new TableInfo.Column("gambling", "INTEGER", true, 0, null, 1));
        _columnsDBUpdateApp.put("ignored", new TableInfo.Column("ignored", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBUpdateApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBUpdateApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBUpdateApp = new TableInfo("DBUpdateApp", _columnsDBUpdateApp, _foreignKeysDBUpdateApp, _indicesDBUpdateApp);
        final TableInfo _existingDBUpdateApp = TableInfo.read(_db, "DBUpdateApp");
        if (! _infoDBUpdateApp.equals(_existingDBUpdateApp)) {
          return new RoomOpenHelper.ValidationResult(false, "DBUpdateApp(com.zenratec.bettor_time.entities.db.DBUpdateApp).\n"
                  + " Expected:\n" + _infoDBUpdateApp + "\n"
                  + " Found:\n" + _existingDBUpdateApp);
        }
        // value is expected as INTEGER, matching the CREATE statement; a TEXT column on disk would
        // fail the check.
        final HashMap<String, TableInfo.Column> _columnsDBUnlock = new HashMap<String, TableInfo.Column>(2);
        _columnsDBUnlock.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        _columnsDBUnlock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBUnlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBUnlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBUnlock = new TableInfo("DBUnlock", _columnsDBUnlock, _foreignKeysDBUnlock, _indicesDBUnlock);
        final TableInfo _existingDBUnlock = TableInfo.read(_db, "DBUnlock");
        if (! _infoDBUnlock.equals(_existingDBUnlock)) {
          return new RoomOpenHelper.ValidationResult(false, "DBUnlock(com.zenratec.bettor_time.entities.db.DBUnlock).\n"
                  + " Expected:\n" + _infoDBUnlock + "\n"
                  + " Found:\n" + _existingDBUnlock);
        }
        // packageName is the key; app and status are required text.
        final HashMap<String, TableInfo.Column> _columnsDBModifiedApp = new HashMap<String, TableInfo.Column>(3);
        _columnsDBModifiedApp.put("app", new TableInfo.Column("app", "TEXT", true, 0, null, 1));
        _columnsDBModifiedApp.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsDBModifiedApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBModifiedApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBModifiedApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBModifiedApp = new TableInfo("DBModifiedApp", _columnsDBModifiedApp, _foreignKeysDBModifiedApp, _indicesDBModifiedApp);
        final TableInfo _existingDBModifiedApp = TableInfo.read(_db, "DBModifiedApp");
        if (! _infoDBModifiedApp.equals(_existingDBModifiedApp)) {
          return new RoomOpenHelper.ValidationResult(false, "DBModifiedApp(com.zenratec.bettor_time.entities.db.DBModifiedApp).\n"
                  + " Expected:\n" + _infoDBModifiedApp + "\n"
                  + " Found:\n" + _existingDBModifiedApp);
        }
        // unblockedTime must be INTEGER and packageName is the key.
        final HashMap<String, TableInfo.Column> _columnsDBAppUnblockedWithDelay = new HashMap<String, TableInfo.Column>(3);
        _columnsDBAppUnblockedWithDelay.put("app", new TableInfo.Column("app", "TEXT", true, 0, null, 1));
        _columnsDBAppUnblockedWithDelay.put("unblockedTime", new TableInfo.Column("unblockedTime", "INTEGER", true, 0, null, 1));
        _columnsDBAppUnblockedWithDelay.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBAppUnblockedWithDelay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBAppUnblockedWithDelay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBAppUnblockedWithDelay = new TableInfo("DBAppUnblockedWithDelay", _columnsDBAppUnblockedWithDelay, _foreignKeysDBAppUnblockedWithDelay, _indicesDBAppUnblockedWithDelay);
        final TableInfo _existingDBAppUnblockedWithDelay = TableInfo.read(_db, "DBAppUnblockedWithDelay");
        if (! _infoDBAppUnblockedWithDelay.equals(_existingDBAppUnblockedWithDelay)) {
          return new RoomOpenHelper.ValidationResult(false, "DBAppUnblockedWithDelay(com.zenratec.bettor_time.entities.db.DBAppUnblockedWithDelay).\n"
                  + " Expected:\n" + _infoDBAppUnblockedWithDelay + "\n"
                  + " Found:\n" + _existingDBAppUnblockedWithDelay);
        }
        // Only blockingType is non-null. The three blocking columns are expected nullable, so a
        // file where they became NOT NULL would fail.
        final HashMap<String, TableInfo.Column> _columnsDBChangeBlockingModeWithDelay = new HashMap<String, TableInfo.Column>(4);
        _columnsDBChangeBlockingModeWithDelay.put("blockingType", new TableInfo.Column("blockingType", "TEXT", true, 1, null, 1));
        _columnsDBChangeBlockingModeWithDelay.put("limitBlocking", new TableInfo.Column("limitBlocking", "TEXT", false, 0, null, 1));
        _columnsDBChangeBlockingModeWithDelay.put("schedulerBlocking", new TableInfo.Column("schedulerBlocking", "TEXT", false, 0, null, 1));
        _columnsDBChangeBlockingModeWithDelay.put("timerBlocking", new TableInfo.Column("timerBlocking", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBChangeBlockingModeWithDelay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBChangeBlockingModeWithDelay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBChangeBlockingModeWithDelay = new TableInfo("DBChangeBlockingModeWithDelay", _columnsDBChangeBlockingModeWithDelay, _foreignKeysDBChangeBlockingModeWithDelay, _indicesDBChangeBlockingModeWithDelay);
        final TableInfo _existingDBChangeBlockingModeWithDelay = TableInfo.read(_db, "DBChangeBlockingModeWithDelay");
        if (! _infoDBChangeBlockingModeWithDelay.equals(_existingDBChangeBlockingModeWithDelay)) {
          return new RoomOpenHelper.ValidationResult(false, "DBChangeBlockingModeWithDelay(com.zenratec.bettor_time.entities.db.DBChangeBlockingModeWithDelay).\n"
                  + " Expected:\n" + _infoDBChangeBlockingModeWithDelay + "\n"
                  + " Found:\n" + _existingDBChangeBlockingModeWithDelay);
        }
        // Reached only when all fourteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ea70ff8c778e4f5ffe8a8251ad4600a6", "bbfc37d7e1fed795a13b92031ff9969e");
    // The helper configuration reuses the context and database name from Room's configuration,
    // with the RoomOpenHelper above as the callback that handles create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen outside
    // this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The two empty maps mean no shadow tables and no views. The tracker watches exactly the listed
   * entity tables, so a new table must also be added here or observers will not hear of its
   * changes.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "DBMainStatistic","DBDailyLaunchesStatistic","DBDailyUnlocksStatistic","DBDailyUsageStatistic","DBHourlyLaunchesStatistic","DBHourlyUnlocksStatistic","DBHourlyUsageStatistic","DBLaunchedApp","DBApp","DBUpdateApp","DBUnlock","DBModifiedApp","DBAppUnblockedWithDelay","DBChangeBlockingModeWithDelay");
  }

  /**
   * Deletes every row from every entity table but keeps the schema and room_master_table, so the
   * next open still passes the identity check.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, the checkpoint and VACUUM block.
    super.assertNotMainThread();
    // Getting the writable database may first open, create or migrate the file through the helper
    // above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fourteen deletes run in one transaction, so if any delete throws, none of the tables
      // is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DBMainStatistic`");
      _db.execSQL("DELETE FROM `DBDailyLaunchesStatistic`");
      _db.execSQL("DELETE FROM `DBDailyUnlocksStatistic`");
      _db.execSQL("DELETE FROM `DBDailyUsageStatistic`");
      _db.execSQL("DELETE FROM `DBHourlyLaunchesStatistic`");
      _db.execSQL("DELETE FROM `DBHourlyUnlocksStatistic`");
      _db.execSQL("DELETE FROM `DBHourlyUsageStatistic`");
      _db.execSQL("DELETE FROM `DBLaunchedApp`");
      _db.execSQL("DELETE FROM `DBApp`");
      _db.execSQL("DELETE FROM `DBUpdateApp`");
      _db.execSQL("DELETE FROM `DBUnlock`");
      _db.execSQL("DELETE FROM `DBModifiedApp`");
      _db.execSQL("DELETE FROM `DBAppUnblockedWithDelay`");
      _db.execSQL("DELETE FROM `DBChangeBlockingModeWithDelay`");
      // Marked successful only after the last delete. An exception skips this line, and
      // endTransaction then rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits or rolls back in every case, before the cleanup steps
      // run.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main database file. The returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, such as a call made from within another transaction.
      // Otherwise it rebuilds the file and gives back the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Creates the DAO lazily with double-checked locking. The unsynchronized read returns the cached
   * instance on most calls, and the lock on this database serializes the first creation.
   */
  @Override
  public MainStatisticDao getMainStatisticDao() {
    if (_mainStatisticDao != null) {
      return _mainStatisticDao;
    } else {
      // The lock is this database object, the same monitor every DAO getter here uses, so first
      // creations of different DAOs wait for each other briefly.
      synchronized(this) {
        // The second null check catches a DAO built by another thread between the first check and
        // taking the lock. Example: threads A and B both see null; A enters and builds the DAO; B
        // enters afterwards, finds it set, and returns A's instance instead of making a second
        // one.
        if(_mainStatisticDao == null) {
          _mainStatisticDao = new MainStatisticDao_Impl(this);
        }
        return _mainStatisticDao;
      }
    }
  }

  /**
   * Same lazy, double-checked creation as getMainStatisticDao, cached in
   * _dailyLaunchesStatisticDao.
   */
  @Override
  public DailyLaunchesStatisticDao getDailyLaunchesStatisticDao() {
    if (_dailyLaunchesStatisticDao != null) {
      return _dailyLaunchesStatisticDao;
    } else {
      synchronized(this) {
        if(_dailyLaunchesStatisticDao == null) {
          _dailyLaunchesStatisticDao = new DailyLaunchesStatisticDao_Impl(this);
        }
        return _dailyLaunchesStatisticDao;
      }
    }
  }

  /**
   * Lazily built and cached in _dailyUnlocksStatisticDao, using the same locking pattern.
   */
  @Override
  public DailyUnlocksStatisticDao getDailyUnlocksStatisticDao() {
    if (_dailyUnlocksStatisticDao != null) {
      return _dailyUnlocksStatisticDao;
    } else {
      synchronized(this) {
        if(_dailyUnlocksStatisticDao == null) {
          _dailyUnlocksStatisticDao = new DailyUnlocksStatisticDao_Impl(this);
        }
        return _dailyUnlocksStatisticDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _dailyUsageStatisticDao.
   */
  @Override
  public DailyUsageStatisticDao getDailyUsageStatisticDao() {
    if (_dailyUsageStatisticDao != null) {
      return _dailyUsageStatisticDao;
    } else {
      synchronized(this) {
        if(_dailyUsageStatisticDao == null) {
          _dailyUsageStatisticDao = new DailyUsageStatisticDao_Impl(this);
        }
        return _dailyUsageStatisticDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _hourlyLaunchesStatisticDao.
   */
  @Override
  public HourlyLaunchesStatisticDao getHourlyLaunchesStatisticDao() {
    if (_hourlyLaunchesStatisticDao != null) {
      return _hourlyLaunchesStatisticDao;
    } else {
      synchronized(this) {
        if(_hourlyLaunchesStatisticDao == null) {
          _hourlyLaunchesStatisticDao = new HourlyLaunchesStatisticDao_Impl(this);
        }
        return _hourlyLaunchesStatisticDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _hourlyUnlocksStatisticDao.
   */
  @Override
  public HourlyUnlocksStatisticDao getHourlyUnlocksStatisticDao() {
    if (_hourlyUnlocksStatisticDao != null) {
      return _hourlyUnlocksStatisticDao;
    } else {
      synchronized(this) {
        if(_hourlyUnlocksStatisticDao == null) {
          _hourlyUnlocksStatisticDao = new HourlyUnlocksStatisticDao_Impl(this);
        }
        return _hourlyUnlocksStatisticDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _hourlyUsageStatisticDao.
   */
  @Override
  public HourlyUsageStatisticDao getHourlyUsageStatisticDao() {
    if (_hourlyUsageStatisticDao != null) {
      return _hourlyUsageStatisticDao;
    } else {
      synchronized(this) {
        if(_hourlyUsageStatisticDao == null) {
          _hourlyUsageStatisticDao = new HourlyUsageStatisticDao_Impl(this);
        }
        return _hourlyUsageStatisticDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _launchedAppsDao.
   */
  @Override
  public LaunchedAppsDao getLaunchedAppsDao() {
    if (_launchedAppsDao != null) {
      return _launchedAppsDao;
    } else {
      synchronized(this) {
        if(_launchedAppsDao == null) {
          _launchedAppsDao = new LaunchedAppsDao_Impl(this);
        }
        return _launchedAppsDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _appsDao.
   */
  @Override
  public AppsDao getAppsDao() {
    if (_appsDao != null) {
      return _appsDao;
    } else {
      synchronized(this) {
        if(_appsDao == null) {
          _appsDao = new AppsDao_Impl(this);
        }
        return _appsDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _appsUpdatedDao.
   */
  @Override
  public AppsUpdatedDao getAppsUpdatedDao() {
    if (_appsUpdatedDao != null) {
      return _appsUpdatedDao;
    } else {
      synchronized(this) {
        if(_appsUpdatedDao == null) {
          _appsUpdatedDao = new AppsUpdatedDao_Impl(this);
        }
        return _appsUpdatedDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _unlocksDao.
   */
  @Override
  public UnlocksDao getUnlocksDao() {
    if (_unlocksDao != null) {
      return _unlocksDao;
    } else {
      synchronized(this) {
        if(_unlocksDao == null) {
          _unlocksDao = new UnlocksDao_Impl(this);
        }
        return _unlocksDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _appsModifiedDao.
   */
  @Override
  public AppsModifiedDao getAppsModifiedDao() {
    if (_appsModifiedDao != null) {
      return _appsModifiedDao;
    } else {
      synchronized(this) {
        if(_appsModifiedDao == null) {
          _appsModifiedDao = new AppsModifiedDao_Impl(this);
        }
        return _appsModifiedDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _appsUnblockedWithDelayDao.
   */
  @Override
  public AppsUnblockedWithDelayDao getAppsUnblockedWithDelayDao() {
    if (_appsUnblockedWithDelayDao != null) {
      return _appsUnblockedWithDelayDao;
    } else {
      synchronized(this) {
        if(_appsUnblockedWithDelayDao == null) {
          _appsUnblockedWithDelayDao = new AppsUnblockedWithDelayDao_Impl(this);
        }
        return _appsUnblockedWithDelayDao;
      }
    }
  }

  /**
   * Lazily built once and cached in _changeBlockingModeWithDelayDao.
   */
  @Override
  public ChangeBlockingModeWithDelayDao getChangeBlockingModeWithDelayDao() {
    if (_changeBlockingModeWithDelayDao != null) {
      return _changeBlockingModeWithDelayDao;
    } else {
      synchronized(this) {
        if(_changeBlockingModeWithDelayDao == null) {
          _changeBlockingModeWithDelayDao = new ChangeBlockingModeWithDelayDao_Impl(this);
        }
        return _changeBlockingModeWithDelayDao;
      }
    }
  }

  /**
   * Reports the type converter classes each DAO needs, keyed by the DAO interface. Each list comes
   * from the static getRequiredConverters of the matching implementation. The map is rebuilt on
   * every call and holds fourteen entries, one per DAO getter above.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MainStatisticDao.class, MainStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DailyLaunchesStatisticDao.class, DailyLaunchesStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DailyUnlocksStatisticDao.class, DailyUnlocksStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DailyUsageStatisticDao.class, DailyUsageStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HourlyLaunchesStatisticDao.class, HourlyLaunchesStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HourlyUnlocksStatisticDao.class, HourlyUnlocksStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HourlyUsageStatisticDao.class, HourlyUsageStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LaunchedAppsDao.class, LaunchedAppsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppsDao.class, AppsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppsUpdatedDao.class, AppsUpdatedDao_Impl.getRequiredConverters());
    // This entry comes before UnlocksDao, unlike the getter order, which makes no difference in a
    // HashMap.
    _typeConvertersMap.put(AppsModifiedDao.class, AppsModifiedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnlocksDao.class, UnlocksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppsUnblockedWithDelayDao.class, AppsUnblockedWithDelayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChangeBlockingModeWithDelayDao.class, ChangeBlockingModeWithDelayDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
