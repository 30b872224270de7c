/*
 * Application subclass that sets up global state when the process starts and logs when the app
 * moves between foreground and background. onCreate fills GlobalContext and the static instance,
 * clears an alarm flag, starts crash logging, configures file logging and registers with the
 * process lifecycle. The lifecycle events reach onForeground and onBackground through
 * MyApplication_LifecycleAdapter. It also keeps the current activity, which the export and share
 * code uses to show dialogs and start intents.
 */
package melsatro.co.uk.infinivocgm2.util;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class MyApplication extends Application implements LifecycleObserver {
    private static MyApplication sApplication;
    private Activity curActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalContext.initGlobalContext(this);
        // This must come before the next line, because ins() returns this field and is null until
        // it is set.
        sApplication = this;
        // The flag is reset to false at every process start, so it never carries over from an
        // earlier run.
        SharedPrefsUtil.putBoolean(MyApplication.ins(), "alarm_medio_played", false);
        CrashHandler crashHandler = CrashHandler.getInstance();//异常崩溃日志记录
        crashHandler.init(getApplicationContext());
        initLog();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);//监听应用是否在前台还是后台
    }

    private void initLog() {
        // Logs go under the same external folder that exports use. Files older than 30 days are
        // removed by the log library.
        String file = this.getExternalFilesDir("GlunovoM2Exports") + "/henry/log/";
        LogUtils.getConfig()
                .setLogSwitch(true)
                .setConsoleSwitch(true)
                .setLog2FileSwitch(true)
                .setLogHeadSwitch(true)
                .setFilePrefix("M2").setDir(file)
                .setSaveDays(30);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication ins() {
        return sApplication;
    }

    //应用回到前台
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        LogUtils.e(SharedPrefsUtil.getTransmitterId() + "应用回到前台");
    }

    //应用退到后台
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        LogUtils.e(SharedPrefsUtil.getTransmitterId() + "应用退到后台");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.e(SharedPrefsUtil.getTransmitterId() + "应用退出");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.e("onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.e("onTrimMemory  level=" + level);
    }

    /**
     * Holds whatever was last passed to setCurActivity and is null until then. Callers such as the
     * export error dialog check that it is a live Activity before use.
     */
    public Activity getCurActivity() {
        return curActivity;
    }

    public void setCurActivity(Activity curActivity) {
        this.curActivity = curActivity;
    }
}
