package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import c.q.e0.a;
import c.v.k_2;
import c.v.o;
import c.v.q;
import c.v.u.b_2;

import com.zenratec.bettor_time.entities.App;
import com.zenratec.bettor_time.entities.db.DBAppUnblockedWithDelay;
import com.zenratec.bettor_time.model.data.storage.Converters;

import e.a.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the DBAppUnblockedWithDelay table, which keeps a delayed unblock time for each
 * app.
 */
public final class AppsUnblockedWithDelayDao_Impl implements AppsUnblockedWithDelayDao {
  private final k_2 __db;

  private final c.v.f_2<DBAppUnblockedWithDelay> __insertionAdapterOfDBAppUnblockedWithDelay;

  private final Converters __converters = new Converters();

  private final q __preparedStmtOfDelete;

  private final q __preparedStmtOfClear;

  public AppsUnblockedWithDelayDao_Impl(k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBAppUnblockedWithDelay = new c.v.f_2<DBAppUnblockedWithDelay>(__db) {
      @Override
      public String createQuery() {
        // IGNORE keeps the existing row on a key clash, so a second insert for the same app does
        // not move its unblockedTime; delete first to reset it.
        return "INSERT OR IGNORE INTO `DBAppUnblockedWithDelay` (`app`,`unblockedTime`,`packageName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(c.x.a.f_2 stmt, DBAppUnblockedWithDelay value) {
        final String _tmp;
        _tmp = __converters.appToString(value.getApp());
        if (_tmp == null) {
          stmt.z(1);
        } else {
          stmt.r(1, _tmp);
        }
        // unblockedTime is a primitive long and is always bound, never NULL.
        stmt.U(2, value.getUnblockedTime());
        if (value.getPackageName() == null) {
          stmt.z(3);
        } else {
          stmt.r(3, value.getPackageName());
        }
      }
    };
    this.__preparedStmtOfDelete = new q(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dbappunblockedwithdelay WHERE packageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new q(__db) {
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
    // The parameter is bound before the transaction begins; the pooled statement is released in
    // finally so later deletes can reuse it.
    final c.x.a.f_2 _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null packageName deletes nothing, since "= NULL" is never true.
    if (packageName == null) {
      _stmt.z(_argIndex);
    } else {
      _stmt.r(_argIndex, packageName);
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
  public n_2<List<DBAppUnblockedWithDelay>> get() {
    final String _sql = "SELECT * FROM dbappunblockedwithdelay";
    final c.v.n_2 _statement = c.v.n_2.l(_sql, 0);
    return o.a(new Callable<List<DBAppUnblockedWithDelay>>() {
      @Override
      public List<DBAppUnblockedWithDelay> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApp = a.m(_cursor, "app");
          final int _cursorIndexOfUnblockedTime = a.m(_cursor, "unblockedTime");
          final int _cursorIndexOfPackageName = a.m(_cursor, "packageName");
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
            // getLong returns 0 for a NULL column, so a missing time reads back as 0.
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
        _statement.M();
      }
    });
  }

  @Override
  public n_2<Boolean> isAppExist(String packageName) {
    // EXISTS always returns exactly one row holding 0 or 1, so the result is true or false.
    final String _sql = "SELECT EXISTS(SELECT * FROM dbappunblockedwithdelay WHERE packageName = ?)";
    final c.v.n_2 _statement = c.v.n_2.l(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.z(_argIndex);
    } else {
      _statement.r(_argIndex, packageName);
    }
    return o.a(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final Boolean _result;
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
          // Reached only if no row or a NULL value comes back; the error then shows the query
          // text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.f);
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
}
