/*
 * Connects the abstract InfinovoDb to SQLite through Room, declaring a seven-table schema at
 * version 13 and handing out seven DAO objects that are each built once. Opening starts in
 * createOpenHelper, whose RoomOpenHelper delegate does one of three things. On a new file it
 * creates the tables. After a migration it checks each table's shape. On every open it records the
 * connection and starts the invalidation tracker before user callbacks run. The tracker watches
 * the same seven table names, so observers of DAO queries hear about changes to any of them. Each
 * DAO getter passes this same instance into the DAO it builds, and clearAllTables empties every
 * table through the same open helper.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class. The CREATE statements, the expected TableInfo shapes in
 * validateMigration and the tracker's table list name the same tables and columns, and Room
 * compares them by exact name, type, nullability and key position, so a change to one must be made
 * in all three.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InfinovoDb_Impl extends InfinovoDb {
  // Cached DAO instances, null until their getter first runs. The field is volatile so that a
  // thread which reads a non-null reference outside the lock also sees a fully built object. The
  // six fields below follow the same rule.
  private volatile BgReadingDao _bgReadingDao;

  private volatile CgmSessionsDao _cgmSessionsDao;

  private volatile PatientInsulinEventDao _patientInsulinEventDao;

  private volatile PatientCarbsEventDao _patientCarbsEventDao;

  private volatile PatientAlarmEventDao _patientAlarmEventDao;

  private volatile PatientMedicationEventDao _patientMedicationEventDao;

  private volatile PatientSportsEventDao _patientSportsEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 13 goes to the delegate, and RoomOpenHelper compares it with the version
    // stored in the file to choose between create, migrate or plain open. The two strings passed
    // after the delegate are the identity hash and legacy hash it checks against
    // room_master_table, so the first one must equal the value inserted at the end of
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The only primary key is time, so two rows can never hold the same time value. Every
        // column marked NOT NULL here must have notNull set to true in validateMigration, and
        // every nullable TEXT column must have it set to false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bg_readings_table` (`time` INTEGER NOT NULL, `timeString` TEXT, `value` REAL NOT NULL, `id` TEXT, `byteArray` TEXT, `patientId` TEXT, `rawValue` INTEGER NOT NULL, `sensorId` TEXT, `transmitterId` TEXT, `unitsOfMeasure` TEXT, `trend` REAL NOT NULL, `readingCurrent` REAL NOT NULL, `sessionId` INTEGER NOT NULL, `idWithinSession` INTEGER NOT NULL, `isHistory` INTEGER NOT NULL, `isCalibration` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `status` INTEGER NOT NULL, `cv` REAL NOT NULL, `startTime` INTEGER NOT NULL, `startTimeZone` REAL NOT NULL, `dataTimeZone` REAL NOT NULL, `isAbnormal` INTEGER NOT NULL, `isWaitShow` INTEGER NOT NULL, `waitUpload` INTEGER NOT NULL, `abnormalType` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        // With AUTOINCREMENT, SQLite never reuses an id, even after rows are deleted. For example,
        // if ids 1 to 5 existed and clearAllTables empties the table, the next insert still gets
        // id 6, because DELETE does not reset sqlite_sequence. The same applies to the dbId key of
        // each event table below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cgm_session_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `expectedCalibrationTime` INTEGER NOT NULL, `calibrationTime` INTEGER NOT NULL, `calibrationPerformed` INTEGER NOT NULL, `transmitterId` TEXT, `sensorId` TEXT, `factoryCode` TEXT, `transmitterSerialNumber` TEXT, `transmitterMac` TEXT, `transmitterFirmwareVersion` TEXT, `transmitterSoftwareVersion` TEXT, `startTimeZone` REAL NOT NULL, `dataTimeZone` REAL NOT NULL, `isFault` INTEGER NOT NULL, `abnormalType` INTEGER NOT NULL, `factoryCodeOriginal` TEXT, `factoryCodeCoefficient` TEXT, `factoryCodeCoefficientId` TEXT, `isStartByThisDevice` INTEGER NOT NULL, `isNotRemovedManually` INTEGER NOT NULL)");
        // Each event table has a dbId key, a timestamp and a synced flag. The current-related
        // column is spelled differently from table to table (redcurrent, redcureent, redcurent).
        // Each spelling must be kept exactly as written, because validation and the DAOs match
        // columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patient_carbs_events` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `nearestBgValue` REAL NOT NULL, `carbs` REAL NOT NULL, `date` TEXT, `id` TEXT, `mealType` INTEGER NOT NULL, `mealTypeName` TEXT, `pid` TEXT, `type` TEXT, `redcurrent` REAL NOT NULL, `synced` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patient_insulin_events` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `nearestBgValue` REAL NOT NULL, `date` TEXT, `id` TEXT, `insulinType` TEXT, `pid` TEXT, `type` TEXT, `value` REAL NOT NULL, `redcureent` REAL NOT NULL, `insulinTypeName` TEXT, `synced` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patient_alarms_events` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `bgReading` REAL NOT NULL, `date` TEXT, `id` TEXT, `pid` TEXT, `alarmType` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `isSnoozed` INTEGER NOT NULL, `snoozeTime` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL, `redcurent` REAL NOT NULL, `alarmHappenTime` INTEGER NOT NULL, `isSnoozedHappen` INTEGER NOT NULL, `idWithinSession` INTEGER NOT NULL, `insertTime` INTEGER NOT NULL, `isHistory` INTEGER NOT NULL, `isAlarmed` INTEGER NOT NULL, `alarmThreshold` REAL NOT NULL, `alarmEndTime` INTEGER NOT NULL, `snoozeTimeLong` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patient_medication_events` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `nearestBgValue` REAL NOT NULL, `medicationName` TEXT, `amount` REAL NOT NULL, `date` TEXT, `id` TEXT, `pid` TEXT, `type` TEXT, `medicationType` TEXT, `medicationTypeName` TEXT, `redcureent` REAL NOT NULL, `synced` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patient_sports_events` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `nearestBgValue` REAL NOT NULL, `steps` INTEGER NOT NULL, `date` TEXT, `id` TEXT, `pid` TEXT, `type` TEXT, `sportType` TEXT, `sportTypeName` TEXT, `synced` INTEGER NOT NULL)");
        // room_master_table holds one row, with id 42, that carries the identity hash. INSERT OR
        // REPLACE overwrites that row when the statement runs again, so no second row is ever
        // added.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae3cb87fd4db59935aebccebe4c6b0f2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it rebuilds the file destructively, and createAllTables runs
        // afterwards. room_master_table is not dropped, because createAllTables rewrites its
        // single row in any case.
        _db.execSQL("DROP TABLE IF EXISTS `bg_readings_table`");
        _db.execSQL("DROP TABLE IF EXISTS `cgm_session_table`");
        _db.execSQL("DROP TABLE IF EXISTS `patient_carbs_events`");
        _db.execSQL("DROP TABLE IF EXISTS `patient_insulin_events`");
        _db.execSQL("DROP TABLE IF EXISTS `patient_alarms_events`");
        _db.execSQL("DROP TABLE IF EXISTS `patient_medication_events`");
        _db.execSQL("DROP TABLE IF EXISTS `patient_sports_events`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // This runs only for a brand-new file, after createAllTables has built the tables.
        // Callbacks are invoked in the order they were registered. A null list means no callbacks
        // were registered, and the call does nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is set up and before any callback fires. That
        // way, anything those steps do through this database already has the open connection in
        // place.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection, so that writes to the seven tables
        // named in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search content-sync triggers before the migration statements run,
        // so those statements run without such triggers attached to the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations. For each of the seven tables, in the order they are created, it
      // builds the expected TableInfo and compares it with the live table read from the file. At
      // the first mismatch it throws an IllegalStateException that prints both shapes, and opening
      // stops. For example, if a migration added cv as REAL without NOT NULL, the column read back
      // has notNull false, equals fails, and the exception names bg_readings_table.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column records the name, declared type, whether it is NOT NULL, and its position in
        // the primary key (1 for the first key column, 0 if it is not a key column). Only time has
        // position 1 here. The capacity of 27 matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsBgReadingsTable = new HashMap<String, TableInfo.Column>(27);
        _columnsBgReadingsTable.put("time", new TableInfo.Column("time", "INTEGER", true, 1));
        _columnsBgReadingsTable.put("timeString", new TableInfo.Column("timeString", "TEXT", false, 0));
        _columnsBgReadingsTable.put("value", new TableInfo.Column("value", "REAL", true, 0));
        _columnsBgReadingsTable.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsBgReadingsTable.put("byteArray", new TableInfo.Column("byteArray", "TEXT", false, 0));
        _columnsBgReadingsTable.put("patientId", new TableInfo.Column("patientId", "TEXT", false, 0));
        _columnsBgReadingsTable.put("rawValue", new TableInfo.Column("rawValue", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("sensorId", new TableInfo.Column("sensorId", "TEXT", false, 0));
        _columnsBgReadingsTable.put("transmitterId", new TableInfo.Column("transmitterId", "TEXT", false, 0));
        _columnsBgReadingsTable.put("unitsOfMeasure", new TableInfo.Column("unitsOfMeasure", "TEXT", false, 0));
        _columnsBgReadingsTable.put("trend", new TableInfo.Column("trend", "REAL", true, 0));
        _columnsBgReadingsTable.put("readingCurrent", new TableInfo.Column("readingCurrent", "REAL", true, 0));
        _columnsBgReadingsTable.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("idWithinSession", new TableInfo.Column("idWithinSession", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("isHistory", new TableInfo.Column("isHistory", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("isCalibration", new TableInfo.Column("isCalibration", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("cv", new TableInfo.Column("cv", "REAL", true, 0));
        _columnsBgReadingsTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("startTimeZone", new TableInfo.Column("startTimeZone", "REAL", true, 0));
        _columnsBgReadingsTable.put("dataTimeZone", new TableInfo.Column("dataTimeZone", "REAL", true, 0));
        _columnsBgReadingsTable.put("isAbnormal", new TableInfo.Column("isAbnormal", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("isWaitShow", new TableInfo.Column("isWaitShow", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("waitUpload", new TableInfo.Column("waitUpload", "INTEGER", true, 0));
        _columnsBgReadingsTable.put("abnormalType", new TableInfo.Column("abnormalType", "INTEGER", true, 0));
        // Both sets are empty because none of these tables declares a foreign key or an index. If
        // a migration added an index, the live table would no longer equal this expected shape,
        // and validation would fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBgReadingsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBgReadingsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBgReadingsTable = new TableInfo("bg_readings_table", _columnsBgReadingsTable, _foreignKeysBgReadingsTable, _indicesBgReadingsTable);
        // TableInfo.read inspects the table that actually exists in the file. If a migration left
        // the table out, it comes back with no columns and the comparison below fails.
        final TableInfo _existingBgReadingsTable = TableInfo.read(_db, "bg_readings_table");
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // counts as a mismatch. The tables after this one are not checked once it throws.
        if (! _infoBgReadingsTable.equals(_existingBgReadingsTable)) {
          throw new IllegalStateException("Migration didn't properly handle bg_readings_table(melsatro.co.uk.infinivocgm2.models.BgReading).\n"
                  + " Expected:\n" + _infoBgReadingsTable + "\n"
                  + " Found:\n" + _existingBgReadingsTable);
        }
        // cgm_session_table has 22 columns. id is the only key column (position 1) and is the
        // autoincrement column from the CREATE statement. The nullable TEXT columns here have
        // notNull set to false to match.
        final HashMap<String, TableInfo.Column> _columnsCgmSessionTable = new HashMap<String, TableInfo.Column>(22);
        _columnsCgmSessionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCgmSessionTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("expectedCalibrationTime", new TableInfo.Column("expectedCalibrationTime", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("calibrationTime", new TableInfo.Column("calibrationTime", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("calibrationPerformed", new TableInfo.Column("calibrationPerformed", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("transmitterId", new TableInfo.Column("transmitterId", "TEXT", false, 0));
        _columnsCgmSessionTable.put("sensorId", new TableInfo.Column("sensorId", "TEXT", false, 0));
        _columnsCgmSessionTable.put("factoryCode", new TableInfo.Column("factoryCode", "TEXT", false, 0));
        _columnsCgmSessionTable.put("transmitterSerialNumber", new TableInfo.Column("transmitterSerialNumber", "TEXT", false, 0));
        _columnsCgmSessionTable.put("transmitterMac", new TableInfo.Column("transmitterMac", "TEXT", false, 0));
        _columnsCgmSessionTable.put("transmitterFirmwareVersion", new TableInfo.Column("transmitterFirmwareVersion", "TEXT", false, 0));
        _columnsCgmSessionTable.put("transmitterSoftwareVersion", new TableInfo.Column("transmitterSoftwareVersion", "TEXT", false, 0));
        _columnsCgmSessionTable.put("startTimeZone", new TableInfo.Column("startTimeZone", "REAL", true, 0));
        _columnsCgmSessionTable.put("dataTimeZone", new TableInfo.Column("dataTimeZone", "REAL", true, 0));
        _columnsCgmSessionTable.put("isFault", new TableInfo.Column("isFault", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("abnormalType", new TableInfo.Column("abnormalType", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("factoryCodeOriginal", new TableInfo.Column("factoryCodeOriginal", "TEXT", false, 0));
        _columnsCgmSessionTable.put("factoryCodeCoefficient", new TableInfo.Column("factoryCodeCoefficient", "TEXT", false, 0));
        _columnsCgmSessionTable.put("factoryCodeCoefficientId", new TableInfo.Column("factoryCodeCoefficientId", "TEXT", false, 0));
        _columnsCgmSessionTable.put("isStartByThisDevice", new TableInfo.Column("isStartByThisDevice", "INTEGER", true, 0));
        _columnsCgmSessionTable.put("isNotRemovedManually", new TableInfo.Column("isNotRemovedManually", "INTEGER", true, 0));
        // Again no foreign keys or indices, which matches the CREATE statement. The session
        // table's link to readings through sessionId is not enforced by the database.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgmSessionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCgmSessionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCgmSessionTable = new TableInfo("cgm_session_table", _columnsCgmSessionTable, _foreignKeysCgmSessionTable, _indicesCgmSessionTable);
        final TableInfo _existingCgmSessionTable = TableInfo.read(_db, "cgm_session_table");
        if (! _infoCgmSessionTable.equals(_existingCgmSessionTable)) {
          throw new IllegalStateException("Migration didn't properly handle cgm_session_table(melsatro.co.uk.infinivocgm2.models.CgmSessionModel).\n"
                  + " Expected:\n" + _infoCgmSessionTable + "\n"
                  + " Found:\n" + _existingCgmSessionTable);
        }
        // patient_carbs_events has 12 columns with dbId as the key. mealType is a NOT NULL
        // INTEGER, while mealTypeName is nullable TEXT, so the two are checked separately.
        final HashMap<String, TableInfo.Column> _columnsPatientCarbsEvents = new HashMap<String, TableInfo.Column>(12);
        _columnsPatientCarbsEvents.put("dbId", new TableInfo.Column("dbId", "INTEGER", true, 1));
        _columnsPatientCarbsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsPatientCarbsEvents.put("nearestBgValue", new TableInfo.Column("nearestBgValue", "REAL", true, 0));
        _columnsPatientCarbsEvents.put("carbs", new TableInfo.Column("carbs", "REAL", true, 0));
        _columnsPatientCarbsEvents.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsPatientCarbsEvents.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsPatientCarbsEvents.put("mealType", new TableInfo.Column("mealType", "INTEGER", true, 0));
        _columnsPatientCarbsEvents.put("mealTypeName", new TableInfo.Column("mealTypeName", "TEXT", false, 0));
        _columnsPatientCarbsEvents.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
        _columnsPatientCarbsEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPatientCarbsEvents.put("redcurrent", new TableInfo.Column("redcurrent", "REAL", true, 0));
        _columnsPatientCarbsEvents.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientCarbsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientCarbsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientCarbsEvents = new TableInfo("patient_carbs_events", _columnsPatientCarbsEvents, _foreignKeysPatientCarbsEvents, _indicesPatientCarbsEvents);
        final TableInfo _existingPatientCarbsEvents = TableInfo.read(_db, "patient_carbs_events");
        if (! _infoPatientCarbsEvents.equals(_existingPatientCarbsEvents)) {
          throw new IllegalStateException("Migration didn't properly handle patient_carbs_events(melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent).\n"
                  + " Expected:\n" + _infoPatientCarbsEvents + "\n"
                  + " Found:\n" + _existingPatientCarbsEvents);
        }
        // patient_insulin_events has 12 columns. Here the key column is dbId, and value is a NOT
        // NULL REAL. Its current-related column must stay spelled redcureent.
        final HashMap<String, TableInfo.Column> _columnsPatientInsulinEvents = new HashMap<String, TableInfo.Column>(12);
        _columnsPatientInsulinEvents.put("dbId", new TableInfo.Column("dbId", "INTEGER", true, 1));
        _columnsPatientInsulinEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsPatientInsulinEvents.put("nearestBgValue", new TableInfo.Column("nearestBgValue", "REAL", true, 0));
        _columnsPatientInsulinEvents.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsPatientInsulinEvents.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsPatientInsulinEvents.put("insulinType", new TableInfo.Column("insulinType", "TEXT", false, 0));
        _columnsPatientInsulinEvents.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
        _columnsPatientInsulinEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPatientInsulinEvents.put("value", new TableInfo.Column("value", "REAL", true, 0));
        _columnsPatientInsulinEvents.put("redcureent", new TableInfo.Column("redcureent", "REAL", true, 0));
        _columnsPatientInsulinEvents.put("insulinTypeName", new TableInfo.Column("insulinTypeName", "TEXT", false, 0));
        _columnsPatientInsulinEvents.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientInsulinEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientInsulinEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientInsulinEvents = new TableInfo("patient_insulin_events", _columnsPatientInsulinEvents, _foreignKeysPatientInsulinEvents, _indicesPatientInsulinEvents);
        final TableInfo _existingPatientInsulinEvents = TableInfo.read(_db, "patient_insulin_events");
        if (! _infoPatientInsulinEvents.equals(_existingPatientInsulinEvents)) {
          throw new IllegalStateException("Migration didn't properly handle patient_insulin_events(melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent).\n"
                  + " Expected:\n" + _infoPatientInsulinEvents + "\n"
                  + " Found:\n" + _existingPatientInsulinEvents);
        }
        // patient_alarms_events has 21 columns, the most of any event table. snoozeTime and
        // snoozeTimeLong are separate NOT NULL INTEGER columns, and its current-related column is
        // spelled redcurent.
        final HashMap<String, TableInfo.Column> _columnsPatientAlarmsEvents = new HashMap<String, TableInfo.Column>(21);
        _columnsPatientAlarmsEvents.put("dbId", new TableInfo.Column("dbId", "INTEGER", true, 1));
        _columnsPatientAlarmsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("bgReading", new TableInfo.Column("bgReading", "REAL", true, 0));
        _columnsPatientAlarmsEvents.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsPatientAlarmsEvents.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsPatientAlarmsEvents.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
        _columnsPatientAlarmsEvents.put("alarmType", new TableInfo.Column("alarmType", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("isSnoozed", new TableInfo.Column("isSnoozed", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("snoozeTime", new TableInfo.Column("snoozeTime", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("isDismissed", new TableInfo.Column("isDismissed", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("redcurent", new TableInfo.Column("redcurent", "REAL", true, 0));
        _columnsPatientAlarmsEvents.put("alarmHappenTime", new TableInfo.Column("alarmHappenTime", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("isSnoozedHappen", new TableInfo.Column("isSnoozedHappen", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("idWithinSession", new TableInfo.Column("idWithinSession", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("isHistory", new TableInfo.Column("isHistory", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("isAlarmed", new TableInfo.Column("isAlarmed", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("alarmThreshold", new TableInfo.Column("alarmThreshold", "REAL", true, 0));
        _columnsPatientAlarmsEvents.put("alarmEndTime", new TableInfo.Column("alarmEndTime", "INTEGER", true, 0));
        _columnsPatientAlarmsEvents.put("snoozeTimeLong", new TableInfo.Column("snoozeTimeLong", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientAlarmsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientAlarmsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientAlarmsEvents = new TableInfo("patient_alarms_events", _columnsPatientAlarmsEvents, _foreignKeysPatientAlarmsEvents, _indicesPatientAlarmsEvents);
        final TableInfo _existingPatientAlarmsEvents = TableInfo.read(_db, "patient_alarms_events");
        if (! _infoPatientAlarmsEvents.equals(_existingPatientAlarmsEvents)) {
          throw new IllegalStateException("Migration didn't properly handle patient_alarms_events(melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent).\n"
                  + " Expected:\n" + _infoPatientAlarmsEvents + "\n"
                  + " Found:\n" + _existingPatientAlarmsEvents);
        }
        // patient_medication_events has 13 columns. amount and redcureent are NOT NULL REAL, and
        // the three name and type fields are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsPatientMedicationEvents = new HashMap<String, TableInfo.Column>(13);
        _columnsPatientMedicationEvents.put("dbId", new TableInfo.Column("dbId", "INTEGER", true, 1));
        _columnsPatientMedicationEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsPatientMedicationEvents.put("nearestBgValue", new TableInfo.Column("nearestBgValue", "REAL", true, 0));
        _columnsPatientMedicationEvents.put("medicationName", new TableInfo.Column("medicationName", "TEXT", false, 0));
        _columnsPatientMedicationEvents.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsPatientMedicationEvents.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsPatientMedicationEvents.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsPatientMedicationEvents.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
        _columnsPatientMedicationEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPatientMedicationEvents.put("medicationType", new TableInfo.Column("medicationType", "TEXT", false, 0));
        _columnsPatientMedicationEvents.put("medicationTypeName", new TableInfo.Column("medicationTypeName", "TEXT", false, 0));
        _columnsPatientMedicationEvents.put("redcureent", new TableInfo.Column("redcureent", "REAL", true, 0));
        _columnsPatientMedicationEvents.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientMedicationEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientMedicationEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientMedicationEvents = new TableInfo("patient_medication_events", _columnsPatientMedicationEvents, _foreignKeysPatientMedicationEvents, _indicesPatientMedicationEvents);
        final TableInfo _existingPatientMedicationEvents = TableInfo.read(_db, "patient_medication_events");
        if (! _infoPatientMedicationEvents.equals(_existingPatientMedicationEvents)) {
          throw new IllegalStateException("Migration didn't properly handle patient_medication_events(melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent).\n"
                  + " Expected:\n" + _infoPatientMedicationEvents + "\n"
                  + " Found:\n" + _existingPatientMedicationEvents);
        }
        // patient_sports_events has 11 columns and is the last table checked. steps is a NOT NULL
        // INTEGER, and this table has no current-related column.
        final HashMap<String, TableInfo.Column> _columnsPatientSportsEvents = new HashMap<String, TableInfo.Column>(11);
        _columnsPatientSportsEvents.put("dbId", new TableInfo.Column("dbId", "INTEGER", true, 1));
        _columnsPatientSportsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsPatientSportsEvents.put("nearestBgValue", new TableInfo.Column("nearestBgValue", "REAL", true, 0));
        _columnsPatientSportsEvents.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0));
        _columnsPatientSportsEvents.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsPatientSportsEvents.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsPatientSportsEvents.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
        _columnsPatientSportsEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPatientSportsEvents.put("sportType", new TableInfo.Column("sportType", "TEXT", false, 0));
        _columnsPatientSportsEvents.put("sportTypeName", new TableInfo.Column("sportTypeName", "TEXT", false, 0));
        _columnsPatientSportsEvents.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientSportsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientSportsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientSportsEvents = new TableInfo("patient_sports_events", _columnsPatientSportsEvents, _foreignKeysPatientSportsEvents, _indicesPatientSportsEvents);
        final TableInfo _existingPatientSportsEvents = TableInfo.read(_db, "patient_sports_events");
        if (! _infoPatientSportsEvents.equals(_existingPatientSportsEvents)) {
          throw new IllegalStateException("Migration didn't properly handle patient_sports_events(melsatro.co.uk.infinivocgm2.models.PatientSportsEvent).\n"
                  + " Expected:\n" + _infoPatientSportsEvents + "\n"
                  + " Found:\n" + _existingPatientSportsEvents);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ae3cb87fd4db59935aebccebe4c6b0f2", "5b99b22e275284c14e1933a68480d4d9");
    // The file name and the helper factory both come from the DatabaseConfiguration that was
    // passed in. With a null name, SupportSQLiteOpenHelper opens an in-memory database instead of
    // a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chooses the underlying SQLite implementation. The callback built above drives
    // create, migrate and open on whatever helper the factory returns.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are declared. The seven names
    // passed in must match the CREATE statements, because the tracker installs its change triggers
    // by table name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bg_readings_table","cgm_session_table","patient_carbs_events","patient_insulin_events","patient_alarms_events","patient_medication_events","patient_sports_events");
  }

  @Override
  public void clearAllTables() {
    // The base-class thread check runs before the writable database is opened, so a call on the
    // wrong thread fails before any table is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETEs share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back, leaving every table as it was. room_master_table
      // is not emptied, so the identity hash survives a clear.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bg_readings_table`");
      _db.execSQL("DELETE FROM `cgm_session_table`");
      _db.execSQL("DELETE FROM `patient_carbs_events`");
      _db.execSQL("DELETE FROM `patient_insulin_events`");
      _db.execSQL("DELETE FROM `patient_alarms_events`");
      _db.execSQL("DELETE FROM `patient_medication_events`");
      _db.execSQL("DELETE FROM `patient_sports_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs whether or not the deletes succeeded. A FULL WAL checkpoint copies logged pages
      // into the main file. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller still holds an outer transaction,
      // inTransaction stays true after endTransaction, and the step that compacts the file and
      // reclaims space is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BgReadingDao readingsDao() {
    // This uses double-checked locking. The read outside the lock serves every call after the
    // first. Inside the lock the field is checked again, so two threads racing on the first call
    // still build only one BgReadingDao_Impl.
    if (_bgReadingDao != null) {
      return _bgReadingDao;
    } else {
      synchronized(this) {
        if(_bgReadingDao == null) {
          _bgReadingDao = new BgReadingDao_Impl(this);
        }
        // The return happens inside the lock, so the caller gets whichever instance was stored,
        // either by this thread or by one that won the race.
        return _bgReadingDao;
      }
    }
  }

  @Override
  public CgmSessionsDao cgmSessionsDao() {
    // This follows the same lazy, once-per-database pattern. The DAO receives this instance, so
    // its queries go through the shared open helper and invalidation tracker.
    if (_cgmSessionsDao != null) {
      return _cgmSessionsDao;
    } else {
      synchronized(this) {
        if(_cgmSessionsDao == null) {
          _cgmSessionsDao = new CgmSessionsDao_Impl(this);
        }
        return _cgmSessionsDao;
      }
    }
  }

  @Override
  public PatientInsulinEventDao patientInsulinEventDao() {
    // The insulin-event DAO is built once per database instance. Its rows live in
    // patient_insulin_events, which clearAllTables empties along with the others.
    if (_patientInsulinEventDao != null) {
      return _patientInsulinEventDao;
    } else {
      synchronized(this) {
        if(_patientInsulinEventDao == null) {
          _patientInsulinEventDao = new PatientInsulinEventDao_Impl(this);
        }
        return _patientInsulinEventDao;
      }
    }
  }

  @Override
  public PatientCarbsEventDao patientCarbsEventDao() {
    // Same pattern, using the carbs-event DAO's own field. The lock is on this database object, so
    // the lock is shared by all seven getters.
    if (_patientCarbsEventDao != null) {
      return _patientCarbsEventDao;
    } else {
      synchronized(this) {
        if(_patientCarbsEventDao == null) {
          _patientCarbsEventDao = new PatientCarbsEventDao_Impl(this);
        }
        return _patientCarbsEventDao;
      }
    }
  }

  @Override
  public PatientAlarmEventDao patientAlarmEventDao() {
    // Same pattern for the alarm-event DAO. Until the first call returns, the field stays null and
    // every caller takes the locked path.
    if (_patientAlarmEventDao != null) {
      return _patientAlarmEventDao;
    } else {
      synchronized(this) {
        if(_patientAlarmEventDao == null) {
          _patientAlarmEventDao = new PatientAlarmEventDao_Impl(this);
        }
        return _patientAlarmEventDao;
      }
    }
  }

  @Override
  public PatientMedicationEventDao patientMedicationEventDao() {
    // Same pattern for the medication-event DAO. Once the field is set, the unlocked read returns
    // it without contention.
    if (_patientMedicationEventDao != null) {
      return _patientMedicationEventDao;
    } else {
      synchronized(this) {
        if(_patientMedicationEventDao == null) {
          _patientMedicationEventDao = new PatientMedicationEventDao_Impl(this);
        }
        return _patientMedicationEventDao;
      }
    }
  }

  @Override
  public PatientSportsEventDao patientSportsEventDao() {
    // This is the last of the seven getters and uses the same check, lock and recheck. Each DAO is
    // constructed at most once for each InfinovoDb_Impl instance.
    if (_patientSportsEventDao != null) {
      return _patientSportsEventDao;
    } else {
      synchronized(this) {
        if(_patientSportsEventDao == null) {
          _patientSportsEventDao = new PatientSportsEventDao_Impl(this);
        }
        return _patientSportsEventDao;
      }
    }
  }
}
