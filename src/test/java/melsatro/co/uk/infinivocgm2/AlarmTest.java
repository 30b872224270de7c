/*
 * Runs alarm tests under Robolectric against the service that HomeViewModel publishes. Setup
 * grants the permissions, dates the session start so that reading ID is taken now, and keeps every
 * media player that gets created. Each test feeds readings through receive, waits with waitFor
 * until the alarm event is stored in the database, and then checks the notification title, the
 * playing sound, the vibrator, the started activity and the snooze preferences. TestSupport.reset
 * runs both before and after each test. Teardown also resets RxJavaPlugins, so a scheduler swapped
 * in by one test does not leak into the next.
 */
package melsatro.co.uk.infinivocgm2;

import static melsatro.co.uk.infinivocgm2.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AlarmUtil;
import melsatro.co.uk.infinivocgm2.util.AudioUtil;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

/**
 * Alarms (JOBS item 17) from the service HomeViewModel binds: a reading handed over where CGMSManager would
 * hand it, updateAlarm's event, NotificationsModule's notification, sound, vibration and AlarmActivity, snooze.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /** The first reading after warm-up; reading n is taken 180 (n + 1) s after the session start. */
    private static final int ID = 50;
    private Application app;
    private CGMService service;
    /**
     * Every ShadowMediaPlayer created during a test, appended by the create listener in setup;
     * playing() scans this list, so sound checks see players the alarm code creates internally.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void bindServiceAsHomeViewModelDoes() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Gives every data source a 60-second length and no preparation delay, so players the
        // alarm creates can prepare and reach STARTED instead of failing for unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app.getSharedPreferences("infinovo_sp", 0).edit().putString("transmitter_id_key", "GN-1A2B3C").commit();
        // 180 × 51 = 9180 s ago, so reading ID is dated now and the session is about 2.5 hours
        // old, past the two-hour quiet period tested at the end.
        startedSecondsAgo(180 * (ID + 1));
        // These are the four permissions PermissionUtils lists on Android 12 and later, granted
        // before HomeViewModel is built, which is where the service gets started.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CGMService created = TestSupport.cgmService(app);
        HomeViewModel viewModel = new HomeViewModel(app);
        // Runs the main-looper tasks queued while creating the model, so serviceReadySubject
        // already holds the service when getValue reads it.
        ShadowLooper.idleMainLooper();
        service = viewModel.serviceReadySubject.getValue();
    }

    @After
    public void stop() throws Exception {
        RxJavaPlugins.reset();
        AlarmUtil.getInstance().stopVoiceAndVibrate();
        AlarmUtil.getInstance().releaseAlarm();
        TestSupport.reset();
    }

    private void startedSecondsAgo(long seconds) {
        // The stored start time is in seconds, so the current time in milliseconds is converted
        // before the offset is subtracted.
        SharedPrefsUtil.putLong(app, "session_start_time", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - seconds);
    }

    private void receive(int id, double value, boolean history) {
        BgReading reading = new BgReading(0, value, 1.2);
        reading.idWithinSession = id;
        reading.isHistory = history;
        service.onCGMValueReceived(null, reading);
    }


    private static void settle() throws InterruptedException {
        // Twenty rounds of idling with 25 ms sleeps, about half a second in all, give work on
        // other threads time to post back to the main looper.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(25); }
    }

    /** The newest event by reading time. */
    private PatientAlarmEvent lastEvent() {
        return InfinovoDb.getDatabase(app).patientAlarmEventDao().getlastAlarmEvent();
    }

    private ShadowMediaPlayer playing() {
        // Returns the first player in STARTED, or null when nothing is sounding, which is what
        // assertNull(playing()) relies on.
        for (ShadowMediaPlayer p : players) if (p.getState() == ShadowMediaPlayer.State.STARTED) return p;
        return null;
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private String notificationTitle() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(23456);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private void setSoundAndVibrate(int sound, int vibrate) {
        PatientSettings settings = SharedPrefsUtil.getPatientSettings(app);
        settings.alarmsSoundEnabled = sound;
        settings.alarmsVibrateEnabled = vibrate;
        SharedPrefsUtil.savePatientData(app, settings);
    }

    /** Waits until the event for this value has alarmed; returns the AlarmActivity intent it started. */
    private Intent alarmed(double value) throws Exception {
        // Waits until the newest event has this exact value and is flagged alarmed, so an earlier
        // event or one not yet alarmed is never taken.
        waitFor(() -> lastEvent() != null && lastEvent().bgReading == value && lastEvent().isAlarmed);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        // Clears the queue so that a later getNextStartedActivity, as in assertSilent, sees only
        // activities started after this point.
        shadowOf(app).clearNextStartedActivities();
        return started;
    }

    /** Opens the alarm screen over the lock screen, where alarms usually find the phone. */
    private AlarmActivity open(Intent started) throws Exception {
        // The keyguard is locked before the activity is built, so it is created in the lock-screen
        // state.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
        settle();
        return screen;
    }

    private void assertSilent() throws Exception {
        settle();
        // Silence means no new activity started, no player in STARTED and no vibration.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(playing());
        assertFalse(vibrating());
    }

    @Test
    public void eachLimitRaisesItsAlarmWithSoundAndVibrationAsSet() throws Exception {
        // urgent low (< 3.1) sounds, at full media volume, and vibrates even with both switched off
        AudioUtil audio = AudioUtil.getInstance(app);
        // Volume starts at 1: the check at 702 shows that urgent low raised it to the maximum, and
        // the check at 712 shows that a low alarm left it unchanged.
        audio.setMediaVolume(1);
        // Both switches are off, yet urgent low still plays and vibrates.
        setSoundAndVibrate(0, 0);
        receive(ID, 2.2, false);
        alarmed(2.2);
        // Alarm types asserted here: 0 urgent low, 1 low, 2 high.
        assertEquals(0, lastEvent().alarmType);
        assertEquals(app.getString(R.string.urgent_low_event), notificationTitle());
        assertEquals(R.raw.urgent_low, playing().getSourceResId());
        assertEquals(audio.getMediaMaxVolume(), audio.getMediaVolume());
        assertTrue(vibrating());

        // low (<= 4.4): vibration only
        setSoundAndVibrate(0, 1);
        receive(ID + 1, 4.0, false);
        alarmed(4.0);
        assertEquals(1, lastEvent().alarmType);
        assertEquals(app.getString(R.string.low_event), notificationTitle());
        assertNull(playing());
        assertEquals(1, audio.getMediaVolume());
        assertTrue(vibrating());

        // high (>= 11.1): sound only
        setSoundAndVibrate(1, 0);
        receive(ID + 2, 15.0, false);
        alarmed(15.0);
        assertEquals(2, lastEvent().alarmType);
        assertEquals(app.getString(R.string.high_event), notificationTitle());
        assertEquals(R.raw.high_low, playing().getSourceResId());
        assertFalse(vibrating());
    }

    @Test
    public void readingInRangeClearsAlarmsAndClosesAlarmScreen() throws Exception {
        receive(ID, 2.2, false);
        AlarmActivity screen = open(alarmed(2.2));
        assertEquals(app.getString(R.string.urgent_low_event), ((TextView) screen.findViewById(R.id.alarm_message)).getText().toString());

        receive(ID + 1, 6.0, false);
        // The in-range reading of 6.0 counts as handled only once no undismissed alarm is left;
        // only then should the alarm screen be finishing.
        waitFor(() -> InfinovoDb.getDatabase(app).patientAlarmEventDao().getUnDismissedAlarms().isEmpty());
        assertTrue(screen.isFinishing());
        assertNull(playing());
        assertFalse(vibrating());
    }

    @Test
    public void snoozeDismissesTheEventsForTheChosenMinutesUntilTheHomeNoteCancelsIt() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Replaces the computation scheduler with a hand-driven clock, so the three-second hold at
        // 759 passes at once without real waiting.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // urgent low offers 3, 10 and 15 minutes: 10 through the snooze button
        receive(ID, 2.2, false);
        AlarmActivity screen = open(alarmed(2.2));
        // The second of urgent low's options, 10 minutes, selected before pressing snooze.
        screen.findViewById(R.id.snooze_2).performClick();
        screen.findViewById(R.id.alarm_snooze_button).performClick();
        assertTrue(screen.isFinishing());
        waitFor(() -> lastEvent().snoozeTimeLong > 0 && playing() == null);
        assertTrue(lastEvent().isSnoozed);
        // 10 minutes is stored as 600000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(10), lastEvent().snoozeTimeLong);
        assertTrue(InfinovoDb.getDatabase(app).patientAlarmEventDao().getLastUnDismissedEvents().isEmpty());

        // high offers 10, 20 and 30 minutes: 30 by holding the circle for three seconds
        receive(ID + 1, 15.0, false);
        screen = open(alarmed(15.0));
        screen.findViewById(R.id.snooze_3).performClick();
        long before = System.currentTimeMillis();
        // Only ACTION_DOWN is sent and no ACTION_UP, so the circle stays held while the clock
        // advances 3100 ms, just past three seconds.
        screen.findViewById(R.id.hold_confirm).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        clock.advanceTimeBy(3100, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertNull(playing());
        assertFalse(vibrating());
        assertEquals(30, SharedPrefsUtil.getInt(app, "last_alrm_miuts", 0));
        // 2 is the high alarm type, matching the event type checked at 719.
        assertEquals(2, SharedPrefsUtil.getInt(app, "alarm_type", 0));
        long until = SharedPrefsUtil.getLong(app, "alarm_snooze_mills_second", 0);
        // The snooze end must fall 30 minutes after a moment between the hold starting and now, so
        // it was computed from the time of the hold.
        assertTrue(until >= before + TimeUnit.MINUTES.toMillis(30) && until <= System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30));
        waitFor(() -> lastEvent().snoozeTimeLong > 0);
        assertEquals(TimeUnit.MINUTES.toMillis(30), lastEvent().snoozeTimeLong);
        assertTrue(InfinovoDb.getDatabase(app).patientAlarmEventDao().getLastUnDismissedEvents().isEmpty());

        // another high reading while snoozed stays silent
        receive(ID + 2, 16.0, false);
        // The 16.0 event is stored but, while snoozed, raises nothing.
        waitFor(() -> lastEvent().bgReading == 16.0);
        assertSilent();

        // the home screen's snooze note cancels the snooze, and the next high reading alarms again
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Waits for the home screen's snooze note to show, which it fills with the 30 chosen
        // minutes.
        waitFor(() -> home.findViewById(R.id.zant_content) != null && home.findViewById(R.id.zant_content).isShown());
        assertEquals(app.getString(R.string.alram_suspend, 30), ((TextView) home.findViewById(R.id.zant_content)).getText().toString());
        home.findViewById(R.id.zant_content).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The default of -1 tells a stored 0, which means the snooze was cancelled, apart from a
        // missing key.
        assertEquals(0, SharedPrefsUtil.getLong(app, "alarm_snooze_mills_second", -1));
        // The cancellation reaches the stored high event too, whose snoozeTime drops to 0.
        waitFor(() -> InfinovoDb.getDatabase(app).patientAlarmEventDao().getUnDismissedAlarmOfType(2).snoozeTime == 0);
        receive(ID + 3, 17.0, false);
        alarmed(17.0);
        assertEquals(R.raw.high_low, playing().getSourceResId());
    }

    @Test
    public void alarmsStaySilentForOldReadingsHistoryAndTheFirstTwoHours() throws Exception {
        // an urgent low taken 20 minutes ago
        startedSecondsAgo(180 * (ID + 1) + 20 * 60);
        receive(ID, 2.2, false);
        waitFor(() -> lastEvent() != null && lastEvent().idWithinSession == ID);
        assertSilent();

        // an urgent low from the history download
        startedSecondsAgo(180 * (ID + 2));
        receive(ID + 1, 2.2, true);
        waitFor(() -> lastEvent().idWithinSession == ID + 1);
        assertSilent();

        // an urgent low within two hours of the session start
        startedSecondsAgo(TimeUnit.HOURS.toSeconds(1));
        receive(ID + 2, 2.2, false);
        waitFor(() -> lastEvent().idWithinSession == ID + 2);
        assertSilent();
    }
}
