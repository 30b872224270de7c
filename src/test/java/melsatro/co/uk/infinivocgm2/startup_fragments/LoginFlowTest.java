/*
 * Drives MainActivity's startup screens under Robolectric against a BackendServer started for each
 * test. It types into fields and clicks by view id, then checks which fragment fills
 * fragment_container and what was stored in shared preferences. Other test classes also use the
 * public constants, registerPatient and await, to set up the same patient and to wait on
 * background work. Network calls run on real threads, so each wait polls a condition while idling
 * the main looper until it holds or ten seconds pass.
 */
package melsatro.co.uk.infinivocgm2.startup_fragments;

import melsatro.co.uk.infinivocgm2.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.main_fragments.PrivacyTemDialog;
import melsatro.co.uk.infinivocgm2.models.RegisterUserRequestModel;
import melsatro.co.uk.infinivocgm2.models.ResetPassword;
import melsatro.co.uk.infinivocgm2.network.NetworkModuleInfinovo;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.ViewPagerContainerFragment;

/** Log in, sign up and forgot password from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Other tests use these too. PASSWORD passes the app's password check, unlike the short
     * password tried in the reset flow.
     */
    public static final String EMAIL = "ann@example.org";
    public static final String PASSWORD = "Abcdefgh1@";
    public static final String PID = "patient-1";
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        TestSupport.reset();
        // Each test starts a new server on a port chosen at start(0).
        backend = BackendServer.start(0);
        SharedPrefsUtil.putString(context, "backend_base_url", "http://127.0.0.1:" + backend.port() + "/api/");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The patient as the backend knows it, with a password set through a reset code if given. */
    public static void registerPatient(Context context, BackendServer backend, String password) {
        NetworkModuleInfinovo api = new NetworkModuleInfinovo(context);
        RegisterUserRequestModel patient = new RegisterUserRequestModel();
        patient.setPid(PID);
        patient.setEmail(EMAIL);
        patient.setFirstName("Ann");
        // The assertion fails the calling test unless registration answers 201.
        assertEquals(201, api.registerPatient(patient).blockingFirst().code());
        // With a null password the patient exists without one, and the forgot-password test sets
        // it through the UI.
        if (password != null) {
            api.getPasswordResetCode(new ResetPassword.ResetPasswordEmail(EMAIL)).blockingFirst();
            // resetCode reads the code the server issued for this e-mail, so the reset completes
            // without any mail.
            api.setNewPassword(new ResetPassword.ResetPasswordRequest(password, backend.resetCode(EMAIL))).blockingFirst();
        }
    }

    /** Idles the main looper until the condition holds; Rx io and OkHttp run on real threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms to let background threads work, then runs posted main-thread
        // work, so callbacks delivered to the main looper can change the condition.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void launchToLogin() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper clock by 1.5 seconds so that work posted with a delay at launch
        // has run before the fragment is checked.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(shown() instanceof LoginFragment);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        // Idling after each click runs the work the click posted to the main thread before the
        // next step.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void logIn(String password) throws InterruptedException {
        // Captured before clicking, because a successful login replaces the fragment and its view
        // then becomes null.
        Fragment login = shown();
        type(R.id.login_email, EMAIL);
        type(R.id.login_password, password);
        click(R.id.login_button);
        // Done when the fragment's view is gone or its progress bar is hidden, which covers both
        // success and failure.
        await(() -> login.getView() == null || login.getView().findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logInStoresTheSessionAndGoesOnAndAWrongPasswordShowsLoginError() throws Exception {
        registerPatient(context, backend, PASSWORD);
        launchToLogin();
        TextView loginError = activity.findViewById(R.id.login_error);

        // With both fields empty, the click shows login_error_empty.
        click(R.id.login_button);
        assertEquals(View.VISIBLE, loginError.getVisibility());
        assertEquals(activity.getString(R.string.login_error_empty), loginError.getText().toString());

        logIn("Wrong-pass1@");
        assertEquals(activity.getString(R.string.login_error_wrong), loginError.getText().toString());
        assertEquals(View.VISIBLE, loginError.getVisibility());
        assertTrue(shown() instanceof LoginFragment);
        // A refused login stores no token, so the empty default comes back.
        assertEquals("", SharedPrefsUtil.getString(context, SharedPrefsUtil.HTTP_TOKEN_KEY, ""));

        logIn(PASSWORD);
        assertTrue(shown() instanceof ViewPagerContainerFragment);
        String token = SharedPrefsUtil.getString(context, SharedPrefsUtil.HTTP_TOKEN_KEY, "");
        // checkSession answering 200 shows that the stored token is one the server accepts.
        assertEquals(200, new NetworkModuleInfinovo(context).checkSession(token).blockingFirst().code());
        assertEquals(PID, SharedPrefsUtil.getString(context, SharedPrefsUtil.PATIENT_UUID_KEY, ""));
        assertEquals("Ann", SharedPrefsUtil.getPatientData(context).firstName);
        assertEquals(EMAIL, SharedPrefsUtil.getString(context, SharedPrefsUtil.USER_EMAIL_KEY, ""));
        assertEquals(PASSWORD, SharedPrefsUtil.getString(context, SharedPrefsUtil.USER_PASSWORD_KEY, ""));

        // someone logged in comes back to the setup wizard, not the login screen
        launchAgain();
        assertTrue(shown() instanceof ViewPagerContainerFragment);
    }

    /**
     * Same as launchToLogin but without the login-screen check, for runs where a stored session
     * should skip that screen.
     */
    private void launchAgain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void skipGoesToTheSetupWizard() {
        launchToLogin();
        // No patient is registered in this test, so skipping needs no login.
        click(R.id.skip_login);
        assertTrue(shown() instanceof ViewPagerContainerFragment);
    }

    @Test
    public void forgotPasswordSendsACodeAndSetsANewPasswordThatLogsIn() throws Exception {
        registerPatient(context, backend, null);
        launchToLogin();
        click(R.id.forgot_password);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        TextView hint = activity.findViewById(R.id.forgot_password_hint);
        // A single field takes the e-mail, then the code, then the new password, and the hint text
        // shows which step the screen is on.
        EditText field = activity.findViewById(R.id.forgot_pass_email);

        // a wrong code is refused by the backend and the screen starts again from the e-mail
        type(R.id.forgot_pass_email, EMAIL);
        click(R.id.forgot_password_send_code_button);
        await(() -> hint.getText().toString().equals(activity.getString(R.string.forgot_password_code_hint)));
        type(R.id.forgot_pass_email, "wrong");
        click(R.id.forgot_password_send_code_button);
        // The wrong code is only sent together with the new password, so the refusal arrives after
        // this third click.
        type(R.id.forgot_pass_email, PASSWORD);
        click(R.id.forgot_password_send_code_button);
        await(() -> hint.getText().toString().equals(activity.getString(R.string.forgot_password_failed)));

        type(R.id.forgot_pass_email, EMAIL);
        click(R.id.forgot_password_send_code_button);
        await(() -> hint.getText().toString().equals(activity.getString(R.string.forgot_password_code_hint)));
        // The server's real code moves the screen to the new-password step without waiting, as the
        // immediate hint check shows.
        type(R.id.forgot_pass_email, backend.resetCode(EMAIL));
        click(R.id.forgot_password_send_code_button);
        assertEquals(activity.getString(R.string.forgot_password_new_password_hint), hint.getText().toString());
        // short1@A gets an error set on the field, and the step stays put until a password that
        // passes the check is entered.
        type(R.id.forgot_pass_email, "short1@A");
        click(R.id.forgot_password_send_code_button);
        assertNotNull(field.getError());
        type(R.id.forgot_pass_email, PASSWORD);
        click(R.id.forgot_password_send_code_button);
        await(() -> shown() instanceof LoginFragment);
        // After the new password is set, resetCode returns null for this e-mail.
        assertNull(backend.resetCode(EMAIL));

        logIn(PASSWORD);
        assertTrue(shown() instanceof ViewPagerContainerFragment);
        assertFalse(SharedPrefsUtil.getString(context, SharedPrefsUtil.HTTP_TOKEN_KEY, "").isEmpty());
    }

    @Test
    public void signUpRefusesAMissingFieldAndSavesAFullOne() throws Exception {
        launchToLogin();
        click(R.id.signup_now_label);
        assertTrue(shown() instanceof SignupFragment);
        ((PrivacyTemDialog) ShadowDialog.getLatestDialog()).agreeBtn.performClick();

        type(R.id.form_first_name, "Ann");
        // A last name of a single space counts as missing: the field gets an error and no patient
        // data is saved.
        type(R.id.form_last_name, " ");
        type(R.id.form_mobile_number, "0123456");
        type(R.id.form_email, EMAIL);
        click(R.id.register_button);
        assertNotNull(((EditText) activity.findViewById(R.id.form_last_name)).getError());
        assertNull(SharedPrefsUtil.getPatientData(context));
        assertTrue(shown() instanceof SignupFragment);

        type(R.id.form_last_name, "Lee");
        click(R.id.register_button);
        // A complete form stores the patient data locally and moves on to the wizard.
        assertEquals("Lee", SharedPrefsUtil.getPatientData(context).lastName);
        assertEquals("0123456", SharedPrefsUtil.getPatientData(context).mobileNumber);
        assertTrue(shown() instanceof ViewPagerContainerFragment);
    }
}
