/*
 * Checks that a freshly set-up MainActivity shows the splash screen in its fragment container,
 * with the splash image visible.
 */
package melsatro.co.uk.infinivocgm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melsatro.co.uk.infinivocgm2.startup_fragments.SplashScreenFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment in the container is expected to be the splash as soon as setup() returns,
        // without running the looper.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof SplashScreenFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_image).getVisibility());
    }
}
