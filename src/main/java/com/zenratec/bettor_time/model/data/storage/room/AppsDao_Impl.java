/*
 * Stores and reads app records in the `DBApp` SQLite table through Room, mapping each row to a
 * `DBApp` object that wraps an optional `App`. Writes go through three statement holders built
 * once in the constructor: an insert adapter, a delete adapter and a shared clear statement. Each
 * write runs inside its own transaction. Reads either return an RxJava `Single`, which runs the
 * query when subscribed, or a paging `DataSource.Factory` that loads rows page by page. Every read
 * uses the same cursor-to-`DBApp` mapping, which restores a null `App` when all of its columns are
 * null.
 */
package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenratec.bettor_time.entities.App;
import com.zenratec.bettor_time.entities.db.DBApp;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppsDao_Impl implements AppsDao {
  /**
   * The database every statement and query runs against; it is shared by all adapters and read
   * callbacks created in this class.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole `DBApp`, including the flattened `App` fields, as one row; used by both
   * `insert` overloads.
   */
  private final EntityInsertionAdapter<DBApp> __insertionAdapterOfDBApp;

  /**
   * Deletes rows by their `dbPackageName` key; used by `remove`.
   */
  private final EntityDeletionOrUpdateAdapter<DBApp> __deletionAdapterOfDBApp;

  /**
   * One reusable statement that empties the table. It must be acquired and released around each
   * use, as `clear` does.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds the three statement holders once, against the given database, so later calls reuse them
   * instead of building SQL each time.
   */
  public AppsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBApp = new EntityInsertionAdapter<DBApp>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict the existing row is replaced instead of the insert failing, so
        // inserting an app that is already stored overwrites it. The nine columns here are bound
        // by position in `bind`, so their order must match the indexes 1 to 9 used there.
        return "INSERT OR REPLACE INTO `DBApp` (`dbPackageName`,`appName`,`packageName`,`icon`,`blockUpdate`,`spentTime`,`blocked`,`gambling`,`ignored`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBApp value) {
        // Slot 1 is the key column. A null key is bound as SQL NULL rather than passed to
        // `bindString`.
        if (value.getDbPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDbPackageName());
        }
        // The `App` fields are stored as columns of the same row, in slots 2 to 9, rather than in
        // a table of their own.
        App app = value.getApp();
        if (app != null) {
          if (app.getAppName() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, app.getAppName());
          }
          if (app.getPackageName() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, app.getPackageName());
          }
          if (app.getIcon() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, app.getIcon());
          }
          // The two long fields are primitives, so they are bound directly with no null check.
          stmt.bindLong(5, app.getBlockUpdate());
          stmt.bindLong(6, app.getSpentTime());
          final int _tmp;
          // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; for
          // example, blocked = true binds 1 into slot 7. The readers turn any non-zero value back
          // into true.
          _tmp = app.getBlocked() ? 1 : 0;
          stmt.bindLong(7, _tmp);
          final int _tmp_1;
          _tmp_1 = app.getGambling() ? 1 : 0;
          stmt.bindLong(8, _tmp_1);
          final int _tmp_2;
          _tmp_2 = app.getIgnored() ? 1 : 0;
          stmt.bindLong(9, _tmp_2);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    this.__deletionAdapterOfDBApp = new EntityDeletionOrUpdateAdapter<DBApp>(__db) {
      @Override
      public String createQuery() {
        // Matches rows on the key alone, so only `dbPackageName` of each passed `DBApp` matters
        // for deletion.
        return "DELETE FROM `DBApp` WHERE `dbPackageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBApp value) {
        // A null key binds NULL, and `= NULL` is never true in SQL, so such an element deletes
        // nothing.
        if (value.getDbPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDbPackageName());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row. SQLite table names are case-insensitive, so `dbapp` names the same
        // table as `DBApp`.
        final String _query = "DELETE FROM dbapp";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBApp app) {
    // Each write follows the same pattern: begin, run, mark successful, and end in `finally`. If
    // the adapter throws, `setTransactionSuccessful` is skipped, so `endTransaction` rolls the
    // work back instead of committing it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the one `DBApp` through the insert adapter and executes the INSERT OR REPLACE.
      __insertionAdapterOfDBApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<DBApp> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either every element is stored or, on
      // a failure, none is. An empty list commits an empty transaction.
      __insertionAdapterOfDBApp.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final List<DBApp> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each element of the list, all inside this one transaction.
      // Elements whose key matches no row are skipped without error.
      __deletionAdapterOfDBApp.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins. It is handed back in `finally`
    // below, so the next caller can reuse it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement is not handed to another
      // caller while it may still be in use here.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Single<List<DBApp>> get() {
    // Returns every row with no WHERE clause and no ORDER BY, so the row order is whatever SQLite
    // yields.
    final String _sql = "SELECT * FROM dbapp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `RxRoom.createSingle` runs this callable when the `Single` is subscribed, not when `get`
    // returns. The statement prepared above is reused by each subscription.
    return RxRoom.createSingle(new Callable<List<DBApp>>() {
      @Override
      public List<DBApp> call() throws Exception {
        // Runs the prepared query on the database; the `false` and `null` arguments ask for no
        // cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per cursor, so the mapping does not depend
          // on the table's column order. A missing column makes `getColumnIndexOrThrow` throw.
          final int _cursorIndexOfDbPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPackageName");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
          final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
          final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
          // The list is sized to the cursor's row count up front; an empty table yields an empty
          // list, not an error.
          final List<DBApp> _result = new ArrayList<DBApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBApp _item;
            final String _tmpDbPackageName;
            if (_cursor.isNull(_cursorIndexOfDbPackageName)) {
              _tmpDbPackageName = null;
            } else {
              _tmpDbPackageName = _cursor.getString(_cursorIndexOfDbPackageName);
            }
            final App _tmpApp;
            // An `App` is built only if at least one of its eight columns is non-null. A row
            // written with a null `App`, where all eight are NULL, comes back with a null `App`
            // here.
            if (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfBlockUpdate) && _cursor.isNull(_cursorIndexOfSpentTime) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfGambling) && _cursor.isNull(_cursorIndexOfIgnored)) {
              _tmpApp = null;
            } else {
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
              }
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
              }
              final String _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              }
              final long _tmpBlockUpdate;
              // The long and flag columns are read without their own null checks; only the three
              // string fields are checked for NULL one by one.
              _tmpBlockUpdate = _cursor.getLong(_cursorIndexOfBlockUpdate);
              final long _tmpSpentTime;
              _tmpSpentTime = _cursor.getLong(_cursorIndexOfSpentTime);
              final boolean _tmpBlocked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfBlocked);
              // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives
              // false, matching how `bind` wrote the flags.
              _tmpBlocked = _tmp != 0;
              final boolean _tmpGambling;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfGambling);
              _tmpGambling = _tmp_1 != 0;
              final boolean _tmpIgnored;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIgnored);
              _tmpIgnored = _tmp_2 != 0;
              _tmpApp = new App(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
            }
            // The constructor takes the `App` first and the key second, the reverse of the column
            // order in the row.
            _item = new DBApp(_tmpApp,_tmpDbPackageName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in `finally`, so it is released even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query object is returned to Room only when this callable is finalized,
        // because the `Single` may re-run the same statement on each subscription.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<DBApp>> getByBlockAll(final boolean blocked) {
    // `IS ?` matches the stored 0 or 1 written by `bind`. Ordering by `appName` with NOCASE sorts
    // names such as "apple" and "Banana" alphabetically regardless of letter case.
    final String _sql = "SELECT * FROM dbapp WHERE blocked IS ? ORDER BY appName COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = blocked ? 1 : 0;
    // The flag is bound once, here, as 1 for true or 0 for false. Every later subscription reuses
    // this same value.
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createSingle(new Callable<List<DBApp>>() {
      @Override
      public List<DBApp> call() throws Exception {
        // Uses the same row-to-`DBApp` mapping as `get`, applied to the filtered and sorted rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDbPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPackageName");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
          final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
          final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
          final List<DBApp> _result = new ArrayList<DBApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBApp _item;
            final String _tmpDbPackageName;
            if (_cursor.isNull(_cursorIndexOfDbPackageName)) {
              _tmpDbPackageName = null;
            } else {
              _tmpDbPackageName = _cursor.getString(_cursorIndexOfDbPackageName);
            }
            final App _tmpApp;
            if (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfBlockUpdate) && _cursor.isNull(_cursorIndexOfSpentTime) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfGambling) && _cursor.isNull(_cursorIndexOfIgnored)) {
              _tmpApp = null;
            } else {
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
              }
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
              }
              final String _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              }
              final long _tmpBlockUpdate;
              _tmpBlockUpdate = _cursor.getLong(_cursorIndexOfBlockUpdate);
              final long _tmpSpentTime;
              _tmpSpentTime = _cursor.getLong(_cursorIndexOfSpentTime);
              final boolean _tmpBlocked;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfBlocked);
              _tmpBlocked = _tmp_1 != 0;
              final boolean _tmpGambling;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfGambling);
              _tmpGambling = _tmp_2 != 0;
              final boolean _tmpIgnored;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIgnored);
              _tmpIgnored = _tmp_3 != 0;
              _tmpApp = new App(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
            }
            _item = new DBApp(_tmpApp,_tmpDbPackageName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, DBApp> getByBlock(final boolean blocked) {
    // Same filter and order as `getByBlockAll`, but the result is served page by page instead of
    // as one list.
    final String _sql = "SELECT * FROM dbapp WHERE blocked IS ? ORDER BY appName COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = blocked ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Each call to `create` builds a new data source over the one bound statement prepared above.
    // This lets the paging library replace a source after it has been invalidated.
    return new DataSource.Factory<Integer, DBApp>() {
      @Override
      public LimitOffsetDataSource<DBApp> create() {
        // The data source adds LIMIT and OFFSET to the statement for each page. Listing the
        // `dbapp` table ties invalidation to writes on that table, so inserts, removals and clears
        // lead to fresh pages.
        return new LimitOffsetDataSource<DBApp>(__db, _statement, false, true, new String[]{"dbapp"}) {
          @Override
          public List<DBApp> convertRows(Cursor _cursor) {
            final int _cursorIndexOfDbPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPackageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
            final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
            final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
            final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
            final List<DBApp> _result = new ArrayList<DBApp>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DBApp _item;
              final String _tmpDbPackageName;
              if (_cursor.isNull(_cursorIndexOfDbPackageName)) {
                _tmpDbPackageName = null;
              } else {
                _tmpDbPackageName = _cursor.getString(_cursorIndexOfDbPackageName);
              }
              final App _tmpApp;
              // The same all-null rule as in `get` decides whether the row carries an `App`.
              if (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfBlockUpdate) && _cursor.isNull(_cursorIndexOfSpentTime) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfGambling) && _cursor.isNull(_cursorIndexOfIgnored)) {
                _tmpApp = null;
              } else {
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                  _tmpAppName = null;
                } else {
                  _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                  _tmpPackageName = null;
                } else {
                  _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                  _tmpIcon = null;
                } else {
                  _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final long _tmpBlockUpdate;
                _tmpBlockUpdate = _cursor.getLong(_cursorIndexOfBlockUpdate);
                final long _tmpSpentTime;
                _tmpSpentTime = _cursor.getLong(_cursorIndexOfSpentTime);
                final boolean _tmpBlocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBlocked);
                _tmpBlocked = _tmp_1 != 0;
                final boolean _tmpGambling;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGambling);
                _tmpGambling = _tmp_2 != 0;
                final boolean _tmpIgnored;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIgnored);
                _tmpIgnored = _tmp_3 != 0;
                _tmpApp = new App(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
              }
              _item = new DBApp(_tmpApp,_tmpDbPackageName);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, DBApp> getByBlockSortedByGambling(final boolean blocked) {
    // `gambling = 0` evaluates to 0 for rows flagged as gambling and 1 for the rest, and ascending
    // order puts 0 first. For example, gambling rows "Zed" and "ace" come before a non-gambling
    // "Bob", and each group is sorted by name without regard to case.
    final String _sql = "SELECT * FROM dbapp WHERE blocked IS ? ORDER BY gambling = 0, appName COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = blocked ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return new DataSource.Factory<Integer, DBApp>() {
      @Override
      public LimitOffsetDataSource<DBApp> create() {
        // Invalidated by writes to `dbapp` in the same way as `getByBlock`; only the ordering of
        // the pages differs.
        return new LimitOffsetDataSource<DBApp>(__db, _statement, false, true, new String[]{"dbapp"}) {
          @Override
          public List<DBApp> convertRows(Cursor _cursor) {
            final int _cursorIndexOfDbPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPackageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
            final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
            final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
            final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
            final List<DBApp> _result = new ArrayList<DBApp>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DBApp _item;
              final String _tmpDbPackageName;
              if (_cursor.isNull(_cursorIndexOfDbPackageName)) {
                _tmpDbPackageName = null;
              } else {
                _tmpDbPackageName = _cursor.getString(_cursorIndexOfDbPackageName);
              }
              final App _tmpApp;
              // Row mapping identical to the other readers, including the null-`App` rule.
              if (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfBlockUpdate) && _cursor.isNull(_cursorIndexOfSpentTime) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfGambling) && _cursor.isNull(_cursorIndexOfIgnored)) {
                _tmpApp = null;
              } else {
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                  _tmpAppName = null;
                } else {
                  _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                  _tmpPackageName = null;
                } else {
                  _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                  _tmpIcon = null;
                } else {
                  _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final long _tmpBlockUpdate;
                _tmpBlockUpdate = _cursor.getLong(_cursorIndexOfBlockUpdate);
                final long _tmpSpentTime;
                _tmpSpentTime = _cursor.getLong(_cursorIndexOfSpentTime);
                final boolean _tmpBlocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBlocked);
                _tmpBlocked = _tmp_1 != 0;
                final boolean _tmpGambling;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGambling);
                _tmpGambling = _tmp_2 != 0;
                final boolean _tmpIgnored;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIgnored);
                _tmpIgnored = _tmp_3 != 0;
                _tmpApp = new App(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
              }
              _item = new DBApp(_tmpApp,_tmpDbPackageName);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Single<List<DBApp>> getGambling() {
    // Has no parameter: it selects only rows whose gambling column holds exactly 1, which is the
    // value `bind` writes for true, sorted by name without regard to case.
    final String _sql = "SELECT * FROM dbapp WHERE gambling = 1 ORDER BY appName COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // As with `get`, the query runs on each subscription and is released when this callable is
    // finalized.
    return RxRoom.createSingle(new Callable<List<DBApp>>() {
      @Override
      public List<DBApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDbPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPackageName");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
          final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
          final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
          final List<DBApp> _result = new ArrayList<DBApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBApp _item;
            final String _tmpDbPackageName;
            if (_cursor.isNull(_cursorIndexOfDbPackageName)) {
              _tmpDbPackageName = null;
            } else {
              _tmpDbPackageName = _cursor.getString(_cursorIndexOfDbPackageName);
            }
            final App _tmpApp;
            // Same all-null check and field mapping as `get`.
            if (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfBlockUpdate) && _cursor.isNull(_cursorIndexOfSpentTime) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfGambling) && _cursor.isNull(_cursorIndexOfIgnored)) {
              _tmpApp = null;
            } else {
              final String _tmpAppName;
              if (_cursor.isNull(_cursorIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
              }
              final String _tmpPackageName;
              if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
              }
              final String _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              }
              final long _tmpBlockUpdate;
              _tmpBlockUpdate = _cursor.getLong(_cursorIndexOfBlockUpdate);
              final long _tmpSpentTime;
              _tmpSpentTime = _cursor.getLong(_cursorIndexOfSpentTime);
              final boolean _tmpBlocked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfBlocked);
              _tmpBlocked = _tmp != 0;
              final boolean _tmpGambling;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfGambling);
              _tmpGambling = _tmp_1 != 0;
              final boolean _tmpIgnored;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIgnored);
              _tmpIgnored = _tmp_2 != 0;
              _tmpApp = new App(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
            }
            _item = new DBApp(_tmpApp,_tmpDbPackageName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, DBApp> getByName(final String name) {
    // The argument is wrapped in `%` on both sides, so a name of "tube" matches any `appName`
    // containing "tube". SQLite's LIKE ignores case for ASCII letters, and a `%` or `_` inside the
    // argument acts as a wildcard.
    final String _sql = "SELECT * FROM dbapp WHERE appName LIKE '%' || ? || '%' ORDER BY appName COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL. `'%' || NULL || '%'` is then NULL, and LIKE against NULL
    // matches no row, so the pages come back empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return new DataSource.Factory<Integer, DBApp>() {
      @Override
      public LimitOffsetDataSource<DBApp> create() {
        // Paged like `getByBlock` and refreshed by writes to `dbapp`; each `create` call reuses
        // the same bound search text.
        return new LimitOffsetDataSource<DBApp>(__db, _statement, false, true, new String[]{"dbapp"}) {
          @Override
          public List<DBApp> convertRows(Cursor _cursor) {
            final int _cursorIndexOfDbPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPackageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
            final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
            final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
            final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
            final List<DBApp> _result = new ArrayList<DBApp>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DBApp _item;
              final String _tmpDbPackageName;
              if (_cursor.isNull(_cursorIndexOfDbPackageName)) {
                _tmpDbPackageName = null;
              } else {
                _tmpDbPackageName = _cursor.getString(_cursorIndexOfDbPackageName);
              }
              final App _tmpApp;
              if (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfBlockUpdate) && _cursor.isNull(_cursorIndexOfSpentTime) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfGambling) && _cursor.isNull(_cursorIndexOfIgnored)) {
                _tmpApp = null;
              } else {
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                  _tmpAppName = null;
                } else {
                  _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                  _tmpPackageName = null;
                } else {
                  _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                  _tmpIcon = null;
                } else {
                  _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final long _tmpBlockUpdate;
                _tmpBlockUpdate = _cursor.getLong(_cursorIndexOfBlockUpdate);
                final long _tmpSpentTime;
                _tmpSpentTime = _cursor.getLong(_cursorIndexOfSpentTime);
                final boolean _tmpBlocked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBlocked);
                _tmpBlocked = _tmp != 0;
                final boolean _tmpGambling;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGambling);
                _tmpGambling = _tmp_1 != 0;
                final boolean _tmpIgnored;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIgnored);
                _tmpIgnored = _tmp_2 != 0;
                _tmpApp = new App(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
              }
              _item = new DBApp(_tmpApp,_tmpDbPackageName);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, DBApp> getByNameSortedByGambling(final String name) {
    // Combines the substring search of `getByName` with the ordering of
    // `getByBlockSortedByGambling`, so matching gambling rows come first.
    final String _sql = "SELECT * FROM dbapp WHERE appName LIKE '%' || ? || '%' ORDER BY gambling = 0, appName COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The NULL case behaves as in `getByName`: it matches nothing.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return new DataSource.Factory<Integer, DBApp>() {
      @Override
      public LimitOffsetDataSource<DBApp> create() {
        return new LimitOffsetDataSource<DBApp>(__db, _statement, false, true, new String[]{"dbapp"}) {
          @Override
          public List<DBApp> convertRows(Cursor _cursor) {
            final int _cursorIndexOfDbPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dbPackageName");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
            final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
            final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
            final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
            final List<DBApp> _result = new ArrayList<DBApp>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DBApp _item;
              final String _tmpDbPackageName;
              if (_cursor.isNull(_cursorIndexOfDbPackageName)) {
                _tmpDbPackageName = null;
              } else {
                _tmpDbPackageName = _cursor.getString(_cursorIndexOfDbPackageName);
              }
              final App _tmpApp;
              // Same row mapping and null-`App` rule as the other readers.
              if (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfBlockUpdate) && _cursor.isNull(_cursorIndexOfSpentTime) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfGambling) && _cursor.isNull(_cursorIndexOfIgnored)) {
                _tmpApp = null;
              } else {
                final String _tmpAppName;
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                  _tmpAppName = null;
                } else {
                  _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                  _tmpPackageName = null;
                } else {
                  _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                  _tmpIcon = null;
                } else {
                  _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final long _tmpBlockUpdate;
                _tmpBlockUpdate = _cursor.getLong(_cursorIndexOfBlockUpdate);
                final long _tmpSpentTime;
                _tmpSpentTime = _cursor.getLong(_cursorIndexOfSpentTime);
                final boolean _tmpBlocked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBlocked);
                _tmpBlocked = _tmp != 0;
                final boolean _tmpGambling;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGambling);
                _tmpGambling = _tmp_1 != 0;
                final boolean _tmpIgnored;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIgnored);
                _tmpIgnored = _tmp_2 != 0;
                _tmpApp = new App(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
              }
              _item = new DBApp(_tmpApp,_tmpDbPackageName);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Single<Integer> getCount() {
    // COUNT over a column counts only rows whose `packageName` is not NULL. Rows stored with a
    // null `App` have a NULL `packageName` and are left out of the total.
    final String _sql = "SELECT COUNT(packageName) FROM dbapp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate COUNT returns one row even on an empty table, with the value 0. That 0 is
          // delivered as the result.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // The `Single` reports an `EmptyResultSetException` if no value could be read, rather
          // than emitting a null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether the count was read or the exception was thrown.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // As with the list queries, the pooled statement is released when this callable is
        // finalized.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, because every column is read and written directly as a string, long or
   * 0/1 integer, with no type converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
