/*
 * Stores and reads rows of cgm_session_table as CgmSessionModel objects for the CgmSessionsDao
 * interface. The constructor prepares an insert adapter, an update adapter and three reusable
 * UPDATE/DELETE statements against one RoomDatabase. Each write method binds its arguments, runs
 * inside its own transaction and hands any shared statement back in a finally block. Every read
 * maps cursor columns by name into new models and turns stored 0/1 integers back into booleans.
 * The LiveData and Observable readers re-run their query after writes to the table, the Single
 * runs once per subscription, and two plain readers synchronously return at most one session.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All six fields are final and set once here; the adapters and shared statements hold the SQL that
 * later calls reuse, and the raw adapter field types are what the unchecked suppression covers.
 */
@SuppressWarnings("unchecked")
public final class CgmSessionsDao_Impl implements CgmSessionsDao {
  /**
   * Every statement, cursor and transaction in the class runs against this database. The write
   * methods call beginTransaction and endTransaction on it in matched pairs, and the readers pass
   * it to DBUtil.query.
   */
  private final RoomDatabase __db;

  /**
   * Turns one CgmSessionModel into one INSERT. insert() uses its insertAndReturnId so the caller
   * learns the id SQLite stored.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCgmSessionModel;

  /**
   * Rewrites every column of the row whose id matches the model's id. update() uses it and ignores
   * how many rows were touched.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCgmSessionModel;

  /**
   * Marks a session as manually removed. In updateCgmSessionRemovedManually, acquire and release
   * bracket each use so the compiled statement can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCgmSessionRemovedManually;

  /**
   * Closes a still-open session by writing its endTime. Only updateCgmSessionRemovedTime binds and
   * executes it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCgmSessionRemovedTime;

  /**
   * Empties the whole table. It takes no arguments, so execution follows acquire directly.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement holders; none of them compiles its SQL until it is first acquired,
   * so constructing the DAO does not query the database.
   */
  public CgmSessionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter is tied to the same database as every other statement here, so its
    // writes share that database's transactions.
    this.__insertionAdapterOfCgmSessionModel = new EntityInsertionAdapter<CgmSessionModel>(__db) {
      // Column list and bind indexes must stay in step: position n in this list is filled by bind
      // index n below. Adding a column therefore means changing both, plus the update adapter's
      // SET list and every reader's column mapping.
      @Override
      public String createQuery() {
        // OR ABORT makes a clash on an existing key fail this statement with a constraint
        // exception instead of overwriting the row. nullif(?, 0) turns an id of 0 into NULL so
        // SQLite picks the key: a fresh model with id 0 gets a newly chosen id, while a model
        // carrying id 7 is stored as 7 and aborts if id 7 already exists.
        return "INSERT OR ABORT INTO `cgm_session_table`(`id`,`startTime`,`endTime`,`expectedCalibrationTime`,`calibrationTime`,`calibrationPerformed`,`transmitterId`,`sensorId`,`factoryCode`,`transmitterSerialNumber`,`transmitterMac`,`transmitterFirmwareVersion`,`transmitterSoftwareVersion`,`startTimeZone`,`dataTimeZone`,`isFault`,`abnormalType`,`factoryCodeOriginal`,`factoryCodeCoefficient`,`factoryCodeCoefficientId`,`isStartByThisDevice`,`isNotRemovedManually`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs for each model just before the INSERT executes. It reads every getter once and writes
      // all 22 indexes, so no value from a previous model stays bound.
      @Override
      public void bind(SupportSQLiteStatement stmt, CgmSessionModel value) {
        // The raw id goes in here; the nullif in the SQL, not this code, decides whether SQLite
        // generates a key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getExpectedCalibrationTime());
        stmt.bindLong(5, value.getCalibrationTime());
        final int _tmp;
        // Booleans are stored as the integers 1 and 0. The readers treat any non-zero value as
        // true, so the mapping round-trips.
        _tmp = value.isCalibrationPerformed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // For nullable text columns, a null getter result is bound explicitly as SQL NULL, so
        // bindString only ever receives non-null values. The readers get null back from getString
        // for those columns.
        if (value.getTransmitterId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTransmitterId());
        }
        if (value.getSensorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSensorId());
        }
        if (value.getFactoryCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFactoryCode());
        }
        if (value.getTransmitterSerialNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransmitterSerialNumber());
        }
        if (value.getTransmitterMac() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTransmitterMac());
        }
        if (value.getTransmitterFirmwareVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTransmitterFirmwareVersion());
        }
        if (value.getTransmitterSoftwareVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTransmitterSoftwareVersion());
        }
        // Both time-zone values are stored as REAL doubles and read back with getDouble, so
        // fractional values survive the round trip.
        stmt.bindDouble(14, value.getStartTimeZone());
        stmt.bindDouble(15, value.getDataTimeZone());
        final int _tmp_1;
        _tmp_1 = value.isFault() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        // abnormalType is stored as a plain integer with no mapping; the readers restore it with
        // getInt.
        stmt.bindLong(17, value.getAbnormalType());
        // The three factory-code text fields follow the same null-to-NULL rule as the transmitter
        // fields above.
        if (value.getFactoryCodeOriginal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFactoryCodeOriginal());
        }
        if (value.getFactoryCodeCoefficient() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFactoryCodeCoefficient());
        }
        if (value.getFactoryCodeCoefficientId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFactoryCodeCoefficientId());
        }
        final int _tmp_2;
        // The last two flags are also stored as 1/0. isNotRemovedManually is the column that
        // updateCgmSessionRemovedManually later sets to 0.
        _tmp_2 = value.isStartByThisDevice() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isNotRemovedManually() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
      }
    };
    // The update adapter is built the same way; its createQuery and bind must agree on 23 indexes
    // rather than 22.
    this.__updateAdapterOfCgmSessionModel = new EntityDeletionOrUpdateAdapter<CgmSessionModel>(__db) {
      // Same column order as the insert, followed by one extra placeholder for the WHERE clause,
      // 23 in all.
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten from the model, and the row is found by id. A
        // model whose id matches no row changes nothing and raises no error. OR ABORT only matters
        // if the new values break a constraint.
        return "UPDATE OR ABORT `cgm_session_table` SET `id` = ?,`startTime` = ?,`endTime` = ?,`expectedCalibrationTime` = ?,`calibrationTime` = ?,`calibrationPerformed` = ?,`transmitterId` = ?,`sensorId` = ?,`factoryCode` = ?,`transmitterSerialNumber` = ?,`transmitterMac` = ?,`transmitterFirmwareVersion` = ?,`transmitterSoftwareVersion` = ?,`startTimeZone` = ?,`dataTimeZone` = ?,`isFault` = ?,`abnormalType` = ?,`factoryCodeOriginal` = ?,`factoryCodeCoefficient` = ?,`factoryCodeCoefficientId` = ?,`isStartByThisDevice` = ?,`isNotRemovedManually` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgmSessionModel value) {
        // Unlike the insert, there is no nullif here, so a model with id 0 is written and looked
        // up as id 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getExpectedCalibrationTime());
        stmt.bindLong(5, value.getCalibrationTime());
        final int _tmp;
        _tmp = value.isCalibrationPerformed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getTransmitterId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTransmitterId());
        }
        if (value.getSensorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSensorId());
        }
        if (value.getFactoryCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFactoryCode());
        }
        if (value.getTransmitterSerialNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransmitterSerialNumber());
        }
        if (value.getTransmitterMac() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTransmitterMac());
        }
        if (value.getTransmitterFirmwareVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTransmitterFirmwareVersion());
        }
        if (value.getTransmitterSoftwareVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTransmitterSoftwareVersion());
        }
        // Indexes 2 through 22 carry the same values and conversions as the insert binding. A
        // model read by any reader here, changed and passed to update() therefore keeps its other
        // fields exactly as stored.
        stmt.bindDouble(14, value.getStartTimeZone());
        stmt.bindDouble(15, value.getDataTimeZone());
        final int _tmp_1;
        _tmp_1 = value.isFault() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        stmt.bindLong(17, value.getAbnormalType());
        if (value.getFactoryCodeOriginal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFactoryCodeOriginal());
        }
        if (value.getFactoryCodeCoefficient() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFactoryCodeCoefficient());
        }
        if (value.getFactoryCodeCoefficientId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFactoryCodeCoefficientId());
        }
        final int _tmp_2;
        _tmp_2 = value.isStartByThisDevice() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isNotRemovedManually() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        // Index 23 fills WHERE id = ?. It is the same id bound at index 1, so the key itself never
        // changes through this adapter.
        stmt.bindLong(23, value.getId());
      }
    };
    // Each shared statement is an anonymous subclass whose createQuery supplies fixed SQL; the
    // method that acquires it binds the arguments later.
    this.__preparedStmtOfUpdateCgmSessionRemovedManually = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets isNotRemovedManually to 0 for the session keyed by transmitter and start time. The
        // extra guards make a NULL transmitter or a start time of 0 or below match no row, so a
        // half-filled key can never flag sessions. For example, a bound transmitter with start
        // time 0 updates nothing, even if rows with startTime 0 exist.
        final String _query = "UPDATE cgm_session_table SET isNotRemovedManually=0 WHERE transmitterId=? AND transmitterId IS NOT NULL AND startTime=? AND startTime > 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCgmSessionRemovedTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes endTime only while it is still 0, so the first close wins. A session with
        // startTime 1000 and endTime 0 gets endTime 5000 from a call with 5000, and a later call
        // with 6000 leaves 5000 in place. The placeholders come in the order endTime,
        // transmitterId, startTime.
        final String _query = "UPDATE cgm_session_table SET endTime=? WHERE transmitterId=? AND startTime=? AND endTime == 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row is removed and the statement never needs binding.
        final String _query = "DELETE FROM cgm_session_table";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid SQLite reports for the new row; for a model with id 0, that is the key
   * SQLite chose. If the INSERT aborts, the exception leaves before setTransactionSuccessful and
   * endTransaction rolls the change back.
   */
  @Override
  public long insert(final CgmSessionModel cgmSession) {
    // Checked before the transaction starts, so a call made while a suspending Room transaction is
    // open fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCgmSessionModel.insertAndReturnId(cgmSession);
      // Marking success before endTransaction is what commits. Any throw between begin and here
      // skips this call, and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle() returns the number of rows changed, and this method drops it, so callers cannot tell
   * an update that matched no row from one that matched.
   */
  @Override
  public void update(final CgmSessionModel cgmSession) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE ... WHERE id = ? built in the constructor, inside the transaction opened
      // above.
      __updateAdapterOfCgmSessionModel.handle(cgmSession);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The parameter named sessionId fills the startTime placeholder, so callers pass the session's
   * start time. A null transmitterId is bound as NULL, and the SQL's IS NOT NULL guard turns that
   * into a no-op.
   */
  @Override
  public void updateCgmSessionRemovedManually(final String transmitterId, final long sessionId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and fully bound before the transaction opens. It is released in
    // finally after the transaction ends, whether or not the update threw.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCgmSessionRemovedManually.acquire();
    int _argIndex = 1;
    if (transmitterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, transmitterId);
    }
    // Index 2 is the bound startTime comparison. The second startTime condition uses the literal
    // 0, not an argument, so there is nothing else to bind.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sessionId);
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so zero matches is a silent success.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so a failed update still returns the statement for reuse by the next
      // call.
      __preparedStmtOfUpdateCgmSessionRemovedManually.release(_stmt);
    }
  }

  /**
   * Stamps endTime on the open session identified by transmitter and start time; sessionId again
   * means the start time. Calling it for an already closed session, or with a null transmitter,
   * changes nothing, because endTime must still be 0 and NULL never equals anything.
   */
  @Override
  public void updateCgmSessionRemovedTime(final String transmitterId, final long sessionId,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCgmSessionRemovedTime.acquire();
    int _argIndex = 1;
    // Index 1 belongs to the SET clause, which comes before the WHERE placeholders in the SQL, so
    // the timestamp is bound first.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (transmitterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, transmitterId);
    }
    // Index 3 is startTime. Swapping indexes 1 and 3 would still run, but it would write the start
    // time as endTime and match rows on the timestamp instead.
    _argIndex = 3;
    _stmt.bindLong(_argIndex, sessionId);
    __db.beginTransaction();
    try {
      // The update runs in its own transaction, and the LiveData and Observable readers are
      // refreshed once it commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCgmSessionRemovedTime.release(_stmt);
    }
  }

  /**
   * Returns how many rows were deleted, 0 for an already empty table. The live readers then emit
   * an empty list.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the affected row count, which is passed straight back as the
      // result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Calling this runs no query. The LiveData runs the callable while it has active observers, and
   * again each time a write invalidates cgm_session_table. Rows come oldest start time first.
   */
  @Override
  public LiveData<List<CgmSessionModel>> getAllSessions() {
    final String _sql = "SELECT * from cgm_session_table ORDER BY startTime ASC";
    // With zero arguments there is nothing to bind, and every re-run of the callable below reuses
    // this same statement object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array ties refreshes to writes on cgm_session_table. The false argument means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cgm_session_table"}, false, new Callable<List<CgmSessionModel>>() {
      @Override
      public List<CgmSessionModel> call() throws Exception {
        // The false flag asks DBUtil not to copy the cursor, so rows are read directly and the
        // cursor must be closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are looked up by column name once per run, so the column order of SELECT *
          // does not matter. A missing column throws instead of producing half-filled models.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfExpectedCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedCalibrationTime");
          final int _cursorIndexOfCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTime");
          final int _cursorIndexOfCalibrationPerformed = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationPerformed");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfFactoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCode");
          final int _cursorIndexOfTransmitterSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSerialNumber");
          final int _cursorIndexOfTransmitterMac = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterMac");
          final int _cursorIndexOfTransmitterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterFirmwareVersion");
          final int _cursorIndexOfTransmitterSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSoftwareVersion");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsFault = CursorUtil.getColumnIndexOrThrow(_cursor, "isFault");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final int _cursorIndexOfFactoryCodeOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeOriginal");
          final int _cursorIndexOfFactoryCodeCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficient");
          final int _cursorIndexOfFactoryCodeCoefficientId = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficientId");
          final int _cursorIndexOfIsStartByThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartByThisDevice");
          final int _cursorIndexOfIsNotRemovedManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotRemovedManually");
          // The list is sized from the row count. An empty table yields an empty list, never null.
          final List<CgmSessionModel> _result = new ArrayList<CgmSessionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CgmSessionModel _item;
            // Each row gets a fresh model filled through setters, so callers can change the
            // returned objects without touching the database until they call update().
            _item = new CgmSessionModel();
            final int _tmpId;
            // The id is read with getInt, while the time columns below are read with getLong,
            // matching the bindLong used on write.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final long _tmpExpectedCalibrationTime;
            _tmpExpectedCalibrationTime = _cursor.getLong(_cursorIndexOfExpectedCalibrationTime);
            _item.setExpectedCalibrationTime(_tmpExpectedCalibrationTime);
            final long _tmpCalibrationTime;
            _tmpCalibrationTime = _cursor.getLong(_cursorIndexOfCalibrationTime);
            _item.setCalibrationTime(_tmpCalibrationTime);
            final boolean _tmpCalibrationPerformed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCalibrationPerformed);
            // Any non-zero stored value becomes true, so the 1 written by the adapters reads back
            // as true and 0 as false.
            _tmpCalibrationPerformed = _tmp != 0;
            _item.setCalibrationPerformed(_tmpCalibrationPerformed);
            final String _tmpTransmitterId;
            // getString gives null for SQL NULL, so text fields that were bound as NULL come back
            // as null.
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.setTransmitterId(_tmpTransmitterId);
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.setSensorId(_tmpSensorId);
            final String _tmpFactoryCode;
            _tmpFactoryCode = _cursor.getString(_cursorIndexOfFactoryCode);
            _item.setFactoryCode(_tmpFactoryCode);
            final String _tmpTransmitterSerialNumber;
            _tmpTransmitterSerialNumber = _cursor.getString(_cursorIndexOfTransmitterSerialNumber);
            _item.setTransmitterSerialNumber(_tmpTransmitterSerialNumber);
            final String _tmpTransmitterMac;
            _tmpTransmitterMac = _cursor.getString(_cursorIndexOfTransmitterMac);
            _item.setTransmitterMac(_tmpTransmitterMac);
            final String _tmpTransmitterFirmwareVersion;
            _tmpTransmitterFirmwareVersion = _cursor.getString(_cursorIndexOfTransmitterFirmwareVersion);
            _item.setTransmitterFirmwareVersion(_tmpTransmitterFirmwareVersion);
            final String _tmpTransmitterSoftwareVersion;
            _tmpTransmitterSoftwareVersion = _cursor.getString(_cursorIndexOfTransmitterSoftwareVersion);
            _item.setTransmitterSoftwareVersion(_tmpTransmitterSoftwareVersion);
            final double _tmpStartTimeZone;
            // getDouble restores the REAL values that the adapters bound with bindDouble.
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.setStartTimeZone(_tmpStartTimeZone);
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.setDataTimeZone(_tmpDataTimeZone);
            final boolean _tmpIsFault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFault);
            _tmpIsFault = _tmp_1 != 0;
            _item.setFault(_tmpIsFault);
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.setAbnormalType(_tmpAbnormalType);
            final String _tmpFactoryCodeOriginal;
            _tmpFactoryCodeOriginal = _cursor.getString(_cursorIndexOfFactoryCodeOriginal);
            _item.setFactoryCodeOriginal(_tmpFactoryCodeOriginal);
            final String _tmpFactoryCodeCoefficient;
            _tmpFactoryCodeCoefficient = _cursor.getString(_cursorIndexOfFactoryCodeCoefficient);
            _item.setFactoryCodeCoefficient(_tmpFactoryCodeCoefficient);
            final String _tmpFactoryCodeCoefficientId;
            _tmpFactoryCodeCoefficientId = _cursor.getString(_cursorIndexOfFactoryCodeCoefficientId);
            _item.setFactoryCodeCoefficientId(_tmpFactoryCodeCoefficientId);
            final boolean _tmpIsStartByThisDevice;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStartByThisDevice);
            _tmpIsStartByThisDevice = _tmp_2 != 0;
            _item.setStartByThisDevice(_tmpIsStartByThisDevice);
            final boolean _tmpIsNotRemovedManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNotRemovedManually);
            _tmpIsNotRemovedManually = _tmp_3 != 0;
            _item.setNotRemovedManually(_tmpIsNotRemovedManually);
            // Rows are appended in cursor order, which the ORDER BY makes ascending start time.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays acquired for later
          // refreshes.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, not when observers
      // detach.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * RxJava counterpart of getAllSessions. The Observable runs the same query on subscription and
   * again after every invalidation of cgm_session_table, emitting a full list each time; an empty
   * table emits an empty list.
   */
  @Override
  public Observable<List<CgmSessionModel>> getAllSessions2() {
    final String _sql = "SELECT * from cgm_session_table ORDER BY startTime ASC";
    // Acquired here but executed only once subscribed; the same statement serves every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom registers an invalidation observer for the listed table. The false argument means the
    // query does not run in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"cgm_session_table"}, new Callable<List<CgmSessionModel>>() {
      @Override
      public List<CgmSessionModel> call() throws Exception {
        // As in the LiveData reader, the cursor is uncopied and is closed in finally on each
        // emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Same by-name column mapping as getAllSessions, so a schema change has to be reflected
          // in every reader in the class.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfExpectedCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedCalibrationTime");
          final int _cursorIndexOfCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTime");
          final int _cursorIndexOfCalibrationPerformed = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationPerformed");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfFactoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCode");
          final int _cursorIndexOfTransmitterSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSerialNumber");
          final int _cursorIndexOfTransmitterMac = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterMac");
          final int _cursorIndexOfTransmitterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterFirmwareVersion");
          final int _cursorIndexOfTransmitterSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSoftwareVersion");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsFault = CursorUtil.getColumnIndexOrThrow(_cursor, "isFault");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final int _cursorIndexOfFactoryCodeOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeOriginal");
          final int _cursorIndexOfFactoryCodeCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficient");
          final int _cursorIndexOfFactoryCodeCoefficientId = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficientId");
          final int _cursorIndexOfIsStartByThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartByThisDevice");
          final int _cursorIndexOfIsNotRemovedManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotRemovedManually");
          // Capacity comes from the row count, so the list does not grow while it is being filled.
          final List<CgmSessionModel> _result = new ArrayList<CgmSessionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CgmSessionModel _item;
            _item = new CgmSessionModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final long _tmpExpectedCalibrationTime;
            _tmpExpectedCalibrationTime = _cursor.getLong(_cursorIndexOfExpectedCalibrationTime);
            _item.setExpectedCalibrationTime(_tmpExpectedCalibrationTime);
            final long _tmpCalibrationTime;
            _tmpCalibrationTime = _cursor.getLong(_cursorIndexOfCalibrationTime);
            _item.setCalibrationTime(_tmpCalibrationTime);
            final boolean _tmpCalibrationPerformed;
            final int _tmp;
            // Flags decode with non-zero as true, mirroring the 1/0 that the adapters write.
            _tmp = _cursor.getInt(_cursorIndexOfCalibrationPerformed);
            _tmpCalibrationPerformed = _tmp != 0;
            _item.setCalibrationPerformed(_tmpCalibrationPerformed);
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.setTransmitterId(_tmpTransmitterId);
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.setSensorId(_tmpSensorId);
            final String _tmpFactoryCode;
            _tmpFactoryCode = _cursor.getString(_cursorIndexOfFactoryCode);
            _item.setFactoryCode(_tmpFactoryCode);
            final String _tmpTransmitterSerialNumber;
            _tmpTransmitterSerialNumber = _cursor.getString(_cursorIndexOfTransmitterSerialNumber);
            _item.setTransmitterSerialNumber(_tmpTransmitterSerialNumber);
            final String _tmpTransmitterMac;
            _tmpTransmitterMac = _cursor.getString(_cursorIndexOfTransmitterMac);
            _item.setTransmitterMac(_tmpTransmitterMac);
            final String _tmpTransmitterFirmwareVersion;
            _tmpTransmitterFirmwareVersion = _cursor.getString(_cursorIndexOfTransmitterFirmwareVersion);
            _item.setTransmitterFirmwareVersion(_tmpTransmitterFirmwareVersion);
            final String _tmpTransmitterSoftwareVersion;
            _tmpTransmitterSoftwareVersion = _cursor.getString(_cursorIndexOfTransmitterSoftwareVersion);
            _item.setTransmitterSoftwareVersion(_tmpTransmitterSoftwareVersion);
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.setStartTimeZone(_tmpStartTimeZone);
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.setDataTimeZone(_tmpDataTimeZone);
            final boolean _tmpIsFault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFault);
            _tmpIsFault = _tmp_1 != 0;
            _item.setFault(_tmpIsFault);
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.setAbnormalType(_tmpAbnormalType);
            final String _tmpFactoryCodeOriginal;
            _tmpFactoryCodeOriginal = _cursor.getString(_cursorIndexOfFactoryCodeOriginal);
            _item.setFactoryCodeOriginal(_tmpFactoryCodeOriginal);
            final String _tmpFactoryCodeCoefficient;
            _tmpFactoryCodeCoefficient = _cursor.getString(_cursorIndexOfFactoryCodeCoefficient);
            _item.setFactoryCodeCoefficient(_tmpFactoryCodeCoefficient);
            final String _tmpFactoryCodeCoefficientId;
            _tmpFactoryCodeCoefficientId = _cursor.getString(_cursorIndexOfFactoryCodeCoefficientId);
            _item.setFactoryCodeCoefficientId(_tmpFactoryCodeCoefficientId);
            final boolean _tmpIsStartByThisDevice;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStartByThisDevice);
            _tmpIsStartByThisDevice = _tmp_2 != 0;
            _item.setStartByThisDevice(_tmpIsStartByThisDevice);
            final boolean _tmpIsNotRemovedManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNotRemovedManually);
            _tmpIsNotRemovedManually = _tmp_3 != 0;
            _item.setNotRemovedManually(_tmpIsNotRemovedManually);
            // Each row becomes its own model and is appended in ascending start-time order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here gives each emission its own cursor, so none stays open between refreshes.
          _cursor.close();
        }
      }

      // As in the LiveData reader, release waits for the callable to be garbage collected rather
      // than for unsubscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously on the calling thread. It returns the session for this transmitter and
   * start time whose endTime is still 0, or null when there is none. Because the WHERE clause
   * fixes startTime, ORDER BY startTime cannot rank rows: if several open rows share both values,
   * LIMIT 1 keeps an unspecified one.
   */
  @Override
  public CgmSessionModel getLastActiveSession(final String transmitterId, final long startTime) {
    final String _sql = "SELECT * from cgm_session_table WHERE endTime == 0 AND transmitterId = ? AND startTime = ? ORDER BY startTime DESC LIMIT 1";
    // Two placeholders. The statement is released in finally once the single query completes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null transmitterId is bound as NULL. transmitterId = NULL is never true in SQL, so the
    // method then returns null.
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    // The suspending-transaction check runs after binding and before the query, the same guard the
    // write methods use.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly and closed in finally, together with the statement release.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All 22 columns are resolved by name, even though at most one row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfExpectedCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedCalibrationTime");
      final int _cursorIndexOfCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTime");
      final int _cursorIndexOfCalibrationPerformed = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationPerformed");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfFactoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCode");
      final int _cursorIndexOfTransmitterSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSerialNumber");
      final int _cursorIndexOfTransmitterMac = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterMac");
      final int _cursorIndexOfTransmitterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterFirmwareVersion");
      final int _cursorIndexOfTransmitterSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSoftwareVersion");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsFault = CursorUtil.getColumnIndexOrThrow(_cursor, "isFault");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final int _cursorIndexOfFactoryCodeOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeOriginal");
      final int _cursorIndexOfFactoryCodeCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficient");
      final int _cursorIndexOfFactoryCodeCoefficientId = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficientId");
      final int _cursorIndexOfIsStartByThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartByThisDevice");
      final int _cursorIndexOfIsNotRemovedManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotRemovedManually");
      final CgmSessionModel _result;
      // Only the first row is mapped. moveToFirst is false on an empty result, which leads to the
      // null return.
      if(_cursor.moveToFirst()) {
        _result = new CgmSessionModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final long _tmpExpectedCalibrationTime;
        _tmpExpectedCalibrationTime = _cursor.getLong(_cursorIndexOfExpectedCalibrationTime);
        _result.setExpectedCalibrationTime(_tmpExpectedCalibrationTime);
        final long _tmpCalibrationTime;
        _tmpCalibrationTime = _cursor.getLong(_cursorIndexOfCalibrationTime);
        _result.setCalibrationTime(_tmpCalibrationTime);
        final boolean _tmpCalibrationPerformed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCalibrationPerformed);
        _tmpCalibrationPerformed = _tmp != 0;
        // Same decoding as the list readers: 1/0 flags become booleans and SQL NULL text becomes
        // null.
        _result.setCalibrationPerformed(_tmpCalibrationPerformed);
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _result.setTransmitterId(_tmpTransmitterId);
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _result.setSensorId(_tmpSensorId);
        final String _tmpFactoryCode;
        _tmpFactoryCode = _cursor.getString(_cursorIndexOfFactoryCode);
        _result.setFactoryCode(_tmpFactoryCode);
        final String _tmpTransmitterSerialNumber;
        _tmpTransmitterSerialNumber = _cursor.getString(_cursorIndexOfTransmitterSerialNumber);
        _result.setTransmitterSerialNumber(_tmpTransmitterSerialNumber);
        final String _tmpTransmitterMac;
        _tmpTransmitterMac = _cursor.getString(_cursorIndexOfTransmitterMac);
        _result.setTransmitterMac(_tmpTransmitterMac);
        final String _tmpTransmitterFirmwareVersion;
        _tmpTransmitterFirmwareVersion = _cursor.getString(_cursorIndexOfTransmitterFirmwareVersion);
        _result.setTransmitterFirmwareVersion(_tmpTransmitterFirmwareVersion);
        final String _tmpTransmitterSoftwareVersion;
        _tmpTransmitterSoftwareVersion = _cursor.getString(_cursorIndexOfTransmitterSoftwareVersion);
        _result.setTransmitterSoftwareVersion(_tmpTransmitterSoftwareVersion);
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _result.setStartTimeZone(_tmpStartTimeZone);
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _result.setDataTimeZone(_tmpDataTimeZone);
        final boolean _tmpIsFault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFault);
        _tmpIsFault = _tmp_1 != 0;
        _result.setFault(_tmpIsFault);
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.setAbnormalType(_tmpAbnormalType);
        final String _tmpFactoryCodeOriginal;
        _tmpFactoryCodeOriginal = _cursor.getString(_cursorIndexOfFactoryCodeOriginal);
        _result.setFactoryCodeOriginal(_tmpFactoryCodeOriginal);
        final String _tmpFactoryCodeCoefficient;
        _tmpFactoryCodeCoefficient = _cursor.getString(_cursorIndexOfFactoryCodeCoefficient);
        _result.setFactoryCodeCoefficient(_tmpFactoryCodeCoefficient);
        final String _tmpFactoryCodeCoefficientId;
        _tmpFactoryCodeCoefficientId = _cursor.getString(_cursorIndexOfFactoryCodeCoefficientId);
        _result.setFactoryCodeCoefficientId(_tmpFactoryCodeCoefficientId);
        final boolean _tmpIsStartByThisDevice;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStartByThisDevice);
        _tmpIsStartByThisDevice = _tmp_2 != 0;
        _result.setStartByThisDevice(_tmpIsStartByThisDevice);
        final boolean _tmpIsNotRemovedManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNotRemovedManually);
        _tmpIsNotRemovedManually = _tmp_3 != 0;
        _result.setNotRemovedManually(_tmpIsNotRemovedManually);
      } else {
        // When no open session matches, the method returns null, and callers must handle it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because nothing refers to the statement after this single query, unlike in
      // the observable readers.
      _statement.release();
    }
  }

  /**
   * Observable form of getLastActiveSession that emits a list of at most one model instead of a
   * nullable value, and re-emits after each write to the table. For example, after
   * updateCgmSessionRemovedTime stamps this session's endTime, the next emission is an empty list.
   */
  @Override
  public Observable<List<CgmSessionModel>> getLastActiveSessionRx(final String transmitterId,
      final long startTime) {
    // Same SQL as getLastActiveSession, so the same rules for duplicates and a null transmitter
    // apply.
    final String _sql = "SELECT * from cgm_session_table WHERE endTime == 0 AND transmitterId = ? AND startTime = ? ORDER BY startTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound now, at call time, and every later emission queries with these same
    // values.
    int _argIndex = 1;
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    // Invalidation is per table, so any write to cgm_session_table, even to an unrelated row,
    // triggers a re-query and a new emission.
    return RxRoom.createObservable(__db, false, new String[]{"cgm_session_table"}, new Callable<List<CgmSessionModel>>() {
      @Override
      public List<CgmSessionModel> call() throws Exception {
        // Each emission opens its own cursor and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfExpectedCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedCalibrationTime");
          final int _cursorIndexOfCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTime");
          final int _cursorIndexOfCalibrationPerformed = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationPerformed");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfFactoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCode");
          final int _cursorIndexOfTransmitterSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSerialNumber");
          final int _cursorIndexOfTransmitterMac = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterMac");
          final int _cursorIndexOfTransmitterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterFirmwareVersion");
          final int _cursorIndexOfTransmitterSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSoftwareVersion");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsFault = CursorUtil.getColumnIndexOrThrow(_cursor, "isFault");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final int _cursorIndexOfFactoryCodeOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeOriginal");
          final int _cursorIndexOfFactoryCodeCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficient");
          final int _cursorIndexOfFactoryCodeCoefficientId = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficientId");
          final int _cursorIndexOfIsStartByThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartByThisDevice");
          final int _cursorIndexOfIsNotRemovedManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotRemovedManually");
          // With LIMIT 1 the list holds zero or one element, so the capacity is 0 or 1.
          final List<CgmSessionModel> _result = new ArrayList<CgmSessionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CgmSessionModel _item;
            _item = new CgmSessionModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final long _tmpExpectedCalibrationTime;
            _tmpExpectedCalibrationTime = _cursor.getLong(_cursorIndexOfExpectedCalibrationTime);
            _item.setExpectedCalibrationTime(_tmpExpectedCalibrationTime);
            final long _tmpCalibrationTime;
            _tmpCalibrationTime = _cursor.getLong(_cursorIndexOfCalibrationTime);
            _item.setCalibrationTime(_tmpCalibrationTime);
            final boolean _tmpCalibrationPerformed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCalibrationPerformed);
            _tmpCalibrationPerformed = _tmp != 0;
            _item.setCalibrationPerformed(_tmpCalibrationPerformed);
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.setTransmitterId(_tmpTransmitterId);
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.setSensorId(_tmpSensorId);
            final String _tmpFactoryCode;
            _tmpFactoryCode = _cursor.getString(_cursorIndexOfFactoryCode);
            _item.setFactoryCode(_tmpFactoryCode);
            final String _tmpTransmitterSerialNumber;
            _tmpTransmitterSerialNumber = _cursor.getString(_cursorIndexOfTransmitterSerialNumber);
            _item.setTransmitterSerialNumber(_tmpTransmitterSerialNumber);
            final String _tmpTransmitterMac;
            _tmpTransmitterMac = _cursor.getString(_cursorIndexOfTransmitterMac);
            _item.setTransmitterMac(_tmpTransmitterMac);
            final String _tmpTransmitterFirmwareVersion;
            _tmpTransmitterFirmwareVersion = _cursor.getString(_cursorIndexOfTransmitterFirmwareVersion);
            _item.setTransmitterFirmwareVersion(_tmpTransmitterFirmwareVersion);
            final String _tmpTransmitterSoftwareVersion;
            _tmpTransmitterSoftwareVersion = _cursor.getString(_cursorIndexOfTransmitterSoftwareVersion);
            _item.setTransmitterSoftwareVersion(_tmpTransmitterSoftwareVersion);
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.setStartTimeZone(_tmpStartTimeZone);
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.setDataTimeZone(_tmpDataTimeZone);
            final boolean _tmpIsFault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFault);
            _tmpIsFault = _tmp_1 != 0;
            _item.setFault(_tmpIsFault);
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.setAbnormalType(_tmpAbnormalType);
            final String _tmpFactoryCodeOriginal;
            _tmpFactoryCodeOriginal = _cursor.getString(_cursorIndexOfFactoryCodeOriginal);
            _item.setFactoryCodeOriginal(_tmpFactoryCodeOriginal);
            final String _tmpFactoryCodeCoefficient;
            _tmpFactoryCodeCoefficient = _cursor.getString(_cursorIndexOfFactoryCodeCoefficient);
            _item.setFactoryCodeCoefficient(_tmpFactoryCodeCoefficient);
            final String _tmpFactoryCodeCoefficientId;
            _tmpFactoryCodeCoefficientId = _cursor.getString(_cursorIndexOfFactoryCodeCoefficientId);
            _item.setFactoryCodeCoefficientId(_tmpFactoryCodeCoefficientId);
            final boolean _tmpIsStartByThisDevice;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStartByThisDevice);
            _tmpIsStartByThisDevice = _tmp_2 != 0;
            _item.setStartByThisDevice(_tmpIsStartByThisDevice);
            final boolean _tmpIsNotRemovedManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNotRemovedManually);
            _tmpIsNotRemovedManually = _tmp_3 != 0;
            _item.setNotRemovedManually(_tmpIsNotRemovedManually);
            // The appended model is the only element the list can hold.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other observable readers, release is tied to garbage collection of the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same open-session query as getLastActiveSessionRx, but once per subscription and with
   * no invalidation tracking. Single.fromCallable runs on the subscribing thread unless
   * subscribeOn moves it, and Room refuses main-thread queries unless the database allows them.
   * Unlike the synchronous readers, this path does not call assertNotSuspendingTransaction.
   */
  @Override
  public Single<List<CgmSessionModel>> getLastSessionRx(final String transmitterId,
      final long startTime) {
    // Filters on endTime == 0 like the other open-session readers, so a closed session yields an
    // empty list.
    final String _sql = "SELECT * from cgm_session_table WHERE endTime == 0 AND transmitterId = ? AND startTime = ? ORDER BY startTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    // Binding happens at call time. Subscribing to the same Single again repeats the query with
    // these values against the current data.
    _statement.bindLong(_argIndex, startTime);
    return Single.fromCallable(new Callable<List<CgmSessionModel>>() {
      @Override
      public List<CgmSessionModel> call() throws Exception {
        // The cursor is opened and closed within each subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfExpectedCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedCalibrationTime");
          final int _cursorIndexOfCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTime");
          final int _cursorIndexOfCalibrationPerformed = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationPerformed");
          final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfFactoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCode");
          final int _cursorIndexOfTransmitterSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSerialNumber");
          final int _cursorIndexOfTransmitterMac = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterMac");
          final int _cursorIndexOfTransmitterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterFirmwareVersion");
          final int _cursorIndexOfTransmitterSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSoftwareVersion");
          final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
          final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
          final int _cursorIndexOfIsFault = CursorUtil.getColumnIndexOrThrow(_cursor, "isFault");
          final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
          final int _cursorIndexOfFactoryCodeOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeOriginal");
          final int _cursorIndexOfFactoryCodeCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficient");
          final int _cursorIndexOfFactoryCodeCoefficientId = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficientId");
          final int _cursorIndexOfIsStartByThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartByThisDevice");
          final int _cursorIndexOfIsNotRemovedManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotRemovedManually");
          // An empty result gives an empty list rather than an error, so subscribers get onSuccess
          // either way.
          final List<CgmSessionModel> _result = new ArrayList<CgmSessionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CgmSessionModel _item;
            _item = new CgmSessionModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final long _tmpExpectedCalibrationTime;
            _tmpExpectedCalibrationTime = _cursor.getLong(_cursorIndexOfExpectedCalibrationTime);
            _item.setExpectedCalibrationTime(_tmpExpectedCalibrationTime);
            final long _tmpCalibrationTime;
            _tmpCalibrationTime = _cursor.getLong(_cursorIndexOfCalibrationTime);
            _item.setCalibrationTime(_tmpCalibrationTime);
            final boolean _tmpCalibrationPerformed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCalibrationPerformed);
            _tmpCalibrationPerformed = _tmp != 0;
            _item.setCalibrationPerformed(_tmpCalibrationPerformed);
            final String _tmpTransmitterId;
            _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
            _item.setTransmitterId(_tmpTransmitterId);
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            _item.setSensorId(_tmpSensorId);
            final String _tmpFactoryCode;
            _tmpFactoryCode = _cursor.getString(_cursorIndexOfFactoryCode);
            _item.setFactoryCode(_tmpFactoryCode);
            final String _tmpTransmitterSerialNumber;
            _tmpTransmitterSerialNumber = _cursor.getString(_cursorIndexOfTransmitterSerialNumber);
            _item.setTransmitterSerialNumber(_tmpTransmitterSerialNumber);
            final String _tmpTransmitterMac;
            _tmpTransmitterMac = _cursor.getString(_cursorIndexOfTransmitterMac);
            _item.setTransmitterMac(_tmpTransmitterMac);
            final String _tmpTransmitterFirmwareVersion;
            _tmpTransmitterFirmwareVersion = _cursor.getString(_cursorIndexOfTransmitterFirmwareVersion);
            _item.setTransmitterFirmwareVersion(_tmpTransmitterFirmwareVersion);
            final String _tmpTransmitterSoftwareVersion;
            _tmpTransmitterSoftwareVersion = _cursor.getString(_cursorIndexOfTransmitterSoftwareVersion);
            _item.setTransmitterSoftwareVersion(_tmpTransmitterSoftwareVersion);
            final double _tmpStartTimeZone;
            _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
            _item.setStartTimeZone(_tmpStartTimeZone);
            final double _tmpDataTimeZone;
            _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
            _item.setDataTimeZone(_tmpDataTimeZone);
            final boolean _tmpIsFault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFault);
            _tmpIsFault = _tmp_1 != 0;
            _item.setFault(_tmpIsFault);
            final int _tmpAbnormalType;
            _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
            _item.setAbnormalType(_tmpAbnormalType);
            final String _tmpFactoryCodeOriginal;
            _tmpFactoryCodeOriginal = _cursor.getString(_cursorIndexOfFactoryCodeOriginal);
            _item.setFactoryCodeOriginal(_tmpFactoryCodeOriginal);
            final String _tmpFactoryCodeCoefficient;
            _tmpFactoryCodeCoefficient = _cursor.getString(_cursorIndexOfFactoryCodeCoefficient);
            _item.setFactoryCodeCoefficient(_tmpFactoryCodeCoefficient);
            final String _tmpFactoryCodeCoefficientId;
            _tmpFactoryCodeCoefficientId = _cursor.getString(_cursorIndexOfFactoryCodeCoefficientId);
            _item.setFactoryCodeCoefficientId(_tmpFactoryCodeCoefficientId);
            final boolean _tmpIsStartByThisDevice;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStartByThisDevice);
            _tmpIsStartByThisDevice = _tmp_2 != 0;
            _item.setStartByThisDevice(_tmpIsStartByThisDevice);
            final boolean _tmpIsNotRemovedManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNotRemovedManually);
            _tmpIsNotRemovedManually = _tmp_3 != 0;
            _item.setNotRemovedManually(_tmpIsNotRemovedManually);
            _result.add(_item);
          }
          // The returned list has at most one element because of LIMIT 1.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement lives until the callable is garbage collected, so it is not released after
      // the first subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous lookup keyed by transmitter and start time. Unlike getLastActiveSession, it
   * ignores endTime and requires isStartByThisDevice = 1, so a session that is already closed is
   * still returned if this device started it. Returns null when no such row exists.
   */
  @Override
  public CgmSessionModel getTargetSessionStartedByThisDevice(final String transmitterId,
      final long sessionId) {
    // The adapters in this class store true as 1, which is the value this literal matches.
    final String _sql = "SELECT * from cgm_session_table WHERE isStartByThisDevice=1 AND transmitterId = ? AND startTime = ? ORDER BY startTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (transmitterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transmitterId);
    }
    _argIndex = 2;
    // sessionId fills the startTime placeholder, as in the two update methods.
    _statement.bindLong(_argIndex, sessionId);
    // Same blocking-call guard as getLastActiveSession, placed just before the query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfExpectedCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedCalibrationTime");
      final int _cursorIndexOfCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationTime");
      final int _cursorIndexOfCalibrationPerformed = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationPerformed");
      final int _cursorIndexOfTransmitterId = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterId");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfFactoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCode");
      final int _cursorIndexOfTransmitterSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSerialNumber");
      final int _cursorIndexOfTransmitterMac = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterMac");
      final int _cursorIndexOfTransmitterFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterFirmwareVersion");
      final int _cursorIndexOfTransmitterSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitterSoftwareVersion");
      final int _cursorIndexOfStartTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeZone");
      final int _cursorIndexOfDataTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTimeZone");
      final int _cursorIndexOfIsFault = CursorUtil.getColumnIndexOrThrow(_cursor, "isFault");
      final int _cursorIndexOfAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalType");
      final int _cursorIndexOfFactoryCodeOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeOriginal");
      final int _cursorIndexOfFactoryCodeCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficient");
      final int _cursorIndexOfFactoryCodeCoefficientId = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCodeCoefficientId");
      final int _cursorIndexOfIsStartByThisDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartByThisDevice");
      final int _cursorIndexOfIsNotRemovedManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotRemovedManually");
      final CgmSessionModel _result;
      // At most one row is read, and an empty cursor leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new CgmSessionModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final long _tmpExpectedCalibrationTime;
        _tmpExpectedCalibrationTime = _cursor.getLong(_cursorIndexOfExpectedCalibrationTime);
        _result.setExpectedCalibrationTime(_tmpExpectedCalibrationTime);
        final long _tmpCalibrationTime;
        _tmpCalibrationTime = _cursor.getLong(_cursorIndexOfCalibrationTime);
        _result.setCalibrationTime(_tmpCalibrationTime);
        final boolean _tmpCalibrationPerformed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCalibrationPerformed);
        // Flags decode with non-zero as true, so a returned model always reports
        // isStartByThisDevice as true.
        _tmpCalibrationPerformed = _tmp != 0;
        _result.setCalibrationPerformed(_tmpCalibrationPerformed);
        final String _tmpTransmitterId;
        _tmpTransmitterId = _cursor.getString(_cursorIndexOfTransmitterId);
        _result.setTransmitterId(_tmpTransmitterId);
        final String _tmpSensorId;
        _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        _result.setSensorId(_tmpSensorId);
        final String _tmpFactoryCode;
        _tmpFactoryCode = _cursor.getString(_cursorIndexOfFactoryCode);
        _result.setFactoryCode(_tmpFactoryCode);
        final String _tmpTransmitterSerialNumber;
        _tmpTransmitterSerialNumber = _cursor.getString(_cursorIndexOfTransmitterSerialNumber);
        _result.setTransmitterSerialNumber(_tmpTransmitterSerialNumber);
        final String _tmpTransmitterMac;
        _tmpTransmitterMac = _cursor.getString(_cursorIndexOfTransmitterMac);
        _result.setTransmitterMac(_tmpTransmitterMac);
        final String _tmpTransmitterFirmwareVersion;
        _tmpTransmitterFirmwareVersion = _cursor.getString(_cursorIndexOfTransmitterFirmwareVersion);
        _result.setTransmitterFirmwareVersion(_tmpTransmitterFirmwareVersion);
        final String _tmpTransmitterSoftwareVersion;
        _tmpTransmitterSoftwareVersion = _cursor.getString(_cursorIndexOfTransmitterSoftwareVersion);
        _result.setTransmitterSoftwareVersion(_tmpTransmitterSoftwareVersion);
        final double _tmpStartTimeZone;
        _tmpStartTimeZone = _cursor.getDouble(_cursorIndexOfStartTimeZone);
        _result.setStartTimeZone(_tmpStartTimeZone);
        final double _tmpDataTimeZone;
        _tmpDataTimeZone = _cursor.getDouble(_cursorIndexOfDataTimeZone);
        _result.setDataTimeZone(_tmpDataTimeZone);
        final boolean _tmpIsFault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFault);
        _tmpIsFault = _tmp_1 != 0;
        _result.setFault(_tmpIsFault);
        final int _tmpAbnormalType;
        _tmpAbnormalType = _cursor.getInt(_cursorIndexOfAbnormalType);
        _result.setAbnormalType(_tmpAbnormalType);
        final String _tmpFactoryCodeOriginal;
        _tmpFactoryCodeOriginal = _cursor.getString(_cursorIndexOfFactoryCodeOriginal);
        _result.setFactoryCodeOriginal(_tmpFactoryCodeOriginal);
        final String _tmpFactoryCodeCoefficient;
        _tmpFactoryCodeCoefficient = _cursor.getString(_cursorIndexOfFactoryCodeCoefficient);
        _result.setFactoryCodeCoefficient(_tmpFactoryCodeCoefficient);
        final String _tmpFactoryCodeCoefficientId;
        _tmpFactoryCodeCoefficientId = _cursor.getString(_cursorIndexOfFactoryCodeCoefficientId);
        _result.setFactoryCodeCoefficientId(_tmpFactoryCodeCoefficientId);
        final boolean _tmpIsStartByThisDevice;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStartByThisDevice);
        _tmpIsStartByThisDevice = _tmp_2 != 0;
        _result.setStartByThisDevice(_tmpIsStartByThisDevice);
        final boolean _tmpIsNotRemovedManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNotRemovedManually);
        _tmpIsNotRemovedManually = _tmp_3 != 0;
        _result.setNotRemovedManually(_tmpIsNotRemovedManually);
      } else {
        // null means that no session with this transmitter and start time was started by this
        // device.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released once the single query finishes, since no later emission needs the statement.
      _statement.release();
    }
  }
}
