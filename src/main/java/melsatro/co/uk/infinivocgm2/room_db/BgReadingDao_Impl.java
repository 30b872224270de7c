package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access object for bg_readings_table. Every write runs in its own transaction, so a failed
 * call leaves the table unchanged.
 *
 * Reads rows of bg_readings_table into BgReading objects. Each query looks up its column indexes
 * by name, then copies every column of each row into a new object.
 *
 * Room implementation of the BgReading data access object. The query methods read blood
 * glucose readings from bg_readings_table, mapping each cursor row onto a BgReading.
 *
 * Room DAO implementation for glucose readings stored in bg_readings_table.
 *
 * Room-generated query methods that read blood glucose readings from the database
 * and return them as RxJava observables.
 *
 * Reads BgReading rows from bg_readings_table. Every query here skips calibration rows and maps
 * all columns back into BgReading the same way.
 *
 * Room access to bg_readings_table. Each query returns an Observable that runs the query again and
 * emits a fresh list whenever bg_readings_table changes, so subscribers always see current rows.
 *
 * Maps rows of bg_readings_table onto BgReading objects. Every query selects all columns and
 * copies each one onto the entity, so a column added to the table and not read here is silently
 * dropped.
 *
 * Reads bg_readings_table into BgReading objects. Every query selects all 27 columns and maps each
 * one onto the reading, so any column added to or removed from the table must be handled in all
 * three mapping loops.
 *
 * Rx-based queries that read blood glucose readings from the bg_readings_table,
 * mapping each result row onto a BgReading.
 *
 * Room DAO for bg_readings_table. Each method builds its SQL, binds its arguments in placeholder
 * order, and maps every column of each row onto a BgReading.
 *
 * Each method runs one parameterized SELECT on bg_readings_table and maps every column of each row
 * onto a BgReading, keeping the order given by the SQL.
 *
 * Room-generated implementation of {@link BgReadingDao}.
 *
 * Room DAO implementation for bg_readings_table. Every read maps all columns by name into
 * BgReading, so renaming a column in the entity without updating these lookups makes the query
 * throw instead of returning stale data.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BgReadingDao_Impl implements BgReadingDao {
  /**
   * Every query in this class runs against this database.
   *
   * All three queries run against this database, and its invalidation tracker drives the
   * re-emissions of each observable.
   *
   * The database every query runs on. The observables also watch it for invalidation of
   * bg_readings_table.
   *
   * Every query and every change notification goes through this database.
   *
   * Every query and observable in this class runs against this database.
   *
   * Database every query here runs on; its invalidation tracker is what makes the returned
   * observables emit again after bg_readings_table changes.
   *
   * All queries run against this database.
   *
   * Database all three queries run against. Each call acquires its own pooled statement and
   * cursor, and releases both before returning.
   */
  // All queries in this DAO run against this database. The pooled statements acquired below are
  // tied to it.
  // All queries run against this database handle.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BgReading> __insertionAdapterOfBgReading;

  private final EntityDeletionOrUpdateAdapter<BgReading> __updateAdapterOfBgReading;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWaitSHow;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAbnormal;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrend;

  /**
   * The adapters and shared statements are built once here and reused by every call. Each shared
   * statement is handed to one caller at a time through acquire and release.
   */
  public BgReadingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBgReading = new EntityInsertionAdapter<BgReading>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing one on a unique column is replaced as a whole
        // rather than rejected. Re-inserting a reading with the same key therefore overwrites
        // every stored field.
        return "INSERT OR REPLACE INTO `bg_readings_table`(`time`,`timeString`,`value`,`id`,`byteArray`,`patientId`,`rawValue`,`sensorId`,`transmitterId`,`unitsOfMeasure`,`trend`,`readingCurrent`,`sessionId`,`idWithinSession`,`isHistory`,`isCalibration`,`isSynced`,`quality`,`status`,`cv`,`startTime`,`startTimeZone`,`dataTimeZone`,`isAbnormal`,`isWaitShow`,`waitUpload`,`abnormalType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BgReading value) {
        // Bind indexes follow the column list above, 1 to 27. Adding or reordering a column means
        // shifting every later index here and in the update binder.
        stmt.bindLong(1, value.time);
        // Null reference fields are stored as SQL NULL. Primitive fields can never be null, so
        // they are bound directly.
        if (value.timeString == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.timeString);
        }
        stmt.bindDouble(3, value.value);
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.id);
        }
        if (value.byteArray == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.byteArray);
        }
        if (value.patientId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.patientId);
        }
        stmt.bindLong(7, value.rawValue);
        if (value.sensorId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sensorId);
        }
        if (value.transmitterId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.transmitterId);
        }
        if (value.unitsOfMeasure == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.unitsOfMeasure);
        }
        stmt.bindDouble(11, value.trend);
        stmt.bindDouble(12, value.readingCurrent);
        stmt.bindLong(13, value.sessionId);
        stmt.bindLong(14, value.idWithinSession);
        // Booleans are stored as 1 or 0. The reader treats any non-zero value as true.
        final int _tmp;
        _tmp = value.isHistory ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCalibration ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSynced ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        stmt.bindLong(18, value.quality);
        stmt.bindLong(19, value.status);
        stmt.bindDouble(20, value.cv);
        stmt.bindLong(21, value.startTime);
        stmt.bindDouble(22, value.startTimeZone);
        stmt.bindDouble(23, value.dataTimeZone);
        final int _tmp_3;
        _tmp_3 = value.isAbnormal ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isWaitShow ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.waitUpload ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        stmt.bindLong(27, value.abnormalType);
      }
    };
    // The update replaces all 27 columns of the matched row with the object's current values, not
    // just the fields a caller meant to change.
    this.__updateAdapterOfBgReading = new EntityDeletionOrUpdateAdapter<BgReading>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by time alone. Because time is also set from the same value, an update
        // can never move a row to a different time. An object whose time matches no row updates
        // nothing.
        return "UPDATE OR ABORT `bg_readings_table` SET `time` = ?,`timeString` = ?,`value` = ?,`id` = ?,`byteArray` = ?,`patientId` = ?,`rawValue` = ?,`sensorId` = ?,`transmitterId` = ?,`unitsOfMeasure` = ?,`trend` = ?,`readingCurrent` = ?,`sessionId` = ?,`idWithinSession` = ?,`isHistory` = ?,`isCalibration` = ?,`isSynced` = ?,`quality` = ?,`status` = ?,`cv` = ?,`startTime` = ?,`startTimeZone` = ?,`dataTimeZone` = ?,`isAbnormal` = ?,`isWaitShow` = ?,`waitUpload` = ?,`abnormalType` = ? WHERE `time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BgReading value) {
        stmt.bindLong(1, value.time);
        if (value.timeString == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.timeString);
        }
        stmt.bindDouble(3, value.value);
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.id);
        }
        if (value.byteArray == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.byteArray);
        }
        if (value.patientId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.patientId);
        }
        stmt.bindLong(7, value.rawValue);
        if (value.sensorId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sensorId);
        }
        if (value.transmitterId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.transmitterId);
        }
        if (value.unitsOfMeasure == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.unitsOfMeasure);
        }
        stmt.bindDouble(11, value.trend);
        stmt.bindDouble(12, value.readingCurrent);
        stmt.bindLong(13, value.sessionId);
        stmt.bindLong(14, value.idWithinSession);
        final int _tmp;
        _tmp = value.isHistory ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCalibration ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSynced ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        stmt.bindLong(18, value.quality);
        stmt.bindLong(19, value.status);
        stmt.bindDouble(20, value.cv);
        stmt.bindLong(21, value.startTime);
        stmt.bindDouble(22, value.startTimeZone);
        stmt.bindDouble(23, value.dataTimeZone);
        final int _tmp_3;
        _tmp_3 = value.isAbnormal ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isWaitShow ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.waitUpload ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        stmt.bindLong(27, value.abnormalType);
        // Index 28 is the WHERE time parameter, bound after the 27 SET values.
        stmt.bindLong(28, value.time);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bg_readings_table";
        return _query;
      }
    };
    // Affects every unsynced row in the table, whatever its patient, sensor or transmitter.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bg_readings_table SET isSynced=1 WHERE isSynced =0";
        return _query;
      }
    };
    // Clears the waiting-to-show flag on every row at once.
    this.__preparedStmtOfUpdateWaitSHow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bg_readings_table SET isWaitShow=0 WHERE isWaitShow =1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAbnormal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets one reading, identified by transmitter, session start time and index within the
        // session. cv is overwritten along with the abnormal flag and type.
        final String _query = "UPDATE bg_readings_table SET isAbnormal=?, abnormalType=?, cv=? WHERE transmitterId = ? AND startTime = ? AND idWithinSession = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTrend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bg_readings_table SET trend = ? WHERE idWithinSession = ? AND transmitterId = ? AND startTime = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BgReading reading) {
    // Throws if called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfBgReading.insertAndReturnId(reading);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<BgReading> readings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All readings go in under one transaction, so a failure partway rolls back the whole list.
      // An empty list commits nothing.
      __insertionAdapterOfBgReading.insert(readings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every column of each reading, matched by time, exactly as the objects hold them.
   * Nothing here sets isSynced, so each object must already carry the value to be stored.
   */
  @Override
  public void markAsSynced(final List<BgReading> readings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBgReading.handleMultiple(readings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBgReading(final BgReading reading) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBgReading.handle(reading);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally, after
    // endTransaction. This returns it to the pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      // Reached only if execution did not throw. Otherwise endTransaction rolls the change back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateWaitSHow() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWaitSHow.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWaitSHow.release(_stmt);
    }
  }

  /**
   * Parameters arrive in a different order from the SQL. The binds below follow the placeholder
   * order in the query: flag, type, cv, transmitter, start time, index.
   */
  @Override
  public void updateAbnormal(final String transmitId, final long startTime, final int index,
      final boolean isAbnormal, final int type, final double cv) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAbnormal.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isAbnormal ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, cv);
    _argIndex = 4;
    // A null transmitter binds NULL. In SQL, transmitterId = NULL is never true, so the update
    // then matches no rows and silently changes nothing.
    if (transmitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, transmitId);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, index);
    // Binding happens before the transaction opens. Only the execution itself is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAbnormal.release(_stmt);
    }
  }

  @Override
  public void updateTrend(final double trend, final int index, final String transmitId,
      final long startTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrend.acquire();
    // Bind order follows the query's placeholders, idWithinSession before transmitterId, not the
    // method's parameter order.
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, trend);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, index);
    _argIndex = 3;
    // As in updateAbnormal, a null transmitter matches no rows.
    if (transmitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, transmitId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, startTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTrend.release(_stmt);
    }
  }

  /**
   * Returns readings oldest first. The LiveData re-runs the query whenever bg_readings_table is
   * invalidated by a write through this database.
   */
  @Override
  public LiveData<List<BgReading>> getAllReadings() {
    final String _sql = "SELECT * from bg_readings_table ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only bg_readings_table is observed. The false flag means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bg_readings_table"}, false, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Runs on Room's background executor each time the LiveData becomes active or the table
        // changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per query. A missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            // The constructor takes only time, value and readingCurrent. All other fields are
            // assigned from their columns afterwards.
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            // sessionId and idWithinSession are read with getInt, although they are written with
            // bindLong.
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping throws.
          _cursor.close();
        }
      }

      // The query object is returned to Room's pool only when this callable is garbage collected.
      // It stays held for as long as the LiveData is referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Select bg_readings_table items where id is null, ordered by time
   */
  @Override
  public List<BgReading> getAllBrokenReadings() {
    final String _sql = "SELECT * from bg_readings_table WHERE id IS NULL ORDER BY time ASC";
    // The statement comes from a shared pool. It must be released once it is no longer needed,
    // which here happens in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This query blocks the calling thread. The check fails fast if the caller is inside a
    // suspending transaction, where blocking could deadlock.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is read directly rather than copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are looked up once, before the loop. Each lookup throws if the column is missing,
      // so renaming a BgReading field breaks this at query time rather than at build time.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // The list is sized to the row count. An empty table gives an empty list, never null.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // Only time, value and readingCurrent go through the constructor. Every other field is
        // assigned afterwards, so the constructor alone does not produce a complete reading.
        _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
        // The WHERE clause means this is NULL for every row returned here, so id comes back as
        // null.
        _item.id = _cursor.getString(_cursorIndexOfId);
        // This column is read as text despite its name. Changing it to a blob would need getBlob
        // here and a matching field type.
        _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        final boolean _tmpIsHistory;
        // Booleans are stored as integers. Any nonzero value reads as true, not just 1.
        _tmpIsHistory = _cursor.getInt(_cursorIndexOfIsHistory) != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        _tmpIsCalibration = _cursor.getInt(_cursorIndexOfIsCalibration) != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
        _item.isSynced = _tmpIsSynced;
        _item.quality = _cursor.getInt(_cursorIndexOfQuality);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.cv = _cursor.getDouble(_cursorIndexOfCv);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item.isAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
        final boolean _tmpIsWaitShow;
        _tmpIsWaitShow = _cursor.getInt(_cursorIndexOfIsWaitShow) != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        _item.waitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
        _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if mapping a row throws, so the cursor is not leaked and the statement
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This returns the matching rows themselves, not a number. A count is the size of the list.
   */
  @Override
  public LiveData<List<BgReading>> getFilteredReadingsCount(final long startTimeStamp,
      final long endTimeStamp) {
    // Both time bounds are inclusive. Calibration rows are dropped, as are rows whose value is
    // zero, negative or NULL. There is no ORDER BY, so row order is not guaranteed.
    final String _sql = "SELECT * from bg_readings_table WHERE time >= ? AND time <= ? AND isCalibration = 0 AND value > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are 1-based and bound in the order the placeholders appear. A start after the end
    // simply matches nothing.
    _statement.bindLong(_argIndex, startTimeStamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeStamp);
    // The LiveData re-runs the callable whenever bg_readings_table changes, as long as it has
    // active observers. The false flag means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bg_readings_table"}, false, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // The same bound statement is reused on every re-run. For that reason it is not released
        // after each query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            final boolean _tmpIsHistory;
            _tmpIsHistory = _cursor.getInt(_cursorIndexOfIsHistory) != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            _tmpIsCalibration = _cursor.getInt(_cursorIndexOfIsCalibration) != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
            _item.isSynced = _tmpIsSynced;
            _item.quality = _cursor.getInt(_cursorIndexOfQuality);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.cv = _cursor.getDouble(_cursorIndexOfCv);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.isAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
            final boolean _tmpIsWaitShow;
            _tmpIsWaitShow = _cursor.getInt(_cursorIndexOfIsWaitShow) != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            _item.waitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
            _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay alive for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is garbage-collected, which ties
        // its lifetime to the LiveData.
        _statement.release();
      }
    });
  }

  /**
   * This uses the same query as getFilteredReadingsCount, but returns an Observable. It emits a
   * fresh list on subscription and after each change to bg_readings_table.
   */
  @Override
  public Observable<List<BgReading>> getFilteredReadingsCountObservable(final long startTimeStamp,
      final long endTimeStamp) {
    final String _sql = "SELECT * from bg_readings_table WHERE time >= ? AND time <= ? AND isCalibration = 0 AND value > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeStamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeStamp);
    // As with the LiveData version, the false flag means each run is not wrapped in a transaction,
    // and the table list controls which writes trigger a new emission.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Each emission re-executes the same bound statement, so the time window cannot change
        // after subscription. A new window needs a new call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            final boolean _tmpIsHistory;
            _tmpIsHistory = _cursor.getInt(_cursorIndexOfIsHistory) != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            _tmpIsCalibration = _cursor.getInt(_cursorIndexOfIsCalibration) != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
            _item.isSynced = _tmpIsSynced;
            _item.quality = _cursor.getInt(_cursorIndexOfQuality);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.cv = _cursor.getDouble(_cursorIndexOfCv);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.isAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
            final boolean _tmpIsWaitShow;
            _tmpIsWaitShow = _cursor.getInt(_cursorIndexOfIsWaitShow) != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            _item.waitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
            _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays open here because later emissions reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only once this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // Returns every reading whose idWithinSession, transmitterId and startTime all match exactly. It
  // runs on the calling thread, and no match gives an empty list, never null.
  @Override
  public List<BgReading> getReadingsbyOffSet(final int idWithinSession, final String transmitterId,
      final long startTime) {
    // All three conditions are plain equality, so startTime must equal the stored long exactly. A
    // value off by one millisecond matches nothing.
    final String _sql = "SELECT * from bg_readings_table WHERE idWithinSession = ? AND transmitterId = ? AND startTime = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Placeholder indices are 1-based and follow the order of the ? marks in _sql. If the WHERE
    // clause is reordered, these bindings must be reordered with it.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idWithinSession);
    _argIndex = 2;
    // A null transmitterId is bound as SQL NULL. "transmitterId = NULL" is never true, so a null
    // argument returns no rows rather than the rows whose transmitter is null.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    // The query runs synchronously on the caller's thread, and Room throws here if the caller is
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once per query rather than once per row. A renamed
      // or dropped column makes this throw instead of silently reading the wrong field.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // The list is presized to the row count, so zero matching rows gives an empty list.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // Only time, value and readingCurrent go through the constructor. Every other field is
        // assigned afterwards, so a column left out of this list keeps whatever the constructor
        // set.
        final BgReading _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        // For a NULL column, getString returns null, while getInt, getLong and getDouble return 0.
        // A NULL numeric column therefore reads the same as a stored zero.
        _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        final boolean _tmpIsHistory;
        // Flags are stored as INTEGER, and any non-zero value reads as true. For example, a stored
        // 2 maps to true, and only 0 maps to false.
        _tmpIsHistory = _cursor.getInt(_cursorIndexOfIsHistory) != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        _tmpIsCalibration = _cursor.getInt(_cursorIndexOfIsCalibration) != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
        _item.isSynced = _tmpIsSynced;
        _item.quality = _cursor.getInt(_cursorIndexOfQuality);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.cv = _cursor.getDouble(_cursorIndexOfCv);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        final boolean _tmpIsAbnormal;
        _tmpIsAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
        _item.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        _tmpIsWaitShow = _cursor.getInt(_cursorIndexOfIsWaitShow) != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        _tmpWaitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
        _item.waitUpload = _tmpWaitUpload;
        _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs even if a mapping call throws. The statement returns to Room's
      // shared pool, so it must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Emits every non-calibration reading in the table, across all transmitters and sessions. Rows
  // are ordered only by idWithinSession, so readings from different sessions that share an
  // idWithinSession sit next to each other.
  @Override
  public Observable<List<BgReading>> getRecordsForSession() {
    // Only rows whose flag is exactly 0 pass this filter, so a calibration row stored with any
    // non-zero value is excluded.
    final String _sql = "SELECT * FROM bg_readings_table WHERE isCalibration = 0 ORDER BY idWithinSession ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns, and a fresh list is emitted, each time a write invalidates
    // bg_readings_table. The false argument means the read is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Every rerun reuses the same statement, so only the cursor is closed in this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            final BgReading _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            final boolean _tmpIsHistory;
            _tmpIsHistory = _cursor.getInt(_cursorIndexOfIsHistory) != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            _tmpIsCalibration = _cursor.getInt(_cursorIndexOfIsCalibration) != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
            _item.isSynced = _tmpIsSynced;
            _item.quality = _cursor.getInt(_cursorIndexOfQuality);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.cv = _cursor.getDouble(_cursorIndexOfCv);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            final boolean _tmpIsAbnormal;
            _tmpIsAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            _tmpIsWaitShow = _cursor.getInt(_cursorIndexOfIsWaitShow) != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            _tmpWaitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
            _item.waitUpload = _tmpWaitUpload;
            _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because the statement outlives each individual call, it cannot be released in call(). It
      // is released only when this callable is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the non-calibration readings of one transmitter and session start, ordered by
  // idWithinSession, and re-emits after each write to bg_readings_table.
  @Override
  public Observable<List<BgReading>> getRecordsForSession(final String transmitterId,
      final long startTime) {
    final String _sql = "SELECT * FROM bg_readings_table WHERE isCalibration = 0 AND transmitterId = ? AND startTime = ? ORDER BY idWithinSession ASC";
    // The arguments are bound once, here. Every later rerun of the observable reuses these same
    // values, so a new transmitter or start time needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null transmitterId binds NULL, which equals nothing, so the observable then emits only
    // empty lists.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // The shared statement stays open across reruns, and only this cursor is closed after each
        // pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            final BgReading _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            final boolean _tmpIsHistory;
            _tmpIsHistory = _cursor.getInt(_cursorIndexOfIsHistory) != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            _tmpIsCalibration = _cursor.getInt(_cursorIndexOfIsCalibration) != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
            _item.isSynced = _tmpIsSynced;
            _item.quality = _cursor.getInt(_cursorIndexOfQuality);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.cv = _cursor.getDouble(_cursorIndexOfCv);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            final boolean _tmpIsAbnormal;
            _tmpIsAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            _tmpIsWaitShow = _cursor.getInt(_cursorIndexOfIsWaitShow) != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            _tmpWaitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
            _item.waitUpload = _tmpWaitUpload;
            _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is shared by all reruns, so it is returned to the pool only when the
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs synchronously on the caller's thread. It returns every non-calibration reading of one
  // session, ordered by idWithinSession from lowest to highest. An unknown session gives an empty
  // list, never null.
  @Override
  public  List<BgReading> getRecordsForSession2(int session) {
    final String _sql = "SELECT * FROM bg_readings_table WHERE sessionId = ? AND isCalibration = 0 ORDER BY idWithinSession ASC";
    // The second argument is the number of bind slots and must match the single '?' in the query.
    // The statement comes from a shared pool and has to be released exactly once, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind slots are 1-based. The int session id is widened to long because integer binding only
    // takes longs.
    _statement.bindLong(_argIndex, session);
    // Room throws here if this blocking call is made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the row loop. If any of these names is
      // renamed or dropped in the table, getColumnIndexOrThrow fails here instead of returning a
      // misread row.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // The list is pre-sized to the row count, so a session with 500 readings allocates once.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // Only time, value and readingCurrent go through the constructor. Every other column is
        // copied onto public fields afterwards.
        _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpByteArray;
        // The byteArray column is read as text because the field is a String.
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.idWithinSession = _tmpIdWithinSession;
        // Booleans are stored as integers. Any non-zero value reads as true, so a stored 2 becomes
        // true, the same as 1.
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _item.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _item.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item.abnormalType = _tmpAbnormalType;
        _result.add(_item);
      }
      // With no matching rows the loop never runs and an empty list is returned.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both happen even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The statement is built and bound as soon as this method is called. The count itself runs only
  // when the Single is subscribed, on the subscribing thread. Calibration rows are not counted.
  @Override
  public Single<Integer> countRecordsForSession(int id) {
    final String _sql = "SELECT COUNT() FROM bg_readings_table WHERE sessionId = ? AND isCalibration = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Every subscription runs the query again with the same bound statement. This makes the Single
    // safe to subscribe more than once.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // An aggregate query yields one row even when nothing matches. A session with no
          // readings therefore yields 0, not an error.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only column the aggregate returns.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            // This is reached only if the cursor had no row or the value was NULL. Subscribers
            // receive it through onError, not as a thrown exception.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          } else {
            return _result;
          }
        } finally {
          // Only the cursor is closed here. The statement must stay valid for later subscriptions.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage collected. Releasing
      // it inside call() would break a second subscription to the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This uses the same filter and order as getRecordsForSession2, but the read is deferred until
  // subscription. A session without readings emits an empty list rather than an error.
  @Override
  public Single<List<BgReading>> getRecordsForSessionSingle(int session) {
    final String _sql = "SELECT * FROM bg_readings_table WHERE sessionId = ? AND isCalibration = 0 ORDER BY idWithinSession ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, session);
    return Single.fromCallable(new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Unlike the blocking variants, this path makes no suspending-transaction check. The
        // thread is whatever the subscriber chose.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // The capacity is taken from the cursor's row count, as in the blocking version.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            // Each flag column maps zero to false and anything else to true.
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          // The list is emitted as onSuccess, even when it is empty.
          return _result;
        } finally {
          // The statement is not released here, so a later subscription can run it again. The
          // finalize hook below releases it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The query has no session condition. It returns the calibration row with the greatest time
  // across the whole table. If several rows share that time, SQL does not define which one is
  // returned.
  @Override
  public  BgReading getLastCalibrationsForSession() {
    // LIMIT 1 means at most one row reaches the cursor, so only the first row is read below.
    final String _sql = "SELECT * FROM bg_readings_table WHERE isCalibration = 1  ORDER BY time DESC LIMIT 1";
    // The query has no placeholders, so zero bind slots are requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking call: Room rejects it while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All columns are resolved even though a single row is read. A schema mismatch still fails
      // fast here.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final BgReading _result;
      // moveToFirst returns false when no calibration row exists at all.
      if(_cursor.moveToFirst()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // The same mapping as the list queries is used. The constructor takes time, value and
        // readingCurrent, and the rest is assigned field by field.
        _result = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _result.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpByteArray;
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _result.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _result.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _result.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _result.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _result.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _result.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _result.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _result.idWithinSession = _tmpIdWithinSession;
        // Integer flags become booleans by comparing with zero.
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _result.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _result.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _result.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _result.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _result.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _result.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _result.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _result.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _result.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _result.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.abnormalType = _tmpAbnormalType;
      } else {
        // Callers get null, not an exception, when the table holds no calibration readings.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits non-calibration readings whose value lies strictly between min and max and whose time
   * lies strictly between the two timestamps, ascending by time. It emits again whenever the table
   * changes.
   */
  @Override
  public Observable<List<BgReading>> getAllReadingsRx(final double min, final double max,
      final long startTimestamp, final long endTimestamp) {
    // Every bound is strict. With min 40 and max 400, a reading of exactly 400 is dropped, and so
    // is one stamped exactly at startTimestamp or endTimestamp. Calibration rows are always
    // excluded, and results come oldest first.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 AND value > ?  AND value < ? AND time > ? AND time < ? ORDER BY time ASC";
    // The argument count must equal the number of "?" placeholders in _sql. Adding or removing a
    // condition means changing this number and the binds below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Bind indexes are 1-based and follow the order of the placeholders in the SQL text. Swapping
    // min and max here would silently change the query, not fail.
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, min);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, max);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTimestamp);
    // The observable re-runs the query and emits a new list each time bg_readings_table is
    // invalidated, so subscribers get every later insert or update in the window. Changes to other
    // tables do not trigger a re-run.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      // The statement is returned to Room's pool only when this Callable is garbage collected, not
      // after call(). The observable runs call() again on every table change with the same bound
      // statement, so releasing it sooner would break later emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<BgReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are looked up once per run, not per row. A column missing from the result
          // throws here, before any row is read, and the finally block still closes the cursor.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Field names and column names differ in places: "time" fills the constructor timestamp.
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          // The column "readingCurrent" feeds the sensorCurrent constructor argument; the names
          // differ on purpose of mapping, so a rename must touch both sides.
          final int _cursorIndexOfSensorCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // The list is sized to the row count up front. When nothing matches, an empty list is
          // emitted rather than null or nothing.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpSensorCurrent;
            _tmpSensorCurrent = _cursor.getDouble(_cursorIndexOfSensorCurrent);
            // Only time, value and readingCurrent go through the constructor. Every other column
            // is assigned to a public field afterwards, so those fields hold what the constructor
            // set until overwritten here.
            _item = new BgReading(_tmpTimestamp,_tmpValue,_tmpSensorCurrent);
            final String _tmpTimeString;
            // String columns come back as null for SQL NULL. The numeric columns below are read
            // with getInt, getLong or getDouble with no null check.
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            // The byteArray column is read as text, not as a blob.
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            // Booleans are stored as integers, and any non-zero value reads as true.
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when column lookup or row mapping throws.
          // The statement stays open for the next run.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Emits non-calibration readings below max within the open time window for one transmitter and
   * one startTime, skipping rows flagged isWaitShow, ascending by time.
   */
  @Override
  public Observable<List<BgReading>> getAllReadingsRx2(final double max, final long startTimestamp,
      final long endTimestamp, final String transmitterId, final long startTime) {
    // transmitterId is compared with "=", so when it is null the bound NULL never equals anything
    // in SQL and the observable emits only empty lists. There is no lower bound on value here,
    // unlike getAllReadingsRx. Rows with isWaitShow set are left out, and startTime must match
    // exactly.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 AND value < ? AND time > ? AND time < ? AND transmitterId = ? AND startTime = ? AND isWaitShow = 0 ORDER BY time ASC";
    // Five placeholders, bound below in the order max, startTimestamp, endTimestamp,
    // transmitterId, startTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, max);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    _argIndex = 4;
    // bindString cannot take null, so a null id is bound as SQL NULL. See the note on the query
    // for what that matches.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, startTime);
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      // Released only on garbage collection for the same reason as in getAllReadingsRx, because
      // each table change re-runs call() on this statement.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<BgReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSensorCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpSensorCurrent;
            _tmpSensorCurrent = _cursor.getDouble(_cursorIndexOfSensorCurrent);
            _item = new BgReading(_tmpTimestamp,_tmpValue,_tmpSensorCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          // Each run builds a new list, so a list already emitted is not changed by later runs.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Emits up to num of the latest non-calibration readings, newest first, and re-emits whenever
   * the table changes.
   */
  @Override
  public Observable<List<BgReading>> getLastXReadingsRx(final int num) {
    // Results come newest first, unlike the two range queries. With num 5 the five most recent
    // non-calibration readings are returned, and num 0 gives an empty list. A negative num sets no
    // upper bound in SQLite, so every non-calibration row is returned.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // num is widened to long for the LIMIT placeholder.
    _statement.bindLong(_argIndex, num);
    // The same re-run behaviour applies: any change to bg_readings_table produces a fresh list of
    // the latest num readings.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      // The statement outlives a single run and goes back to the pool only when this Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<BgReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSensorCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // An empty table gives an empty list, never null.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpSensorCurrent;
            _tmpSensorCurrent = _cursor.getDouble(_cursorIndexOfSensorCurrent);
            _item = new BgReading(_tmpTimestamp,_tmpValue,_tmpSensorCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Emits the newest non-calibration readings for one transmitter and one start time, and emits
   * again whenever the table changes.
   */
  @Override
  public Observable<List<BgReading>> getLastXReadingsRx(final int qty,
      final String transmitterId, final long startTime) {
    // Descending time with LIMIT picks the newest qty readings and returns them newest first. Only
    // rows whose startTime equals the given value are included.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 AND transmitterId=? AND startTime=? ORDER BY time DESC LIMIT ?";
    // The argument count given here must equal the number of ? placeholders in the query; binding
    // an index beyond it fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null transmitterId binds SQL NULL. Since "transmitterId = NULL" is never true in SQL, a
    // null id yields an empty list rather than rows with a missing id.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // The count fills the third placeholder, the LIMIT. Zero returns no rows. SQLite treats a
    // negative LIMIT as no limit, so -1 returns every matching reading.
    _statement.bindLong(_argIndex, qty);
    // The observable re-queries whenever bg_readings_table is invalidated and emits a fresh list
    // each time. The arguments bound above stay fixed for its whole life, so a different
    // transmitter, start time or count needs a new call. The false flag means the query is not
    // wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Each emission opens its own cursor and closes it in the finally below, even when mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Each lookup throws if the column is missing from the result. Renaming or dropping an
          // entity column without updating these names fails on the first query instead of
          // silently returning defaults.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          // The reading value is stored under the column name readingCurrent, not reading.
          final int _cursorIndexOfReading = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // The list is pre-sized to the row count. An empty result gives an empty list, never
          // null.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReading;
            _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
            // Only time, value and readingCurrent go through the constructor. Every other column
            // is assigned to a field afterwards, so a new column has to be added to this mapping
            // as well as to the index lookups above.
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            // The byteArray column is read as text, not as a blob.
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            // The Android SQLite cursor reads NULL as 0 for getInt, getLong and getDouble, and as
            // null for getString. A missing numeric value therefore comes back as zero here, not
            // as an error.
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            // Booleans are stored as integers. Any non-zero value reads as true, not only 1; for
            // example 2 gives true.
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            // Time zones are stored and read as doubles, not as zone ids.
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            // This follows the same integer-to-boolean rule, written inline.
            _tmpIsAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_3 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            _tmpWaitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this callable is collected, not after each
      // query, because the observable re-runs call() with the same bound statement every time
      // bg_readings_table changes. Releasing it inside call() would leave later re-runs holding a
      // recycled statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<BgReading> getLastXReadingsRx2(final int qty) {
    // This runs synchronously and blocks the calling thread. Room rejects such queries on the main
    // thread unless the database allows them. There is no transmitter or start-time filter, so
    // readings from every transmitter are mixed together, newest first, up to qty rows.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, qty);
    // Throws if called inside a suspending transaction, which keeps this blocking query from tying
    // up that transaction's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReading = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReading;
        _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
        _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpByteArray;
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.idWithinSession = _tmpIdWithinSession;
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        _tmpIsAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
        _item.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_3 != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        _tmpWaitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
        _item.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item.abnormalType = _tmpAbnormalType;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the observable queries, this statement is used once, so it is released together
      // with the cursor, even when mapping throws.
      _statement.release();
    }
  }

  /**
   * Emits every non-calibration reading newer than earliestTime, and emits again whenever the
   * table changes.
   */
  @Override
  public Observable<List<BgReading>> getReadingsAfterTimeRx(final long earliestTime) {
    // Both bounds are strict. A reading stamped exactly at earliestTime is left out, as are
    // readings with value 0 or below. Results run oldest first with no limit, so an earliestTime
    // of 0 returns every positive non-calibration reading in the table.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 AND value > 0 AND time > ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, earliestTime);
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReading = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReading;
            _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            _tmpIsAbnormal = _cursor.getInt(_cursorIndexOfIsAbnormal) != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_3 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            _tmpWaitUpload = _cursor.getInt(_cursorIndexOfWaitUpload) != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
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
   * Emits the normal readings of one transmitter and one start time, oldest first, taken strictly
   * after timeFrom. Rows with isAbnormal set are left out. A reading at exactly timeFrom is
   * excluded, so passing the time of the last reading already held returns only newer ones.
   */
  @Override
  public Observable<List<BgReading>> getReadingsAfterTimeAllRx(final long timeFrom,
      final String transmitterId, final long startTime) {
    // The three placeholders are bound by position below, in the order time, transmitterId,
    // startTime. Reordering the WHERE clause means changing the bind indexes to match.
    final String _sql = "SELECT * from bg_readings_table WHERE  time > ? AND transmitterId = ? AND startTime = ? AND isAbnormal = 0 ORDER BY time ASC";
    // The argument count must equal the number of '?' in the SQL. The statement is acquired once
    // per call to this method and reused for every emission of the returned Observable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeFrom);
    _argIndex = 2;
    // A null transmitterId is bound as SQL NULL. In SQL, "transmitterId = NULL" is never true, so
    // a null id makes the Observable emit empty lists rather than match rows whose transmitterId
    // is null.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    // The query runs outside a transaction. Only bg_readings_table is watched, so writes to any
    // other table never trigger a new emission.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"},new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // The query is run again on every emission, reusing the same bound statement, so each list
        // reflects the table at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name once, before the loop, because SELECT * gives no fixed
          // column order. A missing column throws instead of reading the wrong field, so renaming
          // an entity column must be matched here.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // The capacity is taken from the row count, so an empty result gives an empty list,
          // never null.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          // Rows arrive ordered by time ascending. The list keeps that order because items are
          // only appended.
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpFilteredValue;
            _tmpFilteredValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpCalculatedValue;
            _tmpCalculatedValue = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            // The value column is passed as the second argument and readingCurrent as the third.
            // Swapping these columns would silently swap the two readings.
            _item = new BgReading(_tmpTime,_tmpFilteredValue,_tmpCalculatedValue);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            // byteArray is stored and read as text, not as a blob.
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            // Flags are stored as integers. Any non-zero value reads as true, so 1, 2 or -1 all
            // map to true and only 0 maps to false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column read or the mapping
          // throws.
          _cursor.close();
        }
      }

      // The shared statement is released only when this callable is finalized. It has to outlive
      // every emission, because each emission reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every calibration row taken strictly after timeFrom, oldest first, from any transmitter
   * and start time. Unlike getReadingsAfterTimeAllRx, rows flagged isAbnormal are not filtered
   * out.
   */
  @Override
  public Observable<List<BgReading>> getAllCalibrationsRx(final long timeFrom) {
    // Only timeFrom is bound. isCalibration = 1 is fixed in the SQL, so a row whose flag holds
    // another non-zero value is not returned here, even though the mapping below would read it as
    // true.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 1 AND time > ? ORDER BY time ASC";
    // One placeholder, so one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeFrom);
    // Watches only bg_readings_table. Any change to it re-runs this query and emits the whole list
    // again.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"},new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Runs again on each emission with the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name once per emission. A missing column throws rather than
          // misreading data.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // An empty result gives an empty list, not null.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpFilteredValue;
            _tmpFilteredValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpCalculatedValue;
            _tmpCalculatedValue = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            // The value column goes in as the second argument and readingCurrent as the third, in
            // the same order as in getReadingsAfterTimeAllRx.
            _item = new BgReading(_tmpTime,_tmpFilteredValue,_tmpCalculatedValue);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            // Non-zero means true.
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed mapping does not leak the cursor.
          _cursor.close();
        }
      }

      // Releases the shared statement only when the callable is finalized, after the last emission
      // that could still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits calibration rows whose time lies strictly between timeFrom and timeTo, oldest first.
   * Both bounds are exclusive: with timeFrom 1000 and timeTo 2000, only times 1001 to 1999 match.
   * If timeFrom is equal to or greater than timeTo, every emission is an empty list.
   */
  @Override
  public Observable<List<BgReading>> getAllCalibrationsByDayRx(final long timeFrom,
      final long timeTo) {
    // Bound by position as timeFrom first, then timeTo. Swapping the arguments leaves the range
    // empty rather than raising an error.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 1 AND time > ? AND time < ? ORDER BY time ASC";
    // Two placeholders, so two arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeTo);
    // Re-emits the full list on any change to bg_readings_table, including changes to rows outside
    // the requested range.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"},new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // The same bound statement is reused on every emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Name-based lookup, done once per emission. A missing column throws.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // An empty range gives an empty list, not null.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpFilteredValue;
            _tmpFilteredValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpCalculatedValue;
            _tmpCalculatedValue = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            // Same argument order as the other queries: value second, readingCurrent third.
            _item = new BgReading(_tmpTime,_tmpFilteredValue,_tmpCalculatedValue);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            // Non-zero means true.
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping still frees the cursor.
          _cursor.close();
        }
      }

      // The statement stays acquired until this callable is finalized, so every emission can reuse
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the most recent non-calibration reading, or null when there is none.
  @Override
  public BgReading getLastReading() {
    // Calibration rows are skipped. Rows are sorted newest first by time, and only the top one is
    // kept. If two rows share the latest time, which of them wins is not defined.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This check runs before the query so that a blocking read inside a suspending transaction
    // fails at once instead of stalling.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name once per query, so the order of SELECT * does not matter. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final BgReading _result;
      // An empty table, or one holding only calibration rows, leaves the cursor with no first row,
      // and the method returns null. Callers must handle that null.
      if(_cursor.moveToFirst()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmp_readingCurrent;
        _tmp_readingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // Only time, value and readingCurrent go through the constructor. Every other field is
        // assigned afterwards, so anything the constructor derives from those three cannot depend
        // on the later fields.
        _result = new BgReading(_tmpTime,_tmpValue,_tmp_readingCurrent);
        _result.timeString = _cursor.getString(_cursorIndexOfTimeString);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.byteArray = _cursor.getString(_cursorIndexOfByteArray);
        _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
        // On Android's SQLite cursor a NULL integer or real column reads as 0. A NULL text column
        // reads as null, so the string fields may be null while the numeric ones never are.
        _result.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _result.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        _result.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _result.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _result.trend = _cursor.getDouble(_cursorIndexOfTrend);
        _result.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        // Booleans are stored as integers. Any non-zero value, not just 1, reads as true.
        _result.isHistory = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _result.isCalibration = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.isSynced = _tmp_2 != 0;
        _result.quality = _cursor.getInt(_cursorIndexOfQuality);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.cv = _cursor.getDouble(_cursorIndexOfCv);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _result.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _result.isAbnormal = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _result.isWaitShow = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _result.waitUpload = _tmp_5 != 0;
        _result.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps sit in finally, so they also run when a column lookup or a read throws. The
      // statement goes back to a shared pool once released and must not be touched after this
      // point.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose isSynced flag is 0, calibration rows included. The list is empty,
  // never null, when nothing is pending, and its order is whatever SQLite returns since there is
  // no ORDER BY.
  @Override
  public List<BgReading> selectUnsynced() {
    final String _sql = "SELECT * FROM bg_readings_table WHERE isSynced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // The row count sizes the list up front, so a result with no rows yields an empty list
      // rather than null.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmp_readingCurrent;
        _tmp_readingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        _item = new BgReading(_tmpTime,_tmpValue,_tmp_readingCurrent);
        _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _item.isHistory = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _item.isCalibration = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isSynced = _tmp_2 != 0;
        _item.quality = _cursor.getInt(_cursorIndexOfQuality);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.cv = _cursor.getDouble(_cursorIndexOfCv);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _item.isAbnormal = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _item.isWaitShow = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _item.waitUpload = _tmp_5 != 0;
        _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the newest non-calibration readings for one transmitter and one startTime, newest first,
  // capped at numberOfReadings. A new list is emitted after each change to the table.
  @Override
  public Observable<List<BgReading>> getAllReadingsStatueRx2(String transmitterId,
      long startTime, int numberOfReadings) {
    // The placeholders bind in order: 1 is transmitterId, 2 is startTime, 3 is numberOfReadings. A
    // null transmitterId binds SQL NULL, and "transmitterId = NULL" is never true, so no rows come
    // back. In SQLite a negative LIMIT means no limit, and a LIMIT of 0 gives an empty list.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0  AND transmitterId = ? AND startTime = ? ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, numberOfReadings);
    // The observable re-runs call() every time bg_readings_table is invalidated, so each write to
    // that table emits a fresh list. The bound statement is shared by all those runs, which is why
    // call() only closes its cursor and never releases the statement.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<BgReading> call() throws Exception {
        // Each re-run opens a new cursor on the same bound statement. The bound arguments stay
        // fixed for the life of the observable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // A run that finds no matching rows emits an empty list rather than null.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmp_readingCurrent;
            _tmp_readingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            _item = new BgReading(_tmpTime,_tmpValue,_tmp_readingCurrent);
            _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _item.isHistory = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _item.isCalibration = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.isSynced = _tmp_2 != 0;
            _item.quality = _cursor.getInt(_cursorIndexOfQuality);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.cv = _cursor.getDouble(_cursorIndexOfCv);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _item.isAbnormal = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _item.isWaitShow = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _item.waitUpload = _tmp_5 != 0;
            _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Synchronous query that runs on the calling thread and returns the whole list at once.
   * Filtering is by transmitter id, session start time and an idWithinSession range.
   */
  @Override
  public List<BgReading> getAllReadingsByIdWithSessionInRange(String id, long starttime,
      long min_idWithinSession, long max_idWithinSession) {
    // Both idWithinSession bounds are inclusive: min 10 and max 12 return ids 10, 11 and 12 when
    // present. If min is greater than max, the result is empty. Calibration rows are excluded, and
    // the newest reading comes first.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0  AND transmitterId = ? AND startTime = ? AND idWithinSession >= ? AND idWithinSession <= ? ORDER BY time DESC";
    // The argument count must equal the number of "?" placeholders in the SQL, which is four here.
    // Bind indices start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null id binds SQL NULL. "transmitterId = NULL" is never true in SQL, so a null id always
    // yields an empty list rather than matching rows whose transmitterId is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, starttime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, min_idWithinSession);
    _argIndex = 4;
    _statement.bindLong(_argIndex, max_idWithinSession);
    // Called before touching the database on the caller's thread. Room throws here if the thread
    // is misused inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are resolved once, before the loop. A missing column throws immediately
      // instead of yielding silent defaults.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // Presized to the row count. An empty result gives an empty list, never null.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // Only time, value and readingCurrent go through the constructor. All other fields are
        // assigned afterwards from the same row, overwriting whatever the constructor set.
        _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        // String columns keep SQL NULL as Java null. The numeric and boolean fields are primitives
        // and cannot hold null, so they take whatever the cursor returns for a NULL column.
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpByteArray;
        // byteArray is read as a text column, not as a blob.
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        // The inclusive range in the WHERE clause applies to this column. It is read back as an
        // int.
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.idWithinSession = _tmpIdWithinSession;
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        // Booleans are stored as integers. Any non-zero value reads as true, so 2 or -1 also
        // become true, and only 0 is false.
        _tmpIsHistory = _tmp != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        // Non-zero means calibration. The WHERE clause has already limited this query to 0.
        _tmpIsCalibration = _tmp_1 != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item.cv = _tmpCv;
        final long _tmpStartTime;
        // startTime is read as a long to match the long bound in the WHERE clause, so rows are
        // compared and returned with the same width.
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _item.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _item.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item.abnormalType = _tmpAbnormalType;
        // Rows are appended in cursor order, which keeps the descending time order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits readings that are not calibrations, with value below maxValue and time strictly between
   * minTime and maxTime, in ascending time order.
   */
  @Override
  public Observable<List<BgReading>> getAllReadingsWithCalibrationRx(final double maxValue,
      final long minTime, final long maxTime) {
    // All bounds are strict. A reading whose time equals minTime or maxTime, or whose value equals
    // maxValue, is left out. Only rows with isCalibration = 0 are returned, oldest first.
    final String _sql = "SELECT * from bg_readings_table WHERE  value < ? AND time > ? AND time < ? AND isCalibration = 0 ORDER BY time ASC";
    // Three placeholders: value, lower time bound, upper time bound, bound in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, maxValue);
    _argIndex = 2;
    _statement.bindLong(_argIndex, minTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, maxTime);
    // The observable runs the callable once on subscription and again whenever bg_readings_table
    // is invalidated. Each emission is a freshly built list. Bounds are bound once above, so every
    // emission uses the same maxValue, minTime and maxTime.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Each re-query opens a new cursor on the same statement and bindings.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Looked up again on each re-query, because every run opens a new cursor.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // A new list is built per emission, so earlier emitted lists are not changed by later
          // runs.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            // Same construction order as the synchronous query: three constructor values first,
            // then field assignments.
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            // Rows are added in cursor order, so the list keeps the ascending time order from the
            // query.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after every run. The statement stays open for the next re-query and
          // is released in finalize.
          _cursor.close();
        }
      }

      // Releases the statement only when this callable is garbage-collected, not after each run.
      // The observable re-runs the same bound statement every time the table changes, so releasing
      // it after the first query would break later emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits only calibration readings in the same strict value and time window, in ascending time
   * order.
   */
  @Override
  public Observable<List<BgReading>> getAllCalibrationRx(final double maxValue, final long minTime,
      final long maxTime) {
    // Same strict bounds as the non-calibration query, but only rows with isCalibration = 1 are
    // returned. The calibration flag in the returned items is therefore always true.
    final String _sql = "SELECT * from bg_readings_table WHERE  value < ? AND time > ? AND time < ? AND isCalibration = 1 ORDER BY time ASC";
    // Three placeholders, bound in the same order as in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, maxValue);
    _argIndex = 2;
    _statement.bindLong(_argIndex, minTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, maxTime);
    // Re-queries on every change to bg_readings_table, always with the values bound above. A
    // caller that needs a different window must call this method again.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // A new cursor is opened on every emission. Bindings are unchanged between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            // Constructor takes time, value and readingCurrent. The remaining columns are copied
            // field by field.
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes only the cursor. The statement is kept for re-queries.
          _cursor.close();
        }
      }

      // Releases the statement only when this callable is collected. The statement stays bound and
      // is reused on every re-query, so it must not be released after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  /**
   * Emits the non-calibration readings with a positive value whose time lies in [fromDateMilli,
   * toDateMilli]. It emits the matching rows themselves, not a number, and emits again on every
   * change to bg_readings_table.
   */
  @Override
  public Observable<List<BgReading>> getFilteredReadingsCount2(long fromDateMilli, long toDateMilli) {
    // Both bounds are inclusive: with from 1000 and to 2000, readings at 1000 and 2000 are kept
    // and one at 2001 is not. The strict value > 0 drops zero and negative values, and a NULL
    // value or NULL isCalibration never matches. A from later than to yields an empty list, not an
    // error.
    final String _sql = "SELECT * from bg_readings_table WHERE time >= ? AND time <= ? AND isCalibration = 0 AND value > 0";
    final int _argCount = 2;
    // Acquired once per call, not per emission, so every re-run of the query below reuses these
    // same bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // SQLite placeholders are numbered from 1, in the order the ? marks appear in the SQL text.
    _statement.bindLong(_argIndex, fromDateMilli);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDateMilli);
    // The false means the query is not wrapped in a transaction. The table array lists what is
    // watched; a table read by the SQL but missing from it would not trigger a refresh.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Runs on each emission, so the list reflects the table at that moment rather than at
        // subscription time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are resolved by name once per query, not per row. A renamed or dropped column
          // fails here with an exception instead of silently reading the wrong field.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // Sized from the row count so the list never grows while filling; with no matching rows
          // it stays empty and is still emitted.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            // Only time, value and readingCurrent go through the constructor; every other column
            // is assigned as a field afterwards, so the constructor sees none of them.
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            // byteArray is read as a text column, not as a blob.
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            // Booleans are stored as integers: any non-zero value reads as true, so a stored 2
            // becomes true, and only 0 reads as false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup or a read
          // throws.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool only when this callable is garbage-collected. It
      // cannot be released after the first run because every later emission binds through it
      // again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same range and positive-value rules as getFilteredReadingsCount2, but keeps only calibration
   * rows. It likewise emits the rows, not a count.
   */
  @Override
  public Observable<List<BgReading>> getFilteredCalibrationsCount2(long fromDateMilli, long toDateMilli) {
    // Matches isCalibration exactly equal to 1. A stored 2 would read back as true in the mapping
    // below but is never selected here.
    final String _sql = "SELECT * from bg_readings_table WHERE time >= ? AND time <= ? AND isCalibration = 1  AND value > 0";
    final int _argCount = 2;
    // Bound once here and shared by every re-run of the query, as in the method above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromDateMilli);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDateMilli);
    // Re-emits whenever bg_readings_table is invalidated, including changes to non-calibration
    // rows that do not affect this result.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Runs again on each emission of the observable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Throws if the table lacks any of these columns.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // An empty result still emits an empty list.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when mapping fails part way.
          _cursor.close();
        }
      }

      // Released only on garbage collection, since later emissions reuse the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits at most count non-calibration readings, newest first, and emits again on every table
   * change. There is no value filter, so zero and negative values are included, unlike the two
   * range queries above.
   */
  @Override
  public Observable<List<BgReading>> getLastXReadingsAlarmRx(int count) {
    // Under SQLite rules, a LIMIT of 0 gives an empty list and a negative LIMIT gives no limit at
    // all. Rows with equal time come back in no guaranteed order.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0  ORDER BY time DESC LIMIT ?";
    final int _argCount = 1;
    // One placeholder: the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The int is widened to long for binding, so every int value, negative ones included, reaches
    // SQLite unchanged.
    _statement.bindLong(_argIndex, count);
    // Not transactional; watches only bg_readings_table.
    return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
      @Override
      public List<BgReading> call() throws Exception {
        // Re-run on each invalidation with the same limit.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Fails fast on a missing column.
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
          final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
          final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          // Row order from the query is kept: index 0 is the newest reading.
          final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
          // The list is filled in cursor order, so no sorting is needed afterwards.
          while(_cursor.moveToNext()) {
            final BgReading _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final double _tmpReadingCurrent;
            _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
            _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
            final String _tmpTimeString;
            _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            _item.timeString = _tmpTimeString;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpByteArray;
            _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
            _item.byteArray = _tmpByteArray;
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.patientId = _tmpPatientId;
            final int _tmpRawValue;
            _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
            _item.rawValue = _tmpRawValue;
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.sensorId = _tmpSensorId;
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.transmitterId = _tmpTransmitterId;
            final String _tmpUnitsOfMeasure;
            _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            _item.unitsOfMeasure = _tmpUnitsOfMeasure;
            final double _tmpTrend;
            _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
            _item.trend = _tmpTrend;
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            _item.sessionId = _tmpSessionId;
            final int _tmpIdWithinSession;
            _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
            _item.idWithinSession = _tmpIdWithinSession;
            final boolean _tmpIsHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp != 0;
            _item.isHistory = _tmpIsHistory;
            final boolean _tmpIsCalibration;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
            _tmpIsCalibration = _tmp_1 != 0;
            _item.isCalibration = _tmpIsCalibration;
            final boolean _tmpIsSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_2 != 0;
            _item.isSynced = _tmpIsSynced;
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _item.quality = _tmpQuality;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final double _tmpCv;
            _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
            _item.cv = _tmpCv;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.startTimeZone = _tmpStartTimeZone;
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.dataTimeZone = _tmpDataTimeZone;
            final boolean _tmpIsAbnormal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
            _tmpIsAbnormal = _tmp_3 != 0;
            _item.isAbnormal = _tmpIsAbnormal;
            final boolean _tmpIsWaitShow;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
            _tmpIsWaitShow = _tmp_4 != 0;
            _item.isWaitShow = _tmpIsWaitShow;
            final boolean _tmpWaitUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
            _tmpWaitUpload = _tmp_5 != 0;
            _item.waitUpload = _tmpWaitUpload;
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.abnormalType = _tmpAbnormalType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on both the normal and the exception path.
          _cursor.close();
        }
      }

      // The pooled statement outlives single emissions and is released only when this callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns non-calibration readings for one transmitter and start time whose idWithinSession is
   * in the given list. Rows come back in no set order.
   */
  @Override
  public List<BgReading> getBeforeReadings(String transmitterId, long startTime,
      List<String> idWithinSessionIds) {
    final StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append("SELECT * from ");
    // Calibration rows are excluded here. selectTargetIdWithSessionDataOrderByIdWithSessionAsc has
    // no such filter.
    stringBuilder.append("bg_readings_table WHERE isCalibration = 0");
    stringBuilder.append(" AND transmitterId = ");
    stringBuilder.append("?");
    stringBuilder.append(" AND startTime = ");
    stringBuilder.append("?");
    stringBuilder.append(" AND idWithinSession IN (");
    final int _inputSize = idWithinSessionIds.size();
    // With three ids this writes "?,?,?", giving "idWithinSession IN (?,?,?)". With an empty list
    // it writes nothing, so the clause reads "IN ()". SQLite accepts that and matches no row, so
    // the method returns an empty list. A null list throws at size() above before any SQL runs.
    StringUtil.appendPlaceholders(stringBuilder, _inputSize);
    stringBuilder.append(")");
    // The two leading arguments are transmitterId and startTime, followed by one per id. For
    // example, three ids give 5 arguments, and the ids are bound at positions 3, 4 and 5. This
    // count must match the "?" marks written above.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _argCount);
    // Bind positions are 1-based and follow the order of the "?" marks in the SQL text. Reordering
    // the WHERE clauses without reordering these binds would silently swap the values.
    int _argIndex = 1;
    // A null transmitterId is bound as NULL. In SQL "transmitterId = NULL" is never true, so no
    // row matches and the result is empty.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // Ids are bound as strings, one per placeholder, starting at position 3.
    for (String _item : idWithinSessionIds) {
      // A null id is bound as NULL. "IN" never matches NULL by equality, so a null entry selects
      // nothing, but the other ids still match.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Room throws here if this thread is inside a suspending transaction. A blocking query must
    // not run from that context.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first; rows are read from the live
    // cursor and the cursor is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once, before the loop. A column that no longer exists in
      // bg_readings_table makes this throw before any row is read.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // The list is sized from the cursor's row count so it does not grow while rows are added.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item_1;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // The constructor takes only time, value and readingCurrent. Every other field is set
        // after construction, so a column left out of the assignments below keeps whatever
        // BgReading sets by default.
        _item_1 = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item_1.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.id = _tmpId;
        final String _tmpByteArray;
        // byteArray is stored and read as text through getString, not as a blob.
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item_1.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item_1.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item_1.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item_1.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item_1.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item_1.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item_1.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item_1.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item_1.idWithinSession = _tmpIdWithinSession;
        final boolean _tmpIsHistory;
        final int _tmp;
        // Boolean columns are stored as integers, and any non-zero value reads as true. The same
        // rule applies to isCalibration, isSynced, isAbnormal, isWaitShow and waitUpload below.
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _item_1.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _item_1.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item_1.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item_1.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item_1.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item_1.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item_1.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _item_1.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _item_1.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _item_1.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item_1.abnormalType = _tmpAbnormalType;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws. release() hands
      // the statement back to Room's shared pool, so it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single non-calibration reading by session index, transmitter and start time.
   */
  @Override
  public BgReading getReading(int idWithinSession, String transmitterId, long startTime) {
    // There is no ORDER BY. If several rows match, which one comes first is up to SQLite.
    final String _sql = "SELECT * from bg_readings_table WHERE idWithinSession = ? AND transmitterId = ? AND startTime = ? AND isCalibration = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The int is widened to a long for binding, so no value is lost.
    _statement.bindLong(_argIndex, idWithinSession);
    _argIndex = 2;
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final BgReading _result;
      // Only the first row is read, and any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        _result = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _result.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpByteArray;
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _result.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _result.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _result.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _result.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _result.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _result.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _result.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _result.idWithinSession = _tmpIdWithinSession;
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _result.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _result.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _result.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _result.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _result.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _result.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _result.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _result.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _result.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _result.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.abnormalType = _tmpAbnormalType;
      } else {
        // A caller must handle null when no row matches all four conditions.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns readings for one transmitter and start time whose idWithinSession is in the given
   * list, sorted by idWithinSession. The same empty-list and null rules as getBeforeReadings
   * apply.
   */
  @Override
  public List<BgReading> selectTargetIdWithSessionDataOrderByIdWithSessionAsc(
      String transmitterId, long startTime, List<Integer> idWithinSessionIds) {
    final StringBuilder stringBuilder = StringUtil.newStringBuilder();
    stringBuilder.append("SELECT * FROM ");
    // Calibration rows are included here, unlike the other two queries.
    stringBuilder.append("bg_readings_table WHERE  transmitterId = ");
    stringBuilder.append("?");
    stringBuilder.append(" AND startTime = ");
    stringBuilder.append("?");
    stringBuilder.append(" AND idWithinSession IN (");
    final int _inputSize = idWithinSessionIds.size();
    // An empty list leaves "IN ()", which matches no row.
    StringUtil.appendPlaceholders(stringBuilder, _inputSize);
    stringBuilder.append(")");
    // Ascending order means callers can rely on the list running from the lowest session index to
    // the highest.
    stringBuilder.append(" ORDER BY idWithinSession ASC");
    // For example, two ids give 4 arguments, bound at positions 1 through 4.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // Each entry is checked for null before it is unboxed into bindLong. Without the check, a null
    // Integer would throw here instead of being bound as NULL.
    for (Integer _item : idWithinSessionIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item_1;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        _item_1 = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item_1.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.id = _tmpId;
        final String _tmpByteArray;
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item_1.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item_1.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item_1.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item_1.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item_1.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item_1.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item_1.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item_1.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item_1.idWithinSession = _tmpIdWithinSession;
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _item_1.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _item_1.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item_1.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item_1.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item_1.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item_1.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item_1.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _item_1.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _item_1.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _item_1.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item_1.abnormalType = _tmpAbnormalType;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the readings of one session that still await upload and come after the given
  // idWithinSession, oldest first.
  @Override
  public List<BgReading> getAllNeedFreshStatus(String transmitterId, long startTime,
      int idWithinSession) {
    // Rows qualify only when they are pending upload (waitUpload = 1), are not calibrations, and
    // have idWithinSession strictly greater than the argument. Passing 5 returns 6, 7 and so on,
    // but never 5 itself. A session is identified by the pair of transmitterId and startTime, so
    // both must match.
    final String _sql = "SELECT * from bg_readings_table WHERE  transmitterId = ? AND startTime = ? AND waitUpload = 1 AND isCalibration = 0 AND idWithinSession > ? ORDER BY idWithinSession ASC";
    // The argument count passed to acquire must equal the number of "?" placeholders in _sql.
    // Adding a condition means changing both, along with the bind indexes below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null transmitterId binds SQL NULL, and "transmitterId = NULL" is never true in SQLite, so
    // a null id always yields an empty list rather than every transmitter's rows.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    // Bind indexes are 1-based and follow the order of "?" in _sql: transmitterId, then startTime,
    // then idWithinSession.
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // The int argument is widened to long for binding, so negative values pass through unchanged.
    _statement.bindLong(_argIndex, idWithinSession);
    // This fails fast if the calling thread holds a suspending transaction, where a blocking query
    // here could deadlock.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without first being copied into memory, so it stays open until
    // the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved once, before the loop. getColumnIndexOrThrow throws if a
      // column is absent, so renaming or dropping any of these columns breaks all three queries at
      // run time.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // The list is presized from the row count. An empty result gives an empty list, never null.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpCurrent;
        _tmpCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // time, value and readingCurrent go through the constructor. Every other field is assigned
        // afterwards, so constructor side effects see only those three.
        _item = new BgReading(_tmpTime,_tmpValue,_tmpCurrent);
        _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.id = _cursor.getString(_cursorIndexOfId);
        // byteArray is held as a string column, so it is read with getString.
        _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        // On an Android SQLite cursor a NULL numeric column reads back as 0 or 0.0, while
        // getString returns null. Nullable numeric columns therefore can't be told apart from a
        // real zero here.
        _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        // Booleans are stored as integers, and any nonzero value maps to true, so a stored 2 reads
        // back as true.
        _item.isHistory = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _item.isCalibration = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isSynced = _tmp_2 != 0;
        _item.quality = _cursor.getInt(_cursorIndexOfQuality);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.cv = _cursor.getDouble(_cursorIndexOfCv);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _item.isAbnormal = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _item.isWaitShow = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _item.waitUpload = _tmp_5 != 0;
        _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the readings of one session that still await upload and fall before the given
  // idWithinSession, excluding 0, oldest first. The binding, column mapping and cleanup match
  // getAllNeedFreshStatus.
  @Override
  public List<BgReading> getAllNeedFreshStatusDuringWarmup(String transmitterId, long startTime,
      int idWithinSession) {
    // The warmup variant keeps only rows strictly between 0 and the given idWithinSession. An
    // argument of 1 or less therefore always returns an empty list, and row 0 is never included.
    final String _sql = "SELECT * from bg_readings_table WHERE  transmitterId = ? AND startTime = ? AND waitUpload = 1 AND isCalibration = 0 AND idWithinSession < ? AND idWithinSession > 0 ORDER BY idWithinSession ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Same rule as above: a null transmitterId makes the query match nothing.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, idWithinSession);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpCurrent;
        _tmpCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        _item = new BgReading(_tmpTime,_tmpValue,_tmpCurrent);
        _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _item.isHistory = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _item.isCalibration = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isSynced = _tmp_2 != 0;
        _item.quality = _cursor.getInt(_cursorIndexOfQuality);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.cv = _cursor.getDouble(_cursorIndexOfCv);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _item.isAbnormal = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _item.isWaitShow = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _item.waitUpload = _tmp_5 != 0;
        _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every non-calibration reading of one session, whatever its upload state. It uses two
  // placeholders, so only indexes 1 and 2 are bound.
  @Override
  public List<BgReading> getRecordsForSession2(String transmitterId, long startTime) {
    // This query ignores waitUpload and idWithinSession. It returns every non-calibration reading
    // of the session, including ones already uploaded, in ascending idWithinSession order.
    final String _sql = "SELECT * FROM bg_readings_table WHERE isCalibration = 0 AND transmitterId = ? AND startTime = ? ORDER BY idWithinSession ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null transmitterId makes this query match nothing as well.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpCurrent;
        _tmpCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        _item = new BgReading(_tmpTime,_tmpValue,_tmpCurrent);
        _item.timeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.byteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.rawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.transmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.unitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.trend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.idWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _item.isHistory = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _item.isCalibration = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isSynced = _tmp_2 != 0;
        _item.quality = _cursor.getInt(_cursorIndexOfQuality);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.cv = _cursor.getDouble(_cursorIndexOfCv);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.dataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _item.isAbnormal = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _item.isWaitShow = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _item.waitUpload = _tmp_5 != 0;
        _item.abnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns readings for one transmitter and one sensor start time that are not abnormal, not
   * calibrations and are flagged to wait for display. They come oldest first, so the last element
   * is the newest reading.
   */
  @Override
  public List<BgReading> getReadingsNeedJudgeTrend(String transmitterId, long startTime) {
    // The column called startTime is matched exactly, so readings from an earlier or later start
    // of the same transmitter are never mixed in.
    final String _sql = "SELECT * from bg_readings_table WHERE  transmitterId = ? "
            + "AND startTime = ? AND isAbnormal = 0 AND isWaitShow= 1 AND isCalibration = 0 ORDER BY time ASC";
    // The second argument must equal the number of ? placeholders in the SQL. Adding a condition
    // means raising this count and binding the new slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions are 1-based and follow the order of the ? marks in the SQL text, not the
    // order of the method parameters.
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because "transmitterId = NULL" is never true in SQL, a null
    // id yields an empty list rather than an error or every row.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    // Room rejects this blocking query if it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Every column index is resolved once, before any row is read. A renamed or dropped column
      // fails here with an exception instead of silently reading the wrong column.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // Presizes the list to the row count. An empty result gives an empty list, never null.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        // Only time, value and readingCurrent go through the constructor. Every other field is
        // assigned afterwards, so each new column needs both an index lookup and an assignment
        // below.
        _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpByteArray;
        // The byteArray column is read as text, so whatever form it was stored in comes back as a
        // String.
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.idWithinSession = _tmpIdWithinSession;
        // Flags are stored as integers. Any non-zero value, not only 1, reads as true.
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _item.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _item.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item.abnormalType = _tmpAbnormalType;
        _result.add(_item);
      }
      // The list is fully built before the finally block closes the cursor, so callers never touch
      // the cursor.
      return _result;
    } finally {
      // Runs on success and on any exception thrown while mapping rows. The cursor is closed
      // first, then the statement goes back to Room's pool and must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The parameter named startTime bounds the reading's time column. The column called startTime is
   * matched against taskStartTime. Abnormal readings are excluded, but calibration and display
   * flags are not filtered.
   */
  @Override
  public List<BgReading> getReadingsBetweenTime(long startTime, long endTime, String transmitterId,
      long taskStartTime) {
    // The window is open at the start and closed at the end. For example, with startTime 1000 and
    // endTime 2000, a reading at 1000 is left out and one at 2000 is included. Back-to-back
    // windows therefore never return the same reading twice.
    final String _sql = "SELECT * from bg_readings_table WHERE  time > ? AND time <= ? "
            + "AND transmitterId = ? AND startTime = ? AND isAbnormal = 0 ORDER BY time ASC";
    // Four placeholders: the two time bounds, the transmitter id and the task start time, in that
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The lower bound of the time window goes into slot 1, the first ?, which compares against the
    // time column.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    // As in the other queries, a null transmitter id matches no row, so the result is empty.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 4;
    // Slot 4 holds taskStartTime and is compared with the startTime column.
    _statement.bindLong(_argIndex, taskStartTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // If startTime is not less than endTime, no row can satisfy both bounds and an empty list is
      // returned.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpByteArray;
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.idWithinSession = _tmpIdWithinSession;
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _item.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _item.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item.abnormalType = _tmpAbnormalType;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to count of the newest non-calibration readings for one transmitter and task start
   * time. Abnormal readings are not filtered out here, unlike the other two queries.
   */
  @Override
  public List<BgReading> getLastXReadingsRx2(int count, String transmitterId, long taskStartTime) {
    // Ordering is newest first, the reverse of the other two methods. Callers that need
    // chronological order must reverse the list.
    final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0 AND "
            + "transmitterId = ? AND startTime = ? ORDER BY time DESC LIMIT ?";
    // Three placeholders: transmitter id, task start time, and the LIMIT value last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null transmitter id is bound as NULL, which no row equals, so the list comes back empty.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    // Slot 2 holds the task start time and is matched exactly against the startTime column.
    _statement.bindLong(_argIndex, taskStartTime);
    _argIndex = 3;
    // The int count is widened to a long for LIMIT. A count of 0 returns an empty list. In SQLite
    // a negative LIMIT means no limit, so every matching row would be returned.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
      final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
      final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      // The list size is at most count, and smaller when fewer matching readings exist.
      final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BgReading _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final double _tmpReadingCurrent;
        _tmpReadingCurrent = _cursor.getDouble(_cursorIndexOfReadingCurrent);
        _item = new BgReading(_tmpTime,_tmpValue,_tmpReadingCurrent);
        final String _tmpTimeString;
        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
        _item.timeString = _tmpTimeString;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpByteArray;
        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
        _item.byteArray = _tmpByteArray;
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.patientId = _tmpPatientId;
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.rawValue = _tmpRawValue;
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _item.sensorId = _tmpSensorId;
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _item.transmitterId = _tmpTransmitterId;
        final String _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        _item.unitsOfMeasure = _tmpUnitsOfMeasure;
        final double _tmpTrend;
        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
        _item.trend = _tmpTrend;
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.sessionId = _tmpSessionId;
        final int _tmpIdWithinSession;
        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
        _item.idWithinSession = _tmpIdWithinSession;
        final boolean _tmpIsHistory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp != 0;
        _item.isHistory = _tmpIsHistory;
        final boolean _tmpIsCalibration;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
        _tmpIsCalibration = _tmp_1 != 0;
        _item.isCalibration = _tmpIsCalibration;
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.isSynced = _tmpIsSynced;
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        _item.quality = _tmpQuality;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final double _tmpCv;
        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
        _item.cv = _tmpCv;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _item.startTimeZone = _tmpStartTimeZone;
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _item.dataTimeZone = _tmpDataTimeZone;
        final boolean _tmpIsAbnormal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
        _tmpIsAbnormal = _tmp_3 != 0;
        _item.isAbnormal = _tmpIsAbnormal;
        final boolean _tmpIsWaitShow;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
        _tmpIsWaitShow = _tmp_4 != 0;
        _item.isWaitShow = _tmpIsWaitShow;
        final boolean _tmpWaitUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
        _tmpWaitUpload = _tmp_5 != 0;
        _item.waitUpload = _tmpWaitUpload;
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _item.abnormalType = _tmpAbnormalType;
        _result.add(_item);
      }
      // The list order follows the query, so index 0 is the most recent reading.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    @Override
    public List<BgReading> getCalibrationBetweenTime(long timeAfter, long timeBefore, String transmitterId, long startTime) {
        // Both time bounds are exclusive. With timeAfter = 100 and timeBefore = 200 only rows with
        // time 101 through 199 qualify. When timeAfter >= timeBefore the result is always empty.
        // Only rows with isCalibration = 1 are returned, in ascending time.
        final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 1 AND time > ? AND time < ? AND transmitterId = ? AND startTime = ? ORDER BY time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // SQLite bind positions start at 1 and follow the order of the "?" marks in the SQL above.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeAfter);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timeBefore);
        _argIndex = 3;
        if (transmitterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, transmitterId);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, startTime);
        // Room throws if this is called while a suspending transaction is active, so the blocking
        // query does not run inside one.
        __db.assertNotSuspendingTransaction();
        // A null transmitterId binds SQL NULL. "transmitterId = NULL" is never true, so a null id
        // always gives an empty list rather than matching rows whose transmitterId is NULL.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
            final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
            final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
            final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
            final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
            final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
            final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
            final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
            final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
            final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
            final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
            final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
            final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
            final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
            final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
            // Sized to the row count so the list does not grow while filling. When no row matches,
            // an empty list is returned, never null.
            final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BgReading _item;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final double _tmpValue;
                _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                final double _tmpReading;
                _tmpReading = _cursor.getDouble(_cursorIndexOfReadingCurrent);
                // BgReading is built from time, value and readingCurrent. Every other column is
                // assigned to a field afterwards, so fields set in the constructor from other
                // arguments would be overwritten here.
                _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
                final String _tmpTimeString;
                _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
                _item.timeString = _tmpTimeString;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpByteArray;
                _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
                _item.byteArray = _tmpByteArray;
                final String _tmpPatientId;
                _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
                _item.patientId = _tmpPatientId;
                final int _tmpRawValue;
                _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
                _item.rawValue = _tmpRawValue;
                final String _tmpSensorId;
                _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
                _item.sensorId = _tmpSensorId;
                final String _tmpTransmitterId;
                _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
                _item.transmitterId = _tmpTransmitterId;
                final String _tmpUnitsOfMeasure;
                _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
                _item.unitsOfMeasure = _tmpUnitsOfMeasure;
                final double _tmpTrend;
                _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
                _item.trend = _tmpTrend;
                final int _tmpSessionId;
                _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
                _item.sessionId = _tmpSessionId;
                final int _tmpIdWithinSession;
                _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
                _item.idWithinSession = _tmpIdWithinSession;
                final boolean _tmpIsHistory;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
                // Booleans are stored as integers. Any non-zero value reads as true, not just 1.
                _tmpIsHistory = _tmp != 0;
                _item.isHistory = _tmpIsHistory;
                final boolean _tmpIsCalibration;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
                _tmpIsCalibration = _tmp_1 != 0;
                _item.isCalibration = _tmpIsCalibration;
                final boolean _tmpIsSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_2 != 0;
                _item.isSynced = _tmpIsSynced;
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                _item.quality = _tmpQuality;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final double _tmpCv;
                _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
                _item.cv = _tmpCv;
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.startTime = _tmpStartTime;
                final double _tmpStartTimeZone;
                _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
                _item.startTimeZone = _tmpStartTimeZone;
                final double _tmpDataTimeZone;
                _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
                _item.dataTimeZone = _tmpDataTimeZone;
                final boolean _tmpIsAbnormal;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
                _tmpIsAbnormal = _tmp_3 != 0;
                _item.isAbnormal = _tmpIsAbnormal;
                final boolean _tmpIsWaitShow;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
                _tmpIsWaitShow = _tmp_4 != 0;
                _item.isWaitShow = _tmpIsWaitShow;
                final boolean _tmpWaitUpload;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
                _tmpWaitUpload = _tmp_5 != 0;
                _item.waitUpload = _tmpWaitUpload;
                final int _tmpAbnormalType;
                _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
                _item.abnormalType = _tmpAbnormalType;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BgReading> selectDataGetInHistory(String transmitterId, long startTime) {
        // No ORDER BY, so row order is whatever SQLite returns and callers must not rely on it.
        // Only rows flagged isWaitShow = 1 for this transmitter and start time are selected.
        final String _sql = "SELECT * FROM bg_readings_table WHERE  transmitterId = ? AND startTime = ? AND isWaitShow = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (transmitterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, transmitterId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
            final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
            final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
            final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
            final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
            final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
            final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
            final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
            final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
            final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
            final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
            final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
            final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
            final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
            final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
            final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BgReading _item;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final double _tmpValue;
                _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                final double _tmpReading;
                _tmpReading = _cursor.getDouble(_cursorIndexOfReadingCurrent);
                // Only time, value and readingCurrent go through the constructor. The other
                // columns are copied into fields after it.
                _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
                final String _tmpTimeString;
                _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
                _item.timeString = _tmpTimeString;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpByteArray;
                _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
                _item.byteArray = _tmpByteArray;
                final String _tmpPatientId;
                _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
                _item.patientId = _tmpPatientId;
                final int _tmpRawValue;
                _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
                _item.rawValue = _tmpRawValue;
                final String _tmpSensorId;
                _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
                _item.sensorId = _tmpSensorId;
                final String _tmpTransmitterId;
                _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
                _item.transmitterId = _tmpTransmitterId;
                final String _tmpUnitsOfMeasure;
                _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
                _item.unitsOfMeasure = _tmpUnitsOfMeasure;
                final double _tmpTrend;
                _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
                _item.trend = _tmpTrend;
                final int _tmpSessionId;
                _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
                _item.sessionId = _tmpSessionId;
                final int _tmpIdWithinSession;
                _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
                _item.idWithinSession = _tmpIdWithinSession;
                final boolean _tmpIsHistory;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
                // Booleans are stored as integers. Any non-zero value reads as true.
                _tmpIsHistory = _tmp != 0;
                _item.isHistory = _tmpIsHistory;
                final boolean _tmpIsCalibration;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
                _tmpIsCalibration = _tmp_1 != 0;
                _item.isCalibration = _tmpIsCalibration;
                final boolean _tmpIsSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_2 != 0;
                _item.isSynced = _tmpIsSynced;
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                _item.quality = _tmpQuality;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final double _tmpCv;
                _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
                _item.cv = _tmpCv;
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.startTime = _tmpStartTime;
                final double _tmpStartTimeZone;
                _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
                _item.startTimeZone = _tmpStartTimeZone;
                final double _tmpDataTimeZone;
                _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
                _item.dataTimeZone = _tmpDataTimeZone;
                final boolean _tmpIsAbnormal;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
                _tmpIsAbnormal = _tmp_3 != 0;
                _item.isAbnormal = _tmpIsAbnormal;
                final boolean _tmpIsWaitShow;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
                _tmpIsWaitShow = _tmp_4 != 0;
                _item.isWaitShow = _tmpIsWaitShow;
                final boolean _tmpWaitUpload;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
                _tmpWaitUpload = _tmp_5 != 0;
                _item.waitUpload = _tmpWaitUpload;
                final int _tmpAbnormalType;
                _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
                _item.abnormalType = _tmpAbnormalType;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Observable<List<BgReading>> getAllReadingsStatueRx(long timeAfter, long timeBefore,
                                                              String transmitterId, long startTime) {
        // This is the complement of getCalibrationBetweenTime: the same exclusive time window and
        // ascending order, but only rows with isCalibration = 0.
        final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0  AND time > ? AND time < ? AND transmitterId = ? AND startTime = ? ORDER BY time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeAfter);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timeBefore);
        _argIndex = 3;
        if (transmitterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, transmitterId);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, startTime);
        // The callable re-runs the query every time bg_readings_table is invalidated, so the
        // statement is bound once here and reused for every emission. That is why the values are
        // fixed at call time and the bound arguments are not re-read later.
        return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
            @Override
            public List<BgReading> call() throws Exception {
                // No assertNotSuspendingTransaction call here, because this body runs later inside
                // RxRoom's observable, not on the caller's thread.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "timeString");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "byteArray");
                    final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
                    final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
                    final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
                    final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
                    final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitsOfMeasure");
                    final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
                    final int _cursorIndexOfReadingCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "readingCurrent");
                    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
                    final int _cursorIndexOfIdWithinSession = CursorUtil.getColumnIndexOrThrow(_cursor, "idWithinSession");
                    final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
                    final int _cursorIndexOfIsCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibration");
                    final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
                    final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
                    final int _cursorIndexOfIsAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbnormal");
                    final int _cursorIndexOfIsWaitShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitShow");
                    final int _cursorIndexOfWaitUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUpload");
                    final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
                    // An empty list, not null, is emitted when no row matches.
                    final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BgReading _item;
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        final double _tmpValue;
                        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                        final double _tmpReading;
                        _tmpReading = _cursor.getDouble(_cursorIndexOfReadingCurrent);
                        // Only time, value and readingCurrent go through the constructor. The
                        // remaining columns are copied into fields after it.
                        _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
                        final String _tmpTimeString;
                        _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
                        _item.timeString = _tmpTimeString;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.id = _tmpId;
                        final String _tmpByteArray;
                        _tmpByteArray = _cursor.getString(_cursorIndexOfByteArray);
                        _item.byteArray = _tmpByteArray;
                        final String _tmpPatientId;
                        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
                        _item.patientId = _tmpPatientId;
                        final int _tmpRawValue;
                        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
                        _item.rawValue = _tmpRawValue;
                        final String _tmpSensorId;
                        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
                        _item.sensorId = _tmpSensorId;
                        final String _tmpTransmitterId;
                        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
                        _item.transmitterId = _tmpTransmitterId;
                        final String _tmpUnitsOfMeasure;
                        _tmpUnitsOfMeasure = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
                        _item.unitsOfMeasure = _tmpUnitsOfMeasure;
                        final double _tmpTrend;
                        _tmpTrend = _cursor.getDouble(_cursorIndexOfTrend);
                        _item.trend = _tmpTrend;
                        final int _tmpSessionId;
                        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
                        _item.sessionId = _tmpSessionId;
                        final int _tmpIdWithinSession;
                        _tmpIdWithinSession = _cursor.getInt(_cursorIndexOfIdWithinSession);
                        _item.idWithinSession = _tmpIdWithinSession;
                        final boolean _tmpIsHistory;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHistory);
                        // Booleans are stored as integers. Any non-zero value reads as true.
                        _tmpIsHistory = _tmp != 0;
                        _item.isHistory = _tmpIsHistory;
                        final boolean _tmpIsCalibration;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibration);
                        _tmpIsCalibration = _tmp_1 != 0;
                        _item.isCalibration = _tmpIsCalibration;
                        final boolean _tmpIsSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                        _tmpIsSynced = _tmp_2 != 0;
                        _item.isSynced = _tmpIsSynced;
                        final int _tmpQuality;
                        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                        _item.quality = _tmpQuality;
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _item.status = _tmpStatus;
                        final double _tmpCv;
                        _tmpCv = _cursor.getDouble(_cursorIndexOfCv);
                        _item.cv = _tmpCv;
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        _item.startTime = _tmpStartTime;
                        final double _tmpStartTimeZone;
                        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
                        _item.startTimeZone = _tmpStartTimeZone;
                        final double _tmpDataTimeZone;
                        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
                        _item.dataTimeZone = _tmpDataTimeZone;
                        final boolean _tmpIsAbnormal;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAbnormal);
                        _tmpIsAbnormal = _tmp_3 != 0;
                        _item.isAbnormal = _tmpIsAbnormal;
                        final boolean _tmpIsWaitShow;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWaitShow);
                        _tmpIsWaitShow = _tmp_4 != 0;
                        _item.isWaitShow = _tmpIsWaitShow;
                        final boolean _tmpWaitUpload;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfWaitUpload);
                        _tmpWaitUpload = _tmp_5 != 0;
                        _item.waitUpload = _tmpWaitUpload;
                        final int _tmpAbnormalType;
                        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
                        _item.abnormalType = _tmpAbnormalType;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when the callable is finalized, not after each query,
            // because later re-runs still need it. Releasing it in the finally block would break
            // the second emission.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void updateWaitUpload(String transmitterId, long startTime, List<Integer> idsWithinSession) {
        // Room throws if this is called while a suspending transaction is active.
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE bg_readings_table SET waitUpload=0 WHERE transmitterId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND startTime = ");
        _stringBuilder.append("?");
        // The IN list has as many placeholders as there are ids, so the SQL text has to be built
        // per call. With ids [3, 7] the clause becomes "not in (?,?)".
        _stringBuilder.append(" AND waitUpload =1 AND idWithinSession not in (");
        final int _inputSize = idsWithinSession.size();
        // With an empty list this produces "not in ()". SQLite treats that as true for every row,
        // so every waitUpload = 1 row of this transmitter and start time is cleared.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // As in the queries, a null transmitterId binds NULL, the equality test never matches, and
        // the update changes nothing.
        if (transmitterId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, transmitterId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, startTime);
        // Positions 1 and 2 are taken by transmitterId and startTime, so ids bind from 3 upward.
        // For [3, 7], 3 goes to position 3 and 7 to position 4. The placeholder count above must
        // stay equal to the number of bindings here.
        _argIndex = 3;
        for (Integer _item : idsWithinSession) {
            // A null element binds NULL. Under SQL three-valued logic "x NOT IN (..., NULL)" is
            // never true, so one null in the list means no row is updated.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The update runs inside a transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
            // Only rows that still have waitUpload = 1 and whose idWithinSession is not in the
            // list are set to 0. Ids in the list keep their current flag.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
