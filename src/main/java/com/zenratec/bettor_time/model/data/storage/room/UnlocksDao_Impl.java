/*
 * Records unlock entries, each an integer value with an id, and reads them all back. insert writes
 * one row in a transaction, and clear deletes all rows. get emits every row as a list through a
 * lazy Single, and the list is empty when the table is empty. No converters are involved, since
 * both columns are plain integers.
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

import com.zenratec.bettor_time.entities.db.DBUnlock;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UnlocksDao_Impl implements UnlocksDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBUnlock> __insertionAdapterOfDBUnlock;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UnlocksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBUnlock = new EntityInsertionAdapter<DBUnlock>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces the stored row if the given nonzero id already exists.
        // An id of 0 always gets a new generated key.
        return "INSERT OR REPLACE INTO `DBUnlock` (`value`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBUnlock value) {
        // Both fields are bound directly as integers with no conversion.
        stmt.bindLong(1, value.getValue());
        stmt.bindLong(2, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbunlock";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBUnlock unlock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBUnlock.insert(unlock);
      // Without this mark, endTransaction rolls the insert back, so a failed insert is not kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is acquired before the transaction and released in finally after it ends.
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
  public Single<List<DBUnlock>> get() {
    final String _sql = "SELECT * FROM dbunlock";
    // This query takes no arguments. Its pooled object is reused by every subscription and
    // returned in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<DBUnlock>>() {
      @Override
      public List<DBUnlock> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list capacity comes from the row count, and an empty table gives an empty list.
          final List<DBUnlock> _result = new ArrayList<DBUnlock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBUnlock _item;
            final int _tmpValue;
            // The value is read with getInt to match the integer constructor.
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new DBUnlock(_tmpValue,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is returned to Room only when this callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
