/*
 * Saves and loads DBDailyUnlocksStatistic rows, which hold only a value and a period, both stored
 * as text produced by a shared Converters instance. insert and clear run at once on the calling
 * thread, each inside its own transaction. get prepares a query keyed by period alone and returns
 * a Single that runs it when subscribed. Reading applies the converters in reverse to the first
 * row found, and an empty result turns into an error rather than a missing value.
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
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic;
import com.zenratec.bettor_time.entities.db.DBDailyUnlocksStatistic;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DailyUnlocksStatisticDao_Impl implements DailyUnlocksStatisticDao {
    /**
     * Database handle used for transactions and for running the lookup query.
     */
    private final RoomDatabase __db;

    /**
     * Insert statement bound from an entity's value and period in that order.
     */
    private final EntityInsertionAdapter<DBDailyUnlocksStatistic> __insertionAdapterOfDBDailyUnlocksStatistic;

    /**
     * Shared DELETE statement, borrowed and returned around each clear.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * The same instance converts on write and on read, so dailyUnlocksStatsToString and
     * getDailyUnlocksStatsFromString work on one string format.
     */
    private final Converters __converters = new Converters();

    public DailyUnlocksStatisticDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBDailyUnlocksStatistic = new EntityInsertionAdapter<DBDailyUnlocksStatistic>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite drop a row that clashes on a unique key and insert the
                // new one, instead of raising a constraint error. No id column is written by this
                // statement.
                return "INSERT OR REPLACE INTO `DBDailyUnlocksStatistic` (`value`,`period`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBDailyUnlocksStatistic value) {
                String _tmp;
                _tmp = __converters.dailyUnlocksStatsToString(value.getValue());
                // Converter output of null is bound as SQL NULL.
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                String _tmp_1;
                _tmp_1 = __converters.periodToString(value.getPeriod());
                // Same null handling for the period string in the second placeholder.
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dbdailyunlocksstatistic";
                return _query;
            }
        };
    }

    /**
     * Blocking write of one entity. The transaction commits only if setTransactionSuccessful is
     * reached, so a throwing insert leaves the table unchanged.
     */
    @Override
    public void insert(final DBDailyUnlocksStatistic statistic) {
        // Room's guard against making this blocking call from within a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDBDailyUnlocksStatistic.insert(statistic);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the table in one transaction without reporting how many rows went.
     */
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
            // Handing the statement back in finally lets the next clear reuse it even after a
            // failed delete.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Matches on period only; the Single delivers the first matching row or fails with
     * EmptyResultSetException.
     */
    @Override
    public Single<DBDailyUnlocksStatistic> get(final ChartPeriod period) {
        final String _sql = "SELECT * FROM dbdailyunlocksstatistic WHERE period = ?";
        // Pooled query with room for one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        String _tmp;
        _tmp = __converters.periodToString(period);
        // If periodToString gives null, NULL is bound and "period = NULL" matches no row in SQL,
        // so the Single fails as empty.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // The callable runs on every subscription, so subscribing twice queries twice with the
        // same bound period.
        return RxRoom.createSingle(new Callable<DBDailyUnlocksStatistic>() {
            @Override
            public DBDailyUnlocksStatistic call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Lookup by name throws when a column is absent instead of reading a wrong
                    // index.
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final DBDailyUnlocksStatistic _result;
                    // Only the first row is mapped; other rows with the same period are ignored.
                    if(_cursor.moveToFirst()) {
                        final DailyUnlocksStatistic _tmpValue;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfValue);
                        }
                        _tmpValue = __converters.getDailyUnlocksStatsFromString(_tmp);
                        final ChartPeriod _tmpPeriod;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPeriod)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPeriod);
                        }
                        _tmpPeriod = __converters.getPeriodFromString(_tmp_1);
                        _result = new DBDailyUnlocksStatistic(_tmpValue,_tmpPeriod);
                    } else {
                        _result = null;
                    }
                    // RxJava's Single may not emit null, so the no-row case becomes an exception.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed in finally, also when a converter throws while mapping the row.
                    _cursor.close();
                }
            }

            // Gives the query object back to Room's pool only when the callable is collected,
            // because any later subscription reuses its bound argument.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reports no converter classes to supply; this DAO creates its own Converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
