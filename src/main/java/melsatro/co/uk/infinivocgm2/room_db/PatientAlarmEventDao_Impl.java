/*
 * Stores PatientAlarmEvent objects as rows of the patient_alarms_events table through a
 * RoomDatabase and reads them back. The constructor builds three reusable write statements: an
 * insert, an update matched on dbId, and a delete of every row. Each write method runs one of them
 * inside its own transaction, so a failed write leaves the table unchanged. Each read binds its
 * arguments into a pooled RoomSQLiteQuery, runs it, and copies all 21 columns of every row into a
 * new PatientAlarmEvent. Blocking reads give the query back as soon as they finish, while
 * Observable and LiveData reads keep it so they can re-run the query each time the table changes.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/**
 * Implements PatientAlarmEventDao over a single RoomDatabase. The class holds no row data of its
 * own, so each read builds fresh PatientAlarmEvent objects, and two calls never share the same
 * instances. Write methods return only after their transaction has ended. Observable and LiveData
 * methods return at once and do their work later, when a subscriber or observer attaches.
 */
public final class PatientAlarmEventDao_Impl implements PatientAlarmEventDao {
  /**
   * Every adapter, statement and query in this class is created against this database. The methods
   * use it to open and end transactions and to run cursor queries, so all reads and writes here
   * share its connection handling and its invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole PatientAlarmEvent as one new row. As a Room shared statement, it keeps one
   * compiled INSERT and reuses it on later calls while no other caller holds it, instead of
   * compiling the SQL each time.
   */
  private final EntityInsertionAdapter<PatientAlarmEvent> __insertionAdapterOfPatientAlarmEvent;

  /**
   * Rewrites every column of an existing row, choosing the row by the object's dbId. Rows are only
   * ever changed whole here; there is no method that updates a single field.
   */
  private final EntityDeletionOrUpdateAdapter<PatientAlarmEvent> __updateAdapterOfPatientAlarmEvent;

  /**
   * Holds the compiled delete statement. deleteAll acquires it and must release it afterwards so
   * the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three write statements once, from the database passed in. Their SQL is supplied
   * through createQuery, and Room compiles it when a statement is first acquired.
   */
  public PatientAlarmEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT text fixes the bind positions 1 to 21 used below. A column
    // added to the SQL needs a matching bind at the same position, or the values land in the wrong
    // columns.
    this.__insertionAdapterOfPatientAlarmEvent = new EntityInsertionAdapter<PatientAlarmEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a dbId of 0, the default for a new object, into NULL, so the key 0 is
        // never written literally; any other dbId is stored as given. OR ABORT makes a constraint
        // conflict, such as a dbId already in the table, throw, and the surrounding transaction in
        // insert then rolls back.
        return "INSERT OR ABORT INTO `patient_alarms_events`(`dbId`,`timestamp`,`bgReading`,`date`,`id`,`pid`,`alarmType`,`synced`,`isSnoozed`,`snoozeTime`,`isDismissed`,`redcurent`,`alarmHappenTime`,`isSnoozedHappen`,`idWithinSession`,`insertTime`,`isHistory`,`isAlarmed`,`alarmThreshold`,`alarmEndTime`,`snoozeTimeLong`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientAlarmEvent value) {
        // Position 1 takes dbId raw; the nullif in the SQL, not this code, is what treats 0 as "no
        // key yet".
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.bgReading);
        // The three text columns (date, id, pid) take an explicit NULL when the field is null,
        // because a null reference cannot be bound as a string. For example, an event with date
        // null but id set stores NULL in date and the text in id.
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
        if (value.pid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pid);
        }
        // alarmType is bound as a plain number; this class gives it no meaning, and the read
        // methods below match it only by equality.
        stmt.bindLong(7, value.alarmType);
        // SQLite has no boolean type, so each boolean is stored as 1 for true and 0 for false. The
        // WHERE clauses below test these columns against 0, so they rely on this 0/1 encoding.
        final int _tmp;
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSnoozed ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // snoozeTime is stored as a long here, and getUnDismissedAlarmListOfType later compares it
        // with a caller's value using <=.
        stmt.bindLong(10, value.snoozeTime);
        final int _tmp_2;
        _tmp_2 = value.isDismissed ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // redcurent is bound with bindDouble, like bgReading and alarmThreshold, so fractional
        // values keep their decimals.
        stmt.bindDouble(12, value.redcurent);
        stmt.bindLong(13, value.alarmHappenTime);
        // isSnoozedHappen is a number, not a boolean, so it is stored as is, with no 0/1
        // conversion.
        stmt.bindLong(14, value.isSnoozedHappen);
        stmt.bindLong(15, value.idWithinSession);
        stmt.bindLong(16, value.insertTime);
        final int _tmp_3;
        _tmp_3 = value.isHistory ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        // isAlarmed is stored as 0 or 1. getLastUnDismissedEventRx keeps only rows where it is 0.
        final int _tmp_4;
        _tmp_4 = value.isAlarmed ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindDouble(19, value.alarmThreshold);
        stmt.bindLong(20, value.alarmEndTime);
        // Position 21 is the last placeholder, matching the 21 columns named in the INSERT text.
        stmt.bindLong(21, value.snoozeTimeLong);
      }
    };
    // Room's update adapter runs this statement once per object in handle and handleMultiple. It
    // binds every column again, so a partly filled object overwrites all stored values, including
    // with nulls and zeros.
    this.__updateAdapterOfPatientAlarmEvent = new EntityDeletionOrUpdateAdapter<PatientAlarmEvent>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint conflict instead of skipping the row. The WHERE
        // on dbId means an object whose dbId matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `patient_alarms_events` SET `dbId` = ?,`timestamp` = ?,`bgReading` = ?,`date` = ?,`id` = ?,`pid` = ?,`alarmType` = ?,`synced` = ?,`isSnoozed` = ?,`snoozeTime` = ?,`isDismissed` = ?,`redcurent` = ?,`alarmHappenTime` = ?,`isSnoozedHappen` = ?,`idWithinSession` = ?,`insertTime` = ?,`isHistory` = ?,`isAlarmed` = ?,`alarmThreshold` = ?,`alarmEndTime` = ?,`snoozeTimeLong` = ? WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientAlarmEvent value) {
        // Positions 1 to 21 follow the same column order as the insert binding, so the SET list
        // and the values line up.
        stmt.bindLong(1, value.dbId);
        stmt.bindLong(2, value.timestamp);
        stmt.bindDouble(3, value.bgReading);
        // As in the insert, a null text field is written as SQL NULL, so updating with a null date
        // clears the stored date.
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
        if (value.pid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pid);
        }
        // The flags and counters from alarmType on are bound the same way as in the insert:
        // booleans as 1 or 0, other numbers as they are, and doubles with bindDouble.
        stmt.bindLong(7, value.alarmType);
        final int _tmp;
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSnoozed ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.snoozeTime);
        final int _tmp_2;
        _tmp_2 = value.isDismissed ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        stmt.bindDouble(12, value.redcurent);
        stmt.bindLong(13, value.alarmHappenTime);
        stmt.bindLong(14, value.isSnoozedHappen);
        stmt.bindLong(15, value.idWithinSession);
        stmt.bindLong(16, value.insertTime);
        final int _tmp_3;
        _tmp_3 = value.isHistory ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAlarmed ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindDouble(19, value.alarmThreshold);
        stmt.bindLong(20, value.alarmEndTime);
        stmt.bindLong(21, value.snoozeTimeLong);
        // Position 22 is the WHERE key. It uses the same dbId as position 1, so the row keeps its
        // key; an update here never moves a row to a different dbId.
        stmt.bindLong(22, value.dbId);
      }
    };
    // A delete with no WHERE clause removes every row in the table. It takes no arguments, so it
    // binds nothing before running.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM patient_alarms_events";
        return _query;
      }
    };
  }

  /**
   * Inserts one event and returns the new row's id. The database assigns the id when dbId was 0.
   * The object passed in is not changed, so callers that need the key must use the return value.
   */
  @Override
  public long insert(final PatientAlarmEvent commonPacket) {
    // Throws if the current thread is inside a suspending transaction, before any database work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, for example because OR ABORT hits an existing dbId,
      // setTransactionSuccessful is skipped and endTransaction rolls back, so no partial row
      // remains.
      final long _result = __insertionAdapterOfPatientAlarmEvent.insertAndReturnId(commonPacket);
      __db.setTransactionSuccessful();
      // The id is returned from inside try, but the finally block still ends the transaction
      // first, so the row is committed by the time the caller sees the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites one stored row from the given object, matched by dbId. The call returns normally even
   * when no row matched.
   */
  @Override
  public void updateEvent(final PatientAlarmEvent alarmEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, here 0 or 1, but this method ignores it, so
      // callers can't tell from the result whether a row was found.
      __updateAdapterOfPatientAlarmEvent.handle(alarmEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates a list of events in one transaction. An empty list commits without changing anything.
   */
  @Override
  public void updateEvents(final List<PatientAlarmEvent> alarmEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, in list order. Because all of them share
      // one transaction, an exception on the third element also undoes the first two.
      __updateAdapterOfPatientAlarmEvent.handleMultiple(alarmEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row and returns how many rows were deleted, for example 0 on an empty table.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is acquired before the transaction begins and released in the finally
    // block, so it goes back to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows. That number becomes the method's
      // result once the transaction has been marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the shared statement is not handed to another
      // caller while this delete's transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Emits the list of rows whose synced flag is stored as 0, once on subscribe and again whenever
   * the table changes. Because insert stores false as 0, a newly inserted unsynced event shows up
   * in the next emission.
   */
  @Override
  public Observable<List<PatientAlarmEvent>> selectUnsyncedEvents() {
    final String _sql = "SELECT * FROM patient_alarms_events WHERE synced = 0";
    // The query is acquired from Room's pool once, when this method is called, not once per
    // emission. Every later re-run of call reuses this same query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array is what Room's invalidation tracker watches. Any insert, update or
    // delete on patient_alarms_events, including those from this class, makes the Observable run
    // call again and emit a new list. The false means the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"patient_alarms_events"}, new Callable<List<PatientAlarmEvent>>() {
      @Override
      public List<PatientAlarmEvent> call() throws Exception {
        // Each emission runs a fresh query and opens a fresh cursor, so subscribers get newly
        // built objects every time instead of the previous list changed in place.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, not by their position in SELECT *, so the mapping below
          // keeps working if the table's column order differs. A column missing from the result
          // makes the lookup throw, and the Observable fails with that error.
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
          final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
          final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
          final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
          final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
          final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
          final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
          final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
          final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
          // The list is sized to the cursor's row count up front. For an empty result this gives
          // an empty list, not null.
          final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once, in
          // the order the query returned them, which this query does not fix.
          while(_cursor.moveToNext()) {
            final PatientAlarmEvent _item;
            _item = new PatientAlarmEvent();
            // dbId is read with getInt, although it was bound with bindLong. Values outside the
            // int range would not come back unchanged.
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
            // getString returns null for a NULL column, so a field stored as null by the insert
            // comes back as null.
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
            final int _tmp;
            // Any nonzero integer reads back as true, so the 0/1 values written by bind restore
            // the original booleans.
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _item.synced = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
            _item.isSnoozed = _tmp_1 != 0;
            _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
            _item.isDismissed = _tmp_2 != 0;
            _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
            _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
            // isSnoozedHappen is read as a plain int, matching how bind stored it with no boolean
            // conversion.
            _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _item.isHistory = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
            _item.isAlarmed = _tmp_4 != 0;
            _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
            _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
            _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
            _result.add(_item);
          }
          // The finished list is returned to RxRoom, which passes it on to the subscriber; the
          // cursor is closed in finally before that happens.
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or a read throws
          // partway through.
          _cursor.close();
        }
      }

      // The pooled query can't be released after one run, because later table changes run call
      // again. It is given back to the pool only when this callable is garbage-collected, at a
      // time the program can't predict.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every row in the table, with no filter and no fixed order, and emits again after each
   * change to the table. With an empty table each emission is an empty list.
   */
  @Override
  public Observable<List<PatientAlarmEvent>> getAllEventsRx() {
    // With no WHERE clause, the whole table is copied into memory on every emission, and the list
    // grows with the table.
    final String _sql = "SELECT * FROM patient_alarms_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"patient_alarms_events"}, new Callable<List<PatientAlarmEvent>>() {
      @Override
      public List<PatientAlarmEvent> call() throws Exception {
        // Each run opens its own cursor on the shared pooled query, which is safe to re-run
        // because this query has no bound arguments to change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
          final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
          final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
          final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
          final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
          final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
          final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
          final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
          final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
          // As in the other list reads, rows come back in whatever order SQLite returns them,
          // because this SQL has no ORDER BY.
          final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAlarmEvent _item;
            _item = new PatientAlarmEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _item.synced = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
            _item.isSnoozed = _tmp_1 != 0;
            _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
            _item.isDismissed = _tmp_2 != 0;
            _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
            _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
            _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _item.isHistory = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
            _item.isAlarmed = _tmp_4 != 0;
            _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
            _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
            _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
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

  /**
   * Emits the rows whose alarmHappenTime falls within dayStart to dayEnd, both ends included, and
   * emits again after each table change. For example, bounds 1000 and 2000 include rows at 1000,
   * 1500 and 2000 but not at 2001. If dayStart is greater than dayEnd, every emission is an empty
   * list.
   */
  @Override
  public Observable<List<PatientAlarmEvent>> getAllEventsByDayRx(final long dayStart,
      final long dayEnd) {
    // The bounds are compared with >= and <=, so a row that sits exactly on either bound is kept.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE alarmHappenTime >=? AND alarmHappenTime<=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The two bounds are bound once, here, into the shared query. Every later emission re-runs
    // with these same values, so a different range needs a new call and a new subscription.
    _statement.bindLong(_argIndex, dayStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dayEnd);
    return RxRoom.createObservable(__db, false, new String[]{"patient_alarms_events"}, new Callable<List<PatientAlarmEvent>>() {
      @Override
      public List<PatientAlarmEvent> call() throws Exception {
        // The query already holds both bound values, so each invalidation simply runs it again and
        // reads back the current rows in the range.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
          final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
          final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
          final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
          final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
          final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
          final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
          final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
          final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
          // The list holds only rows in the range. A range with no events gives an empty list, not
          // an error.
          final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAlarmEvent _item;
            _item = new PatientAlarmEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _item.synced = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
            _item.isSnoozed = _tmp_1 != 0;
            _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
            _item.isDismissed = _tmp_2 != 0;
            _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
            _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
            _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _item.isHistory = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
            _item.isAlarmed = _tmp_4 != 0;
            _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
            _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
            _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query, with its bound range, stays in use until this callable is collected, and only
      // then returns to Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the newest undismissed event of the given alarmType, or null when there is none. The
   * query fetches every matching row, but only the first row of the descending order is read.
   */
  @Override
  public PatientAlarmEvent getUnDismissedAlarmOfType(final int type) {
    // ORDER BY timestamp DESC puts the latest event first. If two matches share the newest
    // timestamp, SQL does not say which of them comes first.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE alarmType = ? AND isDismissed = 0 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // This is a blocking read. The check only rejects a call made inside a suspending transaction;
    // the query itself then runs on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up even when there are no rows, so a column missing from the
      // table throws here, before the null check.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
      final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
      final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
      final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
      final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
      final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
      final PatientAlarmEvent _result;
      // moveToFirst is false for an empty result. In that case the method returns null, so callers
      // must check for null before using the result.
      if(_cursor.moveToFirst()) {
        _result = new PatientAlarmEvent();
        // The single row is mapped into a new object with the same conversions as the list reads:
        // text may be null and flags are nonzero means true.
        _result.dbId = _cursor.getInt(_cursorIndexOfDbId);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
        _result.date = _cursor.getString(_cursorIndexOfDate);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.pid = _cursor.getString(_cursorIndexOfPid);
        _result.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _result.synced = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _result.isSnoozed = _tmp_1 != 0;
        _result.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _result.isDismissed = _tmp_2 != 0;
        _result.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
        _result.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
        _result.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
        _result.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _result.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _result.isHistory = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
        _result.isAlarmed = _tmp_4 != 0;
        _result.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
        _result.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
        _result.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
      } else {
        // null here means no event of this type has isDismissed stored as 0.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to the pool on every path, including when
      // mapping throws. The query can be released at once because it is never run again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the event with the largest timestamp in the whole table, or null when the table is
   * empty. Dismissed, snoozed and synced flags are not checked.
   */
  @Override
  public PatientAlarmEvent getlastAlarmEvent() {
    // All rows are read in sorted order, but only the first is mapped. As the table grows, the
    // sort covers every row even though only one is returned.
    final String _sql = "SELECT * FROM patient_alarms_events ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
      final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
      final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
      final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
      final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
      final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
      final PatientAlarmEvent _result;
      // For an empty table moveToFirst fails and the method returns null, never an empty object.
      if(_cursor.moveToFirst()) {
        _result = new PatientAlarmEvent();
        _result.dbId = _cursor.getInt(_cursorIndexOfDbId);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
        _result.date = _cursor.getString(_cursorIndexOfDate);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.pid = _cursor.getString(_cursorIndexOfPid);
        _result.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _result.synced = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _result.isSnoozed = _tmp_1 != 0;
        _result.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _result.isDismissed = _tmp_2 != 0;
        _result.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
        _result.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
        _result.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
        _result.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _result.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _result.isHistory = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
        _result.isAlarmed = _tmp_4 != 0;
        _result.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
        _result.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
        _result.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after the single read, because a blocking method never runs it
      // again.
      _statement.release();
    }
  }

  /**
   * Returns an event whose alarmHappenTime or timestamp equals the given time, or null when
   * neither matches. For example, time 5000 matches a row with alarmHappenTime 5000 or one with
   * timestamp 5000.
   */
  @Override
  public PatientAlarmEvent getAlarmOfhappenTime(final long time) {
    // The same value is checked against two different columns, so the caller does not have to know
    // which of the two times it holds.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE alarmHappenTime = ? OR timestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both placeholders get the same time, at positions 1 and 2.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
      final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
      final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
      final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
      final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
      final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
      final PatientAlarmEvent _result;
      // The SQL has no ORDER BY, so when several rows match, which one is returned is whatever
      // SQLite yields first. Only that one row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new PatientAlarmEvent();
        _result.dbId = _cursor.getInt(_cursorIndexOfDbId);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
        _result.date = _cursor.getString(_cursorIndexOfDate);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.pid = _cursor.getString(_cursorIndexOfPid);
        _result.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _result.synced = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _result.isSnoozed = _tmp_1 != 0;
        _result.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _result.isDismissed = _tmp_2 != 0;
        _result.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
        _result.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
        _result.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
        _result.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _result.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _result.isHistory = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
        _result.isAlarmed = _tmp_4 != 0;
        _result.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
        _result.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
        _result.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
      } else {
        // No row with either time equal to the argument gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the undismissed events that either have the given alarmType or have snoozeTime no
   * greater than the given value, newest timestamp first. For example, with type 2 and snoozeTime
   * 1000, an undismissed type-5 row with snoozeTime 900 is included, as is a type-2 row with
   * snoozeTime 5000. A dismissed row is left out whatever its type.
   */
  @Override
  public List<PatientAlarmEvent> getUnDismissedAlarmListOfType(final int type, final long snoozeTime) {
    // The brackets around the OR matter: isDismissed = 0 applies to both alternatives. Without
    // them, SQL precedence would join the dismissed check only to the snoozeTime test.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE (alarmType = ? OR snoozeTime <= ?)  AND isDismissed = 0 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is the type and position 2 the snoozeTime limit, in the order the placeholders
    // appear in the SQL.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, snoozeTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
      final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
      final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
      final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
      final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
      final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
      // The result is a list, so an empty result is an empty list, unlike the single-row methods,
      // which return null.
      final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAlarmEvent _item;
        _item = new PatientAlarmEvent();
        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.pid = _cursor.getString(_cursorIndexOfPid);
        _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _item.synced = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _item.isSnoozed = _tmp_1 != 0;
        _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _item.isDismissed = _tmp_2 != 0;
        _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
        _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
        _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _item.isHistory = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
        _item.isAlarmed = _tmp_4 != 0;
        _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
        _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
        _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
        _result.add(_item);
      }
      // The list is in descending timestamp order, so index 0 holds the newest matching event.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same filter and order as getUnDismissedAlarmOfType but returns every match rather
   * than only the newest. It also differs from getUnDismissedAlarmListOfType because it has no
   * snoozeTime test, so only rows of the given type are returned.
   */
  @Override
  public List<PatientAlarmEvent> getUnDismissedAlarmListOfTypenohappen(final int type) {
    final String _sql = "SELECT * FROM patient_alarms_events WHERE alarmType = ? AND isDismissed = 0 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only argument is the type. isDismissed is fixed at 0 in the SQL itself.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
      final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
      final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
      final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
      final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
      final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
      // Unlike getUnDismissedAlarmOfType, this maps every row, so element 0 here is the same event
      // that method would return for the same type.
      final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAlarmEvent _item;
        _item = new PatientAlarmEvent();
        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.pid = _cursor.getString(_cursorIndexOfPid);
        _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _item.synced = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _item.isSnoozed = _tmp_1 != 0;
        _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _item.isDismissed = _tmp_2 != 0;
        _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
        _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
        _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _item.isHistory = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
        _item.isAlarmed = _tmp_4 != 0;
        _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
        _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
        _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every event whose isDismissed is stored as 0, of any type and any snooze state. There
   * is no ORDER BY, so the list order is not fixed.
   */
  @Override
  public List<PatientAlarmEvent> getUnDismissedAlarms() {
    // Only the dismissed flag is tested. Snoozed and already-alarmed rows are still returned here,
    // unlike in the getLastUnDismissed methods.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE isDismissed = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
      final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
      final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
      final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
      final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
      final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
      // An empty table, or one where every row is dismissed, gives an empty list.
      final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAlarmEvent _item;
        _item = new PatientAlarmEvent();
        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.pid = _cursor.getString(_cursorIndexOfPid);
        _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _item.synced = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _item.isSnoozed = _tmp_1 != 0;
        _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _item.isDismissed = _tmp_2 != 0;
        _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
        _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
        _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _item.isHistory = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
        _item.isAlarmed = _tmp_4 != 0;
        _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
        _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
        _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits every event that is not dismissed, not snoozed and not alarmed, newest timestamp first,
   * and emits again after each table change. Despite the single-event sense of the name, it emits
   * the whole list; the caller picks the element it needs.
   */
  @Override
  public Observable<List<PatientAlarmEvent>> getLastUnDismissedEventRx() {
    // All three flags must be stored as 0. Setting any one of them to true and updating the row
    // removes that event from the next emission.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE isDismissed = 0 AND isSnoozed = 0 AND isAlarmed = 0 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the table means that an update setting isAlarmed to true makes this Observable emit
    // a new list without the event.
    return RxRoom.createObservable(__db, false, new String[]{"patient_alarms_events"}, new Callable<List<PatientAlarmEvent>>() {
      @Override
      public List<PatientAlarmEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
          final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
          final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
          final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
          final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
          final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
          final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
          final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
          final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
          // Because the SQL sorts by timestamp descending, element 0 of each emitted list is the
          // newest event that passes all three flag tests.
          final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAlarmEvent _item;
            _item = new PatientAlarmEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _item.synced = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
            _item.isSnoozed = _tmp_1 != 0;
            _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
            _item.isDismissed = _tmp_2 != 0;
            _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
            _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
            _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _item.isHistory = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
            _item.isAlarmed = _tmp_4 != 0;
            _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
            _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
            _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other Observables, the query holds no arguments, but it stays in use until
      // this callable is collected and only then returns to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData form of an undismissed-event query. Unlike getLastUnDismissedEventRx, it does not
   * test isAlarmed, so an event that is alarmed but neither dismissed nor snoozed appears here but
   * not in the Observable version.
   */
  @Override
  public LiveData<List<PatientAlarmEvent>> getLastUnDismissedEvent() {
    // Two flags must be 0, and the order is newest timestamp first, so element 0 of each value is
    // the latest such event.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE isDismissed = 0 AND isSnoozed = 0 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's invalidation tracker runs call on a background executor while the LiveData has active
    // observers, and again after each change to the table. The false means the query runs without
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"patient_alarms_events"}, false, new Callable<List<PatientAlarmEvent>>() {
      @Override
      public List<PatientAlarmEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
          final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
          final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
          final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
          final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
          final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
          final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
          final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
          final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
          // Each new LiveData value is a freshly built list, so an observer can keep an earlier
          // value without it changing under it.
          final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAlarmEvent _item;
            _item = new PatientAlarmEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _item.synced = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
            _item.isSnoozed = _tmp_1 != 0;
            _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
            _item.isDismissed = _tmp_2 != 0;
            _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
            _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
            _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _item.isHistory = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
            _item.isAlarmed = _tmp_4 != 0;
            _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
            _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
            _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is collected, so it stays available for
      // every re-run while the LiveData exists.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read with the same filter as getLastUnDismissedEvent but limited to one row, so the
   * returned list has either zero or one element: the newest event that is neither dismissed nor
   * snoozed.
   */
  @Override
  public List<PatientAlarmEvent> getLastUnDismissedEvents() {
    // LIMIT 1 lets SQLite stop after the first sorted row, instead of returning all matches as the
    // LiveData version does.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE isDismissed = 0 AND isSnoozed = 0 ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
      final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
      final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
      final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
      final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
      final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
      final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
      // With LIMIT 1, getCount is at most 1, so the list is sized for a single element or none.
      final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAlarmEvent _item;
        _item = new PatientAlarmEvent();
        _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.pid = _cursor.getString(_cursorIndexOfPid);
        _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _item.synced = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
        _item.isSnoozed = _tmp_1 != 0;
        _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
        _item.isDismissed = _tmp_2 != 0;
        _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
        _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
        _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _item.isHistory = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
        _item.isAlarmed = _tmp_4 != 0;
        _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
        _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
        _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
        _result.add(_item);
      }
      // Callers get an empty list, not null, when no event passes both flag tests.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getAllEventsByDayRx: it selects rows with alarmHappenTime between lastWeek
   * and dayEnd, both ends included. For example, bounds 0 and 604800000 include a row at 604800000
   * exactly. A lastWeek greater than dayEnd gives an empty list each time.
   */
  @Override
  public LiveData<List<PatientAlarmEvent>> getAllEventsRxbytime(final long lastWeek,
      final long dayEnd) {
    // The SQL is the same as in getAllEventsByDayRx, so both return the same rows for the same
    // bounds. Only the type returned differs, and with it how changes are delivered.
    final String _sql = "SELECT * FROM patient_alarms_events WHERE alarmHappenTime >=? AND alarmHappenTime<=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds are fixed when the LiveData is created. Every later recomputation uses these same
    // two values, so a different range needs a new call.
    _statement.bindLong(_argIndex, lastWeek);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dayEnd);
    // While observed, the LiveData recomputes on each change to patient_alarms_events, whether or
    // not the changed row falls inside the range.
    return __db.getInvalidationTracker().createLiveData(new String[]{"patient_alarms_events"}, false, new Callable<List<PatientAlarmEvent>>() {
      @Override
      public List<PatientAlarmEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBgReading = CursorUtil.getColumnIndexOrThrow(_cursor, "bgReading");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfIsSnoozed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozed");
          final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTime");
          final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
          final int _cursorIndexOfRedcurent = CursorUtil.getColumnIndexOrThrow(_cursor, "redcurent");
          final int _cursorIndexOfAlarmHappenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHappenTime");
          final int _cursorIndexOfIsSnoozedHappen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSnoozedHappen");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsAlarmed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarmed");
          final int _cursorIndexOfAlarmThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmThreshold");
          final int _cursorIndexOfAlarmEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEndTime");
          final int _cursorIndexOfSnoozeTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeTimeLong");
          // The list order is whatever SQLite returns, since this query has no ORDER BY, so
          // observers that need time order must sort it themselves.
          final List<PatientAlarmEvent> _result = new ArrayList<PatientAlarmEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAlarmEvent _item;
            _item = new PatientAlarmEvent();
            _item.dbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.bgReading = _cursor.getDouble(_cursorIndexOfBgReading);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.pid = _cursor.getString(_cursorIndexOfPid);
            _item.alarmType = _cursor.getInt(_cursorIndexOfAlarmType);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _item.synced = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSnoozed);
            _item.isSnoozed = _tmp_1 != 0;
            _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissed);
            _item.isDismissed = _tmp_2 != 0;
            _item.redcurent = _cursor.getDouble(_cursorIndexOfRedcurent);
            _item.alarmHappenTime = _cursor.getLong(_cursorIndexOfAlarmHappenTime);
            _item.isSnoozedHappen = _cursor.getInt(_cursorIndexOfIsSnoozedHappen);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _item.isHistory = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlarmed);
            _item.isAlarmed = _tmp_4 != 0;
            _item.alarmThreshold = _cursor.getDouble(_cursorIndexOfAlarmThreshold);
            _item.alarmEndTime = _cursor.getLong(_cursorIndexOfAlarmEndTime);
            _item.snoozeTimeLong = _cursor.getLong(_cursorIndexOfSnoozeTimeLong);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is given back to Room's pool only once this callable is garbage-collected,
      // which in practice is after the LiveData is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
