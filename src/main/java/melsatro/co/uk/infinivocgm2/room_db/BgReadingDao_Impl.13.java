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
 * Room-generated implementation of {@link BgReadingDao}.
 */
public final class BgReadingDao_Impl implements BgReadingDao {
  /**
   * Database all three queries run against. Each call acquires its own pooled statement and
   * cursor, and releases both before returning.
   */
  private final RoomDatabase __db;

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

}
