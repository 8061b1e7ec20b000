/*
 * Saves and loads the main statistic, which is one converted value with an id. insert replaces a
 * clashing row inside a transaction, and clear deletes every row. get reads the first row of the
 * whole table through a lazy Single and reports an error when the table is empty. Values cross the
 * string boundary only through the Converters instance held here.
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

import com.zenratec.bettor_time.entities.MainStatistic;
import com.zenratec.bettor_time.entities.db.DBMainStatistic;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MainStatisticDao_Impl implements MainStatisticDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBMainStatistic> __insertionAdapterOfDBMainStatistic;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MainStatisticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBMainStatistic = new EntityInsertionAdapter<DBMainStatistic>(__db) {
      @Override
      public String createQuery() {
        // Here the id is bound without nullif, so an id of 0 is written as 0. Repeated inserts
        // with the same id replace one another when id is a key.
        return "INSERT OR REPLACE INTO `DBMainStatistic` (`value`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBMainStatistic value) {
        final String _tmp;
        _tmp = __converters.mainStatsToString(value.getValue());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // The id is bound as given, including 0.
        stmt.bindLong(2, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbmainstatistic";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBMainStatistic statistic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBMainStatistic.insert(statistic);
      // Without this mark, endTransaction rolls the insert back.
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
      // Release follows endTransaction in finally, so the shared statement is returned even if the
      // delete fails.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Single<DBMainStatistic> get() {
    // The query has no WHERE clause. If the table holds several rows, which one moveToFirst lands
    // on depends on SQLite's scan order.
    final String _sql = "SELECT * FROM dbmainstatistic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<DBMainStatistic>() {
      @Override
      public DBMainStatistic call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DBMainStatistic _result;
          if(_cursor.moveToFirst()) {
            final MainStatistic _tmpValue;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfValue);
            }
            // A NULL value column is handed to the converter as null.
            _tmpValue = __converters.getMainStatsFromString(_tmp);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new DBMainStatistic(_tmpValue,_tmpId);
          } else {
            _result = null;
          }
          // An empty table makes the Single fail with an EmptyResultSetException instead of
          // emitting anything.
          if(_result == null) {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
