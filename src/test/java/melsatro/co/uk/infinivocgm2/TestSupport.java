package melsatro.co.uk.infinivocgm2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.ExportManageUtil;

/**
 * What the Robolectric tests share. Robolectric gives each test a new application but keeps static
 * fields, which on a device live as long as the one application: the database, the view-model
 * factory and the export helper would carry the previous test's application into the next. Each
 * test starts by forgetting them.
 */
public final class TestSupport {

    /** Idles the main looper until the condition holds, while the app's background threads work. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The CGM service as the system creates it for HomeViewModel's bindService. Its binder is
     * registered before onCreate, so no bind can be answered with a null binder.
     */
    public static CGMService cgmService(Application app) {
        ServiceController<CGMService> controller = Robolectric.buildService(CGMService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CGMService.class),
                controller.get().onBind(new Intent(app, CGMService.class)));
        return controller.create().get();
    }

    public static void reset() throws Exception {
        Field db = field(InfinovoDb.class, "INSTANCE");
        if (db.get(null) != null) {
            ((InfinovoDb) db.get(null)).close();
        }
        db.set(null, null);
        field(ViewModelProvider.AndroidViewModelFactory.class, "sInstance").set(null, null);
        field(ExportManageUtil.class, "mInstance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
