/*
 * Maps PatientCarbsEvent objects to and from rows of the patient_carbs_events table through one
 * RoomDatabase handle. Writes (insert, update, delete all) run synchronously, each inside its own
 * transaction. The two write adapters bind the entity's twelve fields in the same column order
 * that the read side expects. Reads return RxJava Observables: each query is prepared and bound
 * once, and RxRoom re-runs its Callable whenever the table is reported as changed, building a
 * fresh list of new PatientCarbsEvent objects from the cursor. The adapters and the delete
 * statement are created once in the constructor and reused by every call.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PatientCarbsEventDao_Impl implements PatientCarbsEventDao {
    // Database handle shared by every method here, used for transactions, for running queries and
    // for the change tracking behind the Observables.
    private final RoomDatabase __db;

    // Created once and reused by insert; its bind must fill parameters in exactly the order of the
    // INSERT column list.
    private final EntityInsertionAdapter __insertionAdapterOfPatientCarbsEvent;

    // Used by updateEvent; binds thirteen parameters, the last being the key matched in the WHERE
    // clause.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPatientCarbsEvent;

    // Shared DELETE statement; the acquire/release pair in deleteAll lets one compiled statement
    // serve repeated calls.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PatientCarbsEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPatientCarbsEvent = new EntityInsertionAdapter<PatientCarbsEvent>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a dbId of 0 into NULL, so an unsaved entity can leave key
                // choice to the database. For example, dbId 0 inserts NULL into dbId, while dbId 7
                // inserts 7. OR ABORT makes a constraint conflict fail the statement with an
                // exception.
                return "INSERT OR ABORT INTO `patient_carbs_events`(`dbId`,`timestamp`,`nearestBgValue`,`carbs`,`date`,`id`,`mealType`,`mealTypeName`,`pid`,`type`,`redcurrent`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PatientCarbsEvent value) {
                // Positions 1 to 12 follow the column list above one for one, so adding or
                // reordering a column means changing both the query and these binds.
                stmt.bindLong(1, value.dbId);
                stmt.bindLong(2, value.timestamp);
                stmt.bindDouble(3, value.nearestBgValue);
                stmt.bindDouble(4, value.carbs);
                // Each String field is bound as SQL NULL when it is null, and the readers turn
                // NULL back into null with getString.
                if (value.date == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.date);
                }
                if (value.id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.id);
                }
                stmt.bindLong(7, value.mealType);
                if (value.mealTypeName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mealTypeName);
                }
                if (value.pid == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.pid);
                }
                if (value.type == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.type);
                }
                stmt.bindDouble(11, value.redcurrent);
                final int _tmp;
                // The boolean is stored as 1 or 0. The readers treat any nonzero value as true,
                // and selectUnsyncedEvents matches the stored 0.
                _tmp = value.synced ? 1 : 0;
                stmt.bindLong(12, _tmp);
            }
        };
        this.__updateAdapterOfPatientCarbsEvent = new EntityDeletionOrUpdateAdapter<PatientCarbsEvent>(__db) {
            @Override
            public String createQuery() {
                // dbId is both written and matched, so the row keeps its key. Every other column
                // is overwritten from the entity, including null Strings, which become NULL.
                return "UPDATE OR ABORT `patient_carbs_events` SET `dbId` = ?,`timestamp` = ?,`nearestBgValue` = ?,`carbs` = ?,`date` = ?,`id` = ?,`mealType` = ?,`mealTypeName` = ?,`pid` = ?,`type` = ?,`redcurrent` = ?,`synced` = ? WHERE `dbId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PatientCarbsEvent value) {
                stmt.bindLong(1, value.dbId);
                stmt.bindLong(2, value.timestamp);
                stmt.bindDouble(3, value.nearestBgValue);
                stmt.bindDouble(4, value.carbs);
                if (value.date == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.date);
                }
                if (value.id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.id);
                }
                stmt.bindLong(7, value.mealType);
                if (value.mealTypeName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mealTypeName);
                }
                if (value.pid == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.pid);
                }
                if (value.type == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.type);
                }
                stmt.bindDouble(11, value.redcurrent);
                final int _tmp;
                _tmp = value.synced ? 1 : 0;
                stmt.bindLong(12, _tmp);
                // The thirteenth parameter is the WHERE key. If no row has this dbId, for example
                // an entity never inserted, the statement changes nothing and throws nothing.
                stmt.bindLong(13, value.dbId);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM patient_carbs_events";
                return _query;
            }
        };
    }

    @Override
    public long insert(PatientCarbsEvent patientCarbsEvent) {
        // Room guard run before any work, so a misuse is reported before a transaction is opened.
        __db.assertNotSuspendingTransaction();
        // Insert runs in its own transaction. If insertAndReturnId throws, for example on an OR
        // ABORT conflict, setTransactionSuccessful is skipped, endTransaction rolls the
        // transaction back, and the exception reaches the caller.
        __db.beginTransaction();
        try {
            // Returns the row id of the new row. When dbId was 0, this is the only way the caller
            // learns the key the database chose.
            long _result = __insertionAdapterOfPatientCarbsEvent.insertAndReturnId(patientCarbsEvent);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateEvent(PatientCarbsEvent patientCarbsEvent) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the count of affected rows, but it is discarded here, so callers
            // cannot tell whether any row matched.
            __updateAdapterOfPatientCarbsEvent.handle(patientCarbsEvent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in the finally block after
        // endTransaction, so the shared statement goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Number of rows removed; 0 when the table was already empty.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Observable<List<PatientCarbsEvent>> selectUnsyncedEvents() {
        // Picks rows whose flag was stored as false (0). Without ORDER BY, SQL does not guarantee
        // the row order.
        final String _sql = "SELECT * FROM patient_carbs_events WHERE synced = 0";
        // The query is acquired once here, not on each emission. Every re-run of the Callable
        // reuses this statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name tells RxRoom which invalidations trigger a fresh query and emission. The
        // false flag means the query is not wrapped in a transaction.
        return RxRoom.createObservable(__db, false, new String[]{"patient_carbs_events"}, new Callable<List<PatientCarbsEvent>>() {
            @Override
            public List<PatientCarbsEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column indexes are looked up by name on each run. A missing column throws
                    // here, before any row is read.
                    final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
                    final int _cursorIndexOfCarbs = CursorUtil.getColumnIndexOrThrow(_cursor, "carbs");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMealType = CursorUtil.getColumnIndexOrThrow(_cursor, "mealType");
                    final int _cursorIndexOfMealTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTypeName");
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRedcurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurrent");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    // Sized from the cursor's row count. An empty result yields an empty list,
                    // never null.
                    final List<PatientCarbsEvent> _result = new ArrayList<PatientCarbsEvent>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PatientCarbsEvent _item;
                        _item = new PatientCarbsEvent();
                        // dbId is read with getInt although it is bound with bindLong, so a key
                        // outside the int range would not round-trip.
                        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
                        _item.carbs = _cursor.getDouble(_cursorIndexOfCarbs);
                        // A NULL column comes back as null, matching the bindNull branches of the
                        // write adapters.
                        _item.date = _cursor.getString(_cursorIndexOfDate);
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.mealType = _cursor.getInt(_cursorIndexOfMealType);
                        _item.mealTypeName = _cursor.getString(_cursorIndexOfMealTypeName);
                        _item.pid = _cursor.getString(_cursorIndexOfPid);
                        _item.type = _cursor.getString(_cursorIndexOfType);
                        _item.redcurrent = _cursor.getDouble(_cursorIndexOfRedcurrent);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSynced);
                        // Any nonzero stored value, not only 1, maps to true.
                        _item.synced = _tmp != 0;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if mapping a row throws, while the statement stays
                    // open for later runs.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the Callable itself is garbage collected, because every
                // re-query reuses this statement. Releasing it after one run would break later
                // emissions.
                _statement.release();
            }
        });
    }

    @Override
    public Observable<List<PatientCarbsEvent>> getAllEventsRx(long filterDate) {
        // The comparison is strict. With filterDate 1000, rows with timestamps 1000 and 1500 give
        // only the 1500 row, and results come in ascending timestamp order.
        final String _sql = "SELECT * FROM patient_carbs_events WHERE timestamp > ? ORDER BY timestamp ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once when the Observable is built. Every re-query after a table change uses this
        // same filterDate, and a new cutoff needs a new call.
        _statement.bindLong(_argIndex, filterDate);
        return RxRoom.createObservable(__db, false, new String[]{"patient_carbs_events"}, new Callable<List<PatientCarbsEvent>>() {
            @Override
            public List<PatientCarbsEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
                    final int _cursorIndexOfCarbs = CursorUtil.getColumnIndexOrThrow(_cursor, "carbs");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMealType = CursorUtil.getColumnIndexOrThrow(_cursor, "mealType");
                    final int _cursorIndexOfMealTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTypeName");
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRedcurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurrent");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    final List<PatientCarbsEvent> _result = new ArrayList<PatientCarbsEvent>(_cursor.getCount());
                    // Rows are added in cursor order, so the list keeps the ascending timestamp
                    // order set by the SQL.
                    while(_cursor.moveToNext()) {
                        final PatientCarbsEvent _item;
                        _item = new PatientCarbsEvent();
                        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
                        _item.carbs = _cursor.getDouble(_cursorIndexOfCarbs);
                        _item.date = _cursor.getString(_cursorIndexOfDate);
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.mealType = _cursor.getInt(_cursorIndexOfMealType);
                        _item.mealTypeName = _cursor.getString(_cursorIndexOfMealTypeName);
                        _item.pid = _cursor.getString(_cursorIndexOfPid);
                        _item.type = _cursor.getString(_cursorIndexOfType);
                        _item.redcurrent = _cursor.getDouble(_cursorIndexOfRedcurrent);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSynced);
                        _item.synced = _tmp != 0;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same lifetime rule as above: the bound statement lives as long as the Callable
                // that re-runs it.
                _statement.release();
            }
        });
    }

    @Override
    public Observable<List<PatientCarbsEvent>> getAllEventsByDayRx(long filterFromDate,
            long filterToDate) {
        // Both bounds are exclusive. With from 100 and to 200, timestamps 100 and 200 are left out
        // and 150 is kept. If from is not below to, the list is always empty.
        final String _sql = "SELECT * FROM patient_carbs_events WHERE timestamp > ? AND timestamp < ? ORDER BY timestamp ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, filterFromDate);
        _argIndex = 2;
        // Both arguments are fixed at this point. Re-emissions after table changes keep the
        // original window.
        _statement.bindLong(_argIndex, filterToDate);
        return RxRoom.createObservable(__db, false, new String[]{"patient_carbs_events"}, new Callable<List<PatientCarbsEvent>>() {
            @Override
            public List<PatientCarbsEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
                    final int _cursorIndexOfCarbs = CursorUtil.getColumnIndexOrThrow(_cursor, "carbs");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMealType = CursorUtil.getColumnIndexOrThrow(_cursor, "mealType");
                    final int _cursorIndexOfMealTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTypeName");
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRedcurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurrent");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    final List<PatientCarbsEvent> _result = new ArrayList<PatientCarbsEvent>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PatientCarbsEvent _item;
                        _item = new PatientCarbsEvent();
                        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
                        _item.carbs = _cursor.getDouble(_cursorIndexOfCarbs);
                        _item.date = _cursor.getString(_cursorIndexOfDate);
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.mealType = _cursor.getInt(_cursorIndexOfMealType);
                        _item.mealTypeName = _cursor.getString(_cursorIndexOfMealTypeName);
                        _item.pid = _cursor.getString(_cursorIndexOfPid);
                        _item.type = _cursor.getString(_cursorIndexOfType);
                        _item.redcurrent = _cursor.getDouble(_cursorIndexOfRedcurrent);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSynced);
                        _item.synced = _tmp != 0;
                        _result.add(_item);
                    }
                    // An empty window yields an empty list, and the Observable still emits it.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Observable<List<PatientCarbsEvent>> getAllEventsRx() {
        // No filter and no ORDER BY: every row, in whatever order SQLite returns it.
        final String _sql = "SELECT * FROM patient_carbs_events";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Like the other readers, the Observable emits again with the full table after each
        // insert, update or delete on patient_carbs_events.
        return RxRoom.createObservable(__db, false, new String[]{"patient_carbs_events"}, new Callable<List<PatientCarbsEvent>>() {
            @Override
            public List<PatientCarbsEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
                    final int _cursorIndexOfCarbs = CursorUtil.getColumnIndexOrThrow(_cursor, "carbs");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMealType = CursorUtil.getColumnIndexOrThrow(_cursor, "mealType");
                    final int _cursorIndexOfMealTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTypeName");
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfRedcurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurrent");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    final List<PatientCarbsEvent> _result = new ArrayList<PatientCarbsEvent>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PatientCarbsEvent _item;
                        _item = new PatientCarbsEvent();
                        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
                        _item.carbs = _cursor.getDouble(_cursorIndexOfCarbs);
                        _item.date = _cursor.getString(_cursorIndexOfDate);
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.mealType = _cursor.getInt(_cursorIndexOfMealType);
                        _item.mealTypeName = _cursor.getString(_cursorIndexOfMealTypeName);
                        _item.pid = _cursor.getString(_cursorIndexOfPid);
                        _item.type = _cursor.getString(_cursorIndexOfType);
                        _item.redcurrent = _cursor.getDouble(_cursorIndexOfRedcurrent);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSynced);
                        _item.synced = _tmp != 0;
                        _result.add(_item);
                    }
                    // Every row in the table becomes a new PatientCarbsEvent, so the list grows
                    // with the table.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The parameterless statement is still pooled, so it is returned the same way as
                // the bound ones.
                _statement.release();
            }
        });
    }
}
