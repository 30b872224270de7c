/*
 * Reads this app's version code and name from PackageManager through GlobalContext, and opens the
 * system Bluetooth or location settings screens.
 */
package melsatro.co.uk.infinivocgm2.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class AppUtills {

    /**
     * Uses the long version code on Android P (API 28) and later, and the int versionCode before
     * that; returns 0 if the package lookup fails.
     */
    public static long getVersionCode() {
        PackageManager manager;
        PackageInfo info = null;
        manager = GlobalContext.getContext().getPackageManager();
        long version = 0;
        try {
            info = manager.getPackageInfo(GlobalContext.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    version = info.getLongVersionCode();
                } else {
                    version = info.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Returns the empty string when the package lookup throws NameNotFoundException, after logging
     * it.
     */
    public static String getVersionName() {
        PackageManager manager;
        PackageInfo info = null;
        manager = GlobalContext.getContext().getPackageManager();
        String version = "";
        try {
            info = manager.getPackageInfo(GlobalContext.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Starts the system Bluetooth settings activity with the given context; the location method
     * below does the same for location source settings.
     */
    public static void startBluetoothOpen(Context context){
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        context.startActivity(intent);
    }

    public static void startLocationOpen(Context context){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
