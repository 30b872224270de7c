/*
 * Tests how CGMService turns readings into stored BgReadings, alarms and session state, with the
 * service created and bound the way HomeViewModel does it. setUp registers the service's binder,
 * builds the view model, idles the main looper and checks the view model got that same service; io
 * work is put on a trampoline so database writes finish before each assert. Tests call
 * startSession first, which writes the preferences and session row the service reads, then push
 * readings through receive and read them back with stored. tearDown clears the database and other
 * static singletons so the next test gets a new application.
 */
package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

/**
 * CGMService as HomeViewModel starts and binds it, with no transmitter paired, and the readings
 * that reach its CGMSManagerCallbacks (CGMSManager itself cannot load: its UUIDs are blank).
 */
@RunWith(RobolectricTestRunner.class)
public class CGMServiceTest {
    /**
     * Transmitter id shared by the prefs, the session row and the readings query.
     */
    private static final String TX = "JN-7Q2W9E";
    private static final int LAST = 44; // idWithinSession of the newest reading; 40 ends warm-up (JN)
    private Application app;
    private HomeViewModel viewModel;
    private CGMService service;
    private InfinovoDb db;
    /**
     * Session start in seconds; reading times are counted from it.
     */
    private long sst;
    private int sessionId;

    @Before
    public void startAndBindAsHomeViewModelDoes() throws Exception {
        TestSupport.reset();
        // Database work the service starts on io runs at once, so each reading is stored before
        // receive returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Alarm sounds need a duration for the media player shadow to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // alarm sounds
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CGMService created = TestSupport.cgmService(app);
        viewModel = new HomeViewModel(app);
        idle();
        assertEquals(CGMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The view model publishes the bound service; it must be the one registered in
        // TestSupport, not a second instance.
        service = viewModel.serviceReadySubject.getValue();
        assertSame(created, service);
        db = InfinovoDb.getDatabase(app);
    }

    @After
    public void reset() throws Exception {
        // Also closes and forgets the database, so the next test's application opens its own.
        RxJavaPlugins.reset();
        TestSupport.reset();
    }

    @Test
    public void startsWithNothingPairedReportsNoSensorAndRestarts() {
        assertEquals(CGMService.SensorStatus.NO_SENSOR, service.sensorStatus.getValue());
        assertEquals(CGMService.SensorStatus.NO_SENSOR, service.getSensorStatus2().blockingFirst());
        assertFalse(service.isConnected());

        viewModel.restartComms(); // settings restart_comms_button / home link_lost_icon
        idle();
        // restartComms stops the service itself and starts it again, seen as a new start request.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(CGMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void liveReadingIsStoredWithTimeTrendAndFlags() {
        // Readings 41 to 45 all fall after warm-up, which ends at 40.
        startSession();
        receive(41, 6.0, 10.0);
        receive(42, 6.0, 10.0);
        receive(43, 6.0, 10.0);
        receive(LAST, 6.5, 10.0);
        receive(LAST + 1, 5.9, 10.0);

        BgReading first = stored(41);
        assertEquals(0.0, first.trend, 0); // nothing stored before it
        assertEquals(4, first.abnormalType); // no three earlier currents: CV unknown, held for upload
        assertTrue(first.waitUpload);
        assertEquals(4.0, stored(42).trend, 0); // flat

        BgReading last = stored(LAST);
        // Time is sst plus 180 s per reading, counted from id plus 1: for 44 that is 8100 s, which
        // startSession makes equal to now.
        assertEquals(TimeUnit.SECONDS.toMillis(sst + 180L * (LAST + 1)), last.time);
        assertEquals(TimeUnit.SECONDS.toMillis(sst), last.startTime);
        assertEquals(sessionId, last.sessionId);
        // A current of 10.0 is stored as raw value 1000.
        assertEquals(1000, last.rawValue);
        assertEquals(2.0, last.trend, 0); // +0.5: rising, medium speed
        // CV is 0 because the currents of 41 to 44 are all 10.0.
        assertEquals(0.0, last.cv, 1e-9);
        assertFalse(last.isAbnormal);
        assertEquals(0, last.abnormalType);
        assertFalse(last.waitUpload);
        assertFalse(last.isHistory);
        assertEquals(7.0, stored(LAST + 1).trend, 0); // -0.6: falling fast
    }

    @Test
    public void lowReadingRaisesTheLowAlarm() {
        startSession();
        receive(41, 6.0, 10.0);
        receive(42, 6.0, 10.0);
        receive(43, 6.0, 10.0);
        receive(LAST, 4.0, 10.0);

        // Alarm type 1 is the low alarm, tied to the reading that raised it.
        PatientAlarmEvent low = db.patientAlarmEventDao().getUnDismissedAlarmOfType(1);
        assertEquals(stored(LAST).time, low.alarmHappenTime);
        assertEquals(4.0, low.bgReading, 0);
        // The threshold is stored rounded to two places, as the patient settings give it.
        assertEquals(Utils.fixDoubeWithtwop(SharedPrefsUtil.getPatientSettings(app).lowThreshold), low.alarmThreshold, 0);
        assertEquals(LAST, low.idWithinSession);
        assertFalse(low.isHistory);
    }

    @Test
    public void abnormalValueWithHighCvIsFlaggedAndRaisesSensorError() {
        startSession();
        receive(41, 12.0, 10.0);
        receive(42, 12.0, 10.0);
        receive(43, 12.0, 10.0); // CV 0 over 41..43: a plain high
        // Type 2 is the high alarm, raised by the 43rd reading once three earlier currents exist.
        assertEquals(stored(43).time, db.patientAlarmEventDao().getUnDismissedAlarmOfType(2).alarmHappenTime);
        receive(LAST, 12.0, 20.0); // CV of 20,10,10,10 is 0.35

        BgReading last = stored(LAST);
        assertTrue(last.isAbnormal);
        assertEquals(3, last.abnormalType);
        // Population deviation of 20,10,10,10: mean 12.5, squared deviations sum to 75, 75 over 4
        // is 18.75, root 4.33, over 12.5 gives 0.346.
        assertEquals(0.346, last.cv, 0.001);
        assertEquals(-100.0, last.trend, 0); // an abnormal reading gets no trend
        // The sensor error alarm of type 3 records the current, 20.0, as its threshold.
        assertEquals(20.0, db.patientAlarmEventDao().getUnDismissedAlarmOfType(3).alarmThreshold, 0);
    }

    @Test
    public void lowCurrentAtTheEndOfWarmUpFaultsTheSessionAndSilencesAlarms() {
        startSession();
        // Reading 40 is the first after warm-up; a current of 0.05 there marks the session faulty
        // with abnormal type 1.
        receive(40, 6.0, 0.05); // the first reading after warm-up
        CgmSessionModel session = db.cgmSessionsDao().getLastActiveSession(TX, sst);
        assertTrue(session.isFault());
        assertEquals(1, session.getAbnormalType());

        receive(41, 4.0, 10.0); // low, but the session is faulty
        BgReading next = stored(41);
        assertTrue(next.isAbnormal);
        assertEquals(1, next.abnormalType);
        // No alarm of any type is stored once the session is faulty, even for a low value.
        assertTrue(db.patientAlarmEventDao().getAllEventsRx().blockingFirst().isEmpty());
    }

    @Test
    public void lowCurrentInWarmUpShowsTheBuckledFaultUntilElevenNormalReadings() {
        startSession();
        for (int id = 1; id <= 5; id++) {
            receive(id, 6.0, 10.0);
        }
        // A low current during warm-up raises the buckled notice for reading 6 and stores that id
        // in the prefs.
        receive(6, 6.0, 0.05);
        assertEquals(CGMService.SensorBuckledFaultNotifyStatus.SHOW_NOTIFY, service.sensorBuckledFaultSubject.getValue().first);
        assertEquals(6, service.sensorBuckledFaultSubject.getValue().second.idWithinSession);
        assertEquals(6, SharedPrefsUtil.getSessionBuckledFaultNotifyIdWithSession(app));
        assertEquals(1, stored(6).abnormalType);

        for (int id = 7; id <= 16; id++) {
            receive(id, 6.0, 10.0);
        }
        // 16 still has reading 6 among the last ten, so it is marked abnormal too.
        assertEquals(1, stored(16).abnormalType); // a low current within the last ten marks warm-up readings
        assertEquals(CGMService.SensorBuckledFaultNotifyStatus.SHOW_NOTIFY, service.sensorBuckledFaultSubject.getValue().first);
        receive(17, 6.0, 10.0); // 7..17: eleven normal readings
        // At 17 the last eleven, 7 to 17, are normal, so the notice is hidden and 17 is not
        // abnormal.
        assertEquals(CGMService.SensorBuckledFaultNotifyStatus.HIDE_NOTIFY, service.sensorBuckledFaultSubject.getValue().first);
        assertFalse(stored(17).isAbnormal);
    }

    /** Prefs and cgm_session_table row as CGMService writes them when a JN sensor starts. */
    private void startSession() {
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // Puts the start 45 readings back, 8100 s, so reading LAST is timed at about now.
        sst = now - 180L * (LAST + 1);
        SharedPrefsUtil.putInt(app, "i3_device_yes", 2);
        SharedPrefsUtil.putString(app, "transmitter_id_key", TX);
        SharedPrefsUtil.putLong(app, "session_start_time", sst);
        SharedPrefsUtil.putBoolean(app, "sensor_started_key", true);
        CgmSessionModel session = new CgmSessionModel();
        session.setStartTime(sst);
        // 7200 s is 40 readings of 180 s, the end of warm-up.
        session.setExpectedCalibrationTime(sst + 7200);
        session.setTransmitterId(TX);
        session.setStartByThisDevice(true);
        session.setNotRemovedManually(true);
        // The inserted row id becomes the session id each stored reading must carry.
        sessionId = (int) db.cgmSessionsDao().insert(session);
    }

    private void receive(int id, double value, double current) {
        BgReading reading = new BgReading(id);
        reading.value = value;
        reading.readingCurrent = current;
        // No device is passed; the service gets only the reading, then idling runs the work it
        // posted.
        service.onCGMValueReceived(null, reading);
        idle();
    }

    private BgReading stored(int id) {
        // Looks up by id within session, transmitter and start in milliseconds; exactly one row
        // must match, so a duplicate store fails the test.
        List<BgReading> rows = db.readingsDao().getReadingsbyOffSet(id, TX, TimeUnit.SECONDS.toMillis(sst));
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
