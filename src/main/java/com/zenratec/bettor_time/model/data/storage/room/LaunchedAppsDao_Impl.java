package com.zenratec.bettor_time.model.data.storage.room;

import android.database.Cursor;

import c.q.e0.a;
import c.v.f_2;
import c.v.k_2;
import c.v.o;
import c.v.q;
import c.v.u.b_2;

import com.zenratec.bettor_time.entities.LaunchedApp;
import com.zenratec.bettor_time.entities.db.DBLaunchedApp;
import com.zenratec.bettor_time.model.data.storage.Converters;

import e.a.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unlike the single-row DAOs, this one stores a list of launched apps, and the read returns every
 * row, possibly an empty list.
 */
@SuppressWarnings("unchecked")
public final class LaunchedAppsDao_Impl implements LaunchedAppsDao {
  private final k_2 __db;

  private final f_2<DBLaunchedApp> __insertionAdapterOfDBLaunchedApp;

  private final Converters __converters = new Converters();

  private final q __preparedStmtOfClear;

  public LaunchedAppsDao_Impl(k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBLaunchedApp = new f_2<DBLaunchedApp>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite generates a fresh id. Nonzero ids
        // replace the existing row.
        return "INSERT OR REPLACE INTO `DBLaunchedApp` (`app`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(c.x.a.f_2 stmt, DBLaunchedApp value) {
        final String _tmp;
        _tmp = __converters.launchedAppToString(value.getApp());
        if (_tmp == null) {
          stmt.z(1);
        } else {
          stmt.r(1, _tmp);
        }
        stmt.U(2, value.getId());
      }
    };
    this.__preparedStmtOfClear = new q(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dblaunchedapp";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBLaunchedApp launchedApp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBLaunchedApp.insert(launchedApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DBLaunchedApp> apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBLaunchedApp.insert(apps);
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
  public n_2<List<DBLaunchedApp>> get() {
    final String _sql = "SELECT * FROM dblaunchedapp";
    final c.v.n_2 _statement = c.v.n_2.l(_sql, 0);
    return o.a(new Callable<List<DBLaunchedApp>>() {
      @Override
      public List<DBLaunchedApp> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApp = a.m(_cursor, "app");
          final int _cursorIndexOfId = a.m(_cursor, "id");
          // The list is presized to the row count. An empty table yields an empty list, not an
          // error.
          final List<DBLaunchedApp> _result = new ArrayList<DBLaunchedApp>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBLaunchedApp _item;
            final LaunchedApp _tmpApp;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfApp);
            }
            _tmpApp = __converters.getLaunchedAppFromString(_tmp);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new DBLaunchedApp(_tmpApp,_tmpId);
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
