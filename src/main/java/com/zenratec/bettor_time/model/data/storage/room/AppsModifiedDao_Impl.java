/*
 * Stores records of modified apps in SQLite through Room, each row holding an App turned into text
 * by Converters, a status string and a package name, and reads them back as RxJava Singles. The
 * write methods insert, delete and clear run on the calling thread, each inside its own
 * transaction that commits only when the statement finishes without an exception. The read methods
 * bind their arguments at once but query only when the returned Single is subscribed, turning each
 * row back into a DBModifiedApp through the same Converters instance. Deletion matches on
 * packageName alone, so the app and status of the object passed in do not affect which row goes.
 */
package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenratec.bettor_time.entities.App;
import com.zenratec.bettor_time.entities.db.DBModifiedApp;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppsModifiedDao_Impl implements AppsModifiedDao {
  /**
   * Database that every adapter and statement here compiles against, and whose transactions each
   * write method opens and closes.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBModifiedApp> __insertionAdapterOfDBModifiedApp;

  /**
   * Turns an App into text when binding, and parses the text back in get and getWithStatus.
   */
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<DBModifiedApp> __deletionAdapterOfDBModifiedApp;

  /**
   * One compiled DELETE reused by clear; it is taken with acquire and handed back with release so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AppsModifiedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBModifiedApp = new EntityInsertionAdapter<DBModifiedApp>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DBModifiedApp` (`app`,`status`,`packageName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBModifiedApp value) {
        final String _tmp;
        // A null string from the converter is bound as SQL NULL, since bindString rejects null.
        _tmp = __converters.appToString(value.getApp());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
      }
    };
    this.__deletionAdapterOfDBModifiedApp = new EntityDeletionOrUpdateAdapter<DBModifiedApp>(__db) {
      @Override
      public String createQuery() {
        // Only packageName picks the row: an object with a null packageName binds NULL, and "=
        // NULL" matches nothing, so its delete removes no rows.
        return "DELETE FROM `DBModifiedApp` WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBModifiedApp value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbmodifiedapp";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(DBModifiedApp app) {
    // Throws if called inside a suspending transaction; otherwise the insert commits only if
    // setTransactionSuccessful is reached, and an exception skips it so endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBModifiedApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<DBModifiedApp> apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure part way rolls back the rows already
      // written: three apps with the second failing leave none stored.
      __insertionAdapterOfDBModifiedApp.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DBModifiedApp app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBModifiedApp.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<DBModifiedApp> apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object deletes by its own packageName in the same transaction; objects whose package
      // is not stored affect no rows and raise no error.
      __deletionAdapterOfDBModifiedApp.handleMultiple(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so a failed delete still gives it back.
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
  public Single<List<DBModifiedApp>> get() {
    final String _sql = "SELECT * FROM dbmodifiedapp";
    // Taken from Room's pool with no arguments and returned only in finalize below, so it stays
    // held for as long as the Single's Callable is reachable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs here; the query runs each time the Single is subscribed, on the thread of that
    // subscription.
    return RxRoom.createSingle(new Callable<List<DBModifiedApp>>() {
      @Override
      public List<DBModifiedApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by name once per query, and a missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          // Presized to the row count; an empty table gives an empty list, not an error.
          final List<DBModifiedApp> _result = new ArrayList<DBModifiedApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBModifiedApp _item;
            final String _tmp;
            // A NULL column reaches the converter as null, so the converter decides what App such
            // a row gets.
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApp);
            }
            final App _tmpApp;
            _tmpApp = __converters.getAppFromString(_tmp);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            _item = new DBModifiedApp(_tmpApp,_tmpStatus,_tmpPackageName);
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
  public Single<List<DBModifiedApp>> getWithStatus(String status) {
    // LIKE honours % and _ wildcards and ignores ASCII case, so "block%" would also match
    // "Blocked"; a null status binds NULL, which makes LIKE match no rows.
    final String _sql = "SELECT * FROM dbmodifiedapp WHERE status LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    return RxRoom.createSingle(new Callable<List<DBModifiedApp>>() {
      @Override
      public List<DBModifiedApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final List<DBModifiedApp> _result = new ArrayList<DBModifiedApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBModifiedApp _item;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApp);
            }
            final App _tmpApp;
            _tmpApp = __converters.getAppFromString(_tmp);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            _item = new DBModifiedApp(_tmpApp,_tmpStatus,_tmpPackageName);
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
}
