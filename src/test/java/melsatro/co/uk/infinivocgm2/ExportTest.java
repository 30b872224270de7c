/*
 * Robolectric tests of the data export. Rows seeded in Room and shared preferences go through the
 * settings screen's export button into an .xls workbook, which is read back with jxl and then sent
 * out through an ACTION_SEND share. storeSession stores a patient and a session start two days
 * back, and TestSupport.reset runs both before and after each test. openExports follows the app's
 * own navigation to the export screen, and sharedUri reads the share intent the activity last
 * started; both need the main looper idled. The tests cover a normal export with its sheets and
 * file list, an export started by replacing the sensor with no patient stored, and a refusal when
 * no transmitter is stored.
 */
package melsatro.co.uk.infinivocgm2;

import static melsatro.co.uk.infinivocgm2.TestSupport.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import jxl.Sheet;
import jxl.Workbook;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.ExportDetailsFragment;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session start in epoch seconds, two days before the test's clock: the current time divided
     * by 1000, minus 172800. storeSession stores it under session_start_time.
     */
    private final long start = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(2);

    @Before
    public void storeSession() throws Exception {
        TestSupport.reset();
        // The runtime permissions are granted up front, so the screen's Bluetooth, location and
        // storage checks pass instead of prompting.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CGMService service = TestSupport.cgmService(app);
        // The mobile number ends in 5678, and those four digits come back in the export file name
        // checked in the first test.
        LoginRequestResponse patient = new LoginRequestResponse();
        patient.firstName = "Ann";
        patient.lastName = "Lee";
        patient.mobileNumber = "13812345678";
        SharedPrefsUtil.savePatientJson(app, patient);
        SharedPrefsUtil.putLong(app, "session_start_time", start);
    }

    @After
    public void closeDb() throws Exception {
        TestSupport.reset();
    }


    /** The home screen, its settings tab, then the export entry: the app's own route. */
    private HomeScreenActivity openExports() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        HomeScreenActivity a = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        a.findViewById(R.id.navbar_settings).performClick();
        // Idling lets the settings destination finish its fragment transaction before its export
        // row is looked up.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.exportDataSettingsTitle).performClick();
        // The export screen becomes the primary navigation fragment inside the nav host, so
        // checking its class shows that navigation has landed.
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof ExportDetailsFragment);
        return a;
    }

    private static Uri sharedUri(HomeScreenActivity a) {
        // Draining the main looper first runs any pending work, so the share intent has been
        // started before it is read.
        ShadowLooper.idleMainLooper();
        Intent shared = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The file travels both as the intent's data and as EXTRA_STREAM, and the two must be the
        // same Uri.
        assertEquals(shared.getData(), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        return shared.getData();
    }

    @Test
    public void exportWritesStoredRowsListsThemNewestFirstAndShares() throws Exception {
        // A transmitter ID has to be stored, or the export is refused, as the last test shows.
        SharedPrefsUtil.putString(app, "transmitter_id_key", "KN-1A2B3C");
        long now = System.currentTimeMillis();
        InfinovoDb db = InfinovoDb.getDatabase(app);
        // One reading a minute old, tagged with session index 42, which the readings sheet shows
        // in its first column.
        BgReading reading = new BgReading(now - 60000, 6.5, 1.5);
        reading.idWithinSession = 42;
        db.readingsDao().insert(reading);
        PatientAlarmEvent alarm = new PatientAlarmEvent();
        alarm.timestamp = now - 30000;
        alarm.bgReading = 3.1;
        alarm.alarmType = PatientAlarmEvent.ALARM_LOW;
        alarm.alarmThreshold = 3.3;
        db.patientAlarmEventDao().insert(alarm);
        PatientCarbsEvent carbs = new PatientCarbsEvent();
        carbs.timestamp = now - 20000;
        carbs.carbs = 45;
        carbs.mealTypeName = "Lunch";
        db.patientCarbsEventDao().insert(carbs);
        PatientInsulinEvent insulin = new PatientInsulinEvent();
        insulin.timestamp = now - 10000;
        insulin.value = 4;
        insulin.insulinTypeName = "Rapid";
        db.patientInsulinEventDao().insert(insulin);
        // An earlier export dated one day back, so the list's newest-first order can be checked
        // against the new files.
        File dir = app.getExternalFilesDir("GlunovoM2Exports");
        dir.mkdirs();
        File older = new File(dir, "Fold_export1234567890123.xls");
        assertTrue(older.createNewFile());
        older.setLastModified(now - TimeUnit.DAYS.toMillis(1));

        HomeScreenActivity a = openExports();
        a.findViewById(R.id.exportButton).performClick();
        // The export ends by showing an AlertDialog, so waiting for it also waits for the file to
        // be written and its path saved.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String path = SharedPrefsUtil.getString(app, "last_export_path", "");
        File file = new File(path);
        assertEquals(dir, file.getParentFile());
        // The name is F, twelve digits, m, the last four digits of the patient's mobile number
        // (5678), thirteen digits, then .xls.
        assertTrue(file.getName(), file.getName().matches("F\\d{12}m5678\\d{13}\\.xls"));

        Workbook book = Workbook.getWorkbook(file);
        // Four sheets, which the cells below show to be readings, alarm events, carbs and insulin,
        // in that order.
        assertEquals(4, book.getNumberOfSheets());
        Sheet cgm = book.getSheet(0);
        // The stored ID KN-1A2B3C appears on the readings sheet as GN-1A2B3C().
        assertEquals("GN-1A2B3C()", cgm.getCell(1, 1).getContents());
        assertEquals(app.getResources().getStringArray(R.array.sheet_t1)[1], cgm.getCell(1, 6).getContents());
        // Row 6 holds the header and row 7 the first reading: its session index 42, then its
        // stored values.
        assertEquals("42", cgm.getCell(0, 7).getContents());
        assertEquals("4.50", cgm.getCell(1, 7).getContents());
        assertEquals("6.50", cgm.getCell(3, 7).getContents());
        // 117 is 6.5 mmol/L in mg/dL (6.5 × 18).
        assertEquals("117", cgm.getCell(5, 7).getContents());
        Sheet events = book.getSheet(1);
        assertEquals(app.getResources().getStringArray(R.array.sheet_t2)[3], events.getCell(3, 0).getContents());
        // The events sheet has its headers in row 0 and the low alarm in row 1: reading 3.10,
        // labelled with the urgent-low text for ALARM_LOW.
        assertEquals("3.10", events.getCell(2, 1).getContents());
        assertEquals(app.getString(R.string.urgent_low_event), events.getCell(3, 1).getContents());
        assertEquals("Lunch", book.getSheet(2).getCell(1, 1).getContents());
        // Carbs and insulin amounts are written as decimals, so 45 becomes 45.0 and 4 becomes 4.0.
        assertEquals("45.0", book.getSheet(2).getCell(3, 1).getContents());
        assertEquals("Rapid", book.getSheet(3).getCell(1, 1).getContents());
        assertEquals("4.0", book.getSheet(3).getCell(2, 1).getContents());
        // Closing the workbook releases the file before it is shared and listed.
        book.close();

        // the result dialog shares the file through the app's FileProvider
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Uri uri = sharedUri(a);
        assertEquals("content", uri.getScheme());
        // The authority is the app's FileProvider authority, and the path ends with the exported
        // file's name, so the shared Uri points to that same file.
        assertEquals("melsatro.co.uk.infinivocgm2.providerm2", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/" + file.getName()));

        // cancelling the dialog refreshes the list: the new export first, then the older one
        a.findViewById(R.id.exportButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // The second export's name is read before the dialog goes away; it is the name expected at
        // the top of the list.
        String second = new File(SharedPrefsUtil.getString(app, "last_export_path", "")).getName();
        ShadowDialog.getLatestDialog().cancel();
        RecyclerView list = a.findViewById(R.id.export_details_recycler);
        // Three items: the older file and the two exports made in this test.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measure and layout give the RecyclerView its child views; without them
        // findViewHolderForAdapterPosition finds no holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The title drops the last 17 characters, which are thirteen digits plus .xls. For
        // example, Fold_export1234567890123.xls becomes Fold_export.
        assertEquals(second.substring(0, second.length() - 17),
                ((TextView) first.itemView.findViewById(R.id.exportDetailsTitle)).getText().toString());
        assertEquals("Fold_export", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.exportDetailsTitle)).getText().toString());
        // a row's button shares that row's file
        first.itemView.findViewById(R.id.exportInfoCopy).performClick();
        // The share from row 0 names the second export, not the first export or the older file.
        assertTrue(sharedUri(a).getPath().endsWith("/" + second));
    }

    @Test
    public void replacingTheSensorExportsBeforeTheDataIsClearedAfterASkippedLogin() throws Exception {
        // No patient is stored, as after a skipped login, so there are no mobile digits to put in
        // the file name.
        SharedPrefsUtil.removeKey(app, "patient_details_key");
        SharedPrefsUtil.putString(app, "transmitter_id_key", "GN-1A2B3C");
        BgReading reading = new BgReading(System.currentTimeMillis() - 60000, 7.25, 1.0);
        // A single 7.25 reading, which has to reach the export made before the sensor is cleared.
        InfinovoDb.getDatabase(app).readingsDao().insert(reading);
        HomeScreenActivity a = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        a.findViewById(R.id.navbar_settings).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tranmitterAndSensorTitle).performClick();
        ShadowLooper.idleMainLooper();
        // change_sensor opens a confirmation AlertDialog, and its positive button starts the
        // export and the sensor removal.
        a.findViewById(R.id.change_sensor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the spinner goes when the export reports COMPLETE or FAILURE, just before the sensor is removed
        waitFor(() -> a.findViewById(R.id.pbHomeFragmentGlobalLoading).getVisibility() == android.view.View.GONE
                && !SharedPrefsUtil.getString(app, "last_export_path", "").isEmpty());
        File file = new File(SharedPrefsUtil.getString(app, "last_export_path", ""));
        // With no patient stored, nothing stands between m and the thirteen digits.
        assertTrue(file.getName(), file.getName().matches("F\\d{12}m\\d{13}\\.xls"));
        Workbook book = Workbook.getWorkbook(file);
        // Cell (3, 7) holds the first reading's value, as in the first test.
        assertEquals("7.25", book.getSheet(0).getCell(3, 7).getContents());
        book.close();
    }

    @Test
    public void noTransmitterRefusesWithAToast() throws Exception {
        File dir = app.getExternalFilesDir("GlunovoM2Exports");
        // Files already in the export folder are counted before the screen opens, so the final
        // check compares against the state at the start of this test.
        int before = dir.exists() ? dir.listFiles().length : 0;
        HomeScreenActivity a = openExports();
        // No transmitter ID is stored in this test, so the screen shows its no-session notice
        // before any click.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.exportDetailsNoSession).getVisibility());
        a.findViewById(R.id.exportButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.export_details_no_session), ShadowToast.getTextOfLatestToast());
        // No export ran, so no path was saved and the folder holds the same number of files.
        assertEquals("", SharedPrefsUtil.getString(app, "last_export_path", ""));
        assertEquals(before, dir.exists() ? dir.listFiles().length : 0);
    }
}
