/*
 * Holds the process-wide Application and a ContextWrapper around its application context, both set
 * by initGlobalContext, which MyApplication.onCreate calls first. Until that call both getters
 * return null.
 */
package melsatro.co.uk.infinivocgm2.util;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

public final class GlobalContext extends ContextWrapper {

    private static GlobalContext mContext;
    private static Application mApplication;

    private GlobalContext(Context context) {
        super(context);
    }

    public static void initGlobalContext(Application application) {
        // Later calls never replace values that are already set.
        if (mApplication == null) {
            mApplication = application;
        }
        if (mContext == null) mContext = new GlobalContext(application.getApplicationContext());
    }

    public static Context getContext() {
        return mContext;
    }

    public static Application getApplication() {
        return mApplication;
    }
}
