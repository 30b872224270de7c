/*
 * Starts and binds the CGM background service once a Bluetooth adapter exists and both the
 * Bluetooth and location permissions are granted, and hands the bound service to the UI through
 * serviceReadySubject. It also builds a trend observable from the Room readings table and runs
 * sensor removal, which disconnects, restarts the service, clears stored sensor data and wipes
 * event tables. isInitCgmService guards against a second start or bind and tells onCleared whether
 * to unbind. bgReaderService is set and cleared only by the connection callbacks, so every service
 * call first checks it for null.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.uiModels.SensorLotCodeCoefficientModel;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsSensorBuckledFaultModule;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.PermissionUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeViewModel extends AndroidViewModel {

    private static final String TAG = "HomeViewModel";

    /**
     * Set just before the service is started and bound, and cleared by restartComms and onCleared;
     * it blocks a second bind while one is active and records whether an unbind is owed.
     */
    private boolean isInitCgmService = false;
    private boolean isPermissionsNecessaryGranted = false;

    /**
     * Null until the first connection and again after a disconnect, which is why every method that
     * uses it checks for null first.
     */
    private CGMService bgReaderService;

    private final Application context;

    private final NotificationsSensorBuckledFaultModule notificationsSensorBuckledFaultModule;

    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            // Unwraps the service's own binder to reach the service instance, then emits it so
            // that anything waiting on serviceReadySubject can start using it.
            bgReaderService = ((CGMService.CGMSBinder) binder).getService();
            serviceReadySubject.onNext(bgReaderService);

            LogUtils.e("onServiceConnected service=" + bgReaderService);
        }

        public void onServiceDisconnected(ComponentName className) {
            // Only the reference is cleared and nothing is emitted, so existing subscribers keep
            // the last service they received.
            bgReaderService = null;
        }

    };

    /**
     * A BehaviorSubject replays the latest service to each new subscriber, so a screen that
     * subscribes after the connection still gets it; nothing is emitted before the first
     * connection.
     */
    public BehaviorSubject<CGMService> serviceReadySubject = BehaviorSubject.create();


    public HomeViewModel(Application application) {
        super(application);
        context = application;
        notificationsSensorBuckledFaultModule = new NotificationsSensorBuckledFaultModule(application);
        // Starting from the constructor means creating the ViewModel is enough when permissions
        // are already granted; otherwise a later call to startCgmService must retry.
        startCgmService();

    }


    /**
     * 开启蓝牙服务
     */
    public boolean startCgmService() {
        // Returns true at once when already started, without checking the adapter or the
        // permissions again.
        if (isInitCgmService) {
            Log.i("MainViewModel", "startCgmService isInitCgmService true," + this);
            return true;
        }
        boolean isAdapterNull = BluetoothAdapter.getDefaultAdapter() == null;
        boolean isBluetoothGranted = isBluetoothPermissionGranted();
        boolean isLocationGranted = isLocationPermissionGranted();
        Log.i("MainViewModel", String.format("startCgmService isAdapterNull=%s, isInitCgmService=%s, bluetoothPermission=%s, locationPermission=%s, %s",
                isAdapterNull, isInitCgmService, isBluetoothGranted, isLocationGranted, this));
        // The flag is still false here, so a missing adapter or a missing permission returns false
        // and nothing is started.
        if (isAdapterNull || !isBluetoothGranted || !isLocationGranted) {
            // 不满足条件
            return isInitCgmService;
        }

        if (!isInitCgmService) {
            isInitCgmService = true;
            // startService keeps the service running after the unbind in onCleared, while
            // bindService with BIND_IMPORTANT delivers the binder to mConnection.
            context.startService(new Intent(context, CGMService.class));
            context.bindService(new Intent(context, CGMService.class), mConnection, Context.BIND_IMPORTANT);
        }
        return isInitCgmService;
    }

    public void resetServicenoty() {
        // Re-emits whatever reference is current so that subscribers can run their service setup
        // again.
        serviceReadySubject.onNext(bgReaderService);
    }

    private boolean isBluetoothPermissionGranted() {
        return PermissionUtils.isPermissionGranted(getApplication(), PermissionUtils.getBluetoothPermission());
    }

    private boolean isLocationPermissionGranted() {
        return PermissionUtils.isPermissionGranted(getApplication(), PermissionUtils.getLocationPermission());
    }

    /**
     * Checks both permissions afresh on every call; the cached isPermissionsNecessaryGranted field
     * is not read or written.
     */
    public boolean isAllPermissionsNecessaryGranted() {
        return isBluetoothPermissionGranted() && isLocationPermissionGranted();
    }


    /**
     * 重启蓝牙服务
     */
    public void restartComms() {
        if (bgReaderService != null) {
            bgReaderService.stopSelf();
        }
        // Clearing the flag lets startCgmService get past its early return and start and bind
        // again, still subject to the adapter and permission checks.
        isInitCgmService = false;
        startCgmService();
    }

    public void stopScan() {
        if (bgReaderService != null) {
            // Does nothing until a service is bound; the string is passed to the service
            // unchanged.
            bgReaderService.stopLeScan("melsatro.scanning_canceled");
        }
    }

    public void disconnect() {
        if (bgReaderService != null) {
            bgReaderService.disconnect();
        }
    }

    public boolean getBleStatue() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    @Override
    protected void onCleared() {
        // Unbinds only when a bind was issued; the started service itself is not stopped here.
        if (isInitCgmService) {
            context.unbindService(mConnection);
            isInitCgmService = false;
        }
        super.onCleared();
    }

    public Observable<Pair<Integer, Boolean>> getTrend() {
        // For GN2 devices the trend comes from the newest stored reading alone; every other device
        // type computes it from recent values.
        if (Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(getApplication()))) {
            return InfinovoDb.getDatabase(getApplication())
                    .readingsDao()
                    .getLastXReadingsRx(1)
                    .map(new Function<List<BgReading>, Pair<Integer, Boolean>>() {
                        @Override
                        public Pair<Integer, Boolean> apply(List<BgReading> lastXReadings) throws Exception {
                            if (!lastXReadings.isEmpty()) {
                                BgReading lastReading = lastXReadings.get(0);
                                // A stored trend of zero or below counts as no trend. A positive
                                // value is mapped to an arrow and paired with whether that arrow
                                // is positive, and every other case yields (0, false).
                                if (lastReading.trend > 0) {
                                    // 有效趋势
                                    int trendArrow = Const.DeviceTypeGN2.CgmTrend.getTrendFromData(lastReading.trend);
                                    return new Pair<>(trendArrow, trendArrow > 0);
                                }
                            }
                            return new Pair<>(0, false);
                        }
                    });
        }

        return InfinovoDb.getDatabase(getApplication())
                .readingsDao()
                .getLastXReadingsRx(1)
                .switchMap(new Function<List<BgReading>, ObservableSource<List<BgReading>>>() {
                    @Override
                    public ObservableSource<List<BgReading>> apply(List<BgReading> lastXReadings) throws Exception {
                        // The window starts 31 minutes before the moment the newest reading is
                        // emitted, not before that reading's own time.
                        long startTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31);
                        return InfinovoDb.getDatabase(getApplication())
                                .readingsDao()
                                .getReadingsAfterTimeRx(startTime);
                    }
                }).map(new Function<List<BgReading>, Pair<Integer, Boolean>>() {
                    @Override
                    public Pair<Integer, Boolean> apply(List<BgReading> lastReadings) throws Exception {
                        // Fewer than ten readings in the window gives (0, false), meaning no trend
                        // can be shown.
                        if (lastReadings.size() < 10) {
                            return new Pair<Integer, Boolean>(0, false);
                        }
                        // Keeps the last ten entries, so index 9 is the last element, index 8 the
                        // one before it, and index 0 the tenth from the end.
                        lastReadings = lastReadings.subList(lastReadings.size() - 10, lastReadings.size());
                        double bg10Min = lastReadings.get(9).value;
                        double bg5Min = lastReadings.get(8).value;
                        double bg15Min = lastReadings.get(0).value;
                        double bgDelta10Min = bg10Min - bg5Min;
                        // Example: with values 6.0 then 6.1 at indexes 8 and 9, the delta is 0.1,
                        // which is within one sixth, so the result is flat (0) and may be shown.
                        if (Math.abs(bgDelta10Min) <= 0.16666666666666666) {
                            return new Pair<>(0, true);
                        }
                        int directTrend = 0;
                        if (bgDelta10Min > 0.16666666666666666) {
                            directTrend = 1;
                        } else if (bgDelta10Min < -0.16666666666666666) {
                            directTrend = -1;
                        }
                        // Example: with 6.0 then 6.5 the delta is 0.5, so directTrend is 1 and its
                        // sign is applied to the speed that Utils.bgVariationSpeed returns.
                        int trend = directTrend * Utils.bgVariationSpeed(bg10Min, bg5Min, bg15Min);
                        // Whether the computed trend may be shown is decided by Utils.canShowTrend
                        // from the same ten readings.
                        return new Pair<Integer, Boolean>(trend, Utils.canShowTrend(lastReadings, trend));
                    }
                });
    }

    public void cancelSensorBuckledFaultNotify() {
        if (notificationsSensorBuckledFaultModule != null) {
            notificationsSensorBuckledFaultModule.cancelNotification();
        }
    }

    /**
     * Builds the model locally with a fixed coefficient of 1.0 and emits it at once; no request is
     * made.
     */
    public Observable<SensorLotCodeCoefficientModel> requestSensorLotCodeCoefficient(String sensorLotID, String factoryCode) {
        SensorLotCodeCoefficientModel model = new SensorLotCodeCoefficientModel();
        model.setSensorLot(sensorLotID);
        model.setSensorFactorCodeOriginal(factoryCode);
        model.setCoefficient(1.0);
        return Observable.just(model);
    }

    public interface IRemoveSensorCallback {
        void onRemoveSensorSuccess();
    }

    public void insertTransmitterBuckledFaultNotifyNextTimeRecord(BgReading bg, BgReading dayToDayBuckledLow, BgReading rateBuckledLow) {
    }

    public void insertTransmitterBuckledFaultNotifyOnceRecord(BgReading bg, BgReading dayToDayBuckledLow, BgReading rateBuckledLow) {
    }

    public Disposable removeSensor(IRemoveSensorCallback iRemoveSensorCallback) {
        return removeSensor(iRemoveSensorCallback, false);
    }

    public Disposable removeSensor(IRemoveSensorCallback iRemoveSensorCallback, boolean afterLogout) {
        Log.i(TAG, "removeSensor begin callback=" + iRemoveSensorCallback);
        // Both values are read before SharedPrefsUtil.removeSensor runs, so the background
        // database update uses the values held before removal.
        String transmitterID = SharedPrefsUtil.getTransmitterID(getApplication());
        long sensorStartTime = SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplication());
        disconnect();

        SharedPrefsUtil.removeSensor(getApplication());

        // Restarting after the prefs are cleared means the new service instance starts without the
        // removed sensor's stored data.
        restartComms();

        // The database work runs on the IO scheduler and the result is delivered on the main
        // thread. The returned Disposable lets the caller cancel it, and once it is disposed
        // neither consumer runs.
        return Observable.fromCallable(() -> {
            InfinovoDb.getDatabase(getApplication()).cgmSessionsDao().updateCgmSessionRemovedTime(transmitterID, sensorStartTime, System.currentTimeMillis());
            InfinovoDb.getDatabase(getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(transmitterID, sensorStartTime);
            InfinovoDb.getDatabase(getApplication()).readingsDao().deleteAll();
            InfinovoDb.getDatabase(getApplication()).patientCarbsEventDao().deleteAll();
            InfinovoDb.getDatabase(getApplication()).patientInsulinEventDao().deleteAll();
            InfinovoDb.getDatabase(getApplication()).patientAlarmEventDao().deleteAll();
            // After a logout every CGM session row is deleted as well, not only marked as removed.
            if (afterLogout) {
                InfinovoDb.getDatabase(getApplication()).cgmSessionsDao().deleteAll();
            }
            return new Object();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   Log.i(TAG, "removeSensor finish");
                                   SharedPrefsUtil.removeSensor(getApplication());
                                   if (afterLogout) {
                                       SharedPrefsUtil.removePatientData(getApplication());
                                       SharedPrefsUtil.removeAllData(getApplication());
                                   }
                                   if (iRemoveSensorCallback != null) {
                                       iRemoveSensorCallback.onRemoveSensorSuccess();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.i(TAG, "removeSensor finish error=" + throwable.getMessage());
                                SharedPrefsUtil.removeSensor(getApplication());
                                if (afterLogout) {
                                    SharedPrefsUtil.removePatientData(getApplication());
                                    SharedPrefsUtil.removeAllData(getApplication());
                                }
                                if (iRemoveSensorCallback != null) {
                                    iRemoveSensorCallback.onRemoveSensorSuccess();
                                }
                            }
                        });
    }
}
