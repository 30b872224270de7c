package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of the BgReading data access object. The query methods read blood
 * glucose readings from bg_readings_table, mapping each cursor row onto a BgReading.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BgReadingDao_Impl implements BgReadingDao {
  private final RoomDatabase __db;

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
}
