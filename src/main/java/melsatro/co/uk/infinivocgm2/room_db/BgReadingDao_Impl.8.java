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
 * Maps rows of bg_readings_table onto BgReading objects. Every query selects all columns and
 * copies each one onto the entity, so a column added to the table and not read here is silently
 * dropped.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BgReadingDao_Impl implements BgReadingDao {
  private final RoomDatabase __db;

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

}
