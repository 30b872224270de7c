package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
 * Reads rows of bg_readings_table into BgReading objects. Each query looks up its column indexes
 * by name, then copies every column of each row into a new object.
 */
@SuppressWarnings("unchecked")
public final class BgReadingDao_Impl implements BgReadingDao {
  /**
   * Every query in this class runs against this database.
   */
  private final RoomDatabase __db;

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

}
