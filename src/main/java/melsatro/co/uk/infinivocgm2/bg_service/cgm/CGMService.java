package melsatro.co.uk.infinivocgm2.bg_service.cgm;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.LoggableBleManager;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.models.ble.CalibrationInfoResponse;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsSensorBuckledFaultModule;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.ExcelUtils;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function4;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.log.Logger;

/**
 * Foreground BLE service for the CGM. It publishes connection, sensor, battery and DFU state
 * through Rx subjects for bound clients.
 */
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {
    private static final String TAG = "CGMService";

    public enum SensorStatus {
        UNKNOWN, NO_SENSOR, STOPPED, RUNNING, WARMING_UP, CALIBRATION_NEEDED, CALIBRATION_RECOMMENDED,
          CALIBRATION_DONE,
        DISCONNECTED, LINK_LOST, CONNECTING, CONNECTED, READY, SCANNING, SCANNING_FAILED, SENSOR_DUE_TO, PWD_ERROR,
        SENSOR_UPDATE, SENSOR_GET_HISTORY
    }
    public enum SensorBuckledFaultNotifyStatus {NONE, SHOW_NOTIFY, HIDE_NOTIFY}

    private static final int NOTIFICATION_ID = 229;
    private static final int NOTIF_ID = 23456;
    private static final int OPEN_ACTIVITY_REQ = 0;
    private static final int DISCONNECT_REQ = 1;
    private static final String ACTION_DISCONNECT = "no.nordicsemi.android.nrftoolbox.cgms.ACTION_DISCONNECT";
    private static final String CHANNEL_ID = "23456";

    public static final String BROADCAST_NEW_CGMS_VALUE = "no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_NEW_CGMS_VALUE";
    public static final String BROADCAST_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL";
    public static final String BROADCAST_DATA_SET_CLEAR = "no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_DATA_SET_CLEAR";

    public static final String EXTRA_CGMS_RECORD = "no.nordicsemi.android.nrftoolbox.cgms.EXTRA_CGMS_RECORD";
    public static final String EXTRA_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL";
    public static final String EXTRA_DATA = "no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA";

    public static final String OPERATION_STARTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_STARTED";
    public static final String OPERATION_COMPLETED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_COMPLETED";
    public static final String OPERATION_FAILED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_FAILED";
    public static final String OPERATION_SUPPORTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_SUPPORTED";
    public static final String OPERATION_NOT_SUPPORTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_NOT_SUPPORTED";
    public static final String OPERATION_ABORTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_ABORTED";

    public static final String SCANNING_CANCELED = "melsatro.scanning_canceled";
    public static final String SCANNING_FAILED = "melsatro.scanning_failed";
    public static final String SCANNING_STOPPED = "melsatro.scanning_stopped";

    static final int newMissingCount = 11;

    /**
     * 24 hours, in seconds: 86400.
     */
    private static final long CALIBRATION_REMINDER_INTERVAL_SEC = TimeUnit.HOURS.toSeconds(24L);

    private BgReading addBgReading;
    private CalibrationInfoResponse calibrationData;
    byte[] f1;
    byte[] f2;
    private BgReading lastBgReading;
    private BgReading lastLiveBgReading;
    private NotificationsModule notificationsModule;
    private NotificationsSensorBuckledFaultModule notificationsModuleForSensorBuckledFault;

    TimerTask timerTask;
    TimerTask timerTask1;
    Timer timers;
    Timer timers1;

    private CGMSManager mManager;

    public List<String> scanResults = new ArrayList<>();

    PublishSubject<Boolean> cgmRunning = PublishSubject.create();
    BehaviorSubject<Integer> cgmConnectedStatus = BehaviorSubject.create();

    public BehaviorSubject<CgmStatus> cgmStatusSubject = BehaviorSubject.create();
    /**
     * 0 is the starting count. In getSensorStatus2, 1 forces the factory-id check for calibration.
     */
    public BehaviorSubject<Integer> calibrationNeeded = BehaviorSubject.createDefault(0);
    public BehaviorSubject<SensorStatus> sensorStatus = BehaviorSubject.createDefault(SensorStatus.UNKNOWN);
    /**
     * Starts at (0,0) so subscribers get a value before any history is fetched.
     */
    public BehaviorSubject<Pair<Integer,Integer>> missedReadingsUpdate = BehaviorSubject.createDefault(new Pair<>(0,0));
    public PublishSubject<String> dfuStatusSubject = PublishSubject.create();
    private BehaviorSubject<Boolean> bleEnabledSubject = BehaviorSubject.create();
    public BehaviorSubject<Integer> batteryLevelSubject = BehaviorSubject.create();
    /**
     * The default pairs NONE with a null reading, so subscribers must accept a null second value.
     */
    public final BehaviorSubject<Pair<SensorBuckledFaultNotifyStatus, BgReading>> sensorBuckledFaultSubject =
            BehaviorSubject.createDefault(Pair.create(SensorBuckledFaultNotifyStatus.NONE, null));

    private NotificationManager notificationManager;

    private long currentMeasurementsInterval;
    private long sensorWarmTime;
    private long sst;
    Handler handler = new Handler();

    private long commsInterval;
    private BehaviorSubject<String> factorySubject = BehaviorSubject.create();

    private byte[] cgmDefinedPin;

    private final CGMSBinder mBinder = new CGMSBinder();

    private long scanTime = 0;

    private String facory;

    // reports "no sensor" as soon as the stored transmitter id is cleared
    SharedPreferences.OnSharedPreferenceChangeListener spChangeListener = (preferences, key) -> {
        // An empty string means the id was cleared, and it is also the default when the key is
        // absent.
        if (preferences.getString("transmitter_id_key", "").isEmpty()) {
            sensorStatus.onNext(SensorStatus.NO_SENSOR);
        }
    };

    /**
     * Maps DFU progress onto dfuStatusSubject for display. Completion and failure are also
     * signalled on dfuCompleted.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            LogUtils.w("dfu connecting");
            dfuStatusSubject.onNext("Connecting...");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            LogUtils.w("dfu starting");
            dfuStatusSubject.onNext("Starting upload...");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed,
                                      int currentPart, int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            LogUtils.w("dfu progress: " + percent);
            dfuStatusSubject.onNext(percent + "% @" + speed + "kb/sec");
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            LogUtils.w("dfu error! ---> error:" + error + ", errorType: " + errorType + ", message: " + message);
            // onError ends dfuCompleted for good, so a later onDfuCompleted on the same subject
            // reaches no subscriber.
            dfuCompleted.onError(new Throwable(message));
            dfuStatusSubject.onNext("Upload error!");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            LogUtils.w("dfu progress: COMPLETED!");
            dfuCompleted.onNext(true);
            dfuStatusSubject.onNext("Upload complete. Please wait...");
        }
    };

    /**
     * This is initialised with the service, before any DFU callback can run, although it is
     * declared after the listener that uses it.
     */
    private PublishSubject<Boolean> dfuCompleted = PublishSubject.create();

    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // device is taken from the bond-state intent extra. Only the state is logged and
            // nothing else changes.
            if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // 10 = BOND_NONE, 11 = BOND_BONDING, 12 = BOND_BONDED
                switch (device.getBondState()) {
                    case 10:
                        Log.d(TAG, "cancel");
                        break;
                    case 11:
                        Log.d(TAG, "it is pairing");
                        break;
                    case 12:
                        Log.d(TAG, "finish");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private BroadcastReceiver bleAdapterStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // The state is read from the adapter at handling time, not from the intent extra.
                int state = BluetoothAdapter.getDefaultAdapter().getState();
                // 13 = STATE_TURNING_OFF, 10 = STATE_OFF, 12 = STATE_ON
                if (state != 13 && state != 10) {
                    // STATE_TURNING_ON (11) emits nothing. Only a fully-on adapter reports enabled
                    // and restarts the scan for the stored transmitter.
                    if (state == 12) {
                        bleEnabledSubject.onNext(true);
                        String transmitterId = SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", "");
                        if (!transmitterId.isEmpty()) {
                            startLeScan(transmitterId, 2);
                        }
                    }
                } else {
                    bleEnabledSubject.onNext(false);
                }
            }
        }
    };

    private final BroadcastReceiver mDisconnectActionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(getLogSession(), "[Notification] Disconnect action pressed");
            LogUtils.e("onReceive......");
            // If a connection exists it is closed. Otherwise the whole service is stopped.
            if (isConnected()) {
                LogUtils.e("onReceive: disconnect()");
                getBinder().disconnect();
            } else {
                LogUtils.e("onReceive: stopSelf()");
                stopSelf();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result.getDevice() != null && result.getDevice().getName() != null && result.getDevice().getName()
                    .toUpperCase().contains(scanDeviceName.toUpperCase())) {
                LogUtils.e("scanResult: " + result.getDevice().getName() + "(" + result.getDevice().getAddress()
                        + ")");
                // Drops the first three characters of the name, such as a "GN-" prefix. A name
                // shorter than three characters throws here.
                scanResults.add(result.getDevice().getName().substring(3).toUpperCase());
                // The scan stops on the first match, so only one device is connected per scan.
                // Message 100 then cancels the timers1 task.
                stopLeScan(SCANNING_STOPPED);
                setTimehandle1.sendEmptyMessage(100);
                // remember the device family from the name prefix
                if (result.getDevice().getName().toUpperCase().contains("GN-")) {
                    SharedPrefsUtil.putInt(getApplicationContext(), "i3_device_yes", 1);
                } else if (result.getDevice().getName().toUpperCase().contains("JN-")) {
                    SharedPrefsUtil.putInt(getApplicationContext(), "i3_device_yes", 2);
                } else if (result.getDevice().getName().toUpperCase().contains("KN-")) {
                    SharedPrefsUtil.putInt(getApplicationContext(), "i3_device_yes", 3);
                }
                LogUtils.e("connect to CGM ");
                LogUtils.e("\u626b\u63cf\u53d1\u73b0\u8bbe\u5907\u65f6\u95f4\uff1a"
                        + (System.currentTimeMillis() - scanTime) + "ms");
                // Resets the start point so the next elapsed time is measured from this connect.
                scanTime = System.currentTimeMillis();
                connectToCgm(result.getDevice().getName(), result.getDevice().getAddress());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtils.e("Scan failed, reason: " + errorCode);
            // The found list is emptied on failure, so it never carries names from an earlier
            // scan.
            scanResults.clear();
            Intent intent = new Intent(SCANNING_STOPPED);
            LocalBroadcastManager.getInstance(CGMService.this).sendBroadcast(intent);
            sensorStatus.onNext(SensorStatus.SCANNING_FAILED);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            LogUtils.e("onBatchScanResults");
        }
    };

    private String scanDeviceName = "";

    int timerCount1 = 0;
    /**
     * A Handler built with no looper is bound to the thread that creates the service. The timers
     * are always cancelled on that thread, so repeated message 100s are harmless thanks to the
     * null checks.
     */
    private Handler setTimehandle1 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 100) {
                LogUtils.e("cancel  timerTask1");
                if (timerTask1 != null) {
                    timerTask1.cancel();
                    timerTask1 = null;
                }
                if (timers1 != null) {
                    timers1.cancel();
                    // purge drops the cancelled tasks. The field is set to null so a new Timer is
                    // created next time.
                    timers1.purge();
                    timers1 = null;
                }
            }
        }
    };

    int timerCount = 0;
    /**
     * Same cancel pattern as setTimehandle1, but it also resets the notification text, so
     * notificationsModule must exist before message 100 arrives.
     */
    public Handler setTimehandle = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 100) {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timers != null) {
                    timers.cancel();
                    timers.purge();
                    timers = null;
                }
                notificationsModule.updateNotification(getString(R.string.alarm_open_noty_all), "");
            }
        }
    };

    int receivedCount = 0;
    int missingCount = 0;
    long getHistoryMilltimes = 0;
    int newReceivedCount = 0;

    @Override
    public CGMSBinder getBinder() {
        return mBinder;
    }

    @Override
    protected LoggableBleManager<CGMSManagerCallbacks> initializeManager() {
        mManager = new CGMSManager(this);
        mManager.setGattCallbacks(this);
        return mManager;
    }

    /**
     * Without the storage permission this does nothing and shows no message.
     */
    private void exportData() {
        if (checkStoragePermission()) {
            // file name: "F" + session start time + "m" + last four digits of an 11-digit mobile number
            String mobileNumber = SharedPrefsUtil.getPatientData(getApplicationContext()).mobileNumber;
            // session_start_time is stored in seconds and multiplied by 1000 for the formatter.
            // With an 11-digit number "12345678901", "8901" is appended. Any other length adds
            // nothing.
            String fileName = new StringBuilder().append("F")
                    .append(ExcelUtils.getYMDHMSStartTime(SharedPrefsUtil.getLong(getApplicationContext(),
                            "session_start_time", 0L) * 1000L).substring(0, 12))
                    .append("m")
                    .append(mobileNumber.length() != 11 ? "" : mobileNumber.substring(7, 11))
                    .toString();
            File dir = new File(getApplicationContext().getExternalFilesDir("GlunovoM2Exports"), "");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The timestamp is captured once so that initExcel and the ".xls" path below name the
            // same file.
            long currentTimeMillis = System.currentTimeMillis();
            ExcelUtils.initExcel(dir.getPath() + "/", fileName + currentTimeMillis, getApplicationContext());
            try {
                String exportPath = dir.getAbsolutePath() + "/" + fileName + currentTimeMillis + ".xls";
                ExcelUtils.writeObjListToExcel(exportPath, getApplicationContext());
                // The path is saved only after the write succeeds.
                SharedPrefsUtil.putString(getApplicationContext(), "last_export_path", exportPath);
                new AlertDialog.Builder(getApplicationContext(), R.style.AlertDialogTheme)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .setMessage(getResources().getString(R.string.export_path_alert) + exportPath + "!")
                        .show();
            } catch (Exception e) {
                new AlertDialog.Builder(getApplicationContext(), R.style.AlertDialogTheme)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .setMessage(getResources().getString(R.string.export_error_alert))
                        .show();
                e.printStackTrace();
            }
        }
    }

    private boolean checkStoragePermission() {
        // Runtime permissions exist from API 23. Below that the manifest grant is enough. 0 is
        // PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 23) {
            return getApplicationContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        }
        return true;
    }

    public Observable<SensorStatus> getSensorStatus2() {
        Observable<List<CgmSessionModel>>last = InfinovoDb.getDatabase(getApplicationContext())
                .cgmSessionsDao()
                .getLastActiveSessionRx(SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                        SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
        Observable<List<BgReading>> lastXReadingsAlarmRx = InfinovoDb.getDatabase(getApplicationContext())
                .readingsDao()
                .getLastXReadingsAlarmRx(1);
        // combineLatest emits nothing until every source has emitted once. The subjects have
        // defaults, but defaultIfEmpty only helps if a database query completes empty, so a query
        // that never emits holds back every status.
        return Observable.combineLatest(
                sensorStatus.startWith(SensorStatus.UNKNOWN),
                last.defaultIfEmpty(new ArrayList<>()),
                calibrationNeeded.defaultIfEmpty(0),
                lastXReadingsAlarmRx.defaultIfEmpty(new ArrayList<>()),
                new Function4<SensorStatus, List<CgmSessionModel>, Integer, List<BgReading>, SensorStatus>() {
                    @Override
                    public SensorStatus apply(SensorStatus sensorStatus, List<CgmSessionModel> cgmSessions,
                                              Integer calibrationCount, List<BgReading> lastBgReadings) throws Exception {
                        // Disconnected and no-sensor are settled only by whether a transmitter id
                        // is stored, before sessions or readings are looked at.
                        if(sensorStatus == SensorStatus.DISCONNECTED ||sensorStatus == SensorStatus.NO_SENSOR) {
                            if (SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", "").isEmpty()) {
                                return SensorStatus.NO_SENSOR;
                            } else {
                                return SensorStatus.DISCONNECTED;
                            }
                        }

                        // With no active session, or sst still 0, the status is passed through
                        // without warm-up or calibration logic.
                        if(cgmSessions.size() == 0) {
                            return sensorStatus;
                        }
                        if (sst == 0) {
                            return sensorStatus;
                        }
                        // the sensor warms up for two hours after its start time
                        long sensorWarmedUpSec = sst + TimeUnit.HOURS.toSeconds(2);
                        long currentXTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        double lastBgReadingVal = 0;
                        boolean isLastReadingNormal = true;
                        if (lastBgReadings != null && !lastBgReadings.isEmpty()) {
                            lastBgReadingVal = lastBgReadings.get(lastBgReadings.size() - 1).getValue();
                            // The last reading counts as normal when it is the first of its
                            // session (idWithinSession 0) or is not flagged abnormal. An abnormal
                            // reading during warm-up skips WARMING_UP and falls through to return
                            // the raw status.
                            isLastReadingNormal = lastBgReadings.get(lastBgReadings.size() - 1).idWithinSession == 0 || !lastBgReadings.get(lastBgReadings.size() - 1).isAbnormal;
                        }

                        if (sensorStatus == SensorStatus.RUNNING || sensorStatus == SensorStatus.CALIBRATION_DONE ) {
                            if(currentXTime < sensorWarmedUpSec) {
                                if(isLastReadingNormal) {
                                    return SensorStatus.WARMING_UP;
                                }
                            } else {
                                // A calibrationCount of 1 always reaches the factory-id check
                                // below. Any other count keeps the status if the session was
                                // calibrated or a non-zero reading exists.
                                if(calibrationCount != 1 && (cgmSessions.get(0).isCalibrationPerformed() || lastBgReadingVal != 0)) {
                                    if (calibrationCount == 2) {
                                        facory = SharedPrefsUtil.getString(getApplicationContext(), "factory_id", "");
                                        if (facory.length() != 0) {
                                            return sensorStatus;
                                        }
                                    }

                                    return sensorStatus;
                                }
                                // a factory-calibrated sensor needs no calibration from the user
                                facory = SharedPrefsUtil.getString(getApplicationContext(), "factory_id", "");
                                if (facory.length() != 0) {
                                    return sensorStatus;
                                }
                                // This runs inside apply, so the warm-up-finished notification is
                                // posted again each time any source emits while calibration is
                                // still needed.
                                notificationsModule.notifyWarmupFinished();
                                return SensorStatus.CALIBRATION_NEEDED;
                            }
                        } else {
                            // Statuses other than RUNNING and CALIBRATION_DONE pass through
                            // unchanged.
                            return sensorStatus;
                        }

                        return sensorStatus;
                    }
                }
        );
    }
}
