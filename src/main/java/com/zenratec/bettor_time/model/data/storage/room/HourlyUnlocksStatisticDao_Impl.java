/*
 * Stores one hourly unlocks statistic per chart period in a SQLite table and reads it back. Each
 * field is turned into a string through Converters when written and turned back into an object
 * when read. insert replaces any row that clashes on a key, and clear deletes every row. get
 * builds a Single that runs its lookup only when subscribed. All three methods share the one
 * RoomDatabase and the one Converters instance this DAO holds.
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
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic;
import com.zenratec.bettor_time.entities.db.DBHourlyUnlocksStatistic;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HourlyUnlocksStatisticDao_Impl implements HourlyUnlocksStatisticDao {
  /**
   * Every write is wrapped in a transaction on this database, and every query from get runs on its
   * connection.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBHourlyUnlocksStatistic> __insertionAdapterOfDBHourlyUnlocksStatistic;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HourlyUnlocksStatisticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds an entity to the two placeholders. Column 1 gets the converted value and column 2 the
    // converted period, and each is bound as NULL when its converter returns null.
    this.__insertionAdapterOfDBHourlyUnlocksStatistic = new EntityInsertionAdapter<DBHourlyUnlocksStatistic>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, any existing row that clashes on a unique or primary key is
        // removed before writing. Inserting the same key twice therefore leaves one row holding
        // the newer value.
        return "INSERT OR REPLACE INTO `DBHourlyUnlocksStatistic` (`value`,`period`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBHourlyUnlocksStatistic value) {
        final String _tmp;
        _tmp = __converters.hourlyUnlocksStatsToString(value.getValue());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.periodToString(value.getPeriod());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // The DELETE is compiled once and shared. acquire and release in clear must stay paired, or
    // the statement cannot be handed out again.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbhourlyunlocksstatistic";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBHourlyUnlocksStatistic statistic) {
    // Room checks the calling context before a blocking transaction is opened on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBHourlyUnlocksStatistic.insert(statistic);
      // Without this mark, endTransaction rolls the insert back. If the adapter throws, this line
      // is skipped, so a failed bind or insert is never kept.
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
      // Release comes after endTransaction inside finally, so the shared statement is returned
      // even when the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Single<DBHourlyUnlocksStatistic> get(final ChartPeriod period) {
    final String _sql = "SELECT * FROM dbhourlyunlocksstatistic WHERE period = ?";
    // The query object comes from Room's pool, sized for one argument. It goes back in finalize
    // rather than after each run, because the Single may be subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    // The period is matched as the same string that bind writes, so a row is found only while both
    // sides use periodToString.
    _tmp = __converters.periodToString(period);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Nothing touches the database until subscription, and each subscription reruns the query with
    // the period bound here.
    return RxRoom.createSingle(new Callable<DBHourlyUnlocksStatistic>() {
      @Override
      public DBHourlyUnlocksStatistic call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final DBHourlyUnlocksStatistic _result;
          // Only the first matching row is read; any further rows for the same period are ignored.
          if(_cursor.moveToFirst()) {
            final HourlyUnlocksStatistic _tmpValue;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfValue);
            }
            _tmpValue = __converters.getHourlyUnlocksStatsFromString(_tmp_1);
            final ChartPeriod _tmpPeriod;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPeriod);
            }
            _tmpPeriod = __converters.getPeriodFromString(_tmp_2);
            _result = new DBHourlyUnlocksStatistic(_tmpValue,_tmpPeriod);
          } else {
            _result = null;
          }
          // An empty result is turned into an EmptyResultSetException, which subscribers receive
          // as an error instead of a null value.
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

  /**
   * No converter classes have to be supplied from outside, because Converters is created directly
   * in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
