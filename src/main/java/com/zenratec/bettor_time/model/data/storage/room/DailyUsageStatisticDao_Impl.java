/*
 * Persists DBDailyUsageStatistic entities in a Room table and looks one up by period and
 * statisticType. Writing goes through an insertion adapter that binds four columns: value and
 * period become strings via a Converters instance, and statisticType is stored as 1 or 0. Reading
 * maps the first matching cursor row back through the same converters. insert and clear each wrap
 * their single statement in a transaction and block the caller. get returns a lazy Single that
 * queries on each subscription, with the arguments fixed at the call to get.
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
import com.zenratec.bettor_time.entities.DailyUsageStatistic;
import com.zenratec.bettor_time.entities.db.DBDailyUsageStatistic;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DailyUsageStatisticDao_Impl implements DailyUsageStatisticDao {
    /**
     * Source of transactions, compiled statements and cursors for all three operations.
     */
    private final RoomDatabase __db;

    /**
     * Prepared once per DAO and rebound for every insert, so callers never build SQL themselves.
     */
    private final EntityInsertionAdapter<DBDailyUsageStatistic> __insertionAdapterOfDBDailyUsageStatistic;

    /**
     * Pooled DELETE statement shared across calls to clear.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * One converter instance serves both directions, keeping the string form written by
     * dailyUsageStatsToString readable by getDailyUsageStatsFromString.
     */
    private final Converters __converters = new Converters();

    public DailyUsageStatisticDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBDailyUsageStatistic = new EntityInsertionAdapter<DBDailyUsageStatistic>(__db) {
            @Override
            public String createQuery() {
                // A conflict on a unique key replaces the old row instead of aborting the insert.
                // The id placeholder goes through nullif, so an entity whose id is 0 writes NULL
                // there while any other id, say 12, is written as is.
                return "INSERT OR REPLACE INTO `DBDailyUsageStatistic` (`value`,`statisticType`,`period`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBDailyUsageStatistic value) {
                String _tmp;
                _tmp = __converters.dailyUsageStatsToString(value.getValue());
                // Null from the converter becomes SQL NULL, so bindString is never handed a null
                // here.
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final int _tmp_1;
                // Stored as an integer flag: true gives 1, false gives 0.
                _tmp_1 = value.getStatisticType() ? 1 : 0;
                stmt.bindLong(2, _tmp_1);
                String _tmp_2;
                _tmp_2 = __converters.periodToString(value.getPeriod());
                if (_tmp_2 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_2);
                }
                // The raw id is bound; zero is handled by the query's nullif, not here.
                stmt.bindLong(4, value.getId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dbdailyusagestatistic";
                return _query;
            }
        };
    }

    /**
     * Single-row write; if the adapter throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the write back.
     */
    @Override
    public void insert(final DBDailyUsageStatistic statistic) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDBDailyUsageStatistic.insert(statistic);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // Acquiring before the transaction and releasing in finally keeps the shared statement
        // from being held after a failure.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; the affected count is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Binds both arguments immediately, then returns a Single that emits the first matching row or
     * fails with EmptyResultSetException.
     */
    @Override
    public Single<DBDailyUsageStatistic> get(final ChartPeriod period, final boolean statisticType) {
        final String _sql = "SELECT * FROM dbdailyusagestatistic WHERE period = ? AND statisticType = ?";
        // Query object sized for two bind arguments, taken from Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        String _tmp;
        _tmp = __converters.periodToString(period);
        // Null from periodToString is bound as NULL; "period = NULL" is never true in SQL, so the
        // Single would then fail as empty.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = statisticType ? 1 : 0;
        // Must use the same 1 or 0 encoding as the insert bind, or no stored row would compare
        // equal.
        _statement.bindLong(_argIndex, _tmp_1);
        // Nothing runs until subscription, and each new subscription repeats the query.
        return RxRoom.createSingle(new Callable<DBDailyUsageStatistic>() {
            @Override
            public DBDailyUsageStatistic call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are found by name, so the order of columns in the table
                    // does not matter; a missing column throws.
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfStatisticType = CursorUtil.getColumnIndexOrThrow(_cursor, "statisticType");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final DBDailyUsageStatistic _result;
                    // When several rows match, the first one returned by SQLite is used and the
                    // rest are dropped.
                    if(_cursor.moveToFirst()) {
                        final DailyUsageStatistic _tmpValue;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfValue);
                        }
                        _tmpValue = __converters.getDailyUsageStatsFromString(_tmp);
                        final boolean _tmpStatisticType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfStatisticType);
                        // Any non-zero stored value reads back as true.
                        _tmpStatisticType = _tmp_1 != 0;
                        final ChartPeriod _tmpPeriod;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfPeriod)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfPeriod);
                        }
                        _tmpPeriod = __converters.getPeriodFromString(_tmp_2);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result = new DBDailyUsageStatistic(_tmpValue,_tmpStatisticType,_tmpPeriod,_tmpId);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so an empty result is reported as an error
                    // instead.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Cursor is closed even if a converter throws while mapping the row.
                    _cursor.close();
                }
            }

            // The query object is returned to the pool only once the callable is collected, since
            // later subscriptions still need its bindings.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * No externally supplied converters are needed; this class makes its own Converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
