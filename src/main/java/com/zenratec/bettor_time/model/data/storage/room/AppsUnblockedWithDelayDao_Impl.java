/*
 * Keeps a table of apps unblocked with a delay, each row an App stored as converted text, an
 * unblockedTime long and a package name, with writes, a full read and an existence check. insert,
 * delete and clear run on the calling thread, each in its own transaction that commits only when
 * its statement succeeds. get and isAppExist return Singles that query only on subscription and
 * hand their pooled statement back in finalize. delete and isAppExist both match on packageName,
 * so neither of them reaches a row stored with a null packageName, and only clear removes it.
 */
package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenratec.bettor_time.entities.App;
import com.zenratec.bettor_time.entities.db.DBAppUnblockedWithDelay;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppsUnblockedWithDelayDao_Impl implements AppsUnblockedWithDelayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBAppUnblockedWithDelay> __insertionAdapterOfDBAppUnblockedWithDelay;

  private final Converters __converters = new Converters();

  /**
   * Compiled DELETE by package, acquired and released around each delete call so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AppsUnblockedWithDelayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds app text, unblockedTime and packageName to placeholders 1 to 3, in the order of the
    // column list in createQuery.
    this.__insertionAdapterOfDBAppUnblockedWithDelay = new EntityInsertionAdapter<DBAppUnblockedWithDelay>(__db) {
      @Override
      public String createQuery() {
        // REPLACE overwrites the existing row on a key clash, so a second insert for the same app
        // moves its unblockedTime.
        return "INSERT OR REPLACE INTO `DBAppUnblockedWithDelay` (`app`,`unblockedTime`,`packageName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBAppUnblockedWithDelay value) {
        final String _tmp;
        _tmp = __converters.appToString(value.getApp());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Bound with no null check, unlike the two text columns, since it is passed as a primitive
        // long.
        stmt.bindLong(2, value.getUnblockedTime());
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbappunblockedwithdelay WHERE packageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbappunblockedwithdelay";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(DBAppUnblockedWithDelay app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBAppUnblockedWithDelay.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String packageName) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens; a null packageName binds NULL, and
    // "packageName = NULL" deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so an exception from the delete still returns the statement for the
      // next call.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Empties the table in one statement; with no rows it simply changes nothing.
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
  public Single<List<DBAppUnblockedWithDelay>> get() {
    final String _sql = "SELECT * FROM dbappunblockedwithdelay";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<DBAppUnblockedWithDelay>>() {
      @Override
      public List<DBAppUnblockedWithDelay> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfUnblockedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "unblockedTime");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final List<DBAppUnblockedWithDelay> _result = new ArrayList<DBAppUnblockedWithDelay>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBAppUnblockedWithDelay _item;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApp);
            }
            final App _tmpApp;
            _tmpApp = __converters.getAppFromString(_tmp);
            final long _tmpUnblockedTime;
            // Read without a null check, matching the primitive field it fills.
            _tmpUnblockedTime = _cursor.getLong(_cursorIndexOfUnblockedTime);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            _item = new DBAppUnblockedWithDelay(_tmpApp,_tmpUnblockedTime,_tmpPackageName);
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
  public Single<Boolean> isAppExist(String packageName) {
    // EXISTS yields a single row holding 0 or 1, so an unknown package gives false rather than no
    // row; a stored one gives 1, which maps to true.
    final String _sql = "SELECT EXISTS(SELECT * FROM dbappunblockedwithdelay WHERE packageName = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // Runs on each subscription with the package bound when isAppExist was called, so
        // resubscribing repeats the check against current data.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // Only column 0 of the first row is read; no row or a NULL value leaves the result null.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          // A null result becomes an EmptyResultSetException that reaches subscribers as the
          // Single's error, since a Single cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
}
