/*
 * Robolectric tests that walk the settings screens of the home activity and the unit and range
 * page of the setup wizard, then check what ends up in shared preferences and on screen. Most
 * tests start through homeSettings, which grants permissions, binds a real CGMService into the
 * activity and opens the settings tab. They drive the UI by clicking views, filling the latest
 * dialog and pumping the main looper with settle, and they poll with nextStarted where an activity
 * start arrives late. Preferences are seeded through the application before the activity is built
 * and read back afterwards. Each test is bracketed by TestSupport.reset, so it runs both before
 * and after.
 */
package melsatro.co.uk.infinivocgm2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.AboutUsFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.AccountManageFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.AlertsSettingFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.main_fragments.LogoutFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.MyDetailsFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.SettingsFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.TransmitterAndSensorInfoFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.TransmitterInfoFragment;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.startup_fragments.LoginFragment;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.ApplySensorFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Patient JSON stored under patient_details_key; the logout screen later shows its first and
     * last names as "Ann Lee".
     */
    private static final String PATIENT = "{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"mobileNumber\":\"13812345678\"}";
    /**
     * The Robolectric application, used to seed and read preferences; the tests expect values
     * written through it before an activity is built to be visible to that activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetStatics() throws Exception {
        TestSupport.reset();
    }

    @After
    public void closeDb() throws Exception {
        TestSupport.reset();
    }

    private static void settle() throws InterruptedException {
        // Runs 20 rounds of idling the main looper and sleeping 20 ms, about 400 ms in all, so
        // work posted from other threads and pending fragment or navigation changes can finish
        // before the next assertion.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
    }

    /** The home screen (permissions granted, CGMService bound), then its settings tab. */
    private HomeScreenActivity homeSettings() throws Exception {
        // Permissions are granted before the activity is built, so its permission checks pass
        // during setup.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CGMService service = Robolectric.setupService(CGMService.class);
        // Makes any bindService call for CGMService receive this service's binder; it has to be
        // set before the activity is built, because binding happens during setup.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CGMService.class),
                service.onBind(new Intent(app, CGMService.class)));
        HomeScreenActivity a = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        a.findViewById(R.id.navbar_settings).performClick();
        settle();
        assertTrue(shown(a) instanceof SettingsFragment);
        return a;
    }

    private static Fragment shown(HomeScreenActivity a) {
        // The current navigation destination is the primary navigation fragment of the nav host's
        // child manager, not a fragment in the activity's own manager.
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void savePassword(String pwd, String confirm) {
        // Acts on whichever dialog opened last, so it must be called right after the click that
        // opens the password dialog; in verify mode the confirm field is hidden and "" is passed
        // for it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.set_pwd_dialog_value)).setText(pwd);
        ((EditText) d.findViewById(R.id.confirm_pwd_dialog_value)).setText(confirm);
        d.findViewById(R.id.save_safety_pwd_button).performClick();
    }

    private static Intent nextStarted(HomeScreenActivity a) throws InterruptedException {
        Intent next = null;
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds, because the start is expected
        // to come only after asynchronous work; it returns null if nothing was started by then.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void setupUnitRangeAndSoundAreSavedForTheHome() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unlike the home tests, no service binding is set up here.
        a.userLoggedIn(); // as after a login or a skipped one: the setup wizard, no CGMService yet
        settle();
        a.findViewById(R.id.continue_viewpager).performClick();
        settle();
        // The terms box is ticked before Continue, so the wizard moves on to the unit and range
        // page.
        a.findViewById(R.id.terms_checkbox).performClick();
        a.findViewById(R.id.continue_viewpager).performClick();
        settle();

        // The range bar is checked as visible only after a unit has been picked.
        a.findViewById(R.id.radio_mg).performClick();
        View bar = a.findViewById(R.id.multi_pointer_range_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A touch at x = 0 is expected to put the low limit at the bar's minimum, which is read
        // back below as 3.3 mmol/L.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0)); // low pointer to its left end
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 10, 0));
        assertTrue(((CheckBox) a.findViewById(R.id.note_sound_checkBox)).isChecked()); // the stored default: on
        a.findViewById(R.id.note_sound_checkBox).performClick();

        // Read before any further Continue, so the unit, range and sound must already be stored as
        // soon as they are changed.
        PatientSettings saved = SharedPrefsUtil.getPatientSettings(a);
        assertEquals(PatientSettings.UNIT_MG, saved.unitsOfMeasure);
        assertEquals(3.3f, saved.lowThreshold, 0.05f);
        assertEquals(11.1f, saved.highThreshold, 0.05f);
        assertEquals(0, saved.alarmsSoundEnabled);
        // Turning the sound off also sets alarm_closed_flag to 1.
        assertEquals(1, SharedPrefsUtil.getInt(a, "alarm_closed_flag", 0));
        // the home's low limit line: the stored mmol/L value in the chosen unit
        assertEquals(3.3 * 18, new Utils.ConvertedValue(a, saved.lowThreshold).getConvertedValue(), 1);

        a.findViewById(R.id.continue_viewpager).performClick(); // a unit is chosen, so the wizard goes on
        settle();
        Fragment wizard = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The wizard's pages live in its own child container, so the next page is looked up there
        // and not in the activity's fragment container.
        assertTrue(wizard.getChildFragmentManager().findFragmentById(R.id.fragments_container) instanceof ApplySensorFragment);
    }

    @Test
    public void safetyPasswordGuardsTheAlertSettings() throws Exception {
        HomeScreenActivity a = homeSettings();
        a.findViewById(R.id.alertssettingTitle).performClick();
        // Mismatched entries are rejected first, with their own toast.
        savePassword("1234", "1235");
        assertEquals(a.getString(R.string.passwords_not_match), ShadowToast.getTextOfLatestToast());
        savePassword("123", "123");
        // Matching three-digit entries fail the password rule, while the four-digit "1234" below
        // passes it.
        assertEquals(a.getString(R.string.verification_pwd_rule), ShadowToast.getTextOfLatestToast());
        settle();
        // After both rejections nothing is stored and the screen stays on Settings.
        assertEquals("", SharedPrefsUtil.getString(a, "alarm_alert_change_pwd", ""));
        assertTrue(shown(a) instanceof SettingsFragment);
        // A valid pair is stored and opens the alert settings at once.
        savePassword("1234", "1234");
        settle();
        assertTrue(shown(a) instanceof AlertsSettingFragment);

        a.onBackPressed();
        settle();
        a.findViewById(R.id.alertssettingTitle).performClick(); // now the stored one is asked for
        // Once a password is stored, the dialog hides its confirm field and only verifies.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.confirm_pwd_dialog_value).getVisibility());
        savePassword("4321", "");
        assertEquals(a.getString(R.string.verification_pwd_failed), ShadowToast.getTextOfLatestToast());
        settle();
        // A wrong password shows the failure toast and keeps Settings on screen.
        assertTrue(shown(a) instanceof SettingsFragment);
        savePassword("1234", "");
        settle();
        assertTrue(shown(a) instanceof AlertsSettingFragment);

        // the sound turned off here stays off when Settings comes back
        a.findViewById(R.id.note_sound_checkBox).performClick();
        a.onBackPressed();
        settle();
        // The Settings checkbox is expected to reflect the value stored from the alert screen when
        // Settings comes back.
        assertFalse(((CheckBox) a.findViewById(R.id.note_sound_checkBox)).isChecked());
        assertEquals(0, SharedPrefsUtil.getPatientSettings(app).alarmsSoundEnabled);
    }

    @Test
    public void limitPickedInTheDialogIsStoredInMmol() throws Exception {
        // A stored password makes the dialog verify "1234", and the unit is set to mg/dL before
        // the activity is built, so the alert screen shows mg/dL from the start.
        SharedPrefsUtil.putString(app, "alarm_alert_change_pwd", "1234");
        PatientSettings settings = SharedPrefsUtil.getPatientSettings(app);
        settings.unitsOfMeasure = PatientSettings.UNIT_MG;
        SharedPrefsUtil.savePatientData(app, settings);
        HomeScreenActivity a = homeSettings();
        a.findViewById(R.id.alertssettingTitle).performClick();
        savePassword("1234", "");
        settle();

        a.findViewById(R.id.low_limit_value).performClick();
        // The picker lists mg/dL values as strings, so the shown value is read through
        // getDisplayedValues at the picker's index.
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.limit_value_picker);
        settle();
        assertEquals("80", picker.getDisplayedValues()[picker.getValue()]); // 4.4 mmol/L, rounded up
        // One step down the displayed list moves from "80" to "85", which the text check below
        // confirms.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // Steps the picker's scroller and the looper in 50 ms slices, so the scroll ends and the
        // new value is stored.
        for (int i = 0; i < 20; i++) { picker.computeScroll(); ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); }

        // 85 / 18 = 4.7222…, so the stored value is expected within 0.0001 of 4.722.
        assertEquals(4.722f, SharedPrefsUtil.getPatientSettings(a).lowThreshold, 0.0001f); // 85 mg/dL, floored to 472.2 / 100
        assertEquals("85 " + a.getString(R.string.mg_dL), ((TextView) a.findViewById(R.id.low_limit_value)).getText().toString());

        // a stored limit between the mg/dL steps opens on the nearest one: 3.9 mmol/L is 71, shown as 70
        ShadowDialog.getLatestDialog().dismiss();
        settings = SharedPrefsUtil.getPatientSettings(app);
        // The limit is stored directly and the dialog reopened, so the picker's start position
        // comes from preferences.
        settings.lowThreshold = 3.9f;
        SharedPrefsUtil.savePatientData(app, settings);
        a.findViewById(R.id.low_limit_value).performClick();
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.limit_value_picker);
        assertEquals("70", picker.getDisplayedValues()[picker.getValue()]);
    }

    @Test
    public void transmitterInfoStoresASensorIdAndPairsANewTransmitter() throws Exception {
        HomeScreenActivity a = homeSettings();
        a.findViewById(R.id.tranmitterAndSensorTitle).performClick();
        settle();
        assertTrue(shown(a) instanceof TransmitterInfoFragment);
        a.findViewById(R.id.sensor_id_value).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Saving with an empty ID shows a toast and leaves the dialog open.
        d.findViewById(R.id.save_sensor_id_button).performClick();
        assertEquals(a.getString(R.string.startup_enter_sensor_id), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.sensor_id_dialog_value)).setText("SN0042");
        d.findViewById(R.id.save_sensor_id_button).performClick();
        // A non-empty ID is stored, shown in the row and closes the dialog.
        assertEquals("SN0042", SharedPrefsUtil.getString(a, "sensor_id__key", ""));
        assertEquals("SN0042", ((TextView) a.findViewById(R.id.sensor_id_value)).getText().toString());
        assertFalse(d.isShowing());

        // pair a new transmitter: export, remove the sensor, then pairing in MainActivity
        SharedPrefsUtil.putString(app, "transmitter_id_key", "KN-1A2B3C");
        SharedPrefsUtil.putString(app, "patient_details_key", PATIENT);
        a.findViewById(R.id.pair_transmitter).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new activity is only expected after the export, hence the polling instead of one
        // read.
        Intent next = nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The value 4 for start_from is what this path passes to MainActivity.
        assertEquals(4, next.getIntExtra("start_from", 0));
        assertTrue(SharedPrefsUtil.getString(a, "last_export_path", "").endsWith(".xls"));
        // Pairing clears both the transmitter and the sensor ID.
        assertEquals("", SharedPrefsUtil.getString(a, "transmitter_id_key", ""));
        assertEquals("", SharedPrefsUtil.getString(a, "sensor_id__key", ""));
    }

    @Test
    public void sensorInfoChangesTheSensorOnlyOnceTheServiceReportsItStopped() throws Exception {
        HomeScreenActivity a = homeSettings();
        SharedPrefsUtil.putString(app, "transmitter_id_key", "KN-1A2B3C");
        SharedPrefsUtil.putString(app, "sensor_id__key", "SN0042");
        TransmitterAndSensorInfoFragment info = new TransmitterAndSensorInfoFragment();
        // The fragment is added straight into the content view with commitNow, outside navigation,
        // so its view exists before the click.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();
        settle();
        info.getView().findViewById(R.id.change_sensor).performClick();
        // While the service has not reported STOPPED, changing the sensor only shows a warning
        // dialog.
        assertEquals(a.getString(R.string.info_warning_still_running),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The bound service is reached through the activity's HomeViewModel, whose
        // serviceReadySubject holds it once binding is done; STOPPED is pushed into its sensor
        // status stream.
        ViewModelProviders.of(a).get(HomeViewModel.class).serviceReadySubject.getValue()
                .sensorStatus.onNext(CGMService.SensorStatus.STOPPED);
        settle();
        info.getView().findViewById(R.id.change_sensor).performClick();
        Intent next = nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // This path passes 5 as start_from and clears the stored sensor ID.
        assertEquals(5, next.getIntExtra("start_from", 0));
        assertEquals("", SharedPrefsUtil.getString(a, "sensor_id__key", ""));
    }

    @Test
    public void aboutUsAccountManageAndRestartComms() throws Exception {
        SharedPrefsUtil.putString(app, "user_email_key", "a@b.c");
        HomeScreenActivity a = homeSettings();
        // Services started during activity setup are cleared, so the checks below see only the
        // restart's start.
        shadowOf(app).clearStartedServices();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        a.findViewById(R.id.restart_comms_button).performClick();
        // With Bluetooth off, the restart shows a toast and starts no service.
        assertEquals(a.getString(R.string.snackbar_ble_off_alert), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        a.findViewById(R.id.restart_comms_button).performClick();
        assertEquals(CGMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        a.findViewById(R.id.aboutUsSettingsTitle).performClick();
        settle();
        assertTrue(shown(a) instanceof AboutUsFragment);
        a.findViewById(R.id.about_us_terms_use_layout).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), terms.getComponent().getClassName());
        // The terms row opens the policy activity with agreement type 1.
        assertEquals(1, terms.getIntExtra("key_agreement_type", 0));

        a.onBackPressed();
        settle();
        a.findViewById(R.id.aboutAccountManageTitle).performClick();
        settle();
        assertTrue(shown(a) instanceof AccountManageFragment);
        a.findViewById(R.id.account_delete_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("", SharedPrefsUtil.getString(a, "user_email_key", ""));
    }

    /** Types a value into one of My details' dialogs and saves it there. */
    private static void editDetail(HomeScreenActivity a, int row, int field, String value) {
        // Each row opens its own dialog; the value goes into that latest dialog and is saved with
        // its save_button.
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(value);
        d.findViewById(R.id.save_button).performClick();
    }

    private static String text(HomeScreenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOpensMyDetailsWhoseSaveKeepsTheEditsAndLogoutLeadsToTheLogin() throws Exception {
        // Login values are seeded so that logout has keys to remove, and ftu_completed marks setup
        // as done for the restart below.
        SharedPrefsUtil.putString(app, "http_token_key", "Bearer t");
        SharedPrefsUtil.putString(app, "user_email_key", "a@b.c");
        SharedPrefsUtil.putString(app, "user_password_key", "pw");
        SharedPrefsUtil.putString(app, "patient_details_key", PATIENT);
        SharedPrefsUtil.putBoolean(app, "ftu_completed", true);
        HomeScreenActivity a = homeSettings();
        NavigationView drawer = a.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_my_details, 0);
        settle();
        assertTrue(shown(a) instanceof MyDetailsFragment);
        editDetail(a, R.id.weight, R.id.dialog_weight_value, "72.5");
        editDetail(a, R.id.height, R.id.dialog_height_value, "178");
        // The dialog edits are stored only when the screen's own save button is pressed.
        a.findViewById(R.id.save_patient_data).performClick();
        settle();
        assertEquals(178, (int) SharedPrefsUtil.getPatientData(app).height);
        // My details is reopened, so the shown values are read back from what was saved, with
        // units attached.
        drawer.getMenu().performIdentifierAction(R.id.nav_my_details, 0);
        settle();
        assertEquals("72.5kg", text(a, R.id.weight_value));
        assertEquals("178cm", text(a, R.id.height_value));

        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        settle();
        assertTrue(shown(a) instanceof LogoutFragment);
        assertEquals("Ann Lee", text(a, R.id.patient_name));
        a.findViewById(R.id.logout_button).performClick();
        // Logout must remove each of the four login keys, not just empty them.
        for (String key : new String[]{"http_token_key", "user_email_key", "user_password_key", "patient_details_key"}) {
            assertFalse(key, SharedPrefsUtil.getSharedPrefs(a).contains(key));
        }
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup was done, but with nobody logged in the start shows the login screen
        MainActivity start = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 1500 ms of looper time is given for the splash, after which the login screen is expected
        // because no one is logged in.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(start.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void afterASkippedLoginLogoutOpensAndMyDetailsSavesANewRecord() throws Exception {
        HomeScreenActivity a = homeSettings();
        NavigationView drawer = a.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        settle();
        // With no patient details stored, the name shows as a single space.
        assertEquals(" ", text(a, R.id.patient_name));

        drawer.getMenu().performIdentifierAction(R.id.nav_my_details, 0);
        settle();
        editDetail(a, R.id.height, R.id.dialog_height_value, "0");
        // A height of 0 leaves the BMI showing the insufficient-data text.
        assertEquals(a.getString(R.string.insufficient_data), text(a, R.id.bmi_value));
        editDetail(a, R.id.weight, R.id.dialog_weight_value, "72.5");
        a.findViewById(R.id.save_patient_data).performClick();
        settle();
        // Saving with no stored patient record creates one that holds the new weight.
        assertEquals(72.5, SharedPrefsUtil.getPatientData(app).weight, 0);
    }
}
