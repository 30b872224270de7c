/*
 * Stores, reads and updates the sync state of PatientSportsEvent rows in the patient_sports_events
 * table through Room. Each write (insert, updateEvent, UpdateSyncSports, deleteAll,
 * updateStatusbyid) runs in its own transaction on the calling thread. Two reads return RxJava
 * Observables that re-run their query whenever Room reports the table changed, and one returns a
 * plain Cursor. The synced column is the state the methods share: it is stored as 0 or 1,
 * selectUnsyncedEvents finds the 0 rows, and UpdateSyncSports or updateStatusbyid set them to 1,
 * which makes any live observable on the table emit again.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientSportsEvent;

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
public final class PatientSportsEventDao_Impl implements PatientSportsEventDao {
  /**
   * Every adapter and shared statement below is bound to this database, and each write opens its
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPatientSportsEvent;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPatientSportsEvent;

  /**
   * Compiled once and reused, so each method that acquires it must release it after use.
   */
  private final SharedSQLiteStatement __updateSyncSportsStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public PatientSportsEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatientSportsEvent = new EntityInsertionAdapter<PatientSportsEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif sends a dbId of 0 as NULL, so an entity whose dbId is 0 does not insert a literal
        // 0 key and the database can pick the key instead.
        return "INSERT OR ABORT INTO `patient_sports_events`(`dbId`,`timestamp`,`nearestBgValue`,`steps`,`date`,`id`,`pid`,`type`,`sportType`,`sportTypeName`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientSportsEvent value) {
        // Bind indexes 1 to 11 must follow the column order in the query above, dbId first and
        // synced last.
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.nearestBgValue);
        stmt.bindLong(4, value.steps);
        // Null strings are bound as SQL NULL in a separate branch because bindString does not
        // accept null.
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
        if (value.sportType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sportType);
        }
        if (value.sportTypeName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sportTypeName);
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0, which is what the
        // synced=0 and synced=1 tests in the queries expect.
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__updateAdapterOfPatientSportsEvent = new EntityDeletionOrUpdateAdapter<PatientSportsEvent>(__db) {
      @Override
      public String createQuery() {
        // Every column, dbId included, is rewritten, and the row is found by dbId.
        return "UPDATE OR ABORT `patient_sports_events` SET `dbId` = ?,`timestamp` = ?,`nearestBgValue` = ?,`steps` = ?,`date` = ?,`id` = ?,`pid` = ?,`type` = ?,`sportType` = ?,`sportTypeName` = ?,`synced` = ? WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientSportsEvent value) {
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.nearestBgValue);
        stmt.bindLong(4, value.steps);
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
        if (value.sportType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sportType);
        }
        if (value.sportTypeName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sportTypeName);
        }
        final int _tmp;
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Index 12 fills the WHERE clause with the same dbId bound at index 1, so the key column
        // keeps its value.
        stmt.bindLong(12, value.dbId);
      }
    };
    this.__updateSyncSportsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE patient_sports_events SET synced=1 where synced=0";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM patient_sports_events";
        return _query;
      }
    };
  }

  @Override
  public long insert(PatientSportsEvent e) {
    // Room throws here if the call comes from inside a suspending transaction, where a blocking
    // transaction would not be allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; if the ABORT conflict rule fires, the exception skips
      // setTransactionSuccessful and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfPatientSportsEvent.insertAndReturnId(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(PatientSportsEvent ps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows but it is dropped here, so an event whose dbId
      // matches no row is ignored without any error.
      __updateAdapterOfPatientSportsEvent.handle(ps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void UpdateSyncSports() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only in finally after
    // endTransaction, so it is handed back even when the update throws.
    final SupportSQLiteStatement _stmt = __updateSyncSportsStatement.acquire();
    __db.beginTransaction();
    try {
      // Flips every row with synced=0 in one statement, with no id filter, unlike
      // updateStatusbyid.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateSyncSportsStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows, 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Observable<List<PatientSportsEvent>> selectUnsyncedEvents() {
    final String _sql = "SELECT * FROM patient_sports_events WHERE synced = 0";
    // Taken from Room's query pool and kept for the Observable's whole life because each emission
    // re-runs it; it goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Subscribers receive the list on subscription and again each time Room invalidates
    // patient_sports_events, for example after insert, updateEvent or either sync update.
    return RxRoom.createObservable(__db, false, new String[]{"patient_sports_events"}, new Callable<List<PatientSportsEvent>>() {
      @Override
      public List<PatientSportsEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, so the order of SELECT * does not matter; a missing column
          // makes this throw.
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
          final int _cursorIndexOfSportTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTypeName");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          // Presized to the row count; no matching rows gives an empty list, not null.
          final List<PatientSportsEvent> _result = new ArrayList<PatientSportsEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientSportsEvent _item;
            _item = new PatientSportsEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
            _item.steps = _cursor.getInt(_cursorIndexOfSteps);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.sportType = _cursor.getString(_cursorIndexOfSportType);
            _item.sportTypeName = _cursor.getString(_cursorIndexOfSportTypeName);
            final boolean _tmpSynced;
            final int _tmp;
            // Any nonzero stored value reads as synced, not only 1.
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            _item.synced = _tmpSynced;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the callable is garbage collected, which is the point where no further
        // emission can reuse the query.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<PatientSportsEvent>> getAllEventsRx(long timestamp) {
    // Strictly greater: with timestamp 1000, a row at 1000 is left out and a row at 1001 is
    // returned, oldest first.
    final String _sql = "SELECT * FROM patient_sports_events WHERE timestamp > ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, so every later emission keeps this cutoff; a new cutoff needs a new call.
    _statement.bindLong(_argIndex, timestamp);
    return RxRoom.createObservable(__db, false, new String[]{"patient_sports_events"}, new Callable<List<PatientSportsEvent>>() {
      @Override
      public List<PatientSportsEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfNearestBgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nearestBgValue");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
          final int _cursorIndexOfSportTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTypeName");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final List<PatientSportsEvent> _result = new ArrayList<PatientSportsEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientSportsEvent _item;
            _item = new PatientSportsEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.nearestBgValue = _cursor.getDouble(_cursorIndexOfNearestBgValue);
            _item.steps = _cursor.getInt(_cursorIndexOfSteps);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.sportType = _cursor.getString(_cursorIndexOfSportType);
            _item.sportTypeName = _cursor.getString(_cursorIndexOfSportTypeName);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            _item.synced = _tmpSynced;
            _result.add(_item);
          }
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
  public Cursor getAllSportsEventsRxForChildApp() {
    final String _sql = "SELECT * FROM patient_sports_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs at once on the calling thread and hands back an open Cursor, so closing it is up to the
    // caller; there is no Observable or table tracking here.
    return __db.query(_statement);
  }

  @Override
  public void updateStatusbyid(List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE patient_sports_events SET synced=1 WHERE synced =0 AND id IN (");
    final int _inputSize = ids.size();
    // One placeholder per id, so three ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than held as a shared statement, because the SQL text changes
    // with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as NULL, and NULL never equals a stored id in an IN test, so that entry
      // matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding is done before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
