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
 * Room-generated query methods that read blood glucose readings from the database
 * and return them as RxJava observables.
 */
public final class BgReadingDao_Impl implements BgReadingDao {
  /**
   * All three queries run against this database, and its invalidation tracker drives the
   * re-emissions of each observable.
   */
  private final RoomDatabase __db;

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
}
