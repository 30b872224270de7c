package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method runs one parameterized SELECT on bg_readings_table and maps every column of each row
 * onto a BgReading, keeping the order given by the SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BgReadingDao_Impl implements BgReadingDao {
  // All queries run against this database handle.
  private final RoomDatabase __db;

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

}
