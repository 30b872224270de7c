/*
 * Stores and reads insulin events in the patient_insulin_events SQLite table through Room. The
 * constructor builds three reusable statements (insert, update by dbId, delete everything), and
 * the write methods each run one of them inside their own transaction. The three query methods
 * bind their arguments once and return an RxJava Observable that re-runs the SELECT whenever Room
 * sees the table change, copying each cursor row field by field into a new PatientInsulinEvent.
 * Placeholders are matched by position, so the bind code must keep the same column order as the
 * SQL text.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;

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

public final class PatientInsulinEventDao_Impl implements PatientInsulinEventDao {
  /**
   * Database handle shared by every adapter, statement and query below; all reads and writes go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; its statement is compiled from createQuery and re-bound for each
   * event.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPatientInsulinEvent;

  /**
   * Reused for every update; it matches the target row by dbId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPatientInsulinEvent;

  /**
   * Shared statement for deleteAll; it is acquired before each use and released afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PatientInsulinEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatientInsulinEvent = new EntityInsertionAdapter<PatientInsulinEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of 0 for dbId, so an object whose dbId is still 0 does
        // not write a literal 0 key. OR ABORT makes a constraint conflict fail the statement
        // rather than replace the existing row.
        return "INSERT OR ABORT INTO `patient_insulin_events`(`dbId`,`timestamp`,`nearestBgValue`,`date`,`id`,`insulinType`,`pid`,`type`,`value`,`redcureent`,`insulinTypeName`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientInsulinEvent value) {
        // Indices 1 to 12 follow the column list in createQuery; reordering one side without the
        // other writes values into the wrong columns.
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.nearestBgValue);
        // Each String field that is null is bound as SQL NULL explicitly instead of being passed
        // to bindString.
        if (value.date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.date);
        }
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.id);
        }
        if (value.insulinType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.insulinType);
        }
        if (value.pid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pid);
        }
        if (value.type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.type);
        }
        stmt.bindDouble(9, value.value);
        stmt.bindDouble(10, value.redcureent);
        if (value.insulinTypeName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.insulinTypeName);
        }
        final int _tmp;
        // The boolean is stored as integer 1 or 0, which is what the synced = 0 filter in
        // selectUnsyncedEvents and the non-zero test on read both expect.
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__updateAdapterOfPatientInsulinEvent = new EntityDeletionOrUpdateAdapter<PatientInsulinEvent>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all twelve columns, dbId included, on the row whose dbId equals the object's;
        // if no row has that dbId, nothing changes.
        return "UPDATE OR ABORT `patient_insulin_events` SET `dbId` = ?,`timestamp` = ?,`nearestBgValue` = ?,`date` = ?,`id` = ?,`insulinType` = ?,`pid` = ?,`type` = ?,`value` = ?,`redcureent` = ?,`insulinTypeName` = ?,`synced` = ? WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientInsulinEvent value) {
        // Positions 1 to 12 repeat the insert binding; position 13 is the WHERE key.
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.nearestBgValue);
        if (value.date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.date);
        }
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.id);
        }
        if (value.insulinType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.insulinType);
        }
        if (value.pid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pid);
        }
        if (value.type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.type);
        }
        stmt.bindDouble(9, value.value);
        stmt.bindDouble(10, value.redcureent);
        if (value.insulinTypeName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.insulinTypeName);
        }
        final int _tmp;
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // The WHERE key comes from the same dbId as position 1, so the key column is set to its
        // own value and the row keeps its identity.
        stmt.bindLong(13, value.dbId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM patient_insulin_events";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PatientInsulinEvent patientInsulinEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. If this throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the insert back.
      long _result = __insertionAdapterOfPatientInsulinEvent.insertAndReturnId(patientInsulinEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(final PatientInsulinEvent patientInsulinEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so updating an event that has no stored row ends
      // silently.
      __updateAdapterOfPatientInsulinEvent.handle(patientInsulinEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Number of rows removed; for example, 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Observable<List<PatientInsulinEvent>> selectUnsyncedEvents() {
    // Because synced is stored as 0 or 1, this returns the events whose synced flag is false.
    final String _sql = "SELECT * FROM patient_insulin_events WHERE synced = 0";
    // No placeholders, so zero arguments are declared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the listed table, and each change to it runs call() again and emits a fresh
    // list. The false flag means the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"patient_insulin_events"}, new Callable<List<PatientInsulinEvent>>() {
      @Override
      public List<PatientInsulinEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indices are looked up by name on each run and throw if a column is missing, so
          // the column order of SELECT * does not matter.
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInsulinType = CursorUtil.getColumnIndexOrThrow(_cursor, "insulinType");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfRedcureent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcureent");
          final int _cursorIndexOfInsulinTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "insulinTypeName");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          // The list is presized to the row count. An empty result gives an empty list, never
          // null.
          final List<PatientInsulinEvent> _result = new ArrayList<PatientInsulinEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientInsulinEvent _item;
            _item = new PatientInsulinEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.insulinType = _cursor.getString(_cursorIndexOfInsulinType);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.value = _cursor.getDouble(_cursorIndexOfValue);
            _item.redcureent = _cursor.getDouble(_cursorIndexOfRedcureent);
            _item.insulinTypeName = _cursor.getString(_cursorIndexOfInsulinTypeName);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            // Any non-zero stored value reads back as synced true.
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
        // The same bound query is re-run on every emission, so it is returned to Room's pool only
        // when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<PatientInsulinEvent>> getAllEventsRx(final long start) {
    // The comparison is strict, so an event stamped exactly at start is excluded; results come
    // oldest first.
    final String _sql = "SELECT * FROM patient_insulin_events WHERE timestamp > ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once when the Observable is built, so every later re-emission filters with the same
    // start value.
    _statement.bindLong(_argIndex, start);
    // Same mapping as selectUnsyncedEvents; the table-change trigger re-runs this filtered query.
    return RxRoom.createObservable(__db, false, new String[]{"patient_insulin_events"}, new Callable<List<PatientInsulinEvent>>() {
      @Override
      public List<PatientInsulinEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInsulinType = CursorUtil.getColumnIndexOrThrow(_cursor, "insulinType");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfRedcureent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcureent");
          final int _cursorIndexOfInsulinTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "insulinTypeName");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final List<PatientInsulinEvent> _result = new ArrayList<PatientInsulinEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientInsulinEvent _item;
            _item = new PatientInsulinEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.insulinType = _cursor.getString(_cursorIndexOfInsulinType);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.value = _cursor.getDouble(_cursorIndexOfValue);
            _item.redcureent = _cursor.getDouble(_cursorIndexOfRedcureent);
            _item.insulinTypeName = _cursor.getString(_cursorIndexOfInsulinTypeName);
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
        // Releases the bound query once the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<PatientInsulinEvent>> getAllEventsByDayRx(final long start, final long end) {
    // Both bounds are exclusive: with start 100 and end 200, timestamps 101 to 199 match, but 100
    // and 200 do not.
    final String _sql = "SELECT * FROM patient_insulin_events WHERE timestamp > ? AND timestamp < ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    // The second placeholder takes end; the two bounds are fixed for the life of the returned
    // Observable.
    _statement.bindLong(_argIndex, end);
    return RxRoom.createObservable(__db, false, new String[]{"patient_insulin_events"}, new Callable<List<PatientInsulinEvent>>() {
      @Override
      public List<PatientInsulinEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInsulinType = CursorUtil.getColumnIndexOrThrow(_cursor, "insulinType");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfRedcureent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcureent");
          final int _cursorIndexOfInsulinTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "insulinTypeName");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final List<PatientInsulinEvent> _result = new ArrayList<PatientInsulinEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientInsulinEvent _item;
            _item = new PatientInsulinEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.insulinType = _cursor.getString(_cursorIndexOfInsulinType);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.value = _cursor.getDouble(_cursorIndexOfValue);
            _item.redcureent = _cursor.getDouble(_cursorIndexOfRedcureent);
            _item.insulinTypeName = _cursor.getString(_cursorIndexOfInsulinTypeName);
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
        // Returns the two-argument query to Room's pool when the callable is collected.
        _statement.release();
      }
    });
  }
}
