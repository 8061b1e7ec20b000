package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import c.q.e0.a;
import c.v.k_2;
import c.v.o;
import c.v.q;
import c.v.u.b_2;

import com.zenratec.bettor_time.entities.LimitBlocking;
import com.zenratec.bettor_time.entities.SchedulerBlocking;
import com.zenratec.bettor_time.entities.TimerBlocking;
import com.zenratec.bettor_time.entities.db.DBChangeBlockingModeWithDelay;
import com.zenratec.bettor_time.model.data.storage.Converters;

import e.a.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for pending blocking-mode changes, one row for each blockingType, with each settings
 * object stored as text.
 */
public final class ChangeBlockingModeWithDelayDao_Impl implements ChangeBlockingModeWithDelayDao {
  private final k_2 __db;

  private final c.v.f_2<DBChangeBlockingModeWithDelay> __insertionAdapterOfDBChangeBlockingModeWithDelay;

  private final Converters __converters = new Converters();

  private final q __preparedStmtOfDelete;

  private final q __preparedStmtOfClear;

  public ChangeBlockingModeWithDelayDao_Impl(k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBChangeBlockingModeWithDelay = new c.v.f_2<DBChangeBlockingModeWithDelay>(__db) {
      @Override
      public String createQuery() {
        // REPLACE keeps at most one pending change for a given key; a new insert overwrites the
        // earlier one.
        return "INSERT OR REPLACE INTO `DBChangeBlockingModeWithDelay` (`blockingType`,`limitBlocking`,`schedulerBlocking`,`timerBlocking`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(c.x.a.f_2 stmt, DBChangeBlockingModeWithDelay value) {
        if (value.getBlockingType() == null) {
          stmt.z(1);
        } else {
          stmt.r(1, value.getBlockingType());
        }
        final String _tmp;
        // Each settings object goes through its own converter; a null result is stored as SQL
        // NULL, so a row may hold only some of the three modes.
        _tmp = __converters.limitBlockingToString(value.getLimitBlocking());
        if (_tmp == null) {
          stmt.z(2);
        } else {
          stmt.r(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.schedulerBlockingToString(value.getSchedulerBlocking());
        if (_tmp_1 == null) {
          stmt.z(3);
        } else {
          stmt.r(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.timerBlockingToString(value.getTimerBlocking());
        if (_tmp_2 == null) {
          stmt.z(4);
        } else {
          stmt.r(4, _tmp_2);
        }
      }
    };
    // Pending changes are removed by blockingType, the same value that identifies the row on
    // insert.
    this.__preparedStmtOfDelete = new q(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbchangeblockingmodewithdelay WHERE blockingType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new q(__db) {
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
    final c.x.a.f_2 _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null blockingType binds NULL, so no row matches and nothing is deleted.
    if (blockingType == null) {
      _stmt.z(_argIndex);
    } else {
      _stmt.r(_argIndex, blockingType);
    }
    __db.beginTransaction();
    try {
      _stmt.t();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final c.x.a.f_2 _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.t();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public n_2<List<DBChangeBlockingModeWithDelay>> get() {
    final String _sql = "SELECT * FROM dbchangeblockingmodewithdelay";
    final c.v.n_2 _statement = c.v.n_2.l(_sql, 0);
    return o.a(new Callable<List<DBChangeBlockingModeWithDelay>>() {
      @Override
      public List<DBChangeBlockingModeWithDelay> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBlockingType = a.m(_cursor, "blockingType");
          final int _cursorIndexOfLimitBlocking = a.m(_cursor, "limitBlocking");
          final int _cursorIndexOfSchedulerBlocking = a.m(_cursor, "schedulerBlocking");
          final int _cursorIndexOfTimerBlocking = a.m(_cursor, "timerBlocking");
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
            if (_cursor.isNull(_cursorIndexOfLimitBlocking)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLimitBlocking);
            }
            // Each column is read back through the converter paired with the one used on insert;
            // changing one side breaks reading rows already stored.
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
        // Returns the query statement to its pool when this callable is collected, not after each
        // run.
        _statement.M();
      }
    });
  }
}
