/*
 * Keeps a list of launched apps, each stored as a converted string plus an id. Single rows and
 * whole lists go through the same insertion adapter inside a transaction. clear deletes all rows,
 * and get lazily reads every row back into a list. Unlike the single-row lookups, get does not
 * fail on an empty table; it emits an empty list.
 */
package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenratec.bettor_time.entities.LaunchedApp;
import com.zenratec.bettor_time.entities.db.DBLaunchedApp;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LaunchedAppsDao_Impl implements LaunchedAppsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBLaunchedApp> __insertionAdapterOfDBLaunchedApp;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LaunchedAppsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBLaunchedApp = new EntityInsertionAdapter<DBLaunchedApp>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 binds 0, which nullif stores as NULL. An id of 5 is stored as 5 and replaces
        // any row that clashes with it on a key.
        return "INSERT OR REPLACE INTO `DBLaunchedApp` (`app`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBLaunchedApp value) {
        final String _tmp;
        _tmp = __converters.launchedAppToString(value.getApp());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dblaunchedapp";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBLaunchedApp launchedApp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBLaunchedApp.insert(launchedApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction. If any item throws, setTransactionSuccessful is
   * skipped and the entire batch is rolled back. An empty list commits without writing anything.
   */
  @Override
  public void insertAll(final List<DBLaunchedApp> apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its compiled statement once per element, in list order.
      __insertionAdapterOfDBLaunchedApp.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Single<List<DBLaunchedApp>> get() {
    final String _sql = "SELECT * FROM dblaunchedapp";
    // This query binds no arguments, so the pooled query object is sized for zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<DBLaunchedApp>>() {
      @Override
      public List<DBLaunchedApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list capacity comes from the row count, and an empty table yields an empty list
          // rather than an error.
          final List<DBLaunchedApp> _result = new ArrayList<DBLaunchedApp>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once. The order is whatever
          // SQLite returns, since the query has no ORDER BY.
          while(_cursor.moveToNext()) {
            final DBLaunchedApp _item;
            final LaunchedApp _tmpApp;
            final String _tmp;
            // A NULL app column is passed to the converter as null.
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApp);
            }
            _tmpApp = __converters.getLaunchedAppFromString(_tmp);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new DBLaunchedApp(_tmpApp,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released when this callable is finalized, not after each run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
