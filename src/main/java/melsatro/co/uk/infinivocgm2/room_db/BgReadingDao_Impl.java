package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access object for bg_readings_table. Every write runs in its own transaction, so a failed
 * call leaves the table unchanged.
 */
public final class BgReadingDao_Impl implements BgReadingDao {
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
}
