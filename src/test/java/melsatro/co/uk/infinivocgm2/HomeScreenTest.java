/*
 * Robolectric tests of the home screen over a session stored the way the app stores it:
 * transmitter and session keys in the infinovo_sp preferences, a CgmSessionModel row, and readings
 * in Room. storeRunningSession puts the session start three days and one hour back, with ten
 * rising readings in the last half hour and one reading six hours old; each test adds its own rows
 * before launching the activity. The tests push states into the CGMService's sensorStatus subject
 * to make the screen react. chart reads the y values out of the CombinedChart by reflection, so
 * tests can count entries and event points. The tests cover the latest value, the trend arrow and
 * chart filter, the add-event dialog, the CGM status dialog, and calibration gating and
 * validation.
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
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.CgmStatusDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeFragment;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.CalibrationFragment;

/** Issue 9: the home screen on a running session stored the way the app stores it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Stored in the preferences, in the session row and in each reading that insertReading adds.
     */
    private static final String TRANSMITTER = "GN-1A2B3C";
    /** HomeFragment draws carbs and insulin points at this height (mmol/L). */
    private static final float EVENT_Y = 22.4f * 0.7f;
    private Application app;
    private InfinovoDb db;
    private CGMService service;
    private long now;
    private long startSeconds;

    @Before
    public void storeRunningSession() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // The shadow adapter reports Bluetooth as enabled for the screen's checks.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The system creates the service that HomeViewModel starts and binds. It is created before a
        // transmitter is stored (its scan would stop at CGMSManager's blank UUIDs), so it reports
        // DISCONNECTED.
        service = TestSupport.cgmService(app);

        now = System.currentTimeMillis();
        // Session start in seconds: the current time divided by 1000, minus 262800 (three days
        // plus one hour).
        startSeconds = TimeUnit.MILLISECONDS.toSeconds(now - TimeUnit.DAYS.toMillis(3) - TimeUnit.HOURS.toMillis(1));
        // The values are written straight into infinovo_sp with commit(), which writes
        // synchronously, so they are stored before the activity reads them.
        app.getSharedPreferences("infinovo_sp", 0).edit()
                .putString("transmitter_id_key", TRANSMITTER)
                .putBoolean("sensor_started_key", true)
                .putLong("session_start_time", startSeconds)
                .putInt("i3_device_yes", 1)
                .commit();
        db = InfinovoDb.getDatabase(app);
        // A session row with the same transmitter and start time as the preferences.
        CgmSessionModel session = new CgmSessionModel();
        session.setTransmitterId(TRANSMITTER);
        session.setStartTime(startSeconds);
        db.cgmSessionsDao().insert(session);
        // ten readings over the last half hour rising 0.3 mmol/L every 3 minutes, and one 6 h old
        for (int i = 0; i < 10; i++) {
            // i = 0 is 29 minutes old at 5.0, and i = 9 is 2 minutes old at 7.7 (5.0 + 0.3 × 9);
            // the ids run from 100 to 109.
            insertReading(100 + i, now - TimeUnit.MINUTES.toMillis(3 * (9 - i) + 2), 5.0 + 0.3 * i, false);
        }
        // Six hours old, so it is left out of the default chart window and taken in by the wider
        // filter later.
        insertReading(70, now - TimeUnit.HOURS.toMillis(6), 9.0, false);
    }

    @After
    public void closeDb() throws Exception {
        TestSupport.reset();
    }

    /**
     * Builds a reading tied to the stored session; startTime is the session start converted from
     * seconds to milliseconds.
     */
    private void insertReading(int idWithinSession, long time, double value, boolean calibration) {
        BgReading reading = new BgReading(time, value, 1.2);
        reading.idWithinSession = idWithinSession;
        reading.isCalibration = calibration;
        reading.transmitterId = TRANSMITTER;
        reading.startTime = TimeUnit.SECONDS.toMillis(startSeconds);
        db.readingsDao().insert(reading);
    }


    private static Fragment shown(HomeScreenActivity activity) {
        // The visible destination is the nav host's primary navigation fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The y values of all chart entries (the chart stand-in keeps its data sets in mDataSets). */
    @SuppressWarnings("unchecked")
    private static List<Float> chart(HomeScreenActivity activity) throws Exception {
        CombinedChart chart = activity.findViewById(R.id.home_screen_chart);
        List<Float> values = new ArrayList<>();
        // With no line data the list stays empty, so size checks fail until data arrives.
        if (chart.getLineData() != null) {
            // mDataSets is read by reflection, and every entry's y is collected across all line
            // data sets.
            Field sets = ChartData.class.getDeclaredField("mDataSets");
            sets.setAccessible(true);
            for (ILineDataSet set : (List<ILineDataSet>) sets.get(chart.getLineData())) {
                for (Entry entry : ((LineDataSet) set).getValues()) values.add(entry.getY());
            }
        }
        return values;
    }

    private static String text(HomeScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsLatestReadingTrendAndChartDataForTheFilter() throws Exception {
        // A calibration one hour old, inside the 4-hour window.
        insertReading(200, now - TimeUnit.HOURS.toMillis(1), 6.0, true);
        PatientInsulinEvent insulin = new PatientInsulinEvent();
        insulin.timestamp = now - TimeUnit.MINUTES.toMillis(20);
        insulin.value = 4;
        db.patientInsulinEventDao().insert(insulin);

        // a running transmitter: while the link is lost the home leaves the arrow as it is
        service.sensorStatus.onNext(CGMService.SensorStatus.RUNNING);
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // 4 h: ten readings, the calibration and the insulin point
        waitFor(() -> chart(activity).size() == 12);
        assertTrue(shown(activity).getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // Only the insulin event lies at EVENT_Y; the readings run from 5.0 to 7.7 and the
        // calibration is 6.0.
        assertEquals(1, Collections.frequency(chart(activity), EVENT_Y));
        // The newest reading, 2 minutes old, is 7.7.
        assertEquals("7.7", text(activity, R.id.toolbar_latest_reading).trim());
        assertEquals("2 minutes ago", text(activity, R.id.toolbar_latest_reading_time));
        assertEquals("11 days left", text(activity, R.id.days_remaining_text));
        // rising 0.3 per reading: one step up, the single arrow turned 45 degrees
        View arrow = activity.findViewById(R.id.bg_trend_arrow);
        // it turns in a 100 ms animation, which runs on the looper's clock
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return arrow.getRotation() == -45f;
        });
        // Alpha 1: the arrow is fully shown while the transmitter is running.
        assertEquals(1f, arrow.getAlpha(), 0f);
        // DISCONNECTED shows the link-lost banner
        service.sensorStatus.onNext(CGMService.SensorStatus.DISCONNECTED);
        // The banner title switches to the connecting text.
        waitFor(() -> app.getString(R.string.connecting_wait).equals(text(activity, R.id.link_lost_title)));

        // time_filter_2 widens the window. The thirteenth entry can only be the 6-hour-old
        // reading, the one stored row left out before.
        activity.findViewById(R.id.time_filter_2).performClick();
        waitFor(() -> chart(activity).size() == 13);
    }

    @Test
    public void eventsSavedFromTheDialogLandInTheirTablesAndCarbsAndInsulinOnTheChart() throws Exception {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Ten entries: the ten recent readings, with no events yet.
        waitFor(() -> chart(activity).size() == 10);
        // carbs from the toolbar icon, then insulin, medication and sport from the home button
        for (int type = 0; type < 4; type++) {
            // Type 0 is opened from the toolbar icon, and types 1 to 3 from the home button.
            activity.findViewById(type == 0 ? R.id.toolbar_add_event : R.id.add_event).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((Spinner) dialog.findViewById(R.id.event_type)).setSelection(type);
            // Idling runs the work queued by the spinner selection before the value is entered.
            ShadowLooper.idleMainLooper();
            ((EditText) dialog.findViewById(R.id.event_dialog_value)).setText("12");
            dialog.findViewById(R.id.save_event_button).performClick();
            // A valid value saves and closes the dialog; each pass works on the newest dialog.
            assertFalse(dialog.isShowing());
        }
        // Each table gets exactly one row. This is waited on because the rows may not be there yet
        // when the click returns.
        waitFor(() -> db.patientCarbsEventDao().getAllEventsRx(0).blockingFirst().size() == 1
                && db.patientInsulinEventDao().getAllEventsRx(0).blockingFirst().size() == 1
                && db.patientMedicationEventDao().getAllEventsRx(0).blockingFirst().size() == 1
                && db.patientSportsEventDao().getAllEventsRx(0).blockingFirst().size() == 1);
        assertEquals(12.0, db.patientCarbsEventDao().getAllEventsRx(0).blockingFirst().get(0).carbs, 0);
        assertEquals(12.0, db.patientInsulinEventDao().getAllEventsRx(0).blockingFirst().get(0).value, 0);
        // The sport event's 12 is stored as steps.
        assertEquals(12, db.patientSportsEventDao().getAllEventsRx(0).blockingFirst().get(0).steps);
        // There are now two event points, carbs and insulin; medication and sport add nothing at
        // EVENT_Y.
        waitFor(() -> Collections.frequency(chart(activity), EVENT_Y) == 2);
    }

    @Test
    public void anEmptyEventValueIsRefused() throws Exception {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_add_event).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.save_event_button).performClick();
        // Saving with no value shows the invalid-value toast and keeps the dialog open.
        assertEquals(app.getString(R.string.invalid_value), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The pause gives any background insert time to land before the table is checked for being
        // empty.
        Thread.sleep(200);
        assertTrue(db.patientCarbsEventDao().getAllEventsRx(0).blockingFirst().isEmpty());
    }

    @Test
    public void cgmButtonShowsThePairedTransmitterAndTheSensorOfTheRunningSession() throws Exception {
        // Holds the sensor ID that the dialog is expected to show.
        app.getSharedPreferences("infinovo_sp", 0).edit().putString("sensor_id__key", "12345678").commit();
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        activity.findViewById(R.id.home_cgm_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CgmStatusDialog && dialog.isShowing());
        // Both fields use formatted strings, with the stored values as arguments.
        assertEquals(app.getString(R.string.cgm_status_transmitter_value, TRANSMITTER),
                ((TextView) dialog.findViewById(R.id.cgm_status_transmitter_id)).getText().toString());
        assertEquals(app.getString(R.string.cgm_status_sensor_id_value, "12345678"),
                ((TextView) dialog.findViewById(R.id.cgm_status_sensor_id)).getText().toString());
    }

    @Test
    public void calibrationIsClosedInTheFirstTwoHoursAndRefusesEmptyDotAndOutOfRangeValues() throws Exception {
        // Session start one hour back (3600 s), which is within the first two hours.
        app.getSharedPreferences("infinovo_sp", 0).edit()
                .putLong("session_start_time", TimeUnit.MILLISECONDS.toSeconds(now) - 3600).commit();
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        activity.findViewById(R.id.navbar_calibrate).performClick();
        waitFor(() -> shown(activity) instanceof CalibrationFragment);
        EditText input = activity.findViewById(R.id.calibration_label);
        // During warm-up the calibration input is disabled and the warm-up hint is shown.
        waitFor(() -> !input.isEnabled());
        assertEquals(app.getString(R.string.calibration_during_warmup_text), text(activity, R.id.calibration_hint));
        // three days in, the next status the service reports opens it
        app.getSharedPreferences("infinovo_sp", 0).edit().putLong("session_start_time", startSeconds).commit();
        service.sensorStatus.onNext(CGMService.SensorStatus.DISCONNECTED);
        waitFor(input::isEnabled);

        View send = activity.findViewById(R.id.send_calibration_button);
        send.performClick();
        // An empty field gets the input error.
        assertEquals(app.getString(R.string.calibration_input_error), String.valueOf(input.getError()));
        // "." is not a number and 30 is above the range, so both get the range message; that text
        // has two spaces before "and".
        for (String value : new String[]{".", "30"}) {
            input.setText(value);
            // Clearing the error before each click makes the assertion see only the result of this
            // click.
            input.setError(null);
            send.performClick();
            assertEquals(value, "Enter a value between 2.2  and 22.2 mmol/L", String.valueOf(input.getError()));
        }
        // an in-range value goes on to the transmitter write
        input.setText("5.6");
        input.setError(null);
        send.performClick();
        // 5.6 is in range, so no error is set and the progress bar becomes visible.
        assertNull(input.getError());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
