/*
 * Finds every class file whose name ends in Binding.class in the directory that holds
 * ActivityMainBinding, loads each one by name in this test's package, and calls its static inflate
 * method by reflection. Each call uses the inflater of a freshly created PrivacyPolicyActivity.
 * Failures are collected rather than thrown, so one run reports every binding that cannot inflate.
 * The final count check ensures that no binding was skipped.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melsatro.co.uk.infinivocgm2.PrivacyPolicyActivity;

/**
 * Every binding class inflates its layout: bind() throws when a view it needs is missing or of
 * another class.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        // Resolves the compiled class directory from a resource URL, so the binding classes must
        // sit in a plain directory on disk: new File(URI) accepts only file URIs.
        File dir = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            // The activity and the parent FrameLayout are created outside the try, so a failure
            // here aborts the whole test instead of being recorded against one binding.
            Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).create().get();
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewGroup parent = new FrameLayout(activity);
            try {
                ViewBinding binding;
                try {
                    // Bindings for layouts rooted in merge have only the two-argument
                    // inflate(inflater, parent). A NoSuchMethodException on the three-argument
                    // lookup selects that form.
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent);
                }
                assertNotNull(binding.getRoot());
                count++;
            } catch (Exception e) {
                // Method.invoke wraps whatever inflate or bind throws in an
                // InvocationTargetException, so the cause carries the real message, such as a
                // missing view.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        // Comparing against an empty list makes a failure print every collected message at once.
        assertEquals(new ArrayList<String>(), failures);
        // Re-lists the directory with a filter, so the number of successes must equal the number
        // of binding class files.
        assertEquals(dir.list((d, n) -> n.endsWith("Binding.class")).length, count);
    }
}
