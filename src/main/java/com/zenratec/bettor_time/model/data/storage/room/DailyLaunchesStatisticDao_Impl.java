/*
 * Stores and reads DBDailyLaunchesStatistic rows through a Room database. A shared Converters
 * instance turns value and period into text, and the boolean statisticType is stored as 1 or 0.
 * insert and clear run synchronously, each inside its own transaction. get only binds its
 * arguments and hands back a Single whose query runs on each subscription. The bound query object
 * is kept until the callable is finalized, so the arguments given to get stay fixed for every
 * subscription to that Single.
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
import com.zenratec.bettor_time.entities.DailyLaunchesStatistic;
import com.zenratec.bettor_time.entities.db.DBDailyLaunchesStatistic;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DailyLaunchesStatisticDao_Impl implements DailyLaunchesStatisticDao {
    /**
     * Database that owns the transactions and the cursor queries used by every method here.
     */
    private final RoomDatabase __db;

    /**
     * Reusable insert statement; its bind step maps one entity onto the four placeholders in
     * column order.
     */
    private final EntityInsertionAdapter<DBDailyLaunchesStatistic> __insertionAdapterOfDBDailyLaunchesStatistic;

    /**
     * Compiled DELETE statement that clear borrows and must hand back after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Used both when writing and when reading, so a value written by dailyLaunchesStatsToString
     * comes back through getDailyLaunchesStatsFromString.
     */
    private final Converters __converters = new Converters();

    public DailyLaunchesStatisticDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBDailyLaunchesStatistic = new EntityInsertionAdapter<DBDailyLaunchesStatistic>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete a row that conflicts on a unique key
                // before inserting, instead of failing. nullif turns an id of 0 into NULL: id 0 is
                // stored as NULL while id 7 stays 7.
                return "INSERT OR REPLACE INTO `DBDailyLaunchesStatistic` (`value`,`statisticType`,`period`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBDailyLaunchesStatistic value) {
                String _tmp;
                _tmp = __converters.dailyLaunchesStatsToString(value.getValue());
                // A null from the converter is written as SQL NULL rather than passed to
                // bindString.
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final int _tmp_1;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; get reads any
                // non-zero value back as true.
                _tmp_1 = value.getStatisticType() ? 1 : 0;
                stmt.bindLong(2, _tmp_1);
                String _tmp_2;
                _tmp_2 = __converters.periodToString(value.getPeriod());
                if (_tmp_2 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_2);
                }
                // Bound as the raw id; the nullif in the query decides whether 0 becomes NULL.
                stmt.bindLong(4, value.getId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dbdailylaunchesstatistic";
                return _query;
            }
        };
    }

    /**
     * Writes one row in its own transaction. If insert throws, setTransactionSuccessful is never
     * reached and the endTransaction in finally rolls the insert back.
     */
    @Override
    public void insert(final DBDailyLaunchesStatistic statistic) {
        // Room's guard against running this blocking call from within a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDBDailyLaunchesStatistic.insert(statistic);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every row of the table in one transaction and reports no count.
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
            // Released after the transaction ends, even when the delete throws, so the shared
            // statement can be acquired again by the next clear.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Binds period and statisticType now but defers the query to subscription time; the Single
     * fails with EmptyResultSetException when no row matches.
     */
    @Override
    public Single<DBDailyLaunchesStatistic> get(final ChartPeriod period,
            final boolean statisticType) {
        final String _sql = "SELECT * FROM dbdailylaunchesstatistic WHERE period = ? AND statisticType = ?";
        // Takes a query object for two arguments; it is returned to Room's pool only in finalize
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        String _tmp;
        _tmp = __converters.periodToString(period);
        // A period the converter maps to null is bound as NULL. Since "period = NULL" is never
        // true in SQL, such a call matches nothing and ends in EmptyResultSetException.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = statisticType ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        // RxRoom.createSingle runs the callable each time the Single is subscribed to, emitting
        // its result or its exception.
        return RxRoom.createSingle(new Callable<DBDailyLaunchesStatistic>() {
            @Override
            public DBDailyLaunchesStatistic call() throws Exception {
                // false means the cursor is not copied into memory first; null means no
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looks up each column by name and throws if the result lacks it, so a schema
                    // without one of these columns fails here instead of reading the wrong column.
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfStatisticType = CursorUtil.getColumnIndexOrThrow(_cursor, "statisticType");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final DBDailyLaunchesStatistic _result;
                    // Only the first matching row is used; further rows with the same period and
                    // statisticType are ignored.
                    if(_cursor.moveToFirst()) {
                        final DailyLaunchesStatistic _tmpValue;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfValue);
                        }
                        _tmpValue = __converters.getDailyLaunchesStatsFromString(_tmp);
                        final boolean _tmpStatisticType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfStatisticType);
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
                        _result = new DBDailyLaunchesStatistic(_tmpValue,_tmpStatisticType,_tmpPeriod,_tmpId);
                    } else {
                        _result = null;
                    }
                    // Turns "no row" into an error, so subscribers see onError rather than a null
                    // value, which a Single cannot emit.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closes the cursor whether mapping succeeded or threw.
                    _cursor.close();
                }
            }

            // Returns the bound query to Room's pool only when the callable is garbage-collected,
            // because the Single may be subscribed again and needs the same bound statement.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists no converter classes; Converters is instead created directly in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
