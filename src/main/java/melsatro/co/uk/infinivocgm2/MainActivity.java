/*
 * Decides which start-up screen fills fragment_container and moves between them, using state kept
 * through SharedPrefsUtil: the login token, the FTU_COMPLETED flag, the paired transmitter id and
 * the sensor-started flag. onCreate either jumps straight to pairing or sensor start when
 * start_from asks for it, or shows the splash and checks the token after SPLASH_MILLIS. The public
 * methods are the steps of the route. Each one replaces the container's fragment without a back
 * stack, and intoHomePage ends this activity.
 */
package melsatro.co.uk.infinivocgm2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import melsatro.co.uk.infinivocgm2.databinding.MainViewpagerBinding;
import melsatro.co.uk.infinivocgm2.startup_fragments.SplashScreenFragment;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMSensorInputScanSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMSensorInputSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMTransmitterInputScanSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.InitCGMTransmitterInputSearchFrg;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.SensorWarmupFragment;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.ViewPagerContainerFragment;

/**
 * The launcher: splash, then the start-up route (login, sign-up, setup wizard, pairing, sensor
 * start) in fragment_container, until HomeScreenActivity takes over. The extra start_from 4 pairs
 * a new transmitter, 5 starts a new sensor.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between showing the splash and choosing login or the logged-in route.
     */
    private static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainViewpagerBinding binding = MainViewpagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After recreation the fragment manager has already restored the shown fragment, so
        // building the route again would replace it and post a second splash timer.
        if (savedInstanceState != null) {
            return;
        }
        int startFrom = getIntent().getIntExtra("start_from", 0);
        if (startFrom == 4) {
            show(new InitCGMTransmitterInputScanSearchFrg());
            return;
        } else if (startFrom == 5) {
            goToSensorInitInputScanFragment();
            return;
        }
        SplashScreenFragment splash = new SplashScreenFragment();
        // commitNow adds the splash at once, so the delayed isAdded check tells whether it is
        // still in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, splash).commitNow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skips the route when the activity is closing or the splash was removed in the
            // meantime.
            if (isFinishing() || !splash.isAdded()) {
                return;
            }
            // Someone logged in (a stored token) skips the login screen; after a logout or a skipped
            // login it shows again.
            if (!SharedPrefsUtil.getString(this, SharedPrefsUtil.HTTP_TOKEN_KEY, "").isEmpty()) {
                userLoggedIn();
            } else {
                splash.goToLogin();
            }
        }, SPLASH_MILLIS);
    }

    private void show(Fragment fragment) {
        // commit runs the replacement later on the main thread and adds nothing to the back stack,
        // so Back never returns to an earlier step.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * After a login or a skipped login: the setup wizard the first time, else the pairing route.
     */
    public void userLoggedIn() {
        if (SharedPrefsUtil.getBoolean(this, SharedPrefsUtil.FTU_COMPLETED, false)) {
            loginUser();
        } else {
            show(new ViewPagerContainerFragment());
        }
    }

    public void userRegistered() {
        userLoggedIn();
    }

    /**
     * Setup is done: pair a transmitter, then start a sensor, then home.
     */
    public void loginUser() {
        // Checked in this order: no stored transmitter id means pairing first, an id without
        // SENSOR_STARTED_KEY means sensor start, and both set means home.
        if (SharedPrefsUtil.getString(this, SharedPrefsUtil.TRANSMITTER_ID_KEY, "").isEmpty()) {
            show(new InitCGMTransmitterInputScanSearchFrg());
        } else if (!SharedPrefsUtil.getBoolean(this, SharedPrefsUtil.SENSOR_STARTED_KEY, false)) {
            goToSensorInitInputScanFragment();
        } else {
            intoHomePage();
        }
    }

    public void goToTransmitterSearchInputFragment() {
        show(new InitCGMTransmitterInputSearchFrg());
    }

    public void goToTransmitterScanFragment() {
        show(new InitCGMTransmitterInputScanSearchFrg());
    }

    public void cgmConnected(String transmitterId) {
        // Stored before moving on, so a later loginUser finds the id and skips pairing.
        SharedPrefsUtil.putString(this, SharedPrefsUtil.TRANSMITTER_ID_KEY, transmitterId);
        goToSensorInitInputScanFragment();
    }

    public void goToSensorInitInputFragment() {
        show(new InitCGMSensorInputSearchFrg());
    }

    public void goToSensorInitInputScanFragment() {
        show(new InitCGMSensorInputScanSearchFrg());
    }

    public void sensorStarted() {
        show(new SensorWarmupFragment());
    }

    public void intoHomePage() {
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so Back from home cannot
        // reach these start-up screens.
        startActivity(new Intent(this, HomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A shown ViewPagerContainerFragment handles Back first; only when it returns false, or
        // another fragment is shown, does the default handling run.
        if (!(shown instanceof ViewPagerContainerFragment) || !((ViewPagerContainerFragment) shown).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
