package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for glucose readings stored in bg_readings_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BgReadingDao_Impl implements BgReadingDao {

  // All queries in this DAO run against this database. The pooled statements acquired below are
  // tied to it.
  private final RoomDatabase __db;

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
}
