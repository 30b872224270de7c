/*
 * Data access for the patient_medication_events table, built on Room and its SQLite statements.
 * The constructor builds the insert and update adapters and two reusable statements once; the
 * write methods then run each through them inside a transaction that commits only if the statement
 * finishes. The two reads wrap a query in an RxJava Observable that runs it again whenever the
 * table changes. A further read hands back a raw Cursor, and another write builds its SQL on each
 * call to match the number of ids passed in.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PatientMedicationEventDao_Impl implements PatientMedicationEventDao {
  /**
   * Database that every statement in this class runs against and whose transactions wrap each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Writes one PatientMedicationEvent as a new row; built once in the constructor and reused by
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPatientMedicationEvent;

  /**
   * Rewrites every column of the row whose dbId matches the object's dbId; used by updateEvent.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPatientMedicationEvent;

  /**
   * Reusable compiled statement that flips every unsynced row to synced; it must be acquired and
   * released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncMedication;

  /**
   * Reusable compiled statement that empties the table; it is acquired and released the same way.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PatientMedicationEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in the insert SQL and the bind indexes below must match column for
    // column, so adding a column means changing both together.
    this.__insertionAdapterOfPatientMedicationEvent = new EntityInsertionAdapter<PatientMedicationEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif binds a dbId of 0 as NULL, so a new object with an unset key does not store the
        // key 0; any other dbId is written as given. OR ABORT makes a constraint conflict throw
        // rather than replace a row.
        return "INSERT OR ABORT INTO `patient_medication_events`(`dbId`,`timestamp`,`nearestBgValue`,`medicationName`,`amount`,`date`,`id`,`pid`,`type`,`medicationType`,`medicationTypeName`,`redcureent`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientMedicationEvent value) {
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.nearestBgValue);
        // Each nullable String is bound as SQL NULL when absent; binding a null String directly is
        // not allowed.
        if (value.medicationName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.medicationName);
        }
        stmt.bindDouble(5, value.amount);
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
        if (value.pid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pid);
        }
        if (value.type == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.type);
        }
        if (value.medicationType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.medicationType);
        }
        if (value.medicationTypeName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.medicationTypeName);
        }
        // The boolean synced is stored as an integer: true becomes 1 and false becomes 0, which is
        // what the synced=0 and synced=1 filters elsewhere test for.
        stmt.bindDouble(12, value.redcureent);
        final int _tmp;
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__updateAdapterOfPatientMedicationEvent = new EntityDeletionOrUpdateAdapter<PatientMedicationEvent>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders: the first thirteen set the columns, and the last picks the row by
        // its current dbId. If no row has that dbId, nothing changes and no error is raised.
        return "UPDATE OR ABORT `patient_medication_events` SET `dbId` = ?,`timestamp` = ?,`nearestBgValue` = ?,`medicationName` = ?,`amount` = ?,`date` = ?,`id` = ?,`pid` = ?,`type` = ?,`medicationType` = ?,`medicationTypeName` = ?,`redcureent` = ?,`synced` = ? WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientMedicationEvent value) {
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.nearestBgValue);
        if (value.medicationName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.medicationName);
        }
        stmt.bindDouble(5, value.amount);
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
        if (value.pid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pid);
        }
        if (value.type == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.type);
        }
        if (value.medicationType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.medicationType);
        }
        if (value.medicationTypeName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.medicationTypeName);
        }
        stmt.bindDouble(12, value.redcureent);
        final int _tmp;
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // dbId is bound a second time for the WHERE clause, so the row is located by the same key
        // that is written back.
        stmt.bindLong(14, value.dbId);
      }
    };
    this.__preparedStmtOfUpdateSyncMedication = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks every unsynced row as synced in a single statement, whichever caller sent it.
        final String _query = "UPDATE patient_medication_events SET synced=1 where synced=0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM patient_medication_events";
        return _query;
      }
    };
  }

  @Override
  public long insert(PatientMedicationEvent event) {
    // Throws if the call is made inside a suspending transaction on this thread, where a blocking
    // transaction here could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict makes insertAndReturnId throw before setTransactionSuccessful runs, so
      // endTransaction rolls the insert back and the exception reaches the caller.
      long _result = __insertionAdapterOfPatientMedicationEvent.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(PatientMedicationEvent item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item and runs the UPDATE; the row count it returns is dropped here.
      __updateAdapterOfPatientMedicationEvent.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void UpdateSyncMedication() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and handed back in finally, so a
    // failure still frees it for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncMedication.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncMedication.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Observable<List<PatientMedicationEvent>> selectUnsyncedEvents() {
    // Only rows with synced stored as 0 are returned, which are the rows UpdateSyncMedication and
    // updateStatusbyid later mark as synced.
    final String _sql = "SELECT * FROM patient_medication_events WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs the Callable when the stream is subscribed to and again each time
    // patient_medication_events is invalidated, so a subscriber gets a new full list after every
    // write to the table.
    return RxRoom.createObservable(__db, false, new String[]{"patient_medication_events"}, new Callable<List<PatientMedicationEvent>>() {
      @Override
      protected void finalize() {
        // The one query object serves every re-run of call, so it is freed only when the Callable
        // itself is garbage collected.
        _statement.release();
      }

      @Override
      public List<PatientMedicationEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name on every run, so the mapping does not depend on
          // the column order that SELECT * returns, and a missing column throws.
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
          final int _cursorIndexOfMedicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicationName");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMedicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "medicationType");
          final int _cursorIndexOfMedicationTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicationTypeName");
          final int _cursorIndexOfRedcureent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcureent");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          // The list is sized to the row count, and an empty table yields an empty list rather
          // than null.
          final List<PatientMedicationEvent> _result = new ArrayList<PatientMedicationEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientMedicationEvent _item;
            _item = new PatientMedicationEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
            _item.medicationName = _cursor.getString(_cursorIndexOfMedicationName);
            _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.medicationType = _cursor.getString(_cursorIndexOfMedicationType);
            _item.medicationTypeName = _cursor.getString(_cursorIndexOfMedicationTypeName);
            _item.redcureent = _cursor.getDouble(_cursorIndexOfRedcureent);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            // Any non-zero integer reads back as true, mirroring how bind stores synced.
            _item.synced = _tmp != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Observable<List<PatientMedicationEvent>> getAllEventsRx(long timestamp) {
    // The comparison is strict: with timestamp 1000, a row at 1000 is left out and a row at 1001
    // is included. Rows come back oldest first.
    final String _sql = "SELECT * FROM patient_medication_events WHERE timestamp > ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The threshold is bound once here, and every re-run after a table change filters with that
    // same value.
    _statement.bindLong(_argIndex, timestamp);
    return RxRoom.createObservable(__db, false, new String[]{"patient_medication_events"}, new Callable<List<PatientMedicationEvent>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<PatientMedicationEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
          final int _cursorIndexOfMedicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicationName");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMedicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "medicationType");
          final int _cursorIndexOfMedicationTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicationTypeName");
          final int _cursorIndexOfRedcureent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcureent");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final List<PatientMedicationEvent> _result = new ArrayList<PatientMedicationEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientMedicationEvent _item;
            _item = new PatientMedicationEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
            _item.medicationName = _cursor.getString(_cursorIndexOfMedicationName);
            _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.medicationType = _cursor.getString(_cursorIndexOfMedicationType);
            _item.medicationTypeName = _cursor.getString(_cursorIndexOfMedicationTypeName);
            _item.redcureent = _cursor.getDouble(_cursorIndexOfRedcureent);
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
    });
  }

  @Override
  public Cursor getAllMedicationEventsRxForChildApp() {
    final String _sql = "SELECT * FROM patient_medication_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Marks as synced only those rows that are still unsynced and whose id is in the given list;
   * rows already synced or not listed are left alone.
   */
  @Override
  public void updateStatusbyid(List<String> childRowId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE patient_medication_events SET synced=1 WHERE synced =0 AND id IN (");
    final int _inputSize = childRowId.size();
    // Writes one placeholder per list entry; for example, three ids produce IN (?,?,?). Because
    // the SQL changes with the list size, the statement is compiled on each call instead of being
    // shared.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : childRowId) {
      // A null id is bound as SQL NULL, which IN never matches, so that entry updates no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
