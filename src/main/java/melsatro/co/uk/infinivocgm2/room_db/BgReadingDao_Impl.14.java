package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for bg_readings_table. Every read maps all columns by name into
 * BgReading, so renaming a column in the entity without updating these lookups makes the query
 * throw instead of returning stale data.
 */
public final class BgReadingDao_Impl implements BgReadingDao {
    private final RoomDatabase __db;

    @Override
    public List<BgReading> getCalibrationBetweenTime(long timeAfter, long timeBefore, String transmitterId, long startTime) {
        // Both time bounds are exclusive. With timeAfter = 100 and timeBefore = 200 only rows with
        // time 101 through 199 qualify. When timeAfter >= timeBefore the result is always empty.
        // Only rows with isCalibration = 1 are returned, in ascending time.
        final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 1 AND time > ? AND time < ? AND transmitterId = ? AND startTime = ? ORDER BY time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // SQLite bind positions start at 1 and follow the order of the "?" marks in the SQL above.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeAfter);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timeBefore);
        _argIndex = 3;
        if (transmitterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, transmitterId);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, startTime);
        // Room throws if this is called while a suspending transaction is active, so the blocking
        // query does not run inside one.
        __db.assertNotSuspendingTransaction();
        // A null transmitterId binds SQL NULL. "transmitterId = NULL" is never true, so a null id
        // always gives an empty list rather than matching rows whose transmitterId is NULL.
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
            // Sized to the row count so the list does not grow while filling. When no row matches,
            // an empty list is returned, never null.
            final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BgReading _item;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final double _tmpValue;
                _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                final double _tmpReading;
                _tmpReading = _cursor.getDouble(_cursorIndexOfReadingCurrent);
                // BgReading is built from time, value and readingCurrent. Every other column is
                // assigned to a field afterwards, so fields set in the constructor from other
                // arguments would be overwritten here.
                _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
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
                // Booleans are stored as integers. Any non-zero value reads as true, not just 1.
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

    @Override
    public List<BgReading> selectDataGetInHistory(String transmitterId, long startTime) {
        // No ORDER BY, so row order is whatever SQLite returns and callers must not rely on it.
        // Only rows flagged isWaitShow = 1 for this transmitter and start time are selected.
        final String _sql = "SELECT * FROM bg_readings_table WHERE  transmitterId = ? AND startTime = ? AND isWaitShow = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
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
                final double _tmpReading;
                _tmpReading = _cursor.getDouble(_cursorIndexOfReadingCurrent);
                // Only time, value and readingCurrent go through the constructor. The other
                // columns are copied into fields after it.
                _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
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
                // Booleans are stored as integers. Any non-zero value reads as true.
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

    @Override
    public Observable<List<BgReading>> getAllReadingsStatueRx(long timeAfter, long timeBefore,
                                                              String transmitterId, long startTime) {
        // This is the complement of getCalibrationBetweenTime: the same exclusive time window and
        // ascending order, but only rows with isCalibration = 0.
        final String _sql = "SELECT * from bg_readings_table WHERE isCalibration = 0  AND time > ? AND time < ? AND transmitterId = ? AND startTime = ? ORDER BY time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeAfter);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timeBefore);
        _argIndex = 3;
        if (transmitterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, transmitterId);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, startTime);
        // The callable re-runs the query every time bg_readings_table is invalidated, so the
        // statement is bound once here and reused for every emission. That is why the values are
        // fixed at call time and the bound arguments are not re-read later.
        return RxRoom.createObservable(__db, false, new String[]{"bg_readings_table"}, new Callable<List<BgReading>>() {
            @Override
            public List<BgReading> call() throws Exception {
                // No assertNotSuspendingTransaction call here, because this body runs later inside
                // RxRoom's observable, not on the caller's thread.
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
                    // An empty list, not null, is emitted when no row matches.
                    final List<BgReading> _result = new ArrayList<BgReading>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BgReading _item;
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        final double _tmpValue;
                        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                        final double _tmpReading;
                        _tmpReading = _cursor.getDouble(_cursorIndexOfReadingCurrent);
                        // Only time, value and readingCurrent go through the constructor. The
                        // remaining columns are copied into fields after it.
                        _item = new BgReading(_tmpTime,_tmpValue,_tmpReading);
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
                        // Booleans are stored as integers. Any non-zero value reads as true.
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

            // The statement is released only when the callable is finalized, not after each query,
            // because later re-runs still need it. Releasing it in the finally block would break
            // the second emission.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void updateWaitUpload(String transmitterId, long startTime, List<Integer> idsWithinSession) {
        // Room throws if this is called while a suspending transaction is active.
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE bg_readings_table SET waitUpload=0 WHERE transmitterId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND startTime = ");
        _stringBuilder.append("?");
        // The IN list has as many placeholders as there are ids, so the SQL text has to be built
        // per call. With ids [3, 7] the clause becomes "not in (?,?)".
        _stringBuilder.append(" AND waitUpload =1 AND idWithinSession not in (");
        final int _inputSize = idsWithinSession.size();
        // With an empty list this produces "not in ()". SQLite treats that as true for every row,
        // so every waitUpload = 1 row of this transmitter and start time is cleared.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // As in the queries, a null transmitterId binds NULL, the equality test never matches, and
        // the update changes nothing.
        if (transmitterId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, transmitterId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, startTime);
        // Positions 1 and 2 are taken by transmitterId and startTime, so ids bind from 3 upward.
        // For [3, 7], 3 goes to position 3 and 7 to position 4. The placeholder count above must
        // stay equal to the number of bindings here.
        _argIndex = 3;
        for (Integer _item : idsWithinSession) {
            // A null element binds NULL. Under SQL three-valued logic "x NOT IN (..., NULL)" is
            // never true, so one null in the list means no row is updated.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The update runs inside a transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
            // Only rows that still have waitUpload = 1 and whose idWithinSession is not in the
            // list are set to 0. Ids in the list keep their current flag.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
