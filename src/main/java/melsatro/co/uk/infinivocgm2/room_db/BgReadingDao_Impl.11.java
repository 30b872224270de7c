package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for bg_readings_table. Each method builds its SQL, binds its arguments in placeholder
 * order, and maps every column of each row onto a BgReading.
 */
public final class BgReadingDao_Impl implements BgReadingDao {
  /**
   * All queries run against this database.
   */
  private final RoomDatabase __db;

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
}
