package melsatro.co.uk.infinivocgm2.bg_service.cgm;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Bridges CGMSManager callbacks into Rx subjects and local broadcasts, and runs the timers that
 * rescan for the transmitter after a disconnect.
 */
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {

    public enum SensorStatus {
        UNKNOWN, NO_SENSOR, STOPPED, RUNNING, WARMING_UP, CALIBRATION_NEEDED, CALIBRATION_RECOMMENDED, CALIBRATION_DONE, DISCONNECTED, LINK_LOST, CONNECTING, CONNECTED, READY, SCANNING,SCANNING_FAILED,SENSOR_DUE_TO,PWD_ERROR,SENSOR_UPDATE,SENSOR_GET_HISTORY
    }

    /**
     * Holds 2 while connecting, 1 once connected and 0 after a disconnect; being a
     * BehaviorSubject, a new subscriber gets the latest value straight away.
     */
    BehaviorSubject<Integer> cgmConnectedStatus = BehaviorSubject.create();
    public BehaviorSubject<SensorStatus> sensorStatus;

    public BehaviorSubject<Integer> batteryLevelSubject;
    private BehaviorSubject<String> factorySubject;
    private String facory;
    private NotificationsModule notificationsModule;

    private CGMSManager mManager;

    Handler handler = new Handler();

    private final ScanCallback scanCallback;

    private long scanTime = 0;
    public Handler setTimehandle;
    private Handler setTimehandle1;
    TimerTask timerTask;
    Timer timers;

    TimerTask timerTask1;
    Timer timers1;

    int timerCount;
    int timerCount1;

    @Override
    public void onOperationNotSupported(BluetoothDevice device) {
        LogUtils.e("onOperationNotSupported  device=" + device.getName() + "(" + device.getAddress() + ")");
        final Intent intent = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_NOT_SUPPORTED");
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
        intent.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDatasetCleared(BluetoothDevice device) {
        LogUtils.e("onDatasetCleared  device=" + device.getName() + "(" + device.getAddress() + ")");

        final Intent intent = new Intent("no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_DATA_SET_CLEAR");
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNumberOfRecordsRequested(BluetoothDevice device, final int numberOfRecords) {
        // Zero gets its own string because, for English, getQuantityString picks the "other" form
        // for 0 rather than a zero form.
        if (numberOfRecords == 0) {
            showToast(R.string.gls_progress_zero);
        } else {
            showToast(getResources().getQuantityString(R.plurals.gls_progress, numberOfRecords, numberOfRecords));
        }

    }

    @Override
    public void onBatteryLevelChanged(final BluetoothDevice device, final int batteryLevel) {
        batteryLevelSubject.onNext(batteryLevel);
    }

    /**
     * The melsatro actions are the types that callers pass to stopLeScan, so a receiver registered
     * with this filter hears every way a scan ends.
     */
    public static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_NEW_CGMS_VALUE");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_DATA_SET_CLEAR");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_STARTED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_COMPLETED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_SUPPORTED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_NOT_SUPPORTED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_ABORTED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_FAILED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY");
        intentFilter.addAction("melsatro.scanning_stopped");
        intentFilter.addAction("melsatro.scanning_failed");
        intentFilter.addAction("melsatro.scanning_canceled");
        return intentFilter;
    }


    private String scanDeviceName;
    public List<String> scanResults = new ArrayList<>();

    public void startLeScan(String deviceName, int startLeScan) {
        scanDeviceName = deviceName;
        // Cleared so that names from an earlier scan don't mix with this one.
        scanResults.clear();

        LogUtils.e("startLeScan....transmitterId=" + SharedPrefsUtil.getTransmitterId() + "&deviceName=" + deviceName + "&fromFlag" + startLeScan);
        ScanFilter filter = null;

        if (startLeScan == 2) {
            // Either way, only devices advertising CGMSManager.CGMS_UUID are reported.
            filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(CGMSManager.CGMS_UUID)).build();
        } else {
            filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(CGMSManager.CGMS_UUID)).build();
        }
        List<ScanFilter> scanFilters = new ArrayList<>();
        scanFilters.add(filter);
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        boolean openBle = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (openBle) {
            LogUtils.e("手机蓝牙已开启,开始扫描");
            //先停止扫描，再开启去扫描
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            // Taken just before startScan so that onDeviceConnected can log the time from scan
            // start to connection.
            scanTime = System.currentTimeMillis();
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);
            notificationsModule.updateNotification(getString(R.string.startup_connecting), "");
            sensorStatus.onNext(SensorStatus.SCANNING);
        } else {
            LogUtils.e("手机蓝牙已关闭");
            // With Bluetooth off, no scan starts and SCANNING is not emitted.
            bleEnabledSubject.onNext(false);
        }
    }

    public void disconnect() {
        // The scan is stopped, and a scanning_canceled broadcast sent, before the disconnect
        // request is queued.
        stopLeScan("melsatro.scanning_canceled");
        mManager.disconnect().enqueue();
    }

    public void stopLeScan(String type) {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // getBluetoothLeScanner returns null while Bluetooth is off, so stopScan is only called
        // when the adapter is enabled. The broadcast below is sent either way.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        }

        final Intent intent = new Intent(type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private BehaviorSubject<Boolean> bleEnabledSubject;

    public Observable<Boolean> getBleState() {
        // The first item is the adapter state read at subscribe time. If the subject already holds
        // a value, that cached value follows as a second item.
        return bleEnabledSubject.startWith(
                Observable.fromCallable(() -> BluetoothAdapter.getDefaultAdapter().isEnabled()));
    }

    public Boolean getBleState2() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public Observable<String> getFactory() {
        // facory is read when a subscriber subscribes, not when this method is called. If it is
        // null, fromCallable signals an error instead of a value.
        return factorySubject.startWith(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return facory;
            }
        }));
    }

    public Observable<String> getTimeDate() {
        return factorySubject.startWith(String.valueOf(Observable.interval(0, 24, TimeUnit.HOURS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                factorySubject.onNext("0");
            }
        })));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        super.onDeviceConnecting(device);
        LogUtils.e("onDeviceConnecting  device=" + device.getName() + "(" + device.getAddress() + ")");
        notificationsModule.updateNotification(getString(R.string.statues_connecting), "");
        cgmConnectedStatus.onNext(2);
        sensorStatus.onNext(SensorStatus.CONNECTING);
    }

    /**
     * Cancels any earlier timer first, so only one rescan loop runs at a time.
     */
    public void timerBackToFlash1() {
        timerCount1 = 0;
        if (timerTask1 != null) {
            timerTask1.cancel();
            timerTask1 = null;
        }
        if (timers1 != null) {
            timers1.cancel();
            timers1.purge();
            timers1 = null;
        }
        timerTask1 = new TimerTask() {
            @Override
            public void run() {
                LogUtils.e("run  timerTask1");
                setTimehandle1.sendEmptyMessage(timerCount1);
                String tranmissionId = SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", "");
                if (!tranmissionId.isEmpty()) {
                    startLeScan(tranmissionId, 2);
                }

            }
        };
        timers1 = new Timer();
        timers1.schedule(timerTask1, 5*1000, 15*1000);
        LogUtils.e("schedule  timerTask1");
    }

    public void timerBackToFlash() {
        timerCount = 0;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timers != null) {
            timers.cancel();
            timers.purge();
            timers = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // If nothing is stored, the time is 0, so the first check with the flag set shows
                // the reminder at once.
                long timeMillis = SharedPrefsUtil.getLong(CGMService.this, "alarm_closed_noty_time", 0);
                int flag = SharedPrefsUtil.getInt(CGMService.this, "alarm_closed_flag", 0);
                if (flag == 1 || flag == 2) {
                    // 30 * 60 * 1000 = 1,800,000 ms. Writing the current time back below makes the
                    // next reminder wait another 30 minutes, even though the task runs every
                    // minute.
                    if (System.currentTimeMillis() - timeMillis > 30 * 60 * 1000) {
                        if (flag == 1) {
                            notificationsModule.updateNotification(CGMService.this.getString(R.string.alarm_closed_noty_sound_title), getString(R.string.alarm_closed_noty_sound));
                        } else {
                            notificationsModule.updateNotification(CGMService.this.getString(R.string.alarm_closed_noty_all_title), getString(R.string.alarm_closed_noty_all));
                        }
                        SharedPrefsUtil.putLong(CGMService.this, "alarm_closed_noty_time", System.currentTimeMillis());
                    }
                } else {
                    setTimehandle.sendEmptyMessage(100);
                }
            }
        };
        timers = new Timer();
        // The first run is immediate, then the task repeats every 60,000 ms.
        timers.schedule(timerTask, 0, 1 * 60 * 1000);
    }

    /**
     * 取消定时任务
     */
    private void cancelTask() {
        setTimehandle.sendEmptyMessage(100);
        setTimehandle1.sendEmptyMessage(100);
    }


    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        // Message 100 goes to setTimehandle1 before anything else is done for the new connection.
        setTimehandle1.sendEmptyMessage(100);
        super.onDeviceConnected(device);
        cgmConnectedStatus.onNext(1);
        LogUtils.e("onDeviceConnected  device=" + device.getName() + "(" + device.getAddress() + ")");
        LogUtils.e("设备连接成功时间： " + (System.currentTimeMillis() - scanTime) + "ms");
        sensorStatus.onNext(SensorStatus.CONNECTED);
        SharedPrefsUtil.putBoolean(CGMService.this, "more1Minutes", false);
        // Connected, so the scan is stopped. This also clears any pending callbacks on handler.
        stopLeScan("melsatro.scanning_canceled");
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);
        LogUtils.e("onDeviceDisconnected  device=" + device.getName() + "(" + device.getAddress() + ")");
        cgmConnectedStatus.onNext(0);
        notificationsModule.updateNotification(getString(R.string.notification_disconnect_completed), "");
        sensorStatus.onNext(SensorStatus.DISCONNECTED);
        String tranmissionId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
        boolean openBle = getBleState2();
        // The rescan loop restarts only when a transmitter id is stored and Bluetooth is on.
        // Otherwise nothing retries until a scan is started again.
        if (!TextUtils.isEmpty(tranmissionId) && openBle) {
            timerBackToFlash1();
        }
    }

}
