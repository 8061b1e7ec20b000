/*
 * Writes DBHourlyLaunchesStatistic entities to a Room table and reads back the one matching a
 * period and a statisticType flag. The insertion adapter binds value and period as strings from a
 * Converters instance, the flag as 1 or 0, and the id through nullif. The read path reverses those
 * conversions on the first matching row. insert and clear block and commit inside their own
 * transaction. get binds its arguments at once but defers the query into a Single that runs on
 * subscription and errors when no row matches.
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
import com.zenratec.bettor_time.entities.HourlyLaunchesStatistic;
import com.zenratec.bettor_time.entities.db.DBHourlyLaunchesStatistic;
import com.zenratec.bettor_time.model.data.storage.Converters;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HourlyLaunchesStatisticDao_Impl implements HourlyLaunchesStatisticDao {
    /**
     * Owns the transactions and executes the lookup query.
     */
    private final RoomDatabase __db;

    /**
     * Prepared insert whose bind step fills value, statisticType, period and id in that order.
     */
    private final EntityInsertionAdapter<DBHourlyLaunchesStatistic> __insertionAdapterOfDBHourlyLaunchesStatistic;

    /**
     * DELETE statement reused between calls to clear.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Shared by the write and read paths, so hourlyLaunchesStatsToString and
     * getHourlyLaunchesStatsFromString agree on the stored text.
     */
    private final Converters __converters = new Converters();

    public HourlyLaunchesStatisticDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBHourlyLaunchesStatistic = new EntityInsertionAdapter<DBHourlyLaunchesStatistic>(__db) {
            @Override
            public String createQuery() {
                // On a unique-key conflict the older row is deleted and this one inserted, rather
                // than the insert failing. nullif maps an id of 0 to NULL; an id of 3, for
                // instance, is stored unchanged.
                return "INSERT OR REPLACE INTO `DBHourlyLaunchesStatistic` (`value`,`statisticType`,`period`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBHourlyLaunchesStatistic value) {
                String _tmp;
                _tmp = __converters.hourlyLaunchesStatsToString(value.getValue());
                // A null string from the converter is bound as SQL NULL.
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final int _tmp_1;
                // Flag stored as 1 for true and 0 for false, the same encoding get binds in its
                // WHERE clause.
                _tmp_1 = value.getStatisticType() ? 1 : 0;
                stmt.bindLong(2, _tmp_1);
                String _tmp_2;
                _tmp_2 = __converters.periodToString(value.getPeriod());
                if (_tmp_2 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_2);
                }
                // Zero ids are turned into NULL by the query, not here.
                stmt.bindLong(4, value.getId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dbhourlylaunchesstatistic";
                return _query;
            }
        };
    }

    /**
     * One entity per transaction; an exception from the adapter skips setTransactionSuccessful, so
     * endTransaction rolls back.
     */
    @Override
    public void insert(final DBHourlyLaunchesStatistic statistic) {
        // Room's guard against this blocking call running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDBHourlyLaunchesStatistic.insert(statistic);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes all rows in a transaction, discarding the count.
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
            // Returned after endTransaction, in finally, so the pooled statement is freed on
            // success and failure alike.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * The arguments are bound when get is called; the Single emits the first matching row or fails
     * with EmptyResultSetException.
     */
    @Override
    public Single<DBHourlyLaunchesStatistic> get(final ChartPeriod period,
            final boolean statisticType) {
        final String _sql = "SELECT * FROM dbhourlylaunchesstatistic WHERE period = ? AND statisticType = ?";
        // Two-argument query taken from Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        String _tmp;
        _tmp = __converters.periodToString(period);
        // A null period string is bound as NULL, which "period = ?" never matches in SQL, so the
        // Single then fails as empty.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = statisticType ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        // Runs the callable afresh on each subscription, with the same bound arguments.
        return RxRoom.createSingle(new Callable<DBHourlyLaunchesStatistic>() {
            @Override
            public DBHourlyLaunchesStatistic call() throws Exception {
                // No in-memory copy of the cursor and no cancellation signal are used.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are located by name; a missing one throws before any row is read.
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfStatisticType = CursorUtil.getColumnIndexOrThrow(_cursor, "statisticType");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final DBHourlyLaunchesStatistic _result;
                    // If several rows share this period and flag, only the first is mapped.
                    if(_cursor.moveToFirst()) {
                        final HourlyLaunchesStatistic _tmpValue;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfValue);
                        }
                        _tmpValue = __converters.getHourlyLaunchesStatsFromString(_tmp);
                        final boolean _tmpStatisticType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfStatisticType);
                        // Zero reads as false and any other value as true.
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
                        _result = new DBHourlyLaunchesStatistic(_tmpValue,_tmpStatisticType,_tmpPeriod,_tmpId);
                    } else {
                        _result = null;
                    }
                    // Converts the no-row case into an error, since a Single cannot complete with
                    // null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closes the cursor in finally, also when a converter throws.
                    _cursor.close();
                }
            }

            // Releases the pooled query only when the callable is collected; until then repeated
            // subscriptions keep using its bindings.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * No converter classes are required from outside; Converters is built in a field here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
