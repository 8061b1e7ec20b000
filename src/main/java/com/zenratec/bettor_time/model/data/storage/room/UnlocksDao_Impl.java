package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import c.q.e0.a;
import c.v.f_2;
import c.v.k_2;
import c.v.o;
import c.v.q;
import c.v.u.b_2;

import com.zenratec.bettor_time.entities.db.DBUnlock;

import e.a.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each unlock is stored as a plain integer value, with no converters.
 */
@SuppressWarnings("unchecked")
public final class UnlocksDao_Impl implements UnlocksDao {
  private final k_2 __db;

  private final f_2<DBUnlock> __insertionAdapterOfDBUnlock;

  private final q __preparedStmtOfClear;

  public UnlocksDao_Impl(k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBUnlock = new f_2<DBUnlock>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT fails the insert if the given nonzero id already exists, so the
        // transaction in insert is not committed. An id of 0 always gets a new generated key.
        return "INSERT OR ABORT INTO `DBUnlock` (`value`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(c.x.a.f_2 stmt, DBUnlock value) {
        stmt.U(1, value.getValue());
        stmt.U(2, value.getId());
      }
    };
    this.__preparedStmtOfClear = new q(__db) {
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
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
  public n_2<List<DBUnlock>> get() {
    final String _sql = "SELECT * FROM dbunlock";
    final c.v.n_2 _statement = c.v.n_2.l(_sql, 0);
    return o.a(new Callable<List<DBUnlock>>() {
      @Override
      public List<DBUnlock> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfValue = a.m(_cursor, "value");
          final int _cursorIndexOfId = a.m(_cursor, "id");
          // The read returns every stored unlock. An empty table gives an empty list rather than
          // an error.
          final List<DBUnlock> _result = new ArrayList<DBUnlock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBUnlock _item;
            final int _tmpValue;
            // A NULL value column is read by getInt as 0.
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
        _statement.M();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
