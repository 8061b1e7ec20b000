/*
 * Stores DBUpdateApp rows, each a name, package, icon string, the two long values blockUpdate and
 * spentTime and the three flags blocked, gambling and ignored, and reads them all back as a Single
 * list. insert replaces any conflicting row and clear empties the table, both on the calling
 * thread inside their own transaction. Flags are written as SQLite integers 0 and 1 and read back
 * as true for any nonzero value. get queries only when its Single is subscribed and returns its
 * pooled statement in finalize.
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

import com.zenratec.bettor_time.entities.db.DBUpdateApp;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppsUpdatedDao_Impl implements AppsUpdatedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBUpdateApp> __insertionAdapterOfDBUpdateApp;

  /**
   * Compiled DELETE used by clear, taken and handed back around each call so later calls can reuse
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AppsUpdatedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBUpdateApp = new EntityInsertionAdapter<DBUpdateApp>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders are filled in this column order by bind below, so a column change
        // must edit both lists together.
        return "INSERT OR REPLACE INTO `DBUpdateApp` (`appName`,`packageName`,`icon`,`blockUpdate`,`spentTime`,`blocked`,`gambling`,`ignored`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBUpdateApp value) {
        if (value.getAppName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        // Both longs go in with no null check, unlike the three text columns above.
        stmt.bindLong(4, value.getBlockUpdate());
        stmt.bindLong(5, value.getSpentTime());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false.
        _tmp = value.getBlocked() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getGambling() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIgnored() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbupdateapp";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(DBUpdateApp app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits only if the insert returns normally; an exception skips setTransactionSuccessful
      // and endTransaction rolls the row back.
      __insertionAdapterOfDBUpdateApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before and released in finally after the transaction, so a failed delete still
    // gives the statement back.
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
  public Single<List<DBUpdateApp>> get() {
    final String _sql = "SELECT * FROM dbupdateapp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<DBUpdateApp>>() {
      @Override
      public List<DBUpdateApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is found by name once per query; a missing one throws instead of filling
          // the wrong field.
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBlockUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "blockUpdate");
          final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spentTime");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfGambling = CursorUtil.getColumnIndexOrThrow(_cursor, "gambling");
          final int _cursorIndexOfIgnored = CursorUtil.getColumnIndexOrThrow(_cursor, "ignored");
          // Presized to the row count; an empty table gives an empty list.
          final List<DBUpdateApp> _result = new ArrayList<DBUpdateApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBUpdateApp _item;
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
            // Any nonzero integer reads as true, so a 2 written by other SQL still gives blocked =
            // true, while 0 gives false.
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
            // Arguments follow the same field order as the insert's column list.
            _item = new DBUpdateApp(_tmpAppName,_tmpPackageName,_tmpIcon,_tmpBlockUpdate,_tmpSpentTime,_tmpBlocked,_tmpGambling,_tmpIgnored);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the Callable is collected; until then each Single holds it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
