/*
 * Exercises the Room DAOs through InfinovoDb.getDatabase on the Robolectric application, calling
 * the same queries the app's jobs use. fill populates a model by reflection, giving each instance
 * field a distinct value. assertSameFields compares two models field by field and returns how many
 * fields it compared. Each test pins that count, so adding or dropping a model field fails the
 * test until the count is updated. The other checks cover query filters and ordering: day windows,
 * synced flags, alarmed and dismissed alarms, and ascending timestamps.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSportsEvent;

/**
 * The committed Room 2.1-generated *_Impl classes on the Room runtime of the build, through
 * InfinovoDb.getDatabase as the app opens it, and the DAO rules the app's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private static final long DAY = 1_600_000_000_000L; // a day start, ms
    /**
     * DAY_END is 24 hours after DAY less one second, so DAY_END + 1000 and DAY_END + 2000 both
     * fall outside the day window.
     */
    private static final long DAY_END = DAY + TimeUnit.HOURS.toMillis(24) - 1000; // 23:59:59.000
    private InfinovoDb db;

    @Before
    public void openDatabase() throws Exception {
        TestSupport.reset(); // each test gets a fresh app dir, so a fresh database
        db = InfinovoDb.getDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() throws Exception {
        TestSupport.reset();
    }

    /** CGMService stores readings; the log book reads a day of readings and calibrations apart. */
    @Test
    public void readingRoundTripsThroughTheLogBookQueries() throws Exception {
        // fill gives every column a distinct value. Time, value and isCalibration are then
        // overwritten so the row falls inside the day as a plain reading.
        BgReading reading = fill(new BgReading(0));
        reading.time = DAY + 3_600_000;
        reading.value = 120;
        reading.isCalibration = false;
        BgReading calibration = reading(DAY + 7_200_000, 1, true);
        // Two seconds past DAY_END, so the day query must exclude it.
        BgReading nextDay = reading(DAY_END + 2000, 2, false);
        BgReadingDao dao = db.readingsDao();
        dao.insert(reading);
        dao.insert(calibration);
        dao.insert(nextDay);

        // Only the plain reading matches: the calibration is inside the window but is a
        // calibration row, and nextDay lies outside the window.
        List<BgReading> day = dao.getAllReadingsRx(0.0, 2.147483647E09, DAY, DAY_END).blockingFirst();
        assertEquals(1, day.size());
        // 27 is the number of BgReading fields compared; every value set by fill must survive the
        // round trip.
        assertEquals(27, assertSameFields(reading, day.get(0)));
        List<BgReading> calibrations = dao.getAllCalibrationsByDayRx(DAY, DAY_END).blockingFirst();
        assertEquals(1, calibrations.size());
        assertEquals(calibration.time, calibrations.get(0).time);
    }

    /** Network sync sends selectUnsynced() and writes the rows back flagged through markAsSynced. */
    @Test
    public void syncSendsUnsyncedReadingsOnce() {
        BgReadingDao dao = db.readingsDao();
        BgReading synced = reading(DAY, 1, false);
        synced.isSynced = true;
        dao.insert(synced);
        dao.insert(reading(DAY + 300_000, 2, false));

        // Only the row with isSynced false comes back, identified by idWithinSession 2.
        List<BgReading> unsynced = dao.selectUnsynced();
        assertEquals(1, unsynced.size());
        assertEquals(2, unsynced.get(0).idWithinSession);
        for (BgReading r : unsynced) r.isSynced = true;
        // markAsSynced writes back the flag set on the objects. Afterwards selectUnsynced is empty
        // and both rows still exist, so syncing updates rows rather than removing them.
        dao.markAsSynced(unsynced);
        assertTrue(dao.selectUnsynced().isEmpty());
        assertEquals(2, dao.getLastXReadingsRx2(10).size());
    }

    /** The calibration screen numbers the next calibration after the newest stored calibration. */
    @Test
    public void lastCalibrationIsTheNewestCalibrationRow() {
        BgReadingDao dao = db.readingsDao();
        // With no calibration rows stored, the query returns null.
        assertNull(dao.getLastCalibrationsForSession());
        dao.insert(Arrays.asList(reading(DAY, 3, true), reading(DAY + 60_000, 4, true),
                reading(DAY + 120_000, 9, false)));
        // Of the calibrations at DAY and DAY + 60000, the later one (idWithinSession 4) is
        // returned. The plain reading with 9 is ignored even though it is newest.
        assertEquals(4, dao.getLastCalibrationsForSession().idWithinSession);
    }

    /**
     * CGMService finds the open session of (transmitter, start time), closes it with endTime -1
     * and later finds it again as the session this device started.
     */
    @Test
    public void sessionRowAndTheActiveSessionSelection() throws Exception {
        CgmSessionsDao dao = db.cgmSessionsDao();
        // fill sets every field. Id 0 then lets insert assign the row id, and endTime 0 is a value
        // the active-session lookup accepts, as the later switch to -1 shows.
        CgmSessionModel session = fill(new CgmSessionModel());
        session.setId(0);
        session.setEndTime(0);
        // insert returns the generated row id as a long. It is stored back so the later update
        // targets the same row.
        session.setId((int) dao.insert(session));
        String tx = session.getTransmitterId();
        long start = session.getStartTime();
        CgmSessionModel other = new CgmSessionModel();
        other.setTransmitterId(tx);
        other.setStartTime(start + 60);
        int otherId = (int) dao.insert(other);

        // The lookup matches transmitter and exact start time: start finds the filled session (22
        // fields compared), start + 60 finds other, and another transmitter finds nothing.
        assertEquals(22, assertSameFields(session, dao.getLastActiveSession(tx, start)));
        assertEquals(otherId, dao.getLastActiveSession(tx, start + 60).getId());
        assertNull(dao.getLastActiveSession("other", start));
        // While its endTime is not -1, a session is not returned by
        // getTargetSessionStartedByThisDevice.
        assertNull(dao.getTargetSessionStartedByThisDevice(tx, start + 60));

        session.setEndTime(-1);
        dao.update(session);
        // endTime -1 takes the session out of the active lookup.
        // getTargetSessionStartedByThisDevice then returns it with every field intact.
        assertNull(dao.getLastActiveSession(tx, start));
        assertSameFields(session, dao.getTargetSessionStartedByThisDevice(tx, start));
        dao.updateCgmSessionRemovedManually(tx, start);
        // updateCgmSessionRemovedManually clears the not-removed flag of the session matching
        // transmitter and start time.
        assertFalse(dao.getTargetSessionStartedByThisDevice(tx, start).isNotRemovedManually());
    }

    /**
     * NotificationsModule rings the newest pending alarm, marks it alarmed (the stream moves on)
     * and clears alarms by dismissing every undismissed one; CGMService finds an alarm by time.
     */
    @Test
    public void alarmSelectionFollowsAlarmedAndDismissed() throws Exception {
        PatientAlarmEventDao dao = db.patientAlarmEventDao();
        PatientAlarmEvent stored = fill(new PatientAlarmEvent());
        // fill set every boolean true, so this alarm is already alarmed and dismissed and plays no
        // part in the selections below. Its generated dbId is stored back so that all 21 fields
        // compare.
        stored.dbId = (int) dao.insert(stored);
        assertEquals(21, assertSameFields(stored, dao.getAlarmOfhappenTime(stored.alarmHappenTime)));
        dao.insert(alarm(100, PatientAlarmEvent.ALERT_HIGH));
        dao.insert(alarm(200, PatientAlarmEvent.ALARM_LOW));

        // The observer stays subscribed. Each write to the alarm table makes the Room stream emit
        // a new list, so awaitCount(n) waits for the nth emission.
        TestObserver<List<PatientAlarmEvent>> pending = dao.getLastUnDismissedEventRx().test();
        pending.awaitCount(1);
        PatientAlarmEvent latest = pending.values().get(0).get(0);
        assertEquals(200, latest.timestamp);
        latest.isAlarmed = true;
        // Marking the alarm at 200 as alarmed moves the stream on to the next newest pending
        // alarm, at 100.
        dao.updateEvent(latest);
        pending.awaitCount(2);
        assertEquals(100, pending.values().get(1).get(0).timestamp);

        List<PatientAlarmEvent> undismissed = dao.getUnDismissedAlarms();
        // The two undismissed alarms are at 200, which is alarmed but not dismissed, and at 100.
        // The filled row is already dismissed.
        assertEquals(2, undismissed.size());
        for (PatientAlarmEvent e : undismissed) e.isDismissed = e.isSnoozed = true;
        dao.updateEvents(undismissed);
        assertTrue(dao.getUnDismissedAlarms().isEmpty());
        pending.awaitCount(3);
        // Once both are dismissed, the third emission is an empty list.
        assertTrue(pending.values().get(2).isEmpty());
        pending.dispose();
    }

    /** Network sync sends carbs events that are not synced and stores them back as synced. */
    @Test
    public void carbsEventRowAndItsSync() throws Exception {
        PatientCarbsEventDao dao = db.patientCarbsEventDao();
        PatientCarbsEvent event = fill(new PatientCarbsEvent());
        // The filled event has synced true. The unsent event keeps default values, so it is the
        // only one selectUnsyncedEvents returns.
        event.dbId = (int) dao.insert(event);
        PatientCarbsEvent unsent = new PatientCarbsEvent();
        unsent.timestamp = 5;
        dao.insert(unsent);

        // The list is in ascending timestamp order: the unsent event at 5 comes first, and the
        // filled event second because fill gives long fields 1000 times a counter of at least 1.
        // That is why index 1 is compared, over 12 fields.
        List<PatientCarbsEvent> all = dao.getAllEventsRx(0).blockingFirst();
        assertEquals(12, assertSameFields(event, all.get(1)));
        List<PatientCarbsEvent> toSend = dao.selectUnsyncedEvents().blockingFirst();
        assertEquals(1, toSend.size());
        toSend.get(0).synced = true;
        dao.updateEvent(toSend.get(0));
        assertTrue(dao.selectUnsyncedEvents().blockingFirst().isEmpty());
    }

    /** The log book shows one day of insulin; the export lists medication and sports oldest first. */
    @Test
    public void insulinByDayAndMedicationAndSportsForTheExport() {
        PatientInsulinEventDao insulin = db.patientInsulinEventDao();
        // One event just before DAY, one inside the day and one just past DAY_END, so only DAY +
        // 1000 falls in the window.
        for (long t : new long[]{DAY - 1000, DAY + 1000, DAY_END + 1000}) {
            PatientInsulinEvent e = new PatientInsulinEvent();
            e.timestamp = t;
            insulin.insert(e);
        }
        List<PatientInsulinEvent> day = insulin.getAllEventsByDayRx(DAY, DAY_END).blockingFirst();
        assertEquals(1, day.size());
        assertEquals(DAY + 1000, day.get(0).timestamp);

        PatientMedicationEventDao medication = db.patientMedicationEventDao();
        PatientSportsEventDao sports = db.patientSportsEventDao();
        // Inserted newest first, 20 then 10, so finding 10 at index 0 shows that the query sorts
        // by time, not by insertion order.
        for (long t : new long[]{20, 10}) {
            PatientMedicationEvent m = new PatientMedicationEvent();
            m.timestamp = t;
            medication.insert(m);
            PatientSportsEvent s = new PatientSportsEvent();
            s.timestamp = t;
            sports.insert(s);
        }
        List<PatientMedicationEvent> meds = medication.getAllEventsRx(0).blockingFirst();
        assertEquals(10, meds.get(0).timestamp);
        assertEquals(2, meds.size());
        List<PatientSportsEvent> steps = sports.getAllEventsRx(0).blockingFirst();
        assertEquals(10, steps.get(0).timestamp);
        assertEquals(2, steps.size());
    }

    /**
     * Builds a minimal reading for the filter tests, in which only time, idWithinSession and
     * isCalibration vary.
     */
    private static BgReading reading(long time, int idWithinSession, boolean calibration) {
        BgReading r = new BgReading(time, 100);
        r.idWithinSession = idWithinSession;
        r.isCalibration = calibration;
        return r;
    }

    private static PatientAlarmEvent alarm(long timestamp, int type) {
        PatientAlarmEvent e = new PatientAlarmEvent();
        e.timestamp = timestamp;
        e.alarmType = type;
        return e;
    }

    /**
     * Static fields and synthetic fields are skipped by both fill and assertSameFields.
     */
    private static boolean column(Field f) {
        return !Modifier.isStatic(f.getModifiers()) && !f.isSynthetic();
    }

    /** Gives every field of the model its own non-default value. */
    private static <T> T fill(T o) throws IllegalAccessException {
        // i starts at 1 and rises with each field, so the third field gets 3, 3000 or 3.25 by
        // type. Booleans are always true, and any other type receives its name plus the counter,
        // so non-primitive columns must be Strings.
        int i = 1;
        for (Field f : o.getClass().getDeclaredFields()) {
            if (!column(f)) continue;
            f.setAccessible(true);
            Class<?> t = f.getType();
            if (t == int.class) f.setInt(o, i);
            else if (t == long.class) f.setLong(o, 1000L * i);
            else if (t == double.class) f.setDouble(o, i + 0.25);
            else if (t == boolean.class) f.setBoolean(o, true);
            else f.set(o, f.getName() + i);
            i++;
        }
        return o;
    }

    /** Asserts each field is equal and returns how many were compared. */
    private static int assertSameFields(Object want, Object got) throws IllegalAccessException {
        int n = 0;
        for (Field f : want.getClass().getDeclaredFields()) {
            if (!column(f)) continue;
            f.setAccessible(true);
            // The field name is the assertion message, so a mismatch names the column. Values are
            // compared with equals after boxing.
            assertEquals(f.getName(), f.get(want), f.get(got));
            n++;
        }
        return n;
    }
}
