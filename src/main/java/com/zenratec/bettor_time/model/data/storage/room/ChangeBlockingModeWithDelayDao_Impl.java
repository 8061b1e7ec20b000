/*
 * Stores pending blocking-mode changes, each row a blockingType string plus LimitBlocking,
 * SchedulerBlocking and TimerBlocking objects kept as text through Converters, and returns them
 * all as a Single list. insert replaces a conflicting row, delete removes rows whose blockingType
 * equals its argument and clear empties the table; each runs on the calling thread inside its own
 * transaction. The three object columns pass through Converters in both directions, so a change to
 * a converter's text format also changes how rows already stored are read.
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

import com.zenratec.bettor_time.entities.LimitBlocking;
import com.zenratec.bettor_time.entities.SchedulerBlocking;
import com.zenratec.bettor_time.entities.TimerBlocking;
import com.zenratec.bettor_time.entities.db.DBChangeBlockingModeWithDelay;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChangeBlockingModeWithDelayDao_Impl implements ChangeBlockingModeWithDelayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBChangeBlockingModeWithDelay> __insertionAdapterOfDBChangeBlockingModeWithDelay;

  /**
   * Shared by bind and the read loop, with a separate to-text and from-text pair for each of the
   * three object types.
   */
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ChangeBlockingModeWithDelayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBChangeBlockingModeWithDelay = new EntityInsertionAdapter<DBChangeBlockingModeWithDelay>(__db) {
      @Override
      public String createQuery() {
        // Four placeholders filled by bind below in this column order: blockingType, then the
        // limit, scheduler and timer text.
        return "INSERT OR REPLACE INTO `DBChangeBlockingModeWithDelay` (`blockingType`,`limitBlocking`,`schedulerBlocking`,`timerBlocking`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBChangeBlockingModeWithDelay value) {
        if (value.getBlockingType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlockingType());
        }
        final String _tmp;
        // Each object is converted on its own; a null string from a converter is bound as SQL
        // NULL, since bindString rejects null, so a row can hold any of the three settings empty.
        _tmp = __converters.limitBlockingToString(value.getLimitBlocking());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.schedulerBlockingToString(value.getSchedulerBlocking());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.timerBlockingToString(value.getTimerBlocking());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by equality, not LIKE, so wildcards in the argument are taken literally; a NULL
        // argument matches no rows.
        final String _query = "DELETE FROM dbchangeblockingmodewithdelay WHERE blockingType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbchangeblockingmodewithdelay";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(DBChangeBlockingModeWithDelay app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBChangeBlockingModeWithDelay.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String blockingType) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens and released in finally
    // after it closes, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (blockingType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, blockingType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row regardless of blockingType; on an empty table it changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Single<List<DBChangeBlockingModeWithDelay>> get() {
    final String _sql = "SELECT * FROM dbchangeblockingmodewithdelay";
    // Pooled query with no arguments, handed back only in finalize once the Callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<DBChangeBlockingModeWithDelay>>() {
      @Override
      public List<DBChangeBlockingModeWithDelay> call() throws Exception {
        // Runs on each subscription, so every subscriber sees the table as it is at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per query; a missing one throws instead of filling the
          // wrong field.
          final int _cursorIndexOfBlockingType = CursorUtil.getColumnIndexOrThrow(_cursor, "blockingType");
          final int _cursorIndexOfLimitBlocking = CursorUtil.getColumnIndexOrThrow(_cursor, "limitBlocking");
          final int _cursorIndexOfSchedulerBlocking = CursorUtil.getColumnIndexOrThrow(_cursor, "schedulerBlocking");
          final int _cursorIndexOfTimerBlocking = CursorUtil.getColumnIndexOrThrow(_cursor, "timerBlocking");
          final List<DBChangeBlockingModeWithDelay> _result = new ArrayList<DBChangeBlockingModeWithDelay>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBChangeBlockingModeWithDelay _item;
            final String _tmpBlockingType;
            if (_cursor.isNull(_cursorIndexOfBlockingType)) {
              _tmpBlockingType = null;
            } else {
              _tmpBlockingType = _cursor.getString(_cursorIndexOfBlockingType);
            }
            final LimitBlocking _tmpLimitBlocking;
            final String _tmp;
            // A NULL column reaches the converter as null, so the converter alone decides whether
            // the rebuilt LimitBlocking is null; the scheduler and timer columns below follow the
            // same path.
            if (_cursor.isNull(_cursorIndexOfLimitBlocking)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLimitBlocking);
            }
            _tmpLimitBlocking = __converters.limitBlockingFromString(_tmp);
            final SchedulerBlocking _tmpSchedulerBlocking;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSchedulerBlocking)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSchedulerBlocking);
            }
            _tmpSchedulerBlocking = __converters.schedulerBlockingFromString(_tmp_1);
            final TimerBlocking _tmpTimerBlocking;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimerBlocking)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTimerBlocking);
            }
            _tmpTimerBlocking = __converters.timerBlockingFromString(_tmp_2);
            // Every row is rebuilt with all four fields, whether or not each setting was stored.
            _item = new DBChangeBlockingModeWithDelay(_tmpBlockingType,_tmpLimitBlocking,_tmpSchedulerBlocking,_tmpTimerBlocking);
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
