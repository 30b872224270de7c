/*
 * Defines the Room database that holds readings, sessions, alarms and other patient events, and
 * hands out one shared instance per process. getDatabase builds that instance lazily under
 * double-checked locking. It registers the migrations from schema version 1 through 13 and allows
 * queries on the main thread, so the blocking DAO methods can run from any thread. Room implements
 * the abstract DAO accessors, and each accessor returns a DAO bound to this database.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSportsEvent;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 13 must equal the end of the last migration. Opening an older file runs each step in
 * order; a version 11 file, for example, runs 11 to 12 and then 12 to 13. With no fallback
 * configured, a gap in this chain makes Room throw when it opens the database.
 */
@Database(entities = {PatientAlarmEvent.class, CgmSessionModel.class, BgReading.class, PatientInsulinEvent.class, PatientCarbsEvent.class, PatientSportsEvent.class, PatientMedicationEvent.class}, version = 13, exportSchema = true)
public abstract class InfinovoDb extends RoomDatabase {

    // volatile ensures that a thread which sees a non-null INSTANCE outside the lock also sees it
    // fully built.
    private static volatile InfinovoDb INSTANCE;

    // dao accessors
    public abstract PatientAlarmEventDao patientAlarmEventDao();

    public abstract CgmSessionsDao cgmSessionsDao();

    // The accessor is named readingsDao; it returns the DAO for bg_readings_table.
    public abstract BgReadingDao readingsDao();

    public abstract PatientInsulinEventDao patientInsulinEventDao();

    public abstract PatientSportsEventDao patientSportsEventDao();

    public abstract PatientMedicationEventDao patientMedicationEventDao();

    public abstract PatientCarbsEventDao patientCarbsEventDao();

    /**
     * Returns the singleton database instance, creating it with all schema migrations on first use.
     */
    public static InfinovoDb getDatabase(final Context context) {
        // This unlocked check keeps every call after the first free of locking.
        if (INSTANCE == null) {

            synchronized (InfinovoDb.class) {
                // Checked again under the lock, because another thread may have built the instance
                // while this one waited.
                if (INSTANCE == null) {
                    // The application context is used so the singleton never keeps a shorter-lived
                    // context, such as an Activity, alive.
                    INSTANCE =
                            Room.databaseBuilder(context.getApplicationContext(), InfinovoDb.class, "infinovo_database").addMigrations(new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Creates the alarm table with dbId as its autoincrement key; later steps add its other
        // columns.
        database.execSQL("CREATE TABLE `patient_alarms_events` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `bgReading` REAL NOT NULL, `date` TEXT, `id` TEXT, `pid` TEXT, `alarmType` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `isSnoozed` INTEGER NOT NULL, `snoozeTime` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL)");}}).addMigrations(new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Existing rows receive trend -100.0 through the column default.
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'trend' DOUBLE NOT NULL DEFAULT -100.0");}}).addMigrations(new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'readingCurrent' DOUBLE NOT NULL DEFAULT 0");}}).addMigrations(new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'patient_alarms_events' ADD COLUMN 'alarmHappenTime' INTEGER NOT NULL DEFAULT 0");}}).addMigrations(new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'patient_alarms_events' ADD COLUMN 'isSnoozedHappen' INTEGER NOT NULL DEFAULT 0");}}).addMigrations(new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Existing readings default to isHistory 0, so they count as live rows in the IsHistory =
        // 0 queries of BgReadingDao.
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'isHistory' INTEGER NOT NULL DEFAULT 0");}}).addMigrations(new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'patient_alarms_events' ADD COLUMN 'idWithinSession' INTEGER NOT NULL DEFAULT 0");}}).addMigrations(new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'patient_alarms_events' ADD COLUMN 'insertTime' INTEGER NOT NULL DEFAULT 0");}}).addMigrations(new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'patient_alarms_events' ADD COLUMN 'isHistory' INTEGER NOT NULL DEFAULT 0");}}).addMigrations(new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'patient_alarms_events' ADD COLUMN 'isAlarmed' INTEGER NOT NULL DEFAULT 0");}}).addMigrations(new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        // SQLite ALTER TABLE adds a single column per statement, hence one execSQL call for each
        // column.
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'quality' INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'status' INTEGER NOT NULL DEFAULT 0");
        // Because status defaults to 0, every older reading shows up in getReadingsNeedJudgeTrend
        // until updateStatus sets it to 1.
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'cv' REAL NOT NULL DEFAULT -1");}}).addMigrations(new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Room runs each migration inside the upgrade transaction, so a failing statement leaves
        // the file at version 12.
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'startTime' INTEGER NOT NULL DEFAULT 0 ");
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'startTimeZone' DOUBLE NOT NULL DEFAULT -50");
        // Older readings get dataTimeZone -50. getReadingsAfterTimeRx(0) therefore excludes them,
        // since -50 is not greater than 0, and getLastReading sorts them last.
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'dataTimeZone' DOUBLE NOT NULL DEFAULT -50");
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'isAbnormal' INTEGER NOT NULL DEFAULT 0 ");
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'isWaitShow' INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'waitUpload' INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE 'bg_readings_table' ADD COLUMN 'abnormalType' INTEGER NOT NULL DEFAULT 0");
        // These TEXT columns are added without NOT NULL, so existing sessions hold NULL in them.
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'factoryCode' TEXT");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'transmitterSerialNumber' TEXT");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'transmitterMac' TEXT ");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'transmitterFirmwareVersion' TEXT ");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'transmitterSoftwareVersion' TEXT ");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'startTimeZone' DOUBLE NOT NULL DEFAULT -50");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'dataTimeZone' DOUBLE NOT NULL DEFAULT -50");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'isFault' INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'abnormalType' INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'factoryCodeOriginal' TEXT");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'factoryCodeCoefficient' TEXT");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'factoryCodeCoefficientId' TEXT");
        // Existing sessions default to isStartByThisDevice 0, so getLastSessionRx and both removal
        // updates in CgmSessionsDao skip them.
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'isStartByThisDevice' INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE 'cgm_session_table' ADD COLUMN 'isNotRemovedManually' INTEGER NOT NULL DEFAULT 0");
        }
                            }
                            ).allowMainThreadQueries().build();
                }
            }
        }

        // Non-null here, because either this call or an earlier one has built the instance.
        return INSTANCE;
    }
}
