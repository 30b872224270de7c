package melsatro.co.uk.infinivocgm2;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.ExportManageUtil;

/**
 * Robolectric gives each test a new application but keeps static fields, which on a device live
 * as long as the one application: the database, the view-model factory and the export helper
 * would carry the previous test's application into the next. Each test starts by forgetting them.
 */
public final class TestStatics {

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
