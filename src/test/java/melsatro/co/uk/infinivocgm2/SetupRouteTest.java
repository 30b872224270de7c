/*
 * Drives the app's first-run route through MainActivity under Robolectric and checks which
 * fragment, dialog, toast or next activity each step ends on. Each test builds the activity, moves
 * it by clicks, typed text or a scan pushed into the scanner callback, then idles the main looper
 * so posted fragment transactions and dialogs run before the asserts. setUp puts Rx computation
 * time on a TestScheduler, so timeouts fire only when a test advances that clock. Shared
 * preferences act as the record of what the screens stored, such as the pin, the transmitter id
 * and the sensor id.
 */
package melsatro.co.uk.infinivocgm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorErrorDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorFailedDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.SensorConnectingDialog;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.ApplySensorFragment;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.FirstFragment;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMSensorInputScanSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMSensorInputSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMTransmitterInputScanSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMTransmitterInputSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.SensorWarmupFragment;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.StartupSettingsFragment;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.TAndCFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Issue 8: MainActivity's route from login to the home screen (setup wizard, transmitter pairing,
 * sensor start, warm-up). Scanned codes go in through the callback the scan screen registered
 * with zxing's BarcodeView, which is what its decoder calls with what the camera saw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = {"pl.droidsonroids.gif"})
public class SetupRouteTest {
    private static final String REAL_CODE = "010697301810123410T0123456789XYZ1234-5678";
    private static final String DEMO_CODE = "010697301810123410T0123456789ABC0000-1234";

    private Application app;
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Time-based Rx operators on the computation scheduler now wait on this clock, so the
        // one-minute pairing timeout fires only at clock.advanceTimeBy and not in real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // the scan screens' beep
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Permissions and an enabled adapter let the scan and pairing screens get past their
        // checks to the code under test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Registers the service's binder before any activity binds, so a bind from the screens is
        // answered with a real binder.
        CGMService service = TestSupport.cgmService(app);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers, so neither the test clock nor the trampoline io
        // scheduler set in one test leaks into the next.
        RxJavaPlugins.reset();
    }

    // Passes start_from to choose the first screen; in these tests 4 lands on the transmitter scan
    // screen and 5 on the sensor scan screen.
    private MainActivity start(int startFrom) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("start_from", startFrom)).setup().get();
        // Runs the fragment transactions the activity posted during setup, so shown() finds the
        // target screen.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // Needs a fragment in fragment_container that has a child in fragments_container, else it
    // throws a NullPointerException.
    private static Fragment wizardPage(MainActivity a) {
        return shown(a).getChildFragmentManager().findFragmentById(R.id.fragments_container);
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Feeds a code into the app the way zxing's decoder would, without a camera frame.
    private static void scan(MainActivity a, String code) {
        DecoratedBarcodeView view = a.findViewById(R.id.barcode_view);
        // Reads the private callback field of the inner BarcodeView, which the scan screen filled
        // when it started decoding.
        BarcodeCallback registered = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        // The Result has no raw bytes or result points and the BarcodeResult has no source image,
        // so the callback can rely only on the text and the format.
        registered.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.DATA_MATRIX), null));
        ShadowLooper.idleMainLooper();
    }

    // Sets the text without idling; the value is read later when a button is clicked.
    private static void type(MainActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void wizardGatesTermsAndUnitsThenFinishesIntoLoginUser() {
        // No start_from extra here; userLoggedIn opens the setup wizard on its first page.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.userLoggedIn();
        ShadowLooper.idleMainLooper();
        assertTrue(wizardPage(a) instanceof FirstFragment);
        // laid out on a 1080x1920 screen, the page and the Continue button both show
        View root = a.getWindow().getDecorView();
        // There is no real window, so the decor view is measured and laid out by hand at 1080 by
        // 1920 before sizes and positions can be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(a.findViewById(R.id.fragments_container).getHeight() > 0);
        int[] at = new int[2];
        View next = a.findViewById(R.id.continue_viewpager);
        next.getLocationInWindow(at);
        // The button's bottom edge, its window y plus its height, must lie within 1920, so it is
        // not pushed off screen.
        assertTrue(next.getHeight() > 0 && at[1] + next.getHeight() <= 1920);
        click(a, R.id.continue_viewpager);
        assertTrue(wizardPage(a) instanceof TAndCFragment);

        // Without the terms box ticked, Continue keeps the terms page and shows the warning toast.
        click(a, R.id.continue_viewpager);
        assertTrue(wizardPage(a) instanceof TAndCFragment);
        assertEquals(a.getString(R.string.accept_terms_warning), ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.terms_checkbox)).setChecked(true);
        click(a, R.id.continue_viewpager);
        assertTrue(wizardPage(a) instanceof StartupSettingsFragment);
        // back on the terms page the box is still ticked, so Continue goes on again
        a.onBackPressed();
        // The checkbox state must survive going back, or Continue would be refused a second time.
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) a.findViewById(R.id.terms_checkbox)).isChecked());
        click(a, R.id.continue_viewpager);
        assertTrue(wizardPage(a) instanceof StartupSettingsFragment);

        // No unit chosen yet: the settings page stays and asks for one.
        click(a, R.id.continue_viewpager);
        assertTrue(wizardPage(a) instanceof StartupSettingsFragment);
        assertEquals(a.getString(R.string.unit_set_alert), ShadowToast.getTextOfLatestToast());
        click(a, R.id.radio_mmol);
        click(a, R.id.continue_viewpager);
        assertTrue(wizardPage(a) instanceof ApplySensorFragment);

        // Continue on the apply-sensor page stores ftu_completed and leaves the wizard for the
        // pairing screen.
        click(a, R.id.continue_viewpager);
        assertTrue(SharedPrefsUtil.getBoolean(app, "ftu_completed", false));
        // loginUser with no transmitter yet: pairing by scan
        assertTrue(shown(a) instanceof InitCGMTransmitterInputScanSearchFrg);
    }

    @Test
    public void scanRefusesAnInvalidCodeAndAcceptsAValidOneUpToTheTimeout() {
        // 4 is the transmitter start; the scan screen opens first.
        MainActivity a = start(4);
        assertTrue(shown(a) instanceof InitCGMTransmitterInputScanSearchFrg);

        // A code this short is refused with the error dialog and stores no pin.
        scan(a, "0106973018101234");
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfinovoSensorErrorDialog);
        assertEquals("", SharedPrefsUtil.getString(app, "cgm_pin", ""));
        // The error dialog is dismissed so the later asserts see only the dialogs the next scan
        // opens.
        ShadowDialog.getLatestDialog().dismiss();

        // A real transmitter: the scan ends at the hidden UUIDs, the app stays up, and after a
        // minute with no transmitter the failure dialog shows.
        scan(a, REAL_CODE);
        // The accepted code stores 5678, the part after the dash, as the pin before the connection
        // is tried.
        assertEquals("5678", SharedPrefsUtil.getString(app, "cgm_pin", ""));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SensorConnectingDialog);
        // Advancing the test clock a minute fires the pairing timeout; idling then shows the
        // dialog it posted.
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfinovoSensorFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // A failed pairing leaves no transmitter id saved.
        assertEquals("", SharedPrefsUtil.getString(app, "transmitter_id_key", ""));
    }

    @Test
    public void demoTransmitterLandsOnHomeScreen() {
        MainActivity a = start(4);
        scan(a, DEMO_CODE);
        // Runs two seconds of main-looper time, so delayed navigation after the demo pairing has
        // run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        // The demo code is paired without a transmitter and saved as GN-ABC0000.
        assertEquals("GN-ABC0000", SharedPrefsUtil.getString(app, "transmitter_id_key", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void typedTransmitterRefusesAShortIdAndStopsWithBluetoothOff() {
        MainActivity a = start(4);
        click(a, R.id.ll_manually);
        assertTrue(shown(a) instanceof InitCGMTransmitterInputSearchFrg);

        // A five-character id is refused with a field error before any Bluetooth check.
        type(a, R.id.cgm_id_label, "XYZ12");
        type(a, R.id.cgm_pin_edit, "5678");
        click(a, R.id.start_pairing_button);
        assertNotNull(((EditText) a.findViewById(R.id.cgm_id_label)).getError());

        // Bluetooth is turned off only after the short-id check, so the seven-character id passes
        // validation and reaches the adapter check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        type(a, R.id.cgm_id_label, "XYZ1234");
        click(a, R.id.start_pairing_button);
        assertEquals(a.getString(R.string.snackbar_ble_off), ShadowToast.getTextOfLatestToast());
        // No connecting dialog opens when Bluetooth is off.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void typedSensorRefusesEmptyOrNonNumericCodeAndAValidOneEndsAtTheTransmitter() {
        MainActivity a = start(5);
        assertTrue(shown(a) instanceof InitCGMSensorInputScanSearchFrg);
        click(a, R.id.ll_manually);
        assertTrue(shown(a) instanceof InitCGMSensorInputSearchFrg);

        // A sensor id with no factory code: the start is refused with the empty-code toast.
        type(a, R.id.sensor_id_label, "S123456");
        click(a, R.id.start_cgm_button);
        assertEquals(a.getString(R.string.factory_id_empty_alert), ShadowToast.getTextOfLatestToast());
        type(a, R.id.factory_id_label, "12a");
        click(a, R.id.start_cgm_button);
        // 12a is refused as not a number, and the start button stays enabled for another try.
        assertEquals(a.getString(R.string.factory_clibration_code_number), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.start_cgm_button).isEnabled());

        // A valid code is written to the transmitter, which cannot be reached (hidden UUIDs): the
        // screen reports the failed start and stays.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        type(a, R.id.factory_id_label, "12");
        click(a, R.id.start_cgm_button);
        assertEquals(a.getString(R.string.startup_start_cgm_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a) instanceof InitCGMSensorInputSearchFrg);
        assertFalse(a.isFinishing());
        // A cancelled skip keeps the stored code; a confirmed one removes it.
        SharedPrefsUtil.putString(app, "factory_id", "0012");
        // tiaoguo_cgm_button opens a confirmation; cancelling it must leave the stored code in
        // place.
        click(a, R.id.tiaoguo_cgm_button);
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("0012", SharedPrefsUtil.getString(app, "factory_id", ""));
        // Starting without a code (skip, confirmed) goes to the start sequence: it ends the same way.
        click(a, R.id.tiaoguo_cgm_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the failed start the progress bar is hidden, the sensor id is kept, the factory
        // code is cleared and the sensor is not marked started.
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("S123456", SharedPrefsUtil.getString(app, "sensor_id__key", ""));
        assertEquals("", SharedPrefsUtil.getString(app, "factory_id", ""));
        assertTrue(shown(a) instanceof InitCGMSensorInputSearchFrg);
        assertFalse(SharedPrefsUtil.getBoolean(app, "sensor_started_key", false));
    }

    @Test
    public void sensorStartedShowsWarmupTimeLeftFromSessionStart() {
        // Session start is stored in seconds, 30 minutes before now.
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long start = now - 30 * 60;
        SharedPrefsUtil.putLong(app, "session_start_time", start);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // sensorStarted opens the warm-up screen, which counts down from the stored session start.
        a.sensorStarted();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a) instanceof SensorWarmupFragment);
        // Both terms are truncated to whole minutes: with the start 1800 s before now, start plus
        // 7200 s is 5400 s after now, so left comes to 90.
        long left = TimeUnit.SECONDS.toMinutes(start + 120 * 60)
                - TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        assertEquals(String.valueOf(left), ((TextView) a.findViewById(R.id.minutes_left_big)).getText().toString());
        assertEquals(a.getString(R.string.warmup_minutes_remaining, left),
                ((TextView) a.findViewById(R.id.transmitter_id_label)).getText().toString());
    }
}
