/*
 * Persists hourly usage statistics keyed by chart period and a boolean statistic type. The value
 * and period are mapped to strings through Converters, and the boolean to 0 or 1. insert writes or
 * replaces one row inside a transaction, clear empties the table, and get returns a lazy Single
 * for one period and type pair. The same encodings are used when binding the insert, binding the
 * query and decoding the cursor, so a row can be found again only while all three agree.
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

import com.zenratec.bettor_time.entities.ChartPeriod;
import com.zenratec.bettor_time.entities.HourlyUsageStatistic;
import com.zenratec.bettor_time.entities.db.DBHourlyUsageStatistic;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HourlyUsageStatisticDao_Impl implements HourlyUsageStatisticDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBHourlyUsageStatistic> __insertionAdapterOfDBHourlyUsageStatistic;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HourlyUsageStatisticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBHourlyUsageStatistic = new EntityInsertionAdapter<DBHourlyUsageStatistic>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a zero id is never written as 0. Any other id is
        // written as given and, with OR REPLACE, overwrites a row that clashes on a key.
        return "INSERT OR REPLACE INTO `DBHourlyUsageStatistic` (`value`,`statisticType`,`period`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBHourlyUsageStatistic value) {
        final String _tmp;
        _tmp = __converters.hourlyUsageStatsToString(value.getValue());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as integers: true binds 1 and false binds 0.
        _tmp_1 = value.getStatisticType() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final String _tmp_2;
        _tmp_2 = __converters.periodToString(value.getPeriod());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        // The raw id is bound here; the nullif in the SQL decides whether it becomes NULL.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbhourlyusagestatistic";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBHourlyUsageStatistic statistic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBHourlyUsageStatistic.insert(statistic);
      // Without this mark, endTransaction rolls back, so an exception from the adapter leaves the
      // table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is taken here and given back in finally after the transaction ends,
    // whether or not the delete succeeds.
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
  public Single<DBHourlyUsageStatistic> get(final ChartPeriod period, final boolean statisticType) {
    final String _sql = "SELECT * FROM dbhourlyusagestatistic WHERE period = ? AND statisticType = ?";
    // Two arguments are needed: period at index 1 and statisticType at index 2, in the same order
    // as the placeholders in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.periodToString(period);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final int _tmp_1;
    // For example, get(period, true) binds 1, so it matches only rows inserted with statisticType
    // true, which bind also stored as 1.
    _tmp_1 = statisticType ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return RxRoom.createSingle(new Callable<DBHourlyUsageStatistic>() {
      @Override
      public DBHourlyUsageStatistic call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfStatisticType = CursorUtil.getColumnIndexOrThrow(_cursor, "statisticType");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DBHourlyUsageStatistic _result;
          // Only the first matching row is used; any duplicates for the same period and type are
          // skipped.
          if(_cursor.moveToFirst()) {
            final HourlyUsageStatistic _tmpValue;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfValue);
            }
            _tmpValue = __converters.getHourlyUsageStatsFromString(_tmp_1);
            final boolean _tmpStatisticType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatisticType);
            // Any nonzero stored integer decodes as true, and 0 decodes as false, mirroring how
            // bind wrote the flag.
            _tmpStatisticType = _tmp_2 != 0;
            final ChartPeriod _tmpPeriod;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPeriod);
            }
            _tmpPeriod = __converters.getPeriodFromString(_tmp_3);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new DBHourlyUsageStatistic(_tmpValue,_tmpStatisticType,_tmpPeriod,_tmpId);
          } else {
            _result = null;
          }
          // When no row matches, subscribers receive an EmptyResultSetException as an error.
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
