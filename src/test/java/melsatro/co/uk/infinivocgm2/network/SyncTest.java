/*
 * Runs the app's upload paths against a local BackendServer. Its base URL is written to shared
 * preferences before each test, along with the id of a registered patient. Tests log in through
 * NetworkModuleInfinovo to store the Authorization token, then drive CGMService or the activities.
 * LoginFlowTest.await then polls both the database's unsynced queries and the server's recorded
 * uploads for the patient and upload kind. TestSupport.reset runs before and after each test, so
 * each test gets a fresh database.
 */
package melsatro.co.uk.infinivocgm2.network;

import melsatro.co.uk.infinivocgm2.TestSupport;

import static melsatro.co.uk.infinivocgm2.startup_fragments.LoginFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import melsatro.co.uk.infinivocgm2.HomeScreenActivity;
import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.LoginRequestModel;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.startup_fragments.LoginFlowTest;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

/** Uploads to the backend stand-in: events when the service starts or they are added, readings as they come, settings when saved. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Fixed timestamp given to the reading that is stored before the live one arrives.
     */
    private static final long STORED_TIME = 1_600_000_000_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private InfinovoDb db;

    @Before
    public void start() throws Exception {
        TestSupport.reset(); // a fresh database for this test's app
        db = InfinovoDb.getDatabase(context);
        // The URL uses the port reported by port() after start(0), and is written under
        // backend_base_url before any network module is built in the test.
        backend = BackendServer.start(0);
        SharedPrefsUtil.putString(context, "backend_base_url", "http://127.0.0.1:" + backend.port() + "/api/");
        // Registers the patient with PASSWORD set, so logIn can succeed. Storing PID as the
        // patient uuid ties uploads to the same id that backend.uploads is queried with.
        LoginFlowTest.registerPatient(context, backend, LoginFlowTest.PASSWORD);
        SharedPrefsUtil.putString(context, SharedPrefsUtil.PATIENT_UUID_KEY, LoginFlowTest.PID);
    }

    @After
    public void stop() throws Exception {
        backend.stop();
        TestSupport.reset();
    }

    /** What LoginFragment stores from a successful login. */
    private void logIn() {
        // Logs in without the UI and keeps the Authorization response header as the token.
        // blockingFirst waits for the response on the test thread.
        String token = new NetworkModuleInfinovo(context)
                .loginPatient(new LoginRequestModel(LoginFlowTest.EMAIL, LoginFlowTest.PASSWORD))
                .blockingFirst().headers().get("Authorization");
        SharedPrefsUtil.putString(context, SharedPrefsUtil.HTTP_TOKEN_KEY, token);
    }

    private boolean eventsSynced() {
        // True only when neither insulin nor carbs events remain unsynced. blockingFirst takes the
        // current result of each query stream.
        return db.patientInsulinEventDao().selectUnsyncedEvents().blockingFirst().isEmpty()
                && db.patientCarbsEventDao().selectUnsyncedEvents().blockingFirst().isEmpty();
    }

    @Test
    public void serviceUploadsUnsyncedEventsAndReadingsAndMarksThemSynced() throws Exception {
        PatientInsulinEvent insulin = new PatientInsulinEvent();
        insulin.id = "insulin-1";
        insulin.value = 4;
        db.patientInsulinEventDao().insert(insulin);
        PatientCarbsEvent carbs = new PatientCarbsEvent();
        carbs.id = "carbs-1";
        carbs.carbs = 30;
        db.patientCarbsEventDao().insert(carbs);

        // a refused token (401) marks nothing
        SharedPrefsUtil.putString(context, SharedPrefsUtil.HTTP_TOKEN_KEY, "stale");
        // The service is created while holding a token the server refuses. The fixed sleep gives
        // its upload attempt time to be refused before the test checks that nothing was marked
        // synced.
        ServiceController<CGMService> stale = Robolectric.buildService(CGMService.class).create();
        Thread.sleep(1500);
        assertFalse(eventsSynced());
        // Destroying the first service before the logged-in one is created keeps two service
        // instances from running at once.
        stale.destroy();

        logIn();
        // With a valid token, creating the service is enough to start the event upload. await
        // polls until both unsynced lists are empty.
        CGMService service = Robolectric.buildService(CGMService.class).create().get();
        await(this::eventsSynced);
        // The first upload of each kind carries the event id, showing that the rows reached the
        // server and not only that the local flag changed.
        assertEquals("insulin-1", backend.uploads(LoginFlowTest.PID, "insulin").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("carbs-1", backend.uploads(LoginFlowTest.PID, "carbs").get(0).getAsJsonObject().get("id").getAsString());

        // a reading stored earlier and waiting for upload goes up when the next reading is stored
        BgReading stored = new BgReading(5);
        stored.time = STORED_TIME;
        stored.id = "reading-5";
        stored.waitUpload = true;
        db.readingsDao().insert(stored);
        SharedPrefsUtil.putString(context, SharedPrefsUtil.TRANSMITTER_ID_KEY, "GN-12345");
        BgReading live = new BgReading(20);
        live.value = 6.5;
        service.onCGMValueReceived(null, live);
        await(() -> db.readingsDao().selectUnsynced().isEmpty());
        // Two readings were uploaded: the live one and the stored one, which is recognised by its
        // id in the serialised list.
        assertEquals(2, backend.uploads(LoginFlowTest.PID, "readings").size());
        assertTrue(backend.uploads(LoginFlowTest.PID, "readings").toString().contains("\"id\":\"reading-5\""));
    }

    @Test
    public void settingsSavedInTheSetupWizardAreStoredOnTheServer() throws Exception {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // logged in: straight to the wizard
        // Steps through the wizard: continue, tick terms, continue again, then choosing mg on the
        // units page saves the settings.
        activity.findViewById(R.id.continue_viewpager).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.terms_checkbox).performClick();
        activity.findViewById(R.id.continue_viewpager).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.radio_mg).performClick();
        await(() -> !backend.uploads(LoginFlowTest.PID, "settings").isEmpty());
        // Choosing radio_mg is uploaded as unitsOfMeasure 1.
        assertEquals(1, backend.uploads(LoginFlowTest.PID, "settings").get(0).getAsJsonObject().get("unitsOfMeasure").getAsInt());
    }

    @Test
    public void anEventAddedWhileSettingsIsOpenIsUploadedOnce() throws Exception {
        logIn();
        // Bluetooth and location permissions are granted before the CGM service and the home
        // screen start.
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.cgmService((Application) context);
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Opening settings first puts the add-event dialog over the settings screen, which is the
        // case this test checks.
        activity.findViewById(R.id.navbar_settings).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.toolbar_add_event).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.event_dialog_value)).setText("30");
        dialog.findViewById(R.id.save_event_button).performClick();
        // Waits for the first carbs upload and for the local row to be flagged synced. The extra
        // sleep then lets any second upload arrive before the count is checked.
        await(() -> !backend.uploads(LoginFlowTest.PID, "carbs").isEmpty() && eventsSynced());
        Thread.sleep(500);
        // A count above one means the same event was sent more than once.
        assertEquals(1, backend.uploads(LoginFlowTest.PID, "carbs").size());
    }
}
