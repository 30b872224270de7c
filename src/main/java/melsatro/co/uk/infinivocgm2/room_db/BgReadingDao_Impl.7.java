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
 * Room access to bg_readings_table. Each query returns an Observable that runs the query again and
 * emits a fresh list whenever bg_readings_table changes, so subscribers always see current rows.
 */
@SuppressWarnings("unchecked")
public final class BgReadingDao_Impl implements BgReadingDao {
  /**
   * Every query and every change notification goes through this database.
   */
  private final RoomDatabase __db;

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
}
