/*
 * Runs as a foreground Android service that scans for the stored transmitter, connects through
 * CGMSManager and, once the device is ready, runs one of three Rx read sequences chosen by the
 * stored "i3_device_yes" value. Each sequence brings the session row and shared preferences in
 * line with the transmitter, then compares the device's record count with the stored rows and
 * downloads the gaps through getReadingByIdWithSession, getLast10Data and getMissedReadings. Every
 * downloaded or live reading is filled in by completeBgReading and checkAbnormalData before it is
 * inserted. Live readings then drive the trend, buckled-fault, alarm-event and calibration-prompt
 * updates. State is shared through the session_start_time, transmitter_id_key, hasGetLast10 and
 * get_history_data_ing preferences and through the sst, lastLiveBgReading and download-counter
 * fields. Two Timer tasks, a rescan loop and a minute-based reminder, stop when message 100
 * reaches their handlers or when they are restarted.
 */
package melsatro.co.uk.infinivocgm2.bg_service.cgm;
import melsatro.co.uk.infinivocgm2.AlarmActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.AES;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.LoggableBleManager;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.ble.CalibrationInfoResponse;
import melsatro.co.uk.infinivocgm2.models.ble.CgmDefinedPinResponse;
import melsatro.co.uk.infinivocgm2.models.ble.CgmFeatureInfo;
import melsatro.co.uk.infinivocgm2.models.ble.CommunicationInterval;
import melsatro.co.uk.infinivocgm2.models.ble.MeasurementsInterval;
import melsatro.co.uk.infinivocgm2.models.ble.RecordsCountResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SendKeyResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SendValidCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.SessionStartTime;
import melsatro.co.uk.infinivocgm2.models.ble.SetNewCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;
import melsatro.co.uk.infinivocgm2.models.ble.TransmitterFirmwareCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteCalibrationCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteFactoryCalibrationCodeCommand;
import melsatro.co.uk.infinivocgm2.network.NetworkModule;
import melsatro.co.uk.infinivocgm2.network.NetworkModuleInfinovo;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsSensorBuckledFaultModule;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AlarmUtil;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.ExcelUtils;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.log.Logger;

/**
 * Foreground BLE service for the CGM. It publishes connection, sensor, battery and DFU state
 * through Rx subjects for bound clients.
 *
 * Foreground BLE service that turns incoming CGM readings into stored rows, a trend, calibration
 * prompts, sensor status and the buckled-fault notification. State is published through
 * BehaviorSubjects, so late subscribers get the latest value.
 *
 * Bridges CGMSManager callbacks into Rx subjects and local broadcasts, and runs the timers that
 * rescan for the transmitter after a disconnect.
 *
 * BLE profile service for a CGM transmitter. When a device is ready it reads the transmitter's
 * status and session start time, brings the stored session row and shared preferences in line with
 * them, publishes the result on cgmStatusSubject and sensorStatus, and starts reading records
 * while the sensor runs. Which of three flows runs depends on the stored "i3_device_yes" value.
 *
 * CGMService is the Android's Service that contains {@link CGMSManager} and handles Bluetooth events.
 *
 * BLE profile service that downloads CGM readings, fills them in and stores them in the database.
 *
 * Turns stored CGM readings into trend codes, abnormal flags and alarm events. Readings are scoped
 * by transmitter id and session start. The session start is kept in seconds; most DAO calls take
 * it in milliseconds, while the session lookup in updateAlarm takes seconds.
 */
@SuppressWarnings("LongLogTag")
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {
    private static final String TAG = "CGMService";

    /**
     * Values are pushed on sensorStatus by the scan, connection, ready-sequence, reading and
     * calibration code below. getSensorStatus2 then turns RUNNING and CALIBRATION_DONE into
     * WARMING_UP or CALIBRATION_NEEDED where the session and clock call for it, and maps
     * DISCONNECTED and NO_SENSOR by whether a transmitter id is stored. Any value not handled
     * there passes through unchanged.
     */
    public enum SensorStatus {
        UNKNOWN, NO_SENSOR, STOPPED, RUNNING, WARMING_UP, CALIBRATION_NEEDED, CALIBRATION_RECOMMENDED,
          CALIBRATION_DONE,
        DISCONNECTED, LINK_LOST, CONNECTING, CONNECTED, READY, SCANNING, SCANNING_FAILED, SENSOR_DUE_TO, PWD_ERROR,
        SENSOR_UPDATE, SENSOR_GET_HISTORY
    }
    // NONE: Not yet notified
    // SHOW_NOTIFY: friendly tips
    // HIDE_NOTIFY: hide friendly tips
    public enum SensorBuckledFaultNotifyStatus {NONE, SHOW_NOTIFY, HIDE_NOTIFY}

    private static final int NOTIFICATION_ID = 229;
    /**
     * Id given to startForeground in onCreate, which puts the service in the foreground as soon as
     * it is created.
     */
    private static final int NOTIF_ID = 23456;
    private static final int OPEN_ACTIVITY_REQ = 0;
    private static final int DISCONNECT_REQ = 1;
    /**
     * Same string that onCreate registers mDisconnectActionBroadcastReceiver for. onCreate spells
     * the string out rather than using this constant, so renaming the constant alone does not
     * change which broadcast is handled.
     */
    private static final String ACTION_DISCONNECT = "no.nordicsemi.android.nrftoolbox.cgms.ACTION_DISCONNECT";
    private static final String CHANNEL_ID = "23456";

    /**
     * The onOperation* callbacks, onDatasetCleared and makeIntentFilter use these action strings
     * as literals rather than through the constants. A constant and its literals must therefore
     * change together, or senders and receivers stop matching.
     */
    public static final String BROADCAST_NEW_CGMS_VALUE = "no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_NEW_CGMS_VALUE";
    public static final String BROADCAST_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL";
    public static final String BROADCAST_DATA_SET_CLEAR = "no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_DATA_SET_CLEAR";

    public static final String EXTRA_CGMS_RECORD = "no.nordicsemi.android.nrftoolbox.cgms.EXTRA_CGMS_RECORD";
    public static final String EXTRA_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL";
    public static final String EXTRA_DATA = "no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA";

    /**
     * onOperationStarted, onOperationCompleted, onOperationFailed and onOperationAborted send true
     * in EXTRA_DATA; onOperationNotSupported sends false. All of them add the device under a
     * literal extra key.
     */
    public static final String OPERATION_STARTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_STARTED";
    public static final String OPERATION_COMPLETED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_COMPLETED";
    public static final String OPERATION_FAILED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_FAILED";
    public static final String OPERATION_SUPPORTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_SUPPORTED";
    public static final String OPERATION_NOT_SUPPORTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_NOT_SUPPORTED";
    public static final String OPERATION_ABORTED = "no.nordicsemi.android.nrftoolbox.cgms.OPERATION_ABORTED";

    /**
     * Action strings that stopLeScan broadcasts locally, one for each way a scan ends.
     * scanning_canceled is sent on connect, ready, disconnect and destroy; scanning_stopped is
     * sent when a matching device is found, and onScanFailed sends it as well.
     */
    public static final String SCANNING_CANCELED = "melsatro.scanning_canceled";
    public static final String SCANNING_FAILED = "melsatro.scanning_failed";
    public static final String SCANNING_STOPPED = "melsatro.scanning_stopped";

    static final int newMissingCount = 11;

    /**
     * 24 hours, in seconds: 86400.
     *
     * 24 hours is 86400 seconds. It is added to a calibration time kept in seconds.
     */
    private static final long CALIBRATION_REMINDER_INTERVAL_SEC = TimeUnit.HOURS.toSeconds(24L);

    private BgReading addBgReading;
    private CalibrationInfoResponse calibrationData;
    byte[] f1;
    byte[] f2;
    /**
     * Last reading that updateAlarm or updateAlarms acted on. Both return early when the next
     * reading has the same time, so a reading delivered twice raises or clears alarms only once.
     */
    private BgReading lastBgReading;
    /**
     * Previous live reading, used by completeBgReading to derive the non-GN2 trend rate. It is
     * written from io-thread callbacks in onCGMValueReceived and getMissedReadings, so its value
     * depends on which of those ran last.
     */
    private BgReading lastLiveBgReading;
    private NotificationsModule notificationsModule;
    private NotificationsSensorBuckledFaultModule notificationsModuleForSensorBuckledFault;
    private NetworkModule networkModule;

    /**
     * Minute-based reminder task and its timer, started by timerBackToFlash and cancelled through
     * setTimehandle.
     */
    TimerTask timerTask;
    /**
     * Rescan task and its timer, started by timerBackToFlash1 after a disconnect or link loss.
     * They are cancelled through setTimehandle1 once a device is found, connected or ready.
     */
    TimerTask timerTask1;
    Timer timers;
    Timer timers1;

    // Manager
    private CGMSManager mManager;

    /**
     * Names of matched devices, upper-cased with their first three characters removed. startLeScan
     * clears it for each new scan and onScanFailed clears it as well.
     */
    public List<String> scanResults = new ArrayList<>();

    PublishSubject<Boolean> cgmRunning = PublishSubject.create();
    /**
     * Connection state as an int: 2 while connecting, 1 once connected, 0 after a disconnect and
     * -1 after a link loss, as set by the device callbacks below.
     */
    BehaviorSubject<Integer> cgmConnectedStatus = BehaviorSubject.create();

    /**
     * A BehaviorSubject replays the latest status to each new subscriber, so a screen that
     * attaches after connection still gets the last status read.
     *
     * As a BehaviorSubject, it hands the latest status to each new subscriber as soon as it
     * subscribes.
     */
    public BehaviorSubject<CgmStatus> cgmStatusSubject = BehaviorSubject.create();
    /**
     * Set to 1 or 2 by the first task in onCGMValueReceived, or back to 0 before the due time, and
     * reset to 0 after each successful calibration write. getSensorStatus2 keeps the raw status
     * when this is not 1 and the session has a calibration or a non-zero last reading.
     */
    public BehaviorSubject<Integer> calibrationNeeded = BehaviorSubject.createDefault(0); // 0 needed in future, 1 needed now, 2 overdue
    /**
     * Also a BehaviorSubject, so late subscribers get the most recent state.
     *
     * BehaviorSubject replays the latest status to each new subscriber.
     */
    public BehaviorSubject<SensorStatus> sensorStatus = BehaviorSubject.createDefault(SensorStatus.UNKNOWN);
    /**
     * Starts at (0,0) so subscribers get a value before any history is fetched.
     *
     * Emits (received, missing) download progress.
     */
    public BehaviorSubject<Pair<Integer,Integer>> missedReadingsUpdate = BehaviorSubject.createDefault(new Pair<>(0,0));
    /**
     * PublishSubject, so a subscriber sees only the DFU progress text emitted after it subscribed.
     */
    public PublishSubject<String> dfuStatusSubject = PublishSubject.create();
    /**
     * Receives true from the adapter receiver when Bluetooth reaches STATE_ON, and false when the
     * adapter is off or turning off or when a BLE action is tried with the adapter disabled.
     * getBleState puts the adapter's current state in front.
     */
    private BehaviorSubject<Boolean> bleEnabledSubject = BehaviorSubject.create();
    /**
     * Replays the last level from onBatteryLevelChanged. It has no default, so a subscriber gets
     * nothing until the transmitter reports a level.
     */
    public BehaviorSubject<Integer> batteryLevelSubject = BehaviorSubject.create();
    /**
     * Starts at (NONE, null) and is set to (HIDE_NOTIFY, null) in onCreate. After that,
     * checkForSensorBuckledSuccessfully publishes only SHOW_NOTIFY or HIDE_NOTIFY results, since
     * it skips NONE.
     */
    public final BehaviorSubject<Pair<SensorBuckledFaultNotifyStatus, BgReading>> sensorBuckledFaultSubject =
            BehaviorSubject.createDefault(Pair.create(SensorBuckledFaultNotifyStatus.NONE, null));

    private NotificationManager notificationManager;

    /**
     * Measurement interval kept during initStartSequence: set to 10 on the GN2 and type 1/2 paths,
     * read from the transmitter on type 3, and then saved as current_measurement_interval.
     */
    private long currentMeasurementsInterval;
    /**
     * Warm-up time read from the transmitter during the type 3 start and stored as
     * sensor_warm_time; the other start paths store 120 directly.
     */
    private long sensorWarmTime;
    /**
     * Session start time in seconds, as last read from the transmitter.
     *
     * sst is in seconds. These fields are shared by all start paths and overwritten by whichever
     * chain runs last.
     */
    private long sst;
    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates the
     * service. stopLeScan removes every pending callback and message on it before stopping a scan.
     */
    Handler handler = new Handler();

    /**
     * Communication interval, assigned only in initStartSequence: 18, or the transmitter's value
     * for type 3. Until a start sequence runs in this service instance it stays 0, and
     * completeBgReading then writes a trend of -100 for every non-GN2 reading.
     */
    private long commsInterval;
    /**
     * Factory value stream. getFactory puts facory in front of it, and getTimeDate pushes "0" into
     * it on a 24-hour interval.
     */
    private BehaviorSubject<String> factorySubject = BehaviorSubject.create();

    /**
     * PIN bytes from the type 3 ready sequence, kept in a field so the later HMAC step of the same
     * chain can reuse them.
     */
    private byte[] cgmDefinedPin;

    /**
     * Single binder instance, so every bound client reaches the same service state.
     */
    private final CGMSBinder mBinder = new CGMSBinder();

    /**
     * Millisecond time of the last scan start or scan match, used only in the logs that measure
     * discovery and connection time.
     */
    private long scanTime = 0;

    /**
     * Cached factory_id preference, reloaded in onCreate, onDeviceReady and getSensorStatus2.
     * getFactory emits whatever value it holds when a client subscribes.
     */
    private String facory;

    // reports "no sensor" as soon as the stored transmitter id is cleared
    SharedPreferences.OnSharedPreferenceChangeListener spChangeListener = (preferences, key) -> {
        // SharedPreferences holds change listeners only weakly, so this listener is kept in a
        // field to stay registered. It runs on every key change, so while the transmitter id is
        // empty any other preference write emits NO_SENSOR again.
        if (preferences.getString("transmitter_id_key", "").isEmpty()) {
            sensorStatus.onNext(SensorStatus.NO_SENSOR);
        }
    };

    /**
     * Forwards DFU progress as display text on dfuStatusSubject and the final outcome on
     * dfuCompleted. It is registered in onCreate and unregistered in onDestroy.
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
            // For percent 42 and speed 1.5 the text is "42% @1.5kb/sec".
            dfuStatusSubject.onNext(percent + "% @" + speed + "kb/sec");
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            LogUtils.w("dfu error! ---> error:" + error + ", errorType: " + errorType + ", message: " + message);
            // onError ends the PublishSubject, so a later completion or error within the same
            // service instance is not delivered on dfuCompleted. The error text is still sent on
            // dfuStatusSubject.
            dfuCompleted.onError(new Throwable(message));
            dfuStatusSubject.onNext("Upload error!");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            LogUtils.w("dfu progress: COMPLETED!");
            // Delivered only to subscribers of dfuCompleted at this moment, since a PublishSubject
            // does not replay.
            dfuCompleted.onNext(true);
            dfuStatusSubject.onNext("Upload complete. Please wait...");
        }
    };

    /**
     * Declared after the listener that uses it, which works because the listener reads the field
     * only when a callback runs, long after construction.
     */
    private PublishSubject<Boolean> dfuCompleted = PublishSubject.create();

    /**
     * Only logs bond-state changes; connection, scan and status state are not touched.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d(TAG, "cancel");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d(TAG, "it is pairing");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d(TAG, "finish");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * STATE_ON emits true and restarts the scan when a transmitter id is stored. STATE_OFF and
     * STATE_TURNING_OFF emit false. STATE_TURNING_ON passes the first test but not the second, so
     * nothing is emitted for it.
     */
    private BroadcastReceiver bleAdapterStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // The state is read from the default adapter instead of the intent extras, so the
                // value is whatever the adapter reports when the receiver runs.
                int state = BluetoothAdapter.getDefaultAdapter().getState();
                if (state != BluetoothAdapter.STATE_TURNING_OFF && state != BluetoothAdapter.STATE_OFF) {
                    if (state == BluetoothAdapter.STATE_ON) {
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

    /**
     * Handles the notification's disconnect action. A connected service disconnects through the
     * binder and keeps running; an unconnected one stops itself.
     */
    private final BroadcastReceiver mDisconnectActionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(getLogSession(), "[Notification] Disconnect action pressed");
            LogUtils.e("onReceive......");
            if (isConnected()) {
                LogUtils.e("onReceive: disconnect()");
                getBinder().disconnect();
            } else {
                LogUtils.e("onReceive: stopSelf()");
                stopSelf();
            }
        }
    };

    /**
     * Accepts each result whose device name contains scanDeviceName, ignoring case. On a match it
     * records the name, stops the scan, cancels the rescan loop, stores the device family from the
     * name prefix and connects.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result.getDevice() != null && result.getDevice().getName() != null && result.getDevice().getName()
                    .toUpperCase().contains(scanDeviceName.toUpperCase())) {
                LogUtils.e("scanResult: " + result.getDevice().getName() + "(" + result.getDevice().getAddress()
                        + ")");
                // The three-character prefix is removed before storing, so "GN-1234ab" is stored
                // as "1234AB". A name shorter than three characters would throw here.
                scanResults.add(result.getDevice().getName().substring(3).toUpperCase());
                stopLeScan(SCANNING_STOPPED);
                // Message 100 cancels timerTask1 and timers1, so the 15-second rescan loop stops
                // once a device is found.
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
                // Resets the start time, so the log in onDeviceConnected measures from discovery
                // rather than from the scan start.
                scanTime = System.currentTimeMillis();
                // The device name goes first and the address second.
                connectToCgm(result.getDevice().getName(), result.getDevice().getAddress());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtils.e("Scan failed, reason: " + errorCode);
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

    /**
     * Name fragment that the scan callback matches, set from startLeScan's first argument. Every
     * caller in this class passes the stored transmitter id.
     */
    private String scanDeviceName = "";

    int timerCount1 = 0;
    /**
     * Acts only on message 100: it cancels the rescan task and timer and sets both to null, so
     * timerBackToFlash1 can start a fresh pair.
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
                    timers1.purge();
                    timers1 = null;
                }
            }
        }
    };

    int timerCount = 0;
    /**
     * Message 100 cancels the reminder task and timer and then shows the alarm-open notification
     * text. The reminder task sends it to itself, and cancelTask sends it too.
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
                // Runs after the cancel, so every stop of the reminder leaves the notification
                // showing the alarm-open text.
                notificationsModule.updateNotification(getString(R.string.alarm_open_noty_all), "");
            }
        }
    };

    /**
     * receivedCount and missingCount belong to getMissedReadings and newReceivedCount to
     * getLast10Data. Each is reset when its download starts, so two overlapping downloads of the
     * same kind share one counter.
     */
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
     * Writes the session's data to an .xls file in the app's external files folder when the
     * storage permission is granted, and does nothing otherwise. stopCgmRx calls it after a sensor
     * stop.
     */
    private void exportData() {
        if (checkStoragePermission()) {
            // file name: "F" + session start time + "m" + last four digits of an 11-digit mobile number
            String mobileNumber = SharedPrefsUtil.getPatientData(getApplicationContext()).mobileNumber;
            // session_start_time is stored in seconds, so it is multiplied by 1000 before
            // formatting. Only the first 12 characters of the formatted time are kept.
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
            long currentTimeMillis = System.currentTimeMillis();
            // initExcel and the export path use the same fileName and currentTimeMillis, so the
            // rows are written to the workbook created here.
            ExcelUtils.initExcel(dir.getPath() + "/", fileName + currentTimeMillis, getApplicationContext());
            try {
                String exportPath = dir.getAbsolutePath() + "/" + fileName + currentTimeMillis + ".xls";
                ExcelUtils.writeObjListToExcel(exportPath, getApplicationContext());
                SharedPrefsUtil.putString(getApplicationContext(), "last_export_path", exportPath);
                // On success the full path is saved as last_export_path and shown in a toast. Any
                // exception shows only the error toast and the path is not saved.
                showToast(getResources().getString(R.string.export_path_alert) + exportPath + "!");
            } catch (Exception e) {
                showToast(getResources().getString(R.string.export_error_alert));
                e.printStackTrace();
            }
        }
    }

    private boolean checkStoragePermission() {
        // Runtime permissions exist from API 23. Below that the manifest grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getApplicationContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Combines the raw sensorStatus, the session row, the calibration state and the latest alarm
     * reading into one refined status. combineLatest emits only after all four sources have
     * emitted. startWith and the subject's default give the status and calibration sources early
     * values, while the two database streams must emit before anything is seen.
     */
    public Observable<SensorStatus> getSensorStatus2() {
        Observable<List<CgmSessionModel>>last = InfinovoDb.getDatabase(getApplicationContext())
                .cgmSessionsDao()
                .getLastActiveSessionRx(SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                        SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
        Observable<List<BgReading>> lastXReadingsAlarmRx = InfinovoDb.getDatabase(getApplicationContext())
                .readingsDao()
                .getLastXReadingsAlarmRx(1);
        return Observable.combineLatest(
                sensorStatus.startWith(SensorStatus.UNKNOWN),
                last.defaultIfEmpty(new ArrayList<>()),
                calibrationNeeded.defaultIfEmpty(0),
                lastXReadingsAlarmRx.defaultIfEmpty(new ArrayList<>()),
                new Function4<SensorStatus, List<CgmSessionModel>, Integer, List<BgReading>, SensorStatus>() {
                    @Override
                    public SensorStatus apply(SensorStatus sensorStatus, List<CgmSessionModel> cgmSessions,
                                              Integer calibrationCount, List<BgReading> lastBgReadings) throws Exception {
                        // DISCONNECTED and NO_SENSOR depend only on whether a transmitter id is
                        // stored, so a cleared id turns a disconnect into NO_SENSOR.
                        if(sensorStatus == SensorStatus.DISCONNECTED ||sensorStatus == SensorStatus.NO_SENSOR) {
                            if (SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", "").isEmpty()) {
                                return SensorStatus.NO_SENSOR;
                            } else {
                                return SensorStatus.DISCONNECTED;
                            }
                        }

                        // Without a session row, or while sst is 0, the raw status passes through
                        // unchanged.
                        if(cgmSessions.size() == 0) {
                            return sensorStatus;
                        }
                        if (sst == 0) {
                            return sensorStatus;
                        }
                        // the sensor warms up for two hours after its start time
                        long sensorWarmedUpSec = sst + TimeUnit.HOURS.toSeconds(2);
                        // Example: with sst 1000 the warm-up ends at 1000 + 7200 = 8200 seconds.
                        // At time 5000, a RUNNING status with a normal last reading becomes
                        // WARMING_UP.
                        long currentXTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        double lastBgReadingVal = 0;
                        boolean isLastReadingNormal = true;
                        if (lastBgReadings != null && !lastBgReadings.isEmpty()) {
                            lastBgReadingVal = lastBgReadings.get(lastBgReadings.size() - 1).getValue();
                            // A reading counts as normal when it is the session's first (id 0) or
                            // is not flagged abnormal. With no readings at all, it is treated as
                            // normal and its value as 0.
                            isLastReadingNormal = lastBgReadings.get(lastBgReadings.size() - 1).idWithinSession == 0 || !lastBgReadings.get(lastBgReadings.size() - 1).isAbnormal;
                        }

                        if (sensorStatus == SensorStatus.RUNNING || sensorStatus == SensorStatus.CALIBRATION_DONE ) {
                            if(currentXTime < sensorWarmedUpSec) {
                                // An abnormal last reading during warm-up skips WARMING_UP and
                                // falls through to the final return, so the raw status is shown.
                                if(isLastReadingNormal) {
                                    return SensorStatus.WARMING_UP;
                                }
                            } else {
                                // After warm-up, a calibration state other than 1 together with a
                                // performed calibration or a non-zero last reading keeps the raw
                                // status. Both returns inside this block give the same value
                                // whether or not a factory code exists.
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
                                // Reached after warm-up when calibration is due now (state 1), or
                                // when neither a calibration nor a non-zero reading exists, and no
                                // factory code is stored. The warm-up notification is sent each
                                // time this path runs.
                                notificationsModule.notifyWarmupFinished();
                                return SensorStatus.CALIBRATION_NEEDED;
                            }
                        } else {
                            return sensorStatus;
                        }

                        return sensorStatus;
                    }
                }
        );
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// Unregistered in onDestroy together with the two other receivers registered here, so any
		// receiver added here needs a matching unregister there.
		registerReceiver(mDisconnectActionBroadcastReceiver, new IntentFilter("no.nordicsemi.android.nrftoolbox.cgms.ACTION_DISCONNECT"));
		registerReceiver(bleAdapterStatusReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		// Loaded here so getFactory has a value before the first device connects.
		facory = SharedPrefsUtil.getString(getApplicationContext(), "factory_id", "");
		notificationsModule = new NotificationsModule(this);
		// With a stored token, creating the module uploads the unsynced insulin and carbs events.
		networkModule = new NetworkModuleInfinovo(this);

		LogUtils.e("Create CGM Service " + this);

		// Clears any buckled-fault prompt state before the first readings arrive.
		sensorBuckledFaultSubject.onNext(Pair.create(SensorBuckledFaultNotifyStatus.HIDE_NOTIFY, null));

		// The channel is created before startForeground, because the foreground notification needs
		// its channel to exist first.
		notificationsModule.createNotificationChannel();
		startForeground(NOTIF_ID, notificationsModule.buildForegroundNotification(getString(R.string.system_ready), "", R.drawable.ic_reading_24dp, Uri.parse(""), new long[]{0}));

		notificationsModuleForSensorBuckledFault = new NotificationsSensorBuckledFaultModule(this);
		notificationsModuleForSensorBuckledFault.createNotificationChannel();

		final IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(connectivityReceiver, filter);

		final String deviceId = SharedPrefsUtil.getString(this, "transmitter_id_key", "");
		// With a stored transmitter id the service starts scanning at once; without one it reports
		// NO_SENSOR and waits for an id.
		if (!deviceId.isEmpty()) {
			startLeScan(deviceId, 2);
		} else {
			sensorStatus.onNext(SensorStatus.NO_SENSOR);
		}

		// Registered after the first status is set, so the listener only reacts to later
		// preference changes.
		SharedPrefsUtil.getSharedPrefs(this).registerOnSharedPreferenceChangeListener(spChangeListener);

		// Starts the minute-based reminder, which stops itself as soon as no alarm-closed flag is
		// set.
		timerBackToFlash();
		DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("CGMService", "Destroy CGM service");
		// Stopping the scan also broadcasts scanning_canceled to local listeners.
		stopLeScan(SCANNING_CANCELED);
		// sst goes back to 0, which getSensorStatus2 treats as an unknown start time.
		sst=0;
		notificationsModule.cancelNotification();
		notificationsModuleForSensorBuckledFault.cancelNotification();

		unregisterReceiver(mDisconnectActionBroadcastReceiver);
		unregisterReceiver(bleAdapterStatusReceiver);
		unregisterReceiver(connectivityReceiver);
		notificationsModule.dispose();
		networkModule.clear();
		DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
		// cancelTask only posts message 100 to both handlers, so the timers are cancelled after
		// onDestroy returns. The reminder handler also updates the notification that was cancelled
		// a few lines above.
		cancelTask();

	}

	@Override
	protected void onRebind() {
		// Removes both service notifications when a client binds again.
		notificationsModule.cancelNotification();
		notificationsModuleForSensorBuckledFault.cancelNotification();
	}

	@Override
	protected void onUnbind() {
		createNotification(R.string.csc_notification_connected_message, 0);
	}

	@Override
	public void onCGMValueReceived(final BluetoothDevice bluetoothDevice, final BgReading record) {
		LogUtils.e("onCGMValueReceived  record="+record.byteArray+"-"+record.value);
		Observable.fromCallable(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				// Calibration falls due 7200 seconds after the session start. With sst 1000 that
				// is 8200, so a zero reading at 8000 gives state 0 and one at 8300 gives state 1.
				final long st = sst + 7200L;

				final long t = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
				CgmSessionModel cgmSessionModel= InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
				if (cgmSessionModel!=null){
					Log.e("CGMService", "calibration required in " +(cgmSessionModel.getExpectedCalibrationTime()-t)+" seconds");
				}
				// Only an uncalibrated session with a zero reading takes the now-or-later branch.
				// Otherwise state 2 is set once the current time passes the session's expected
				// calibration time, and nothing is emitted when neither case holds.
				if (cgmSessionModel!=null && !cgmSessionModel.isCalibrationPerformed() && record.getValue()==0.0) {
					if (st <= t) {
						calibrationNeeded.onNext(1); // needed now
					} else {
						calibrationNeeded.onNext(0); // needed in future
					}
				} else if (cgmSessionModel!=null && t > cgmSessionModel.getExpectedCalibrationTime()) {
					calibrationNeeded.onNext(2); // past the expected calibration time
				}
				return new Object();
			}
		}).subscribeOn(Schedulers.io())
				.subscribe();

		Observable.fromCallable(new Callable<BgReading>() {
			@Override
			public BgReading call() throws Exception {
				CgmSessionModel cgmSessionModel= InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));


				// isHistory is false, so completeBgReading sets the time and the abnormal flags.
				// fromLatestData is false, so waitUpload is not forced on here.
				BgReading retrive = completeBgReading(record, cgmSessionModel==null? -1 :cgmSessionModel.getId(), false, cgmSessionModel,false);
				if (retrive!=null) {
					// While a history download runs, live readings are marked waitUpload, so the
					// upload pass after the download settles them.
					if (SharedPrefsUtil.getBoolean(getApplicationContext(), "get_history_data_ing", false)) {
						retrive.waitUpload =true;
					}
					// During a download that has not yet fetched the last 11 records, the reading
					// is stored hidden (isWaitShow) and without a trend. updateWaitSHow and
					// updateAllInHistoryData deal with it when the download ends.
					if (SharedPrefsUtil.getBoolean(getApplicationContext(), "get_history_data_ing", false) && !SharedPrefsUtil.getBoolean(getApplicationContext(), "hasGetLast10", false)) {
						retrive.isWaitShow=true;
						InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(retrive);
					} else {
						retrive.isWaitShow=false;
						// Abnormal readings keep their default trend; only normal ones get the
						// two-reading comparison.
						if (!retrive.isAbnormal) {
							getTrendAndUpdate(retrive);
						}
						InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(retrive);

					}
					// completeBgReading fills in and returns its own argument, so record and
					// retrive are the same object here.
					lastLiveBgReading = record;
					return retrive;
				}
				return new BgReading(-1);
			}
		}).subscribeOn(Schedulers.io())
				.subscribe(new Consumer<BgReading>() {
					@Override
					public void accept(BgReading retrive) throws Exception {
						// A reading completed while no transmitter id is stored has an empty id
						// and is dropped here, before any status or alarm work.
						if (retrive.transmitterId == null || retrive.transmitterId.isEmpty()) {
							Log.e("CGMService", "onCGMValueReceived ignore data=" + retrive.idWithinSession);
							return;
						}
						try {
							// isNeedIgnoreHistoryData is true, so a reading flagged as history
							// skips the buckled-fault check.
							checkForSensorBuckledSuccessfully(retrive, true);
							// A session id of 6719 or more reports SENSOR_DUE_TO whatever the
							// status byte says. Below that, the status byte chooses between
							// SENSOR_DUE_TO and STOPPED, and STOPPED is not emitted again while it
							// is already current.
							if (retrive.idWithinSession >= 6719) {
								sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
							} else if (Const.DeviceTypeGN2.CgmStatus.isCgmStoppedTimeNormallyExpired(retrive.status)) {
								sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
							} else if (Const.DeviceTypeGN2.CgmStatus.isCgmStopped(retrive.status) && sensorStatus.getValue() != SensorStatus.STOPPED) {
								sensorStatus.onNext(SensorStatus.STOPPED);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						//保存到数据库后
						networkModule.syncRecords();
						// Runs on this io thread for every stored reading. updateAlarm returns
						// early when the reading has the same time as the last one it handled.
						updateAlarm(retrive);

						// The notifications module gets the same completed reading that
						// updateAlarm just handled.
						notificationsModule.checkForAlarms(retrive);
						lastLiveBgReading = record;
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						e.printStackTrace();
						LogUtils.e("onCGMValueReceived" + e);
					}
				});


	}

	/**
	 * Sets the trend code on a live reading from the stored reading one id earlier. No earlier
	 * reading, or a calibration between the two, gives 0. Otherwise the value change and
	 * Utils.bgVariationSpeed pick a code from 1 to 7, with 4 for a change within ±0.1667.
	 */
	private void getTrendAndUpdate(final BgReading retrive) {
		String transmitterId = SharedPrefsUtil.getSharedPrefs(CGMService.this).getString("transmitter_id_key", "");
		long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0);
		// The query is given the reading's id minus one. Only the last row of the result is
		// compared, so if several rows come back, the last one counts as the previous reading.
		List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsbyOffSet(retrive.idWithinSession-1, transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime));
		if (bgReadingList.size()<1){
			retrive.trend=0;
		}else {
			List<BgReading> bgReadingList2=bgReadingList.subList(bgReadingList.size()-1,bgReadingList.size());
			// The two readings' millisecond times bound the calibration query. Any calibration
			// between them sets the code to 0.
			if (InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getCalibrationBetweenTime(bgReadingList2.get(0).time,retrive.time,transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime)).size()>0){
				retrive.trend=0;
			}else{
				double chartDataValue = retrive.value;
				double chartPreviousValue = bgReadingList2.get(0).value;
				double diffValue = chartDataValue - chartPreviousValue;
				int diffFactor=0;


				// A change within ±0.1667, such as 6.0 to 6.1, counts as flat. 6.0 to 6.5 gives +1
				// and 6.5 to 6.0 gives -1.
				if (Math.abs(diffValue) <= 0.16666666666666666) {
					diffFactor = 0;
				} else if (diffValue > 0.16666666666666666 ) {
					diffFactor = 1; // ascending
				} else if (diffValue < -0.16666666666666666) {
					diffFactor = -1; // descending
				}

				// The product of diffFactor and the speed class picks the code. A rise (1) where
				// bgVariationSpeed returns 2 gives 2, so trend 2; a fall (-1) where it returns 3
				// gives -3, so trend 7. Any product outside -3..3 gives 0.
				switch (diffFactor * Utils.bgVariationSpeed(chartDataValue, chartPreviousValue)) {
					case -3: retrive.trend=7;
						break;
					case -2: retrive.trend=6;
						break;
					case -1: retrive.trend=5;
						break;
					case 0: retrive.trend=4;
						break;
					case 1: retrive.trend=3;
						break;
					case 2: retrive.trend=2;
						break;

					case 3: retrive.trend=1;
						break;

					default:retrive.trend=0;
						break;

				}
			}
		}
	}

	@Override
	public void onHistoricalCGMValueReceived(BluetoothDevice device, BgReading record) {
		// Historical values are only logged here; the download paths store history themselves.
		Log.e("CGMService","new HISTORY record received: " + record.value +  ",  " +  record.byteArray);
	}

	private void checkLastBeReadingForSensorBuckled() {
		String transmitterId = SharedPrefsUtil.getSharedPrefs(CGMService.this).getString("transmitter_id_key", "");
		long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0);
		// Reads the current session's rows through getAllReadingsStatueRx2 with a limit argument
		// of 1 and checks only the first row, history rows included. take(1) ends the subscription
		// after the first emission, so later database changes do not run the check again.
		InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getAllReadingsStatueRx2(transmitterId,
				TimeUnit.SECONDS.toMillis(sessionStartTime), 1)
				.take(1)
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<List<BgReading>>() {
							   @Override
							   public void accept(List<BgReading> bgReadingList) throws Exception {
								   Log.i("CGMService", "checkLastBeReadingForSensorBuckled dataSize=" + bgReadingList.size());

								   // An empty session leaves the prompt state as it is.
								   if (!bgReadingList.isEmpty()) {
									   checkForSensorBuckledSuccessfully(bgReadingList.get(0), false);
								   }
							   }
						   },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						});
	}

	/**
	 * @param bgReading 检查bgReading及之前10条数据中是否有类似故障的数据
	 * @param isNeedIgnoreHistoryData 检测的数据是否需要忽略History数据
	 */
	private void checkForSensorBuckledSuccessfully(final  BgReading bgReading, boolean isNeedIgnoreHistoryData) {
		// A null reading is ignored, so callers can pass a lookup result without checking it.
		if (bgReading == null){
			return;
		}
		Log.d("CGMService", String.format("checkForSensorBuckled idWithSession=%s, isHistory=%s, isNeedIgnoreHistoryData=%s",
				bgReading.idWithinSession, bgReading.isHistory, isNeedIgnoreHistoryData));
		// Live callers pass true and skip history readings; the post-download callers pass false
		// and check whatever the last row is.
		if (isNeedIgnoreHistoryData && bgReading.isHistory){
			return;
		}
		// The range query and both checks run on an io thread; the notification and subject
		// updates then run on the main thread.
		Single.just(bgReading).map(new Function<BgReading, Pair<SensorBuckledFaultNotifyStatus, BgReading>>() {
			@Override
			public Pair<SensorBuckledFaultNotifyStatus, BgReading> apply(BgReading record) throws Exception {
				SensorBuckledFaultNotifyStatus needShowNotifyStatus = SensorBuckledFaultNotifyStatus.NONE;
				boolean isSensorWarmup = BgUtils.isSensorWarmUp(record);
				// Fault readings with an id below this stored value are skipped, so a fault that
				// was already handled does not reopen the prompt.
				long notifyNextIdWithSession = SharedPrefsUtil.getSessionBuckledFaultNotifyNextIdWithSession(getApplicationContext());
				BgReading reading = null;

				if (isSensorWarmup) {
					long idWithSession = record.idWithinSession;
					// Example: id 25 checks ids 15 to 25, eleven readings when all are stored; id
					// 4 checks ids 0 to 4.
					long start = Math.max(0, idWithSession - 10);
					long end = idWithSession;
					List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
							.getAllReadingsByIdWithSessionInRange(record.transmitterId, record.startTime, start, end);

					for (BgReading item : bgReadingList) {
						if (BgUtils.checkSensorBuckledFault(item)) {
							// The first fault at or past the stored id wins, and the loop stops
							// there.
							if (item.idWithinSession >= notifyNextIdWithSession) {
								needShowNotifyStatus = SensorBuckledFaultNotifyStatus.SHOW_NOTIFY;
								reading = item;
								break;
							}
						}
					}

					if (needShowNotifyStatus == SensorBuckledFaultNotifyStatus.NONE) {
						// only a full range of 11 readings is checked for faults
						boolean isAllDataNormal = true;
						if (bgReadingList.size() == 11) {
							for (BgReading item : bgReadingList) {
								if (BgUtils.checkSensorBuckledFault(item)) {
									isAllDataNormal = false;
									break;
								}
							}
						}

						// With fewer than 11 rows isAllDataNormal stays true, so a short range
						// always hides the prompt. With 11 rows, any fault below
						// notifyNextIdWithSession keeps the result at NONE.
						if (isAllDataNormal) {
							needShowNotifyStatus = SensorBuckledFaultNotifyStatus.HIDE_NOTIFY;
						}
						Log.i("CGMService", String.format("checkForSensorBuckled needShowNotifyStatus=%s, isAllDataNormal=%s, bgReadingListSize=%s",
								needShowNotifyStatus.name(), isAllDataNormal, bgReadingList.size()));
					}
				} else {
					// When BgUtils.isSensorWarmUp reports false for the reading, the result is
					// always HIDE_NOTIFY.
					needShowNotifyStatus = SensorBuckledFaultNotifyStatus.HIDE_NOTIFY;
				}
				Log.i("CGMService", String.format("checkForSensorBuckled needShowNotifyStatus=%s, isSensorWarmup=%s, notifyNextIdWithSession=%s, targetId=%s, targetIsHistory=%s, idWithSession=%s, isHistory=%s",
						needShowNotifyStatus.name(), isSensorWarmup, notifyNextIdWithSession, reading == null ? null : reading.idWithinSession,
						reading == null ? null : reading.isHistory, record.idWithinSession, record.isHistory));
				return Pair.create(needShowNotifyStatus, reading);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Pair<SensorBuckledFaultNotifyStatus, BgReading>>() {
							   @Override
							   public void accept(Pair<SensorBuckledFaultNotifyStatus, BgReading> pair) throws Exception {
								   // With no transmitter id stored, the prompt is hidden and its
								   // notification cancelled whatever the computed result.
								   if(TextUtils.isEmpty(SharedPrefsUtil.getTransmitterID(getApplicationContext()))){
									   sensorBuckledFaultSubject.onNext(Pair.create(SensorBuckledFaultNotifyStatus.HIDE_NOTIFY, null));
									   notificationsModuleForSensorBuckledFault.cancelNotification();
									   return;
								   }
								   if (pair.first == SensorBuckledFaultNotifyStatus.SHOW_NOTIFY) {
									   if (pair.second != null) {
										   long lastNotifyIdWithSession = SharedPrefsUtil.getSessionBuckledFaultNotifyIdWithSession(getApplicationContext());
										   long idWithSession = pair.second.idWithinSession;
										   // The notification is shown only for a fault newer than
										   // the last one notified, and that id is saved first. An
										   // equal or older id is still published below but shows
										   // nothing new.
										   if (idWithSession > lastNotifyIdWithSession) {
											   SharedPrefsUtil.setSessionBuckledFaultNotifyIdWithSession(getApplicationContext(), idWithSession);
											   notificationsModuleForSensorBuckledFault.notifySensorBuckledFaultCheck(pair.second);
										   }
										   Log.i("CGMService", String.format("checkForSensorBuckled notify idWithSession=%s, lastNotifyIdWithSession=%s",
												   idWithSession, lastNotifyIdWithSession));
									   }
								   } else if (pair.first == SensorBuckledFaultNotifyStatus.HIDE_NOTIFY) {
									   notificationsModuleForSensorBuckledFault.cancelNotification();
								   }

								   // NONE leaves both the subject and the notification as they
								   // were.
								   if (pair.first != SensorBuckledFaultNotifyStatus.NONE) {
									   sensorBuckledFaultSubject.onNext(pair);
								   }
							   }
						   },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						});
	}

	@Override
	public void onOperationStarted(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationStarted  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");

		// Notify the UI that the operation started
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_STARTED");
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

	@Override
	public void onOperationCompleted(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationCompleted  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");

		// Notify the UI that the operation has finished
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_COMPLETED");
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

	@Override
	public void onOperationFailed(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationFailed  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");
		// Notify the UI that the operation failed
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_FAILED");
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

	@Override
	public void onOperationAborted(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationAborted  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");
		// Notify the UI that the operation was aborted
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_ABORTED");
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

    @Override
    public void onOperationNotSupported(BluetoothDevice device) {
        LogUtils.e("onOperationNotSupported  device=" + device.getName() + "(" + device.getAddress() + ")");
        final Intent intent = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_NOT_SUPPORTED");
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
        // Not-supported is the only operation result that sends false in EXTRA_DATA.
        intent.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDatasetCleared(BluetoothDevice device) {
        // Sends only the device extra, with no EXTRA_DATA.
        LogUtils.e("onDatasetCleared  device=" + device.getName() + "(" + device.getAddress() + ")");

        final Intent intent = new Intent("no.nordicsemi.android.nrftoolbox.cgms.BROADCAST_DATA_SET_CLEAR");
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNumberOfRecordsRequested(BluetoothDevice device, final int numberOfRecords) {
        // Zero shows a fixed message; any other count uses the plural resource with the count
        // filled in.
        if (numberOfRecords == 0) {
            showToast(R.string.gls_progress_zero);
        } else {
            showToast(getResources().getQuantityString(R.plurals.gls_progress, numberOfRecords, numberOfRecords));
        }

    }

    @Override
    public void onBatteryLevelChanged(final BluetoothDevice device, final int batteryLevel) {
        // Only the subject is updated; no local broadcast is sent for battery level.
        batteryLevelSubject.onNext(batteryLevel);
    }

    /**
     * The melsatro actions are the types that callers pass to stopLeScan, so a receiver registered
     * with this filter hears every way a scan ends.
     */
    public static IntentFilter makeIntentFilter() {
        // The filter also lists BROADCAST_CONNECTION_STATE and DEVICE_READY, which this class does
        // not broadcast, so a receiver using it hears those actions from whatever sends them.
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

    /**
     * Starts a low-latency BLE scan filtered on the CGMS service UUID; the name match happens in
     * scanCallback. The second argument is only written to the log.
     */
    public void startLeScan(String deviceName, int startLeScan) {
        // The name is set before results are cleared and the scan restarted, so a late callback
        // from an earlier scan is matched against the new name.
        scanDeviceName = deviceName;
        scanResults.clear();

        LogUtils.e("startLeScan....transmitterId=" + SharedPrefsUtil.getTransmitterId() + "&deviceName=" + deviceName + "&fromFlag" + startLeScan);
        ScanFilter filter = null;

        try {
            if (startLeScan == 2) {
                filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(CGMSManager.CGMS_UUID)).build();
            } else {
                filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(CGMSManager.CGMS_UUID)).build();
            }
        } catch (ExceptionInInitializerError | NoClassDefFoundError e) {
            // The GATT UUIDs are hidden (blank), so CGMSManager can't load and no transmitter can
            // be reached: no scan starts, and the caller's own timeout reports the failure.
            LogUtils.e("startLeScan: no transmitter can be reached, " + e);
            return;
        }
        List<ScanFilter> scanFilters = new ArrayList<>();
        scanFilters.add(filter);
        // Low-latency mode finds the transmitter fastest and uses the most power; stopLeScan ends
        // it.
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // With Bluetooth off no scan starts and only false is published. The adapter receiver
        // restarts the scan when the adapter comes back on.
        boolean openBle = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (openBle) {
            LogUtils.e("手机蓝牙已开启,开始扫描");
            //先停止扫描，再开启去扫描
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            // Taken just before startScan, so the discovery log in scanCallback measures from this
            // point.
            scanTime = System.currentTimeMillis();
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);
            // Each scan start sets the notification text to connecting and the status to SCANNING.
            notificationsModule.updateNotification(getString(R.string.startup_connecting), "");
            sensorStatus.onNext(SensorStatus.SCANNING);
        } else {
            LogUtils.e("手机蓝牙已关闭");
            bleEnabledSubject.onNext(false);
        }
    }

    public void disconnect() {
        // The scan is stopped, and a scanning_canceled broadcast sent, before the disconnect
        // request is queued. Without a manager no transmitter was ever connected (its GATT UUIDs
        // are hidden), so there is nothing to disconnect.
        stopLeScan("melsatro.scanning_canceled");
        if (mManager != null) mManager.disconnect().enqueue();
    }

    public void stopLeScan(String type) {
        // Clears everything pending on handler before the scan stops.
        handler.removeCallbacksAndMessages(null);
        // stopScan is skipped while the adapter is off, but the broadcast below is still sent, so
        // listeners hear that the scan ended either way.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        }

        final Intent intent = new Intent(type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Each subscriber first gets the adapter state at the moment it subscribes, then every later
     * change the receiver publishes.
     */
    public Observable<Boolean> getBleState() {
        return bleEnabledSubject.startWith(
                Observable.fromCallable(() -> BluetoothAdapter.getDefaultAdapter().isEnabled()));
    }

    public Boolean getBleState2() {
        // Synchronous adapter check, used by the disconnect and link-loss paths to decide whether
        // to start the rescan loop.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public Observable<String> getFactory() {
        // The callable reads facory when a client subscribes, so each subscriber starts with the
        // value cached at that moment.
        return factorySubject.startWith(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return facory;
            }
        }));
    }

    public Observable<String> getTimeDate() {
        // Each subscription starts its own 24-hour interval whose first tick fires at once and
        // pushes "0" into the shared factorySubject. Every other subscriber of that subject,
        // including getFactory's, sees that "0" too.
        return factorySubject.mergeWith(Observable.interval(0, 24, TimeUnit.HOURS).flatMap(aLong -> {
            factorySubject.onNext("0");
            return Observable.<String>empty();
        }));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defers to the base service's start handling without adding anything.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        super.onDeviceConnecting(device);
        LogUtils.e("onDeviceConnecting  device=" + device.getName() + "(" + device.getAddress() + ")");
        // Connecting sets the notification text, cgmConnectedStatus 2 and CONNECTING together.
        notificationsModule.updateNotification(getString(R.string.statues_connecting), "");
        cgmConnectedStatus.onNext(2);
        sensorStatus.onNext(SensorStatus.CONNECTING);
    }

    /**
     * Restarts the rescan loop: any previous task and timer are cancelled, then the new task scans
     * for the stored transmitter id 5 seconds later and every 15 seconds after that, until message
     * 100 reaches setTimehandle1.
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
                // An empty id makes the tick do nothing, but the loop keeps running.
                if (!tranmissionId.isEmpty()) {
                    startLeScan(tranmissionId, 2);
                }

            }
        };
        timers1 = new Timer();
        // Delay 5000 ms, then a period of 15000 ms, on the Timer's own thread.
        timers1.schedule(timerTask1, 5*1000, 15*1000);
        LogUtils.e("schedule  timerTask1");
    }

    /**
     * Restarts the reminder, whose first run is immediate and which then repeats every minute.
     */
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
                long timeMillis = SharedPrefsUtil.getLong(CGMService.this, "alarm_closed_noty_time", 0);
                int flag = SharedPrefsUtil.getInt(CGMService.this, "alarm_closed_flag", 0);
                // Flags 1 and 2 choose the sound-only or all-alarms reminder text. Any other value
                // stops the reminder through message 100.
                if (flag == 1 || flag == 2) {
                    // The reminder shows at most once per 30 minutes: with the last one at minute
                    // 0, runs before minute 30 do nothing, and the first run after it shows the
                    // text and saves the new time.
                    if (System.currentTimeMillis() - timeMillis > 30 * 60 * 1000) {
                        if (flag == 1) {
                            notificationsModule.updateNotification(CGMService.this.getString(R.string.alarm_closed_noty_sound_title), getString(R.string.alarm_closed_noty_sound));
                        } else {
                            notificationsModule.updateNotification(CGMService.this.getString(R.string.alarm_closed_noty_all_title), getString(R.string.alarm_closed_noty_all));
                        }
                        SharedPrefsUtil.putLong(CGMService.this, "alarm_closed_noty_time", System.currentTimeMillis());
                    }
                } else {
                    // Sent from the timer thread; the handler does the cancel and the notification
                    // update on its own looper.
                    setTimehandle.sendEmptyMessage(100);
                }
            }
        };
        timers = new Timer();
        timers.schedule(timerTask, 0, 1 * 60 * 1000);
    }

    /**
     * 取消定时任务
     */
    private void cancelTask() {
        // Both handlers treat message 100 as cancel. The reminder handler also sets the alarm-open
        // notification text.
        setTimehandle.sendEmptyMessage(100);
        setTimehandle1.sendEmptyMessage(100);
    }


    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        // Stops the rescan loop first, so no new scan is scheduled while the connection is set up.
        setTimehandle1.sendEmptyMessage(100);
        super.onDeviceConnected(device);
        cgmConnectedStatus.onNext(1);
        LogUtils.e("onDeviceConnected  device=" + device.getName() + "(" + device.getAddress() + ")");
        LogUtils.e("设备连接成功时间： " + (System.currentTimeMillis() - scanTime) + "ms");
        sensorStatus.onNext(SensorStatus.CONNECTED);
        // more1Minutes is reset to false on every connection.
        SharedPrefsUtil.putBoolean(CGMService.this, "more1Minutes", false);
        // A connection also stops any scan still running and broadcasts scanning_canceled.
        stopLeScan("melsatro.scanning_canceled");
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        // Publishes the disconnect. When a transmitter id is stored and Bluetooth is on, it starts
        // the rescan loop; with Bluetooth off, the adapter receiver restarts scanning later
        // instead.
        super.onDeviceDisconnected(device);
        LogUtils.e("onDeviceDisconnected  device=" + device.getName() + "(" + device.getAddress() + ")");
        cgmConnectedStatus.onNext(0);
        notificationsModule.updateNotification(getString(R.string.notification_disconnect_completed), "");
        sensorStatus.onNext(SensorStatus.DISCONNECTED);
        String tranmissionId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
        boolean openBle = getBleState2();
        if (!TextUtils.isEmpty(tranmissionId) && openBle) {
            timerBackToFlash1();
        }
    }

    byte[] secondAesKey;


    @Override
    public void onDeviceReady(BluetoothDevice device) {
        setTimehandle1.sendEmptyMessage(100);
        super.onDeviceReady(device);
        facory = SharedPrefsUtil.getString(getApplicationContext(), "factory_id", "");
        // i3Device is read once here for checkAndResetDataWithCgmSessionStartByThisDevice; the
        // branch tests below read the preference again.
        int i3Device = SharedPrefsUtil.getInt(this, "i3_device_yes", 0);
        String name = device.getName();
        stopLeScan("melsatro.scanning_canceled");
        LogUtils.e("onDeviceReady  device=" + device.getName()+"("+device.getAddress()+")");
        // Cleared for every new connection, so while get_history_data_ing is set, live readings
        // are stored hidden until this connection's last-11 download finishes.
        SharedPrefsUtil.putBoolean(this, "hasGetLast10", false);
        notificationsModule.updateNotification(getString(R.string.notification_transmitter_connected), "");
        sensorStatus.onNext(SensorStatus.READY);


        if (SharedPrefsUtil.getInt(this, "i3_device_yes", 0) == 1 || SharedPrefsUtil.getInt(this, "i3_device_yes", 0) == 2) {
            // Type 1/2 sequence: status, then transmitter firmware, then session start time. Each
            // step waits for the one before it.
            mManager.readCgmStatusRx()
                    .map(CgmConnectionSequence::new)
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readTranmitterFirmware().map(new Function<TransmitterFirmwareCommand, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(TransmitterFirmwareCommand transmitterFirmwareCommand) throws Exception {
                                    Log.i("CGMService", "readTransmitterSoftware result=" + transmitterFirmwareCommand.getResult());
                                    String result = transmitterFirmwareCommand.getResult();
                                    // A null, empty or "-" result is stored as an empty string.
                                    if (result != null && !result.equals("-") && !result.equals("")) {
                                    } else {
                                        result = "";
                                    }
                                    return cgmConnectionSequence.setTransmitterSoftware(result);
                                }
                            });
                        }
                    })
                    .flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {

                        @Override
                        public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readSessionStartTimeRx().map(new Function<SessionStartTime, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(SessionStartTime sessionStartTime) throws Exception {
                                    int timeZone = sessionStartTime.getTimeZone();
                                    // Stored as timeZone2: 236 and any value up to 30 give "236",
                                    // values 31 to 66 give the value minus 50 (58 gives "8"), and
                                    // larger values give (value - 150) / 4 (182 gives "8.0").
                                    if (timeZone == 236 || timeZone <= 30) {
                                        SharedPrefsUtil.putString(CGMService.this, "timeZone2", "236");
                                    } else {
                                        if (timeZone <= 66) {
                                            SharedPrefsUtil.putString(CGMService.this, "timeZone2", (sessionStartTime.getTimeZone() - 50) + "");
                                        } else {
                                            timeZone = timeZone - 150;
                                            double v = (double) timeZone / 4;
                                            SharedPrefsUtil.putString(CGMService.this, "timeZone2", v + "");
                                        }
                                    }
                                    // The start time travels in milliseconds here and is converted
                                    // to seconds in the subscriber.
                                    return cgmConnectionSequence.setSst(sessionStartTime.getAsDate().getTime());
                                }
                            });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<CgmConnectionSequence>() {
                        @Override
                        public void accept(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            CgmStatus cgmStatus = cgmConnectionSequence.cgmStatus;
                            SharedPrefsUtil.putString(CGMService.this, "transmitter_software", cgmConnectionSequence.getTransmitterSoftware());
                            InfinovoDb database = InfinovoDb.getDatabase(getApplicationContext());
                            // Looked up with the start time saved on an earlier connection, so a
                            // changed start time on the device shows up as a mismatch below.
                            CgmSessionModel cgmSessionMode = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                            // A stopped sensor closes the stored session with end time -1 and
                            // marks it removed manually; no new session is created.
                            if (!cgmStatus.isCgmRunning()) {
                                if (cgmSessionMode != null) { // Stop the current session
                                    cgmSessionMode.setEndTime(-1); // Unknown end time
                                    if (TextUtils.isEmpty(cgmSessionMode.getTransmitterSerialNumber())) {
                                        cgmSessionMode.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    }
                                    cgmSessionMode.setTransmitterSoftwareVersion(cgmConnectionSequence.getTransmitterSoftware());
                                    database.cgmSessionsDao().update(cgmSessionMode);
                                    Log.e("SessionLog", "Stopping current session with unknown endTime because the sensor is stopped already");
                                    // A buckled-fault check runs on the last stored reading of the
                                    // stopped session.
                                    checkLastBeReadingForSensorBuckled();
                                }
                                // 当CGM停止时， 更新最后当前CGM的状态为停止
                                InfinovoDb.getDatabase(CGMService.this.getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionStartTimeSeconds(getApplicationContext()));
                            } else {
                                // Example: a device start of 5000000 ms becomes 5000 s, kept in
                                // sst and, below, in session_start_time.
                                long curStartTime = TimeUnit.MILLISECONDS.toSeconds(cgmConnectionSequence.sst);

                                sst = curStartTime;
                                // 如果开始时间不匹配，将当前会话的结束时间重置为unknown，并在数据库中标记
                                if (cgmSessionMode != null && cgmSessionMode.getStartTime() != sst) {
                                    cgmSessionMode.setEndTime(-1); // Unknown end time
                                    database.cgmSessionsDao().update(cgmSessionMode);
                                    Log.e("CGMService", String.format("Stopping current session with unknown endTime because the sensor is replace already, dbStartTime=%s, curStartTime=%s", cgmSessionMode.getStartTime(), sst));
                                    InfinovoDb.getDatabase(CGMService.this.getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionStartTimeSeconds(getApplicationContext()));
                                    // 重置传感器崩溃flag
                                    SharedPrefsUtil.resetSensorBuckledFaultStatus(getApplicationContext());
                                }
                                // Looked up again with the device's start time, so after a sensor
                                // change curSession is the new sensor's row, or null.
                                CgmSessionModel curSession = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), curStartTime);
                                Log.i("CGMService", String.format("accept cgmConnectSequence queryId=%s, querySn=%s, cgmSessionId=%s, startTime=%s, sn=%s, mac=%s, isStartByThisDevice=%s",
                                        sst,
                                        SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                                        curSession == null ? null : curSession.getId(),
                                        curSession == null ? null : curSession.getStartTime(),
                                        curSession == null ? null : curSession.getTransmitterId(),
                                        curSession == null ? null : curSession.getTransmitterMac(),
                                        curSession == null ? null : curSession.isStartByThisDevice()));
                                // session_start_time must be saved before the record-count step,
                                // which reads it to find the stored rows.
                                SharedPrefsUtil.putLong(CGMService.this, "session_start_time", curStartTime);
                                SharedPrefsUtil.putString(CGMService.this, "transmitter_mac_key", cgmStatus.deviceMac);
                                String transmitterID = SharedPrefsUtil.getTransmitterID(getApplicationContext());
                                // Runs before the insert or update below, so the factory and
                                // sensor preferences it writes are what the new or updated row
                                // copies.
                                checkAndResetDataWithCgmSessionStartByThisDevice(transmitterID, curStartTime, curSession, i3Device);

                                // A new row copies its ids and factory values from preferences,
                                // and its expected calibration time equals its start time.
                                if (curSession == null) {
                                    CgmSessionModel session = new CgmSessionModel();
                                    session.setStartTime(curStartTime);
                                    session.setExpectedCalibrationTime(curStartTime);
                                    session.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
                                    session.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    session.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
                                    session.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
                                    session.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
                                    session.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
                                    session.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
                                    session.setTransmitterMac(SharedPrefsUtil.getString(CGMService.this, "transmitter_mac_key", ""));
                                    session.setTransmitterFirmwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_firmware", ""));
                                    session.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
                                    session.setDataTimeZone(Utils.getCurrentTimeZone());
                                    // Uses the timeZone2 preference written in the start-time
                                    // step, defaulting to 236.
                                    session.setStartTimeZone(Double.parseDouble(SharedPrefsUtil.getString(CGMService.this, "timeZone2", "236")));
                                    InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(session);
                                } else {
                                    if (TextUtils.isEmpty(curSession.getTransmitterSerialNumber())) {
                                        curSession.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    }
                                    // An existing row keeps its transmitter id and MAC; the
                                    // firmware, factory codes, sensor id, zone and start time are
                                    // refreshed.
                                    curSession.setTransmitterSoftwareVersion(cgmConnectionSequence.getTransmitterSoftware());
                                    curSession.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
                                    curSession.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
                                    curSession.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
                                    curSession.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
                                    curSession.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
                                    curSession.setDataTimeZone(Utils.getCurrentTimeZone());
                                    curSession.setStartTime(curStartTime);
                                    database.cgmSessionsDao().update(curSession);
                                }
                            }
                            // Published on io after the database work, so subscribers see the
                            // status only once the session row is up to date.
                            cgmStatusSubject.onNext(cgmStatus);

                            // A status that fails isSensorNoDuTo reports SENSOR_DUE_TO before the
                            // running check, so that case never shows RUNNING here.
                            if (!cgmStatus.isSensorNoDuTo()) {
                                SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
                            } else if (cgmStatus.isCgmRunning()) {
                                SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                sensorStatus.onNext(SensorStatus.RUNNING);
                            } else {
                                sensorStatus.onNext(SensorStatus.STOPPED);
                            }

                            if (cgmStatus.isCgmRunning()) {
                                // The device's record count is compared with the rows stored for
                                // this session, found with the session_start_time saved above.
                                mManager.getRecordCountRx().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<RecordsCountResponse>() {
                                    @Override
                                    public void accept(RecordsCountResponse recordsCountResponse) throws Exception {
                                        String transmitterID = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                                        long sstStartTime = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0));

                                        List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getRecordsForSession2(transmitterID, sstStartTime);
                                        int count = recordsCountResponse.getCount();

                                        if (count > 0 && bgReadingList.size() == 0) {
                                            insertTransmitterInfo(count);
                                        }
                                        // idCgm is the first session id after warm-up. If the
                                        // device has it but it is not stored,
                                        // getReadingByIdWithSession fetches it alone first; if it
                                        // is stored, the session fault check runs on it.
                                        int idCgm = BgUtils.getFirstOneIdWithSessionAfterWarmup();

                                        if (count >= idCgm + 1) {
                                            CgmSessionModel cgmSessionMode1 = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                                            BgReading bgReading = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReading(idCgm, SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTime(getApplicationContext()));
                                            if (bgReading != null) {
                                                boolean isCgmSessionFault = checkIsCgmSessionFault(cgmSessionMode1, bgReading);
                                                Log.i("CGMService", String.format("getRecordCountRx bgReadingId=%s, isCgmSessionFault=%s, cgmSessionId=%s", bgReading.idWithinSession, isCgmSessionFault, cgmSessionMode1 == null ? null : cgmSessionMode1.getId()));
                                                // More than 10 device records and a different stored
                                                // count fetch the latest 11 first; otherwise the
                                                // whole gap list is downloaded directly. Example:
                                                // count 50 with 30 stored calls getLast10Data(50).
                                                if (count > 10 && count != bgReadingList.size()) {
                                                    getLast10Data(count);
                                                } else {
                                                    SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                                                    getMissedReadings(false);
                                                }
                                            } else {
                                                // 按id获取历史数据
                                                getReadingByIdWithSession(idCgm, recordsCountResponse, bgReadingList);
                                            }
                                        } else {
                                            if (count > 10 && count != bgReadingList.size()) {
                                                getLast10Data(count);
                                            } else {
                                                SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                                                getMissedReadings(false);
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(CGMService.class.getSimpleName(), "" + "Error while reading status: " + throwable.getLocalizedMessage());
                            throwable.printStackTrace();
                        }
                    });


        } else if (SharedPrefsUtil.getInt(this, "i3_device_yes", 0) == 3) {
            // Type 3 sequence: read the device PIN after a one-second delay, read firmware,
            // exchange keys, check the result byte, then read start time, both intervals and
            // sensor firmware. An error at any step skips the rest and reaches the error consumer.
            mManager.requestCgmDefinedPin().delay(1, TimeUnit.SECONDS)
                    //读某装置的固件
                    .flatMap(new Function<CgmDefinedPinResponse, ObservableSource<CgmDefinedPinResponse>>() {
                        @Override
                        public ObservableSource<CgmDefinedPinResponse> apply(CgmDefinedPinResponse cgmDefinedPinResponse) throws Exception {
                            return mManager.readTranmitterFirmware().map(new Function<TransmitterFirmwareCommand, CgmDefinedPinResponse>() {
                                @Override
                                public CgmDefinedPinResponse apply(TransmitterFirmwareCommand transmitterFirmwareCommand) throws Exception {
                                    Log.i("CGMService", "readTransmitterSoftware result=" + transmitterFirmwareCommand.getResult());
                                    String result = transmitterFirmwareCommand.getResult();
                                    if (result != null && !result.equals("-") && !result.equals("")) {
                                        // The firmware string saved here decides, in each later
                                        // step, whether the PIN-based key steps run.
                                        SharedPrefsUtil.putString(CGMService.this, "transmitter_software", result);
                                    } else {
                                        SharedPrefsUtil.putString(CGMService.this, "transmitter_software", "");
                                    }
                                    return cgmDefinedPinResponse.setSensorFirmware(transmitterFirmwareCommand.getResult());
                                }
                            });
                        }
                    })
                    .flatMap(new Function<CgmDefinedPinResponse, ObservableSource<SendKeyResponse>>() {
                        @Override
                        public ObservableSource<SendKeyResponse> apply(CgmDefinedPinResponse cgmDefinedPinResponse) throws Exception {
                            String transmitterSoftware = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
                            // Empty, "-" or "1.0.9" firmware uses the PIN-derived key packets. Any
                            // other firmware sends a fixed three-byte command, and the later key
                            // steps pass its response through.
                            if (transmitterSoftware == null || transmitterSoftware.equals("") || transmitterSoftware.equals("-") || transmitterSoftware.equals("1.0.9")) {
                                cgmDefinedPin = cgmDefinedPinResponse.getResult();
                                //更新AES Key
                                return mManager.sendAesKey(setSecretKey(cgmDefinedPinResponse.getResult()));
                            } else {
                                return mManager.sendAesKey(new byte[]{0x70, (byte) 0x01, (byte) 0x03});
                            }

                        }
                    }).flatMap(new Function<SendKeyResponse, ObservableSource<SendKeyResponse>>() {
                        @Override
                        public ObservableSource<SendKeyResponse> apply(SendKeyResponse sendKeyResponse) throws Exception {
                            String transmitterSoftware = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
                            // Same firmware test as the step before, so the PIN-based steps run as
                            // one group or not at all.
                            if (transmitterSoftware == null || transmitterSoftware.equals("") || transmitterSoftware.equals("-") || transmitterSoftware.equals("1.0.9")) {

                                return mManager.sendAesKey(secondAesKey);
                            } else {
                                return Observable.fromCallable(() -> sendKeyResponse);
                            }

                        }
                    })
                    // 用CGM_DEFINED_PIN生成HMAC Key
                    .flatMap(new Function<SendKeyResponse, ObservableSource<SendKeyResponse>>() {
                        @Override
                        public ObservableSource<SendKeyResponse> apply(SendKeyResponse response) throws Exception {
                            String str = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
                            // Inverse of the test above: the HMAC packet is sent only for empty,
                            // "-" or "1.0.9" firmware.
                            if (str != null && !str.equals("") && !str.equals("-") && !str.equals("1.0.9")) {
                                return Observable.fromCallable(() -> response);
                            } else {
                                return mManager.sendAesKey(setHMACKey(cgmDefinedPin, device.getName()));
                            }

                        }
                    }).flatMap(new Function<SendKeyResponse, ObservableSource<SendKeyResponse>>() {
                        @Override
                        public ObservableSource<SendKeyResponse> apply(SendKeyResponse response) throws Exception {
                            String str = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
                            if (str != null && !str.equals("") && !str.equals("-") && !str.equals("1.0.9")) {
                                return Observable.fromCallable(() -> response);
                            } else {
                                return mManager.sendAesKey(secondAesKey);
                            }

                        }
                    })
                    .flatMap(new Function<SendKeyResponse, ObservableSource<CgmConnectionSequence>>() {
                        @Override
                        public ObservableSource<CgmConnectionSequence> apply(SendKeyResponse response) throws Exception {
                            byte[] responseBts = response.getResult();
                            // Only a first response byte of 0x01 continues. Anything else fails
                            // the chain with "Authentication failed", so nothing is stored or
                            // published for this connection.
                            if (responseBts[0] == 0x01) {

                                return mManager.readCgmStatusRx().map(CgmConnectionSequence::new);
                            } else {

                                throw new Exception("Authentication failed");
                            }
                        }
                    }).flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
                        @Override
                        public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readSessionStartTimeRx()
                                    .map(new Function<SessionStartTime, CgmConnectionSequence>() {
                                        @Override
                                        public CgmConnectionSequence apply(SessionStartTime sessionStartTime) throws Exception {
                                            int timeZone = sessionStartTime.getTimeZone();
                                            if (timeZone == 236 || timeZone <= 30) {
                                                SharedPrefsUtil.putString(CGMService.this, "timeZone2", "236");
                                            } else {
                                                if (timeZone <= 66) {
                                                    SharedPrefsUtil.putString(CGMService.this, "timeZone2", (sessionStartTime.getTimeZone() - 50) + "");
                                                } else {
                                                    timeZone = timeZone - 150;
                                                    double v = (double) timeZone / 4;
                                                    SharedPrefsUtil.putString(CGMService.this, "timeZone2", v + "");
                                                }
                                            }
                                            return cgmConnectionSequence.setSst(sessionStartTime.getAsDate().getTime());
                                        }
                                    });
                        }
                    }).flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
                        @Override
                        public ObservableSource<CgmConnectionSequence> apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            // Communication and measurement intervals are read here only for type
                            // 3 and saved in the subscriber.
                            return mManager.readCommunicationTimeIntervalRx().map(communicationTimeInterval -> cgmConnectionSequence.setCommunicationInterval(communicationTimeInterval.getCommunicationInterval()));
                        }
                    }).flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
                        @Override
                        public ObservableSource<CgmConnectionSequence> apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readMeasurementsIntervalRx().map(measurementsInterval -> cgmConnectionSequence.setMeasurementsInterval(measurementsInterval));
                        }
                    }).flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
                        @Override
                        public ObservableSource<CgmConnectionSequence> apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readSensorFirmware().map(sensorFirmware -> cgmConnectionSequence.setSensorFirmware(sensorFirmware.getResult()));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Consumer<CgmConnectionSequence>() {
                        @Override
                        public void accept(CgmConnectionSequence cgmConnectionSequence) throws Exception {

                            CgmStatus cgmStatus = cgmConnectionSequence.cgmStatus;
                            InfinovoDb database = InfinovoDb.getDatabase(getApplicationContext());
                            CgmSessionModel cgmSessionMode = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                            if (!cgmStatus.isCgmRunning()) {
                                if (cgmSessionMode != null) { // Stop the current session
                                    cgmSessionMode.setEndTime(-1); // Unknown end time
                                    if (TextUtils.isEmpty(cgmSessionMode.getTransmitterSerialNumber())) {
                                        cgmSessionMode.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    }
                                    cgmSessionMode.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
                                    database.cgmSessionsDao().update(cgmSessionMode);
                                    Log.d("SessionLog", "Stopping current session with unknown endTime because the sensor is stopped already");
                                    checkLastBeReadingForSensorBuckled();
                                }
                                // 当CGM停止时， 更新最后当前CGM的状态为停止
                                InfinovoDb.getDatabase(CGMService.this.getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionStartTimeSeconds(getApplicationContext()));
                            } else if (cgmConnectionSequence.sst > Utils.getmillseconds()) {
                                // Type 3 brings a running session in line only when its start time
                                // in milliseconds exceeds Utils.getmillseconds(). Otherwise the
                                // session row and start-time preference stay as they were, but the
                                // status is still published.
                                long curStartTime = TimeUnit.MILLISECONDS.toSeconds(cgmConnectionSequence.sst);

                                sst = curStartTime;
                                // 如果开始时间不匹配，将当前会话的结束时间重置为unknown，并在数据库中标记
                                if (cgmSessionMode != null && cgmSessionMode.getStartTime() != sst) {
                                    cgmSessionMode.setEndTime(-1); // Unknown end time
                                    database.cgmSessionsDao().update(cgmSessionMode);
                                    Log.e("CGMService", String.format("Stopping current session with unknown endTime because the sensor is replace already, dbStartTime=%s, curStartTime=%s", cgmSessionMode.getStartTime(), sst));
                                    InfinovoDb.getDatabase(CGMService.this.getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionStartTimeSeconds(getApplicationContext()));
                                    // 重置传感器崩溃flag
                                    SharedPrefsUtil.resetSensorBuckledFaultStatus(getApplicationContext());
                                }
                                CgmSessionModel curSession = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), curStartTime);
                                Log.i("CGMService", String.format("accept cgmConnectSequence queryId=%s, querySn=%s, cgmSessionId=%s, startTime=%s, sn=%s, mac=%s, isStartByThisDevice=%s",
                                        sst,
                                        SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                                        curSession == null ? null : curSession.getId(),
                                        curSession == null ? null : curSession.getStartTime(),
                                        curSession == null ? null : curSession.getTransmitterId(),
                                        curSession == null ? null : curSession.getTransmitterMac(),
                                        curSession == null ? null : curSession.isStartByThisDevice()));
                                SharedPrefsUtil.putLong(CGMService.this, "session_start_time", curStartTime);
                                // Type 3 also saves the intervals and sensor firmware read above;
                                // types 1 and 2 leave these preferences as they were.
                                SharedPrefsUtil.putLong(CGMService.this, "communication_interval", cgmConnectionSequence.communicationInterval);
                                SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", cgmConnectionSequence.measurementsInterval.getCurrentMeasurementInterval());
                                SharedPrefsUtil.putString(CGMService.this, "transmitter_mac_key", cgmStatus.deviceMac);
                                SharedPrefsUtil.putString(CGMService.this, "transmitter_firmware", cgmConnectionSequence.sensorFirmware);
                                String transmitterID = SharedPrefsUtil.getTransmitterID(getApplicationContext());
                                // Called before the insert or update, as in the type 1/2 path, so
                                // the new row copies the preferences it writes.
                                checkAndResetDataWithCgmSessionStartByThisDevice(transmitterID, curStartTime, curSession, i3Device);
                                if (curSession == null) {
                                    CgmSessionModel session = new CgmSessionModel();
                                    session.setStartTime(curStartTime);
                                    session.setExpectedCalibrationTime(curStartTime);
                                    session.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
                                    session.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    session.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
                                    session.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
                                    session.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
                                    session.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
                                    session.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
                                    session.setTransmitterMac(SharedPrefsUtil.getString(CGMService.this, "transmitter_mac_key", ""));
                                    session.setTransmitterFirmwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_firmware", ""));
                                    session.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
                                    session.setDataTimeZone(Utils.getCurrentTimeZone());
                                    session.setStartTimeZone(Double.parseDouble(SharedPrefsUtil.getString(CGMService.this, "timeZone2", "236")));
                                    InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(session);
                                } else {
                                    if (TextUtils.isEmpty(curSession.getTransmitterSerialNumber())) {
                                        curSession.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    }
                                    curSession.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
                                    curSession.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
                                    curSession.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
                                    curSession.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
                                    curSession.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
                                    curSession.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
                                    curSession.setDataTimeZone(Utils.getCurrentTimeZone());
                                    curSession.setStartTime(curStartTime);
                                    database.cgmSessionsDao().update(curSession);
                                }
                            }
                            // Published after the session work, as in the type 1/2 path.
                            cgmStatusSubject.onNext(cgmStatus);

                            if (!cgmStatus.isSensorNoDuTo()) {
                                SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
                            } else if (cgmStatus.isCgmRunning()) {
                                SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                sensorStatus.onNext(SensorStatus.RUNNING);
                            } else {
                                sensorStatus.onNext(SensorStatus.STOPPED);
                            }

                            if (cgmStatus.isCgmRunning()) {
                                mManager.getRecordCountRx().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<RecordsCountResponse>() {
                                    @Override
                                    public void accept(RecordsCountResponse recordsCountResponse) throws Exception {
                                        String transmitterID = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                                        long sstStartTime = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0));

                                        List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getRecordsForSession2(transmitterID, sstStartTime);
                                        int count = recordsCountResponse.getCount();

                                        if (count > 0 && bgReadingList.size() == 0) {
                                            insertTransmitterInfo(count);
                                        }
                                        int idCgm = BgUtils.getFirstOneIdWithSessionAfterWarmup();

                                        if (count >= idCgm + 1) {
                                            CgmSessionModel cgmSessionMode1 = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                                            BgReading bgReading = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReading(idCgm, SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTime(getApplicationContext()));
                                            if (bgReading != null) {
                                                boolean isCgmSessionFault = checkIsCgmSessionFault(cgmSessionMode1, bgReading);
                                                Log.i("CGMService", String.format("getRecordCountRx bgReadingId=%s, isCgmSessionFault=%s, cgmSessionId=%s", bgReading.idWithinSession, isCgmSessionFault, cgmSessionMode1 == null ? null : cgmSessionMode1.getId()));
                                                if (count > 10 && count != bgReadingList.size()) {
                                                    getLast10Data(count);
                                                } else {
                                                    SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                                                    getMissedReadings(false);
                                                }
                                            } else {
                                                // 按id获取历史数据
                                                getReadingByIdWithSession(idCgm, recordsCountResponse, bgReadingList);
                                            }
                                        } else {
                                            if (count > 10 && count != bgReadingList.size()) {
                                                getLast10Data(count);
                                            } else {
                                                SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                                                getMissedReadings(false);
                                            }
                                        }

                                    }
                                });
                            }


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(CGMService.class.getSimpleName(), "" + "Error while reading status: " + throwable.getLocalizedMessage());
                            throwable.printStackTrace();
                        }
                    });
        } else if (Const.isDeviceTypeGN2(i3Device)) {
            // GN2 sequence: status, feature info, password check, then start time, sensor
            // firmware, transmitter firmware and hardware revision. The running state comes from
            // the feature info rather than the status read.
            mManager.readCgmStatusRx().map(CgmConnectionSequence::new)
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readCgmFeatureInfoRx().map(new Function<CgmFeatureInfo, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(CgmFeatureInfo cgmFeatureInfo) throws Exception {
                                    // The feature info overwrites cgmRunning on the status object,
                                    // so isCgmRunning later reflects isCgmStarted.
                                    cgmConnectionSequence.cgmStatus.setCgmRunning(cgmFeatureInfo.isCgmStarted());
                                    return cgmConnectionSequence.setCgmFeatureInfo(cgmFeatureInfo);
                                }
                            });
                        }
                    })
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                                   @Override
                                   public Observable<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                                       CgmFeatureInfo cgmFeatureInfo = cgmConnectionSequence.getCgmFeatureInfo();
                                       // Without feature info the password step is skipped, and
                                       // the subscriber then treats the missing verify result as a
                                       // failure.
                                       if (cgmFeatureInfo == null) {
                                           Log.i("CGMService", "ignore verify transmitter id");
                                           return Observable.just(cgmConnectionSequence);
                                       } else {
                                           Log.i("CGMService", String.format("verify transmitter id=%s, passwordExist=%s, pwdEmpty=%s",
                                                   SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""),
                                                   cgmFeatureInfo.getPasswordExist(),
                                                   TextUtils.isEmpty("TEST")));
                                           if (!TextUtils.isEmpty("TEST")) {
                                               // A stored password is verified; otherwise a
                                               // password is set first and then verified, so both
                                               // paths end with a verify result.
                                               if (cgmFeatureInfo.isPasswordExist()) {
                                                   return sendCgmPwdVerifite("TEST", name).map(new Function<SendValidCgmPwdCommand, CgmConnectionSequence>() {
                                                       @Override
                                                       public CgmConnectionSequence apply(SendValidCgmPwdCommand sendValidCgmPwdCommand) throws Exception {
                                                           return cgmConnectionSequence.setCgmPasswordValidResult(sendValidCgmPwdCommand);
                                                       }
                                                   });
                                               } else {
                                                   return sendCgmPwd("TEST", name).map(new Function<SetNewCgmPwdCommand, CgmConnectionSequence>() {
                                                       @Override
                                                       public CgmConnectionSequence apply(SetNewCgmPwdCommand setNewCgmPwdCommand) throws Exception {
                                                           return cgmConnectionSequence.setCgmPasswordSetResult(setNewCgmPwdCommand);
                                                       }
                                                   }).flatMap(new Function<CgmConnectionSequence, ObservableSource<? extends CgmConnectionSequence>>() {
                                                       @Override
                                                       public ObservableSource<? extends CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                                                           return sendCgmPwdVerifite("TEST", name).map(new Function<SendValidCgmPwdCommand, CgmConnectionSequence>() {
                                                               @Override
                                                               public CgmConnectionSequence apply(SendValidCgmPwdCommand sendValidCgmPwdCommand) throws Exception {
                                                                   return cgmConnectionSequence.setCgmPasswordValidResult(sendValidCgmPwdCommand);
                                                               }
                                                           });
                                                       }
                                                   });
                                               }

                                           } else {
                                               Log.i("CGMService", "ignore verify transmitter id");
                                               return Observable.just(cgmConnectionSequence);
                                           }
                                       }
                                   }
                               }

                    ).concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
                @Override
                public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                    // The start time is read only after a successful verify; otherwise sst stays 0
                    // in the sequence and the subscriber reports PWD_ERROR.
                    SendValidCgmPwdCommand cgmValidPasswordResult = cgmConnectionSequence.getCgmValidPasswordResult();
                    if (cgmValidPasswordResult != null && cgmValidPasswordResult.isSuccess()) {
                        return mManager.readSessionStartTimeRx().map(new Function<SessionStartTime, CgmConnectionSequence>() {
                            @Override
                            public CgmConnectionSequence apply(SessionStartTime sessionStartTime) throws Exception {
                                return cgmConnectionSequence.setSst(sessionStartTime.getAsDate().getTime());
                            }
                        });
                    } else {
                        return Observable.just(cgmConnectionSequence);
                    }
                }
            })
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            // The remaining reads run regardless of the verify result, and only
                            // their values are stored.
                            return mManager.readSensorFirmware().map(sensorFirmware -> cgmConnectionSequence.setSensorFirmware(sensorFirmware.getResult()));
                        }
                    })
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readTranmitterFirmware().map(new Function<TransmitterFirmwareCommand, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(TransmitterFirmwareCommand transmitterFirmwareCommand) throws Exception {
                                    return cgmConnectionSequence.setTransmitterSoftware(transmitterFirmwareCommand.getResult());
                                }
                            });
                        }
                    })
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readTransmitterHardwareRevision().map(transmitterHardwareRevision -> cgmConnectionSequence.setTransmitterHardware(transmitterHardwareRevision.getResult()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<CgmConnectionSequence>() {
                                   @Override
                                   public void accept(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                                       final CgmStatus cgmStatus = cgmConnectionSequence.cgmStatus;
                                       final CgmFeatureInfo cgmFeatureInfo = cgmConnectionSequence.getCgmFeatureInfo();
                                       final SendValidCgmPwdCommand cgmValidPasswordResult = cgmConnectionSequence.getCgmValidPasswordResult();
                                       LogUtils.e("readCgmStatus: \n" + cgmStatus);
                                       LogUtils.e("cgmFeatureInfo:" + cgmFeatureInfo);
                                       LogUtils.e("sendValidCgmPwdCommand:" + cgmValidPasswordResult);

                                       // All session and status work below depends on a successful
                                       // password verify.
                                       if (cgmValidPasswordResult != null && cgmValidPasswordResult.isSuccess()) {
                                           InfinovoDb database = InfinovoDb.getDatabase(getApplicationContext());
                                           CgmSessionModel cgmSessionMode = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                                           // A stopped sensor closes the stored session with end
                                           // time -1. Unlike the other device paths, it is not
                                           // marked removed manually and no buckled-fault check
                                           // runs.
                                           if (!cgmFeatureInfo.isCgmStarted()) {
                                               if (cgmSessionMode != null) { // Stop the current session
                                                   cgmSessionMode.setEndTime(-1); // Unknown end time
                                                   database.cgmSessionsDao().update(cgmSessionMode);
                                                   Log.e("CGMService", "Stopping current session with unknown endTime because the sensor is stopped already");
                                               }
                                           }
                                           // A new session here gets only its start and expected
                                           // calibration times and the transmitter id. The
                                           // firmware, software and hardware values go to prefs
                                           // only.
                                           if (cgmFeatureInfo.isCgmStarted()) {
                                               // Saved in seconds in both the field and the
                                               // preference before the session row is created or
                                               // updated.
                                               sst = TimeUnit.MILLISECONDS.toSeconds(cgmConnectionSequence.sst);
                                               SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
                                               SharedPrefsUtil.putString(CGMService.this, "transmitter_firmware", cgmConnectionSequence.getSensorFirmware());
                                               SharedPrefsUtil.putString(CGMService.this, "transmitter_software", cgmConnectionSequence.getTransmitterSoftware());
                                               SharedPrefsUtil.putString(CGMService.this, "transmitter_hardware", cgmConnectionSequence.getTransmitterHardware());
                                               // A new GN2 row gets only its start and expected
                                               // calibration times and the transmitter id.
                                               if (cgmSessionMode == null) {
                                                   CgmSessionModel session = new CgmSessionModel();
                                                   session.setStartTime(sst);
                                                   session.setExpectedCalibrationTime(sst);
                                                   session.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
                                                   InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(session);
                                               } else {
                                                   cgmSessionMode.setStartTime(sst);
                                                   database.cgmSessionsDao().update(cgmSessionMode);
                                               }
                                           }

                                           cgmStatusSubject.onNext(cgmStatus);
                                           if (!cgmStatus.isSensorNoDuTo()) {
                                               SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                               sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
                                           } else if (cgmStatus.isCgmRunning()) {
                                               SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                               // GN2 reports RUNNING only when its status value
                                               // passes isCgmStillWorkingProperly; otherwise a
                                               // running sensor is shown as STOPPED.
                                               if (Const.DeviceTypeGN2.CgmStatus.isCgmStillWorkingProperly(cgmStatus.getStatus())) {
                                                   sensorStatus.onNext(SensorStatus.RUNNING);
                                               } else {
                                                   sensorStatus.onNext(SensorStatus.STOPPED);
                                               }
                                           } else {
                                               sensorStatus.onNext(SensorStatus.STOPPED);
                                           }

                                           if (cgmFeatureInfo.isCgmStarted()) {
                                               // The record count from the status read is passed
                                               // in, so getMissedReadings skips its own count
                                               // request.
                                               getMissedReadings(false, cgmStatus.getCount());
                                           }
                                       } else {
                                           LogUtils.e("password verify failed");
                                           // A failed or missing verify publishes PWD_ERROR and
                                           // stores nothing.
                                           sensorStatus.onNext(SensorStatus.PWD_ERROR);

                                       }

                                   }
                               }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtils.e("Error while reading status: " + throwable);
                                    throwable.printStackTrace();
                                }
                            });
        }

    }

	private void checkAndResetDataWithCgmSessionStartByThisDevice(String querySn, long queryStartTime, CgmSessionModel cgmSession,int type){
        // Finds the row this device started for the given transmitter and start time. Its factory
        // codes and sensor id are copied into preferences, and nulls are written when no such row
        // exists.
        CgmSessionModel cgmSessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getTargetSessionStartedByThisDevice(querySn,queryStartTime);
		String factoryCodeCurr = null;
		String factoryCodeOriginalCurr = null;
		String factoryCodeCoefficientCurr = null;
		String factoryCodeCoefficientIdCurr = null;
		String sensorIdCurr =null;
		if (cgmSessionModel!=null){
			factoryCodeCurr = cgmSessionModel.getFactoryCode();
			factoryCodeOriginalCurr = cgmSessionModel.getFactoryCodeOriginal();
			factoryCodeCoefficientCurr = cgmSessionModel.getFactoryCodeCoefficient();
			factoryCodeCoefficientIdCurr = cgmSessionModel.getFactoryCodeCoefficientId();
			sensorIdCurr = cgmSessionModel.getSensorId();
		}


		// factory_id is replaced only for type 3; the other factory fields and the sensor id are
		// replaced for every type.
		if (type == 3) {
            SharedPrefsUtil.putString(this, "factory_id", factoryCodeCurr);
		}
        SharedPrefsUtil.putString(this, "factory_id_original", factoryCodeOriginalCurr);
        SharedPrefsUtil.putString(this, "factory_id_coefficient", factoryCodeCoefficientCurr);
        SharedPrefsUtil.putString(this, "factory_id_coefficient_id", factoryCodeCoefficientIdCurr);
		SharedPrefsUtil.putString(this, "sensor_id__key", sensorIdCurr);
        // When the current session is missing, or was not started by this device, it is marked
        // removed manually.
        if (cgmSession == null || !cgmSession.isStartByThisDevice()) {
            InfinovoDb.getDatabase(getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(querySn, queryStartTime);
        }
		Log.i("CGMService",String.format("checkAndResetDataWithStartByThisDevice queryId=%s, querySn=%s, cgmSessionId=%s, startTime=%s, sn=%s, mac=%s, curIsStartByThisDevice=%s",
				queryStartTime,
				querySn,
                cgmSessionModel == null ? null : cgmSessionModel.getId(),
                cgmSessionModel == null ? null : cgmSessionModel.getStartTime(),
                cgmSessionModel == null ? null : cgmSessionModel.getTransmitterId(),
                cgmSessionModel == null ? null : cgmSessionModel.getTransmitterMac(),
				cgmSession != null ? cgmSession.isStartByThisDevice() : null));
	}

	/**
	 * Downloads a single record by its session id and stores it if absent. It then moves on to the
	 * last-11 or full gap download by the same rule onDeviceReady uses.
	 */
	private void getReadingByIdWithSession(int idWinthinSession, RecordsCountResponse recordsCountResponse, List<BgReading> bgReadings) {
		List<Observable<BgReading>> obs = new ArrayList<>();
        // A one-element list is concatenated, so the download is a single range request from
        // idWinthinSession to itself.
        obs.add(mManager.reportRangeOfRecords(idWinthinSession, idWinthinSession));

		Observable.concat(obs).flatMap(new Function<BgReading, Observable<BgReading>>() {
			@Override
			public Observable<BgReading> apply(BgReading bgReading) throws Exception {
				CgmSessionModel currentSession = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),
						SharedPrefsUtil.getSessionStartTimeSeconds(getApplicationContext()));
				try {
					String currentSessionId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                    long querySessionStartTime = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0L));
					//检查数据库是否有该数据点
					List<BgReading> bgReadings1 = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsbyOffSet(bgReading.idWithinSession, currentSessionId, querySessionStartTime);
					// completeBgReading runs even when the record is already stored.
					// fromLatestData is true, so the completed reading is marked waitUpload.
					BgReading bgReadingFinalize = completeBgReading(bgReading, currentSession == null ? -1 : currentSession.getId(), false, currentSession, true);
					// Only a record not yet stored is inserted, so a repeated download leaves the
					// existing row unchanged.
					if (bgReadings1 == null || bgReadings1.size() <= 0) {
                        if (bgReadingFinalize != null) {
                            if (!bgReadingFinalize.isAbnormal) {
                                //设置bgreading 数据的趋势,并且保存
                                bgReadingFinalize.trend = getTrendAndUpdateAfterHistory(bgReadingFinalize);
                            }
                            InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(bgReadingFinalize);
                        }
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}

                return Observable.just(bgReading);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Consumer<BgReading>() {
                    @Override
                    public void accept(BgReading bgReading) throws Exception {
                        // Pushes the pair (0, -200) on missedReadingsUpdate, the same pair
                        // getLast10Data sends for each record.
                        missedReadingsUpdate.onNext(new Pair<>(0, -200));
                        // The count and stored list are those captured when the record count was
                        // read, before this record was inserted.
                        if (recordsCountResponse.getCount() > 10 && recordsCountResponse.getCount() != bgReadings.size()) {
                            getLast10Data(recordsCountResponse.getCount());
                        } else {
                            SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                            getMissedReadings(false);
                        }
                    }

                }
						,
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						}
				);
	}


	/**
	 * Two 18-byte packets built by setHMACKey and setSecretKey. Each call replaces both, and only
	 * packet1 is returned.
	 */
	byte[] packet1;
	byte[] packet2;


	/**
	 * Builds the HMAC packet pair from the brand string, the stored cgm_pin hex string, an
	 * 11-character mobile number and the payload. The signature is split in half across packet1
	 * and packet2, each after a two-byte header.
	 */
	public byte[] setHMACKey(byte[] payload, String brandString) {
		// cgm_pin is stored as hex, so "0A1F" becomes two bytes.
		byte[] secret = stringToBytes(SharedPrefsUtil.getString(this,"cgm_pin", ""));
		byte[] brand = brandString.getBytes();
		String mobileNumber = SharedPrefsUtil.getPatientData(this).mobileNumber;
		// Numbers shorter than 11 characters get leading zeros ("12345" becomes "00000012345");
		// longer ones keep only their first 11 characters.
		if(mobileNumber.length()<11){
			StringBuilder mobileNumberBuilder;
			mobileNumberBuilder = new StringBuilder(mobileNumber);
			while(mobileNumberBuilder.length()<11){
				mobileNumberBuilder.insert(0,"0");
			}
			mobileNumber = mobileNumberBuilder.toString();
		}else{
			mobileNumber = mobileNumber.substring(0,11);
		}
		byte[] number = mobileNumber.getBytes();
		// brand + pin + padded mobile number + payload
		byte[] signInput = new byte[secret.length + brand.length + number.length + payload.length];
		System.arraycopy(brand, 0, signInput, 0, brand.length);
		System.arraycopy(secret, 0, signInput, brand.length, secret.length);
		System.arraycopy(number, 0, signInput, brand.length + secret.length, number.length);
		System.arraycopy(payload, 0, signInput, brand.length + secret.length + number.length, payload.length);
		// The signature comes from AES.stringToSign over the concatenated input.
		byte[] signature = AES.stringToSign(signInput);
		// packet1 and packet2 share their first header byte and differ in the second. Any bytes
		// after the copied half stay zero.
		byte[] packet = new byte[18];
		packet1 = packet;
		packet[0] = 102;
		packet[1] = -15;
		packet = new byte[18];
		packet2 = packet;
		packet[0] = 102;
		packet[1] = -14;
		// Each half is signature.length / 2 bytes placed from index 2, so it fits the 18-byte
		// packet only for a signature of at most 32 bytes.
		System.arraycopy(signature, 0, this.packet1, 2, signature.length / 2);
		System.arraycopy(signature, signature.length / 2, this.packet2, 2, signature.length / 2);
		// packet2 is not returned; a caller that needs it reads the field.
		return packet1;
	}

	/**
	 * Builds the key packet pair: the PIN bytes, the 11-character mobile number and the payload
	 * are concatenated and encrypted with AES, and the ciphertext is split in half across packet1
	 * and packet2, each after a two-byte header.
	 */
	public byte[] setSecretKey(byte[] payload) {
		AES aes = new AES();
		// placeholder: the real AES key goes here
		byte[] secretKey = new byte[16];
		byte[] secret = stringToBytes(SharedPrefsUtil.getString(this,"cgm_pin", ""));
		String mobileNumber = SharedPrefsUtil.getPatientData(this).mobileNumber;
		// Same padding rule as in setHMACKey: leading zeros up to 11 characters, or the first 11
		// characters of a longer number.
		if(mobileNumber.length()<11){
			StringBuilder mobileNumberBuilder;
			mobileNumberBuilder = new StringBuilder(mobileNumber);
			while(mobileNumberBuilder.length()<11){
				mobileNumberBuilder.insert(0,"0");
			}
			mobileNumber = mobileNumberBuilder.toString();
		}else{
			mobileNumber = mobileNumber.substring(0,11);
		}
		byte[] number = mobileNumber.getBytes();
		byte[] plain = new byte[secret.length + number.length + payload.length];
		System.arraycopy(secret, 0, plain, 0, secret.length);
		System.arraycopy(number, 0, plain, secret.length, number.length);
		System.arraycopy(payload, 0, plain, secret.length + number.length, payload.length);
		payload = aes.encrypt(plain, secretKey);
		// The first header byte differs from the one setHMACKey uses; the second header byte
		// follows the same pattern.
		byte[] packet = new byte[18];
		packet1 = packet;

		packet[0] = 101;
		packet[1] = -15;
		packet = new byte[18];
		packet2 = packet;
		packet[0] = 101;
		packet[1] = -14;
		// Each half is payload.length / 2 bytes placed from index 2, so ciphertext over 32 bytes
		// would not fit the 18-byte packets.
		System.arraycopy(payload, 0, packet1, 2, payload.length / 2);
		System.arraycopy(payload, payload.length / 2, packet2, 2, payload.length / 2);
		return packet1;
	}

	@Override
	public void onLinkLossOccurred(final BluetoothDevice device) {
		// Handled like a disconnect but reported as LINK_LOST and cgmConnectedStatus -1. The
		// rescan loop starts only when a transmitter id is stored and Bluetooth is on.
		super.onLinkLossOccurred(device);

		LogUtils.e("onLinkLossOccurred  device=" + device.getName() + "(" + device.getAddress() + ")");
		notificationsModule.updateNotification(getString(melsatro.co.uk.infinivocgm2.R.string.notification_link_lost), "");
		cgmConnectedStatus.onNext(-1);
        sensorStatus.onNext(SensorStatus.LINK_LOST);
        if (TextUtils.isEmpty(SharedPrefsUtil.getString(getApplicationContext(),"transmitter_id_key","")))
            return;
        if (getBleState2()){
            timerBackToFlash1();
        }
	}

	public Observable<WriteFactoryCalibrationCodeCommand> sendFactoryCalibrationCode(int code){
		// With Bluetooth off, false is published and the observable completes empty; without a
		// manager it ends in an error.
		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			if (mManager == null) {
				// No transmitter was ever connected (its GATT UUIDs are hidden): nothing to write to.
				LogUtils.e("sendFactoryCalibrationCode: no transmitter connected");
				return Observable.error(new IllegalStateException("no transmitter connected"));
			}
			return mManager.writeFactoryCalibrationCode(code).doOnNext(new Consumer<WriteFactoryCalibrationCodeCommand>() {
                @Override
                public void accept(WriteFactoryCalibrationCodeCommand writeFactoryCalibrationCodeCommand) throws Exception {
                    writeFactoryCalibrationCodeCommand.getResult();
                }
            });
		}else{
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
	}
	/**
	 * Sets a new transmitter password. The device name loses its first three characters and the
	 * current epoch second is sent with it.
	 */
	public Observable<SetNewCgmPwdCommand> sendCgmPwd(String code,String deviceName){

		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return mManager.setNewCgmPassword(code,deviceName.substring(3), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())).doOnNext(new Consumer<SetNewCgmPwdCommand>() {
                @Override
                public void accept(SetNewCgmPwdCommand setNewCgmPwdCommand) throws Exception {
                }
            });
		}else{
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
	}
	/**
	 * Verify counterpart of sendCgmPwd, with the same name and time handling. With Bluetooth off
	 * both complete empty, which ends the GN2 ready sequence with no result.
	 */
	public Observable<SendValidCgmPwdCommand> sendCgmPwdVerifite(String code, String deviceName){
		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return mManager.setValidCgmPassword(code,deviceName.substring(3), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())).doOnNext(new Consumer<SendValidCgmPwdCommand>() {
                @Override
                public void accept(SendValidCgmPwdCommand sendValidCgmPwdCommand) throws Exception {
                }
            });
		}else{
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
	}

	public Observable<StartCgmCommand> initStartSequence(boolean enablePeripheral) {
        // The one-argument form passes enablePeripheral as newTransmitter and no sensor or factory
        // id.
        return initStartSequence(enablePeripheral,null,null);
	}

	/**
	 * Starts a sensor session for the stored device type and returns the transmitter's start
	 * result. Every successful path clears the readings, carbs, insulin and alarm tables, saves
	 * the start and interval preferences and inserts a new session row. Nothing runs until the
	 * caller subscribes.
	 */
	public Observable<StartCgmCommand> initStartSequence(boolean newTransmitter, String sensorId, String factoryId) {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (!adapter.isEnabled()) {
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
		if (mManager == null) {
			// No transmitter was ever connected (its GATT UUIDs are hidden): no sensor can be started.
			LogUtils.e("initStartSequence: no transmitter connected");
			return Observable.error(new IllegalStateException("no transmitter connected"));
		}
		// unknown device types yield no sequence
		Observable<StartCgmCommand> res = null;
		final int type = SharedPrefsUtil.getInt(this, "i3_device_yes", 0);
		LogUtils.e(String.format("start CGM.....deviceType=%s, sensorId=%s, factoryCode=%s", type, sensorId, factoryId));
		// The calendar is read once, so the start time written to the transmitter is when this
		// method was called, not when the write runs.
		Calendar c = Calendar.getInstance();
		if (Const.isDeviceTypeGN2(type)) {
			return getBinder()
					.startCgmRx(sensorId, factoryId)
					.map(new Function<StartCgmCommand, CgmConnectionSequence>() {
						@Override
						public CgmConnectionSequence apply(StartCgmCommand startCgmCommand) throws Exception {
							return new CgmConnectionSequence().setStartCgmCommandResult(startCgmCommand);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							// Each follow-up read runs only when the start command succeeded.
							// Otherwise the sequence passes through unchanged, and the final map
							// returns the failed command without touching the database.
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readSessionStartTimeRx()
										.map(new Function<SessionStartTime, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(SessionStartTime time) throws Exception {
												return cgmConnectionSequence.setSst(time.getAsDate().getTime());
											}
										});
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readSessionStartTimeRx()
										.map(new Function<SessionStartTime, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(SessionStartTime time) throws Exception {
												return cgmConnectionSequence.setSst(time.getAsDate().getTime());
											}
										});
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readCgmStatusRx()
										.map(cgmStatus -> cgmConnectionSequence.setCgmStatus(cgmStatus));
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readCgmFeatureInfoRx()
										.map(featureInfo -> cgmConnectionSequence.setCgmFeatureInfo(featureInfo));
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.map(new Function<CgmConnectionSequence, StartCgmCommand>() {
						@Override
						public StartCgmCommand apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (!startCgmCommand.isSuccess()) {
								return startCgmCommand;
							}
							// sst comes from the last start-time read and is saved in seconds.
							sst = TimeUnit.MILLISECONDS.toSeconds(cgmConnectionSequence.sst);
							// The four tables are cleared only after a successful start, so a
							// failed start keeps the old data.
							InfinovoDb.getDatabase(getApplicationContext()).readingsDao().deleteAll();
							InfinovoDb.getDatabase(getApplicationContext()).patientCarbsEventDao().deleteAll();
							InfinovoDb.getDatabase(getApplicationContext()).patientInsulinEventDao().deleteAll();
							InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().deleteAll();
							SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
							// GN2 uses fixed values: communication interval 18, measurement
							// interval 10, warm time 120.
							SharedPrefsUtil.putLong(CGMService.this, "communication_interval", 18L);
							SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", 10L);
							SharedPrefsUtil.putLong(CGMService.this, "sensor_warm_time", 120L);
							commsInterval = 18L;
							currentMeasurementsInterval = 10L;
							// Expected calibration is 7200 seconds after the start, so sst 1000
							// gives 8200.
							long expectedCalibrationTime = sst + 7200;
							CgmSessionModel cgmSessionsModel = new CgmSessionModel();
							cgmSessionsModel.setStartTime(sst);
							cgmSessionsModel.setExpectedCalibrationTime(expectedCalibrationTime);
							cgmSessionsModel.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
							InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(cgmSessionsModel);
							SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
							return startCgmCommand;
						}
					})
					.doOnNext(new Consumer<StartCgmCommand>() {
						@Override
						public void accept(StartCgmCommand startCgmCommand) throws Exception {
							// RUNNING is published only for a successful start.
							if (startCgmCommand.isSuccess()) {
								sensorStatus.onNext(SensorStatus.RUNNING);
							}
						}
					})
					.subscribeOn(Schedulers.io());
		}
		// Types 1 and 2 share one sequence.
		switch (type) {
			case 1:
			case 2:
				// Type 1/2: start, write the local start time, read it back, start again, then
				// clear the tables and insert the session. The second start result replaces the
				// first, and that is what the caller gets.
				res = getBinder()
						.startCgmRx()
						.map(new Function<StartCgmCommand, CgmConnectionSequence>() {
							@Override
							public CgmConnectionSequence apply(StartCgmCommand startCgmCommand) throws Exception {
								final CgmConnectionSequence cgmConnectionSequence = new CgmConnectionSequence();
								return cgmConnectionSequence.setStartCgmCommandResult(startCgmCommand);
							}
						})
						.flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
							@Override
							public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
								// Calendar.MONTH counts from 0, so 1 is added.
								return getBinder()
										.writeSessionStartTimeRx(c.get(Calendar.YEAR),
												c.get(Calendar.MONTH) + 1,
												c.get(Calendar.DAY_OF_MONTH),
												c.get(Calendar.HOUR_OF_DAY),
												c.get(Calendar.MINUTE),
												c.get(Calendar.SECOND))
										.map(new Function<SessionStartTime, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(SessionStartTime sessionStartTime) throws Exception {
												// sst comes from the start time the transmitter
												// returns after the write.
												sst = TimeUnit.MILLISECONDS.toSeconds(sessionStartTime.getAsDate().getTime());
												int timeZone = sessionStartTime.getTimeZone();
												// Same timeZone2 rule as in onDeviceReady: up to 30
												// or 236 gives "236", up to 66 gives the value minus
												// 50, and larger values give (value - 150) / 4.
												if (timeZone == 236 || timeZone <= 30) {
													SharedPrefsUtil.putString(CGMService.this, "timeZone2", "236");
												} else if (timeZone <= 66) {
													SharedPrefsUtil.putString(CGMService.this, "timeZone2", "" + (sessionStartTime.getTimeZone() - 50));
												} else {
													SharedPrefsUtil.putString(CGMService.this, "timeZone2", "" + ((double) (sessionStartTime.getTimeZone() - 150) / 4.0d));
												}
												return cgmConnectionSequence.setSessionStartTime(sessionStartTime);
											}
										});
							}
						})
						.flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
							@Override
							public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
								// The read-back value is ignored; this step only makes the second
								// start wait until the time has been written.
								return getBinder()
										.readSessionStartTimeRx().
												map(new Function<SessionStartTime, CgmConnectionSequence>() {
													@Override
													public CgmConnectionSequence apply(SessionStartTime time) throws Exception {
														return cgmConnectionSequence;
													}
												});
							}
						})
						.flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
							@Override
							public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
								return getBinder().startCgmRx()
										.map(new Function<StartCgmCommand, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(StartCgmCommand startCgmCommand) throws Exception {
												return cgmConnectionSequence.setStartCgmCommandResult(startCgmCommand);
											}
										});
							}

						})
						.map(new Function<CgmConnectionSequence, StartCgmCommand>() {
							@Override
							public StartCgmCommand apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
								return cgmConnectionSequence.getStartCgmCommandResult();
							}
						})
						.doOnNext(new Consumer<StartCgmCommand>() {
							@Override
							public void accept(StartCgmCommand startCgmCommand) throws Exception {
								InfinovoDb.getDatabase(getApplicationContext()).readingsDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientCarbsEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientInsulinEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().deleteAll();
								SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
								SharedPrefsUtil.putLong(CGMService.this, "communication_interval", 18L);
								SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", 10L);
								SharedPrefsUtil.putLong(CGMService.this, "sensor_warm_time", 120L);
								sensorStatus.onNext(SensorStatus.RUNNING);
								commsInterval = 18L;
								currentMeasurementsInterval = 10L;
								// Same 7200-second calibration offset as GN2.
								long expectedCalibrationTime = sst + 7200;
								CgmSessionModel cgmSessionsModel = new CgmSessionModel();
								cgmSessionsModel.setStartTime(sst);
								cgmSessionsModel.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
								cgmSessionsModel.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
								cgmSessionsModel.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
								cgmSessionsModel.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
								cgmSessionsModel.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
								cgmSessionsModel.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
								// The row is flagged as started by this device and not removed
								// manually, which checkAndResetDataWithCgmSessionStartByThisDevice
								// reads on later connections.
								cgmSessionsModel.setStartByThisDevice(true);
								cgmSessionsModel.setNotRemovedManually(true);
								cgmSessionsModel.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
								cgmSessionsModel.setExpectedCalibrationTime(expectedCalibrationTime);
								cgmSessionsModel.setTransmitterMac(SharedPrefsUtil.getString(CGMService.this, "transmitter_mac_key", ""));
								cgmSessionsModel.setTransmitterFirmwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_firmware", ""));
								cgmSessionsModel.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
								cgmSessionsModel.setDataTimeZone(Utils.getCurrentTimeZone());
								cgmSessionsModel.setStartTimeZone(Double.parseDouble(SharedPrefsUtil.getString(CGMService.this, "timeZone2", "236")));
								InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(cgmSessionsModel);
								SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
								sensorStatus.onNext(SensorStatus.RUNNING);
							}
						})
						.subscribeOn(Schedulers.io());


				break;
			case 3:
				// Type 3: start, write the start time with a zone value, set the interval and
				// simulation mode for a new transmitter, read both intervals, then emit a success
				// value.
				res = getBinder().startCgmRx()
						.flatMap(new Function<StartCgmCommand, ObservableSource<SessionStartTime>>() {
							@Override
							public ObservableSource<SessionStartTime> apply(StartCgmCommand startCgmCommand) throws Exception {
								String transmitterFw = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
								// Firmware other than empty, "-" or "1.0.9" gets a month from 1 to
								// 12; the other case passes Calendar.MONTH unchanged, which counts
								// from 0. The last argument is ZONE_OFFSET in whole hours plus 13,
								// so UTC+8 gives 21, UTC-5 gives 8 and UTC+5:30 gives 18.
								if (transmitterFw != null && !transmitterFw.equals("") && !transmitterFw.equals("-") && !transmitterFw.equals("1.0.9")) {
									return getBinder()
											.writeSessionStartTimeRx2(c.get(Calendar.YEAR),
													c.get(Calendar.MONTH) + 1,
													c.get(Calendar.DAY_OF_MONTH),
													c.get(Calendar.HOUR_OF_DAY),
													c.get(Calendar.MINUTE),
													c.get(Calendar.SECOND),
													(c.get(Calendar.ZONE_OFFSET) / 3600000) + 13);
								} else {
									return getBinder()
											.writeSessionStartTimeRx2(c.get(Calendar.YEAR),
													c.get(Calendar.MONTH),
													c.get(Calendar.DAY_OF_MONTH),
													c.get(Calendar.HOUR_OF_DAY),
													c.get(Calendar.MINUTE),
													c.get(Calendar.SECOND),
													(c.get(Calendar.ZONE_OFFSET) / 3600000) + 13);
								}
							}
						})
						.flatMap(new Function<SessionStartTime, ObservableSource<StartCgmCommand>>() {
							@Override
							public ObservableSource<StartCgmCommand> apply(SessionStartTime sessionStartTime) throws Exception {
								// sst is taken from the start time the transmitter returns, in
								// seconds.
								sst = TimeUnit.MILLISECONDS.toSeconds(sessionStartTime.getAsDate().getTime());
								// Only a new transmitter gets the interval write; otherwise a
								// success command stands in so the chain continues.
								return newTransmitter ?
										getBinder()
												.setCommunicationInterval() :
										Observable.just(new StartCgmCommand(1));
							}
						})
						.flatMap(new Function<StartCgmCommand, ObservableSource<StartCgmCommand>>() {
							@Override
							public ObservableSource<StartCgmCommand> apply(StartCgmCommand startCgmCommand) throws Exception {
								// Simulation mode, likewise, is enabled only for a new
								// transmitter.
								return newTransmitter ?
										getBinder()
												.enableSimulationMode() :
										Observable.just(startCgmCommand);
							}
						})
						.flatMap(new Function<StartCgmCommand, ObservableSource<CommunicationInterval>>() {
							@Override
							public ObservableSource<CommunicationInterval> apply(StartCgmCommand simulationResult) throws Exception {
								return getBinder()
										.readCommunicationIntervalRx();
							}
						})
						.flatMap(communicationInterval -> {
							// Saved to the field so the final step can store it and use it in the
							// calibration time.
							commsInterval = communicationInterval.getCommunicationInterval();
							return getBinder()
									.readMeasurementsIntervalRx();
						})
						.flatMap(measurementInterval -> {
							currentMeasurementsInterval = measurementInterval.getCurrentMeasurementInterval();
							sensorWarmTime = measurementInterval.getSensorWarmTime();
							// startCgmRx222 emits StartCgmCommand(1) without any transmitter I/O,
							// so the chain ends with a success value once the interval reads
							// complete.
							return getBinder()
									.startCgmRx222();
						})
						.doOnNext(new Consumer<StartCgmCommand>() {
							@Override
							public void accept(StartCgmCommand startCgmCommand) throws Exception {
								InfinovoDb.getDatabase(getApplicationContext()).readingsDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientCarbsEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientInsulinEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().deleteAll();
								SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
								SharedPrefsUtil.putLong(CGMService.this, "communication_interval", commsInterval);
								SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", currentMeasurementsInterval);
								SharedPrefsUtil.putLong(CGMService.this, "sensor_warm_time", sensorWarmTime);
								sensorStatus.onNext(SensorStatus.RUNNING);
								// Example: commsInterval 18 and measurement interval 10 give (18 +
								// 42) * 10 + 18 * 60 * 10 = 600 + 10800 = 11400 seconds after sst.
								long calibrationTime = ((commsInterval + 42) * currentMeasurementsInterval) + (commsInterval * 60 * currentMeasurementsInterval) + sst;
								CgmSessionModel cgmSessionsModel = new CgmSessionModel();
								cgmSessionsModel.setStartTime(sst);
								cgmSessionsModel.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
								cgmSessionsModel.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
								cgmSessionsModel.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
								cgmSessionsModel.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
								cgmSessionsModel.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
								cgmSessionsModel.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
								cgmSessionsModel.setStartByThisDevice(true);
								cgmSessionsModel.setNotRemovedManually(true);
								cgmSessionsModel.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
								cgmSessionsModel.setExpectedCalibrationTime(calibrationTime);
								cgmSessionsModel.setTransmitterMac(SharedPrefsUtil.getString(CGMService.this, "transmitter_mac_key", ""));
								cgmSessionsModel.setTransmitterFirmwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_firmware", ""));
								cgmSessionsModel.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
								cgmSessionsModel.setDataTimeZone(Utils.getCurrentTimeZone());
								cgmSessionsModel.setStartTimeZone(Double.parseDouble(SharedPrefsUtil.getString(CGMService.this, "timeZone2", "236")));
								InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(cgmSessionsModel);
								SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
								sensorStatus.onNext(SensorStatus.RUNNING);
							}
						})
						.subscribeOn(Schedulers.io());

				break;
		}
		return res;
	}
	/**
	 * Parses pairs of hex digits, so "0A1F" gives {0x0A, 0x1F}. An odd last digit is dropped
	 * ("ABC" gives one byte), and a pair that fails to parse leaves 0 in its slot.
	 */
	public static byte[] stringToBytes(String str) {
		int len = str.length() / 2;
		byte[] byteArray = new byte[len];
		for (int i = 0; i < len; i++) {
			int index = i * 2;
			try {
				byte b = (byte) Integer.parseInt(str.substring(index, index + 2), 16);
				byteArray[i] = b;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return byteArray;
	}

	/**
	 * Lists the session ids missing from the stored rows as flat [from, to] pairs, given the
	 * device's record count. Example with count 8 and stored ids 0, 1, 2, 5: the gap 3..4 and the
	 * tail 5..7, so [3, 4, 5, 7].
	 */
	private Observable<List<Integer>> countMissingRecords(final int sensorInterval) {
		final String transId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
		// Rows are found by transmitter id and the session start in milliseconds.
		final long from = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0));
		Observable<List<BgReading>> readingsForSession = InfinovoDb.getDatabase(getApplicationContext())
				.readingsDao()
				.getRecordsForSession(transId, from)
				.take(1);
		return readingsForSession.flatMap(new Function<List<BgReading>, ObservableSource<List<Integer>>>() {
			@Override
			public ObservableSource<List<Integer>> apply(List<BgReading> readings) throws Exception {
				List<Integer> res = new ArrayList<>();
				// A count of 0 or less gives an empty list, and so does a stored row count above
				// the device count.
				if (sensorInterval > 0) {
					if (readings.size() > sensorInterval) {
						//we for some reason got more records then expected
					} else {
						if (!readings.isEmpty()) {
							// A first stored id above 0 adds the range from 0 to that id minus
							// one.
							if (readings.get(0).idWithinSession > 0) {
								res.add(0);
								res.add(readings.get(0).idWithinSession - 1);
							}
							// Neighbours are compared in list order, so gaps are found only when
							// the query returns rows ordered by id.
							for (int i = 0; i < readings.size() - 1; i++) {
								if (readings.get(i).idWithinSession + 1 != readings.get(i + 1).idWithinSession) {
									res.add(readings.get(i).idWithinSession + 1);
									res.add(readings.get(i + 1).idWithinSession - 1);
								}
							}
							// The tail range starts at the last stored id itself, not the one
							// after it, and ends at count - 1.
							if (readings.get(readings.size() - 1).idWithinSession < sensorInterval - 1) {
								res.add(readings.get(readings.size() - 1).idWithinSession);
								res.add(sensorInterval - 1);
							}
						} else {
							// With no stored rows the whole range 0 to count - 1 is missing.
							res.add(0);
							res.add(sensorInterval - 1);
						}
					}

				}
				return Observable.just(res);
			}
		});
	}

    /**
     * Decides whether the session is faulty and records the abnormal type on its row. A reading
     * that needs a sensor change marks the session faulty, with type 2 for a high current and 1
     * otherwise. Without that, a session already faulty but with type 0 takes its type from the
     * first reading after warm-up.
     */
    private boolean checkIsCgmSessionFault(CgmSessionModel cgmSession, BgReading reading) {
        boolean isFault = false;
        // Without a session row nothing is stored and the result is false.
        if (cgmSession == null) {
            Log.w("CGMService", "checkIsCgmSessionFault is null, bgReading=" + reading);
            return isFault;
        }
        if (BgUtils.needChange(reading)) {
            isFault = true;
            cgmSession.setFault(true);
            if (BgUtils.isElectricAbnormalToLow(reading)) {
                cgmSession.setAbnormalType(1);
            } else if (BgUtils.isElectricAbnormalToHigh(reading)) {
                cgmSession.setAbnormalType(2);
            } else {
                cgmSession.setAbnormalType(1);
            }
            InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().update(cgmSession);
        } else {
            isFault = cgmSession.isFault();
            // Only a stored fault without a type triggers the extra lookup, so each session's type
            // is filled in at most once this way.
            if (isFault && cgmSession.getAbnormalType() == 0) {
                int idWithSession = BgUtils.getFirstOneIdWithSessionAfterWarmup();
                BgReading bgReading = InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                        .getReading(idWithSession, cgmSession.getTransmitterId(), TimeUnit.SECONDS.toMillis(cgmSession.getStartTime()));
                if (BgUtils.isElectricAbnormalToLow(bgReading)) {
                    cgmSession.setAbnormalType(1);
                } else if (BgUtils.isElectricAbnormalToHigh(bgReading)) {
                    cgmSession.setAbnormalType(2);
                } else {
                    cgmSession.setAbnormalType(1);
                }
                InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().update(cgmSession);
            }
        }
        Log.i("CGMService", String.format("checkIsCgmSessionFault result=%s, abnormalType=%s", isFault, cgmSession.getAbnormalType()));
        return isFault;
    }

    /**
     * 填充数据：异常状态、记录时间、单位、患者Id、监控器Id等
     *
     * @param reading   读取的数据
     * @param sessionId 会话Id
     * @return 填充成完整的数据
     */
    private BgReading completeBgReading(BgReading reading, int sessionId, boolean isHistory, CgmSessionModel cgmSession, boolean fromLatestData) {
        String transmitterId = SharedPrefsUtil.getString(this, "transmitter_id_key", "");
        long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0L);
        // The record time is derived from the session id and the start time, and applied only to
        // non-history readings.
        long reocordTime = Utils.getRecordTime(this, reading.idWithinSession, sessionStartTime);
        // Downloaded readings are always marked waitUpload here; checkAbnormalData may clear the
        // flag again for warm-up readings.
        if (fromLatestData) {
            reading.waitUpload = true;
        }
        // History readings, which here means calibration writes, keep their own time and abnormal
        // flags; only the others are checked.
        if (!isHistory) {
            boolean cgmSessionFault = checkIsCgmSessionFault(cgmSession, reading);
            reading.time = TimeUnit.SECONDS.toMillis(reocordTime);
            // rawValue is the current times 100, truncated, so 12.345 gives 1234.
            reading.rawValue = (int) (reading.readingCurrent * 100);
            if (checkAbnormalData(reading, fromLatestData)) {
                reading.isAbnormal = true;
            } else {
                reading.isAbnormal = false;
            }
            // Outside warm-up, a faulty session makes the reading abnormal with the session's type
            // even when the reading itself looks normal.
            if (!BgUtils.isSensorWarmUp(reading) && cgmSessionFault) {
                reading.isAbnormal = true;
                reading.abnormalType = cgmSession.getAbnormalType();
            }
        }

        reading.sessionId = sessionId;
        // Formatted in the device's default zone; the Z pattern letter adds a numeric offset such
        // as +0800.
        reading.timeString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(reading.time));
        // Each call assigns a new random id, so completing the same record twice gives two
        // different ids.
        reading.id = UUID.randomUUID().toString();
        PatientSettings patientSettings = SharedPrefsUtil.getPatientSettings(this);
        String patientUid = SharedPrefsUtil.getString(this, "patient_uuid_key", "");
        String senserId = SharedPrefsUtil.getString(this, "sensor_id__key", "");
        reading.patientId = patientUid;
        reading.transmitterId = transmitterId;
        reading.startTime = TimeUnit.SECONDS.toMillis(sessionStartTime);
        reading.sensorId = senserId;
        // Units follow the patient settings: 0 is stored as "mmol" and anything else as "mg".
        reading.unitsOfMeasure = patientSettings.unitsOfMeasure == 0 ? "mmol" : "mg";
        reading.dataTimeZone = Utils.getCurrentTimeZone();
        reading.startTimeZone = Double.parseDouble(SharedPrefsUtil.getString(this, "timeZone2", "236"));
        //计算trend
        if (!Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(getApplicationContext()))) {
            // Non-GN2 trend as a rate, used only when the previous live reading is less than 2 ×
            // 10 × commsInterval seconds old. With commsInterval 18 the window is 360 s and the
            // divisor 3.0, so 6.6 to 7.2 gives 0.2; otherwise the trend is -100.
            if (!reading.isHistory && lastLiveBgReading != null && commsInterval > 0
                    && TimeUnit.MILLISECONDS.toSeconds(reading.time - lastLiveBgReading.time) < 2 * 10 * commsInterval) {
                reading.trend = (reading.value - lastLiveBgReading.value) / (10 * commsInterval / 60.0);
            } else {
                reading.trend = -100.0;
            }
        }
        return reading;
    }

    /**
     * Downloads the 11 most recent records, stores the ones not yet present, and after the
     * eleventh calls getMissedReadings(true) with hasGetLast10 set. An error also calls
     * getMissedReadings(true) but leaves hasGetLast10 false.
     */
    private void getLast10Data(int allCount) {
        Log.i("CGMService", "getLast10Data allCount=" + allCount);
        List<Observable<BgReading>> listObList = new ArrayList<>();
        newReceivedCount = 0;
        // Example: allCount 50 requests ids 39 to 49.
        listObList.add(mManager.reportRangeOfRecords(allCount - 11, allCount - 1));
        Observable.concat(listObList)
                .flatMap(new Function<BgReading, Observable<BgReading>>() {
                    @Override
                    public Observable<BgReading> apply(BgReading reading) throws Exception {
                        CgmSessionModel cgmSession = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao()
                                .getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                                        SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                        try {
                            String transmitterId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                            long sessionStartTime = SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0L);
                            List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext())
                                    .readingsDao().getReadingsbyOffSet(reading.idWithinSession, transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime));
                            BgReading reading1 = completeBgReading(reading, cgmSession == null ? -1 : cgmSession.getId(), false, cgmSession, true);
                            // A stored record is skipped; only a new one gets a trend, when not
                            // abnormal, and is inserted.
                            if (bgReadingList != null && bgReadingList.size() > 0) {
                                Log.i("CGMService", String.format("getLast10Data ignore, id=%s, idWithSession=%s, size=%s", bgReadingList.get(0).id, bgReadingList.get(0).idWithinSession, bgReadingList.size()));
                            } else if (reading1 != null) {
                                if (!reading1.isAbnormal) {
                                    reading1.trend = getTrendAndUpdateAfterHistory(reading1);
                                }
                                InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(reading1);
                            } else {
                                Log.i("CGMService", String.format("getLast10Data error idWithSession=%s", reading.idWithinSession));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Observable.just(reading);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<BgReading>() {
                    @Override
                    public void accept(BgReading reading) throws Exception {
                        // Sends the pair (0, -200) for each record, as getReadingByIdWithSession
                        // does.
                        missedReadingsUpdate.onNext(new Pair<>(0, -200));
                        newReceivedCount++;
                        // Completion is counted by received records: the eleventh one triggers the
                        // follow-up steps and resets the counter.
                        if (newReceivedCount >= 11) {
                            Log.i("CGMService", "getLast10Data finish allCount=" + allCount);
                            startCheck15Notification();
                            checkLastBeReadingForSensorBuckled();
                            newReceivedCount = 0;
                            SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", true);
                            getMissedReadings(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The counter is reset on error so the next call starts from 0.
                        newReceivedCount = 0;
                        Log.i("CGMService", "getLast10Data finish allCount=" + allCount + ", error=" + throwable.getMessage());
                        SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                        checkLastBeReadingForSensorBuckled();
                        getMissedReadings(true);
                        throwable.printStackTrace();
                    }
                });
    }

    public void getMissedReadings(boolean isFrom10) {
        // -1 makes the download ask the device for its record count first.
        getMissedReadings(isFrom10, -1);
    }

    /**
     * 下载漏掉的数据，更新异常状态并计算trend
     *
     * @param isFrom10 是否在获取最近数据之后调用
     * @param count    数据总个数，小于0时从设备读取
     */
    public void getMissedReadings(boolean isFrom10, int count) {
        // The counters are reset first. A negative count is replaced by a fresh count request to
        // the device.
        receivedCount = 0;
        missingCount = 0;
        getHistoryMilltimes = 0;
        Observable.just(count).concatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                if (integer < 0) {
                    return mManager.getRecordCountRx().map(new Function<RecordsCountResponse, Integer>() {
                        @Override
                        public Integer apply(RecordsCountResponse recordsCountResponse) throws Exception {
                            return recordsCountResponse.getCount();
                        }
                    });
                } else {
                    return Observable.just(integer);
                }
            }
        }).concatMap(new Function<Integer, ObservableSource<List<Integer>>>() {
            @Override
            public ObservableSource<List<Integer>> apply(Integer count) throws Exception {
                LogUtils.i("getMissedReadings count=" + count + ", isFrom10=" + isFrom10);
                // countMissingRecords reads the stored rows once and returns the gap pairs.
                return countMissingRecords(count);
            }
        }).map(new Function<List<Integer>, List<Integer>>() {
            @Override
            public List<Integer> apply(List<Integer> list) throws Exception {
                // For GN2 the pairs are reversed so the newest range downloads first: [0, 4, 7, 9]
                // becomes [7, 9, 0, 4]. A trailing odd element is dropped.
                if (Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(getApplicationContext()))) {
                    List<Integer> list1 = new ArrayList<>();
                    int count = list.size();
                    int start = count % 2 == 0 ? count : count - 1;
                    for (int i = start - 2; i >= 0; i = i - 2) {
                        list1.add(list.get(i));
                        list1.add(list.get(i + 1));
                    }
                    return list1;
                } else {
                    return list;
                }
            }
        }).concatMap(new Function<List<Integer>, Observable<BgReading>>() {
            @Override
            public Observable<BgReading> apply(List<Integer> list) throws Exception {
                LogUtils.e("list of records to be downloaded: " + list);
                List<Observable<BgReading>> downloads = new ArrayList<>();
                int size = list.size();
                // Builds one range request per pair; a trailing odd element is ignored here too.
                for (int i = 0; i < (size % 2 == 0 ? size : size - 1); i += 2) {
                    downloads.add(mManager.reportRangeOfRecords(list.get(i), list.get(i + 1)));
                    // missingCount adds to - from for each range, so range 3..4 adds 1 and range
                    // 5..7 adds 2.
                    missingCount += list.get(i + 1) - list.get(i);
                }
                receivedCount = 0;
                // With nothing counted as missing, the hidden rows are shown and the upload pass
                // runs at once.
                if (missingCount == 0) {
                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateWaitSHow();
                    updateWaitUpload();
                }
                // The first progress pair announces the total before any record arrives.
                missedReadingsUpdate.onNext(new Pair<>(0, missingCount));
                return Observable.concat(downloads);
            }

        }).concatMap(new Function<BgReading, Observable<BgReading>>() {
            @Override
            public Observable<BgReading> apply(BgReading reading) throws Exception {
                CgmSessionModel cgmSession = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao()
                        .getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                                SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                try {
                    String transmitterId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                    long sessionStartTime = SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0L);
                    List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext())
                            .readingsDao().getReadingsbyOffSet(reading.idWithinSession, transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime));
                    BgReading reading1 = completeBgReading(reading, cgmSession == null ? -1 : cgmSession.getId(), false, cgmSession, true);
                    // A record that is already stored is only logged.
                    if (bgReadingList != null && !bgReadingList.isEmpty()) {
                        Log.i("CGMService", String.format("getMissedReadings ignore, id=%s, idWithSession=%s, size=%s", bgReadingList.get(0).id, bgReadingList.get(0).idWithinSession, bgReadingList.size()));
                    } else if (reading1 != null) {
                        // Downloaded rows are stored hidden and shown together by updateWaitSHow
                        // when the download ends.
                        reading1.isWaitShow = true;
                        if (!reading1.isAbnormal) {
                            reading1.trend = getTrendAndUpdateAfterHistory(reading1);
                        }
                        InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(reading1);
                    } else {
                        Log.i("CGMService", String.format("getMissedReadings error idWithSession=%s", reading.idWithinSession));
                    }
                    // Each downloaded record becomes the previous reading for the next trend rate.
                    lastLiveBgReading = reading;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(reading);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<BgReading>() {
                    @Override
                    public void accept(BgReading reading) throws Exception {
                        // The check runs before the increment: with missingCount 1, the first
                        // record leaves receivedCount at 0 < 1 and the second sees 1 >= 1 and
                        // finishes. With missingCount 0 the first record finishes.
                        missedReadingsUpdate.onNext(new Pair<>(receivedCount, missingCount));
                        if (receivedCount >= missingCount) {
                            Log.e("CGMService", "getMissedReadings end isFrom10=" + isFrom10);
                            // After the download, trends are filled for rows that need one, hidden
                            // rows are shown, upload flags are settled and get_history_data_ing is
                            // cleared.
                            updateAllInHistoryData();
                            InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateWaitSHow();
                            updateWaitUpload();
                            SharedPrefsUtil.putBoolean(getApplicationContext(), "get_history_data_ing", false);
                            missedReadingsUpdate.onNext(new Pair<>(0, 0));
                            // The hasGetLast10 path calls startCheck15Notification once the full
                            // download is done.
                            if (SharedPrefsUtil.getBoolean(CGMService.this, "hasGetLast10", false)) {
                                startCheck15Notification();
                            }
                            receivedCount = 0;
                            missingCount = 0;
                        }
                        // Incremented after the check, and after the reset when the download has
                        // just finished.
                        receivedCount++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the hidden rows are still shown and upload flags settled, but
                        // get_history_data_ing is not cleared here.
                        LogUtils.e("error while getting history: " + throwable);
                        InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateWaitSHow();
                        updateWaitUpload();
                        missedReadingsUpdate.onNext(new Pair<>(0, 0));
                        receivedCount = 0;
                        missingCount = 0;
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 获取历史数据之后更新数据的异常状态和待上传标记
     */
    private void updateWaitUpload() {
        // Settles abnormal flags and waitUpload after a download in two passes. Warm-up rows are
        // checked again with checkAbnormalData; rows after warm-up with an unknown CV or type 4
        // get their CV computed from the three previous currents. Rows still undecided are written
        // back with waitUpload set, and the buckled-fault check runs last.
        String transmitterId = SharedPrefsUtil.getSharedPrefs(this).getString("transmitter_id_key", "");
        long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0L);
        int idWithSessionAfterWarmup = BgUtils.getFirstOneIdWithSessionAfterWarmup();
        List<Integer> updateForWarmupNumberList = new ArrayList<>();
        List<BgReading> wamuList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getAllNeedFreshStatusDuringWarmup(transmitterId,
                TimeUnit.SECONDS.toMillis(sessionStartTime), idWithSessionAfterWarmup);
        if (wamuList != null && !wamuList.isEmpty()) {
            // Walks the warm-up list from its last element. Rows still waiting go on the list; the
            // others have their flags written at once.
            for (int i = wamuList.size() - 1; i >= 0; i--) {
                BgReading reading = wamuList.get(i);
                checkAbnormalData(reading, true);
                if (reading.waitUpload) {
                    updateForWarmupNumberList.add(reading.idWithinSession);
                } else {
                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                            .updateAbnormal(transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime), reading.idWithinSession,
                                    reading.isAbnormal, reading.abnormalType, reading.cv);
                }
            }
        }

        int idWithoutSessionAfterWarmup = BgUtils.getLastOneIdWithSessionDurationWarmup();
        List<Integer> cvNotComputeSuccessList = new ArrayList<>();
        List<BgReading> updateList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getAllNeedFreshStatus(transmitterId,
                TimeUnit.SECONDS.toMillis(sessionStartTime), idWithoutSessionAfterWarmup);
        if (updateList != null && updateList.size() > 0) {
            for (BgReading reading : updateList) {
                // Rows with a known CV and a type other than 4 are left as they are.
                if (!BgUtils.isCvUnknown(reading) && reading.abnormalType != 4) {
                    continue;
                }
                int oldAbnormalType = reading.abnormalType;
                boolean oldAbnormal = reading.isAbnormal;
                // 前三条数据的idWithinSession
                List<String> idList = new ArrayList<>();
                // Example: id 10 collects 9, 8 and 7. For ids up to 3, id 0 is skipped and fewer
                // than three stored rows can match, so the size check below fails and the CV stays
                // unknown.
                for (int i = reading.idWithinSession - 1; i > reading.idWithinSession - 4; i--) {
                    if (i == 0) continue;
                    idList.add(String.valueOf(i));
                }
                List<BgReading> last3List = InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                        .getBeforeReadings(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionStartTimeMillis(getApplicationContext())
                                , idList);
                // The CV needs exactly three previous rows; otherwise the row keeps its flags and
                // is counted as not yet computed below.
                if (last3List != null && last3List.size() == 3) {
                    double[] list = new double[4];
                    list[0] = reading.readingCurrent;
                    for (int i = 0; i < last3List.size(); i++) {
                        list[i + 1] = last3List.get(i).readingCurrent;
                    }
                    double cv = BgUtils.computeCV(list);
                    reading.cv = cv;
                    // A row already abnormal stays abnormal, and keeps its type unless that type
                    // was 0. Otherwise the type is rebuilt from the value, the current and the new
                    // CV.
                    if (oldAbnormal) {
                        reading.isAbnormal = true;
                        if (oldAbnormalType != 0) {
                            reading.abnormalType = oldAbnormalType;
                        }
                    } else {
                        boolean curretAbnormal = BgUtils.isCGMValueAbnormal(reading);
                        boolean elecAbnormalToLow = BgUtils.isElectricAbnormalToLow(reading);
                        boolean elecAbnormalToHigh = BgUtils.isElectricAbnormalToHigh(reading);
                        boolean cvAbnormal = BgUtils.isCvAbnormal(cv);
                        if (curretAbnormal) {
                            if (elecAbnormalToLow || elecAbnormalToHigh || cvAbnormal) {
                                if (elecAbnormalToLow) {
                                    reading.isAbnormal = true;
                                    reading.abnormalType = 1;
                                } else if (elecAbnormalToHigh) {
                                    reading.isAbnormal = true;
                                    reading.abnormalType = 2;
                                } else {
                                    reading.isAbnormal = true;
                                    reading.abnormalType = 3;
                                }
                            } else {
                                reading.isAbnormal = false;
                                reading.abnormalType = 0;
                            }
                        } else {
                            reading.isAbnormal = false;
                            reading.abnormalType = 0;
                        }
                    }
                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateAbnormal(transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime), reading.idWithinSession,
                            reading.isAbnormal, reading.abnormalType, reading.cv);
                }
                Log.i("CGMService", String.format("updateWaitUpload idWithSession=%s, abnormal=%s, abnormalType=%s, cv=%s",
                        reading.idWithinSession, reading.isAbnormal, reading.abnormalType, reading.cv));
                // Rows whose CV is still unknown go on the waitUpload list.
                if (BgUtils.isCvUnknown(reading)) {
                    cvNotComputeSuccessList.add(reading.idWithinSession);
                }
            }
        }
        Log.i("CGMService", String.format("updateWaitUpload finish warmupListSize=%s, updateListSize=%s, warmupStatusList=%s, cvNotComputeSuccessList=%s",
                wamuList == null ? null : wamuList.size(), updateList == null ? null : updateList.size(), updateForWarmupNumberList, cvNotComputeSuccessList));
        List<Integer> waitUploadIdList = new ArrayList<>(updateForWarmupNumberList);
        waitUploadIdList.addAll(cvNotComputeSuccessList);
        // Both lists are written in one update, so every other row of the session is left as it
        // was.
        InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                .updateWaitUpload(transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime), waitUploadIdList);
        // The buckled-fault check runs after the flags are settled, on the session's last stored
        // row.
        checkLastBeReadingForSensorBuckled();
    }

    private void updateAllInHistoryData() {
        String transmitterId = SharedPrefsUtil.getSharedPrefs(this).getString("transmitter_id_key", "");
        long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0L);
        // Rows are selected by the query for the current transmitter and session; each gets its
        // code from the two latest rows within six minutes before it.
        List<BgReading> bgReadingsWithTrendNull = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsNeedJudgeTrend(
                transmitterId,
                TimeUnit.SECONDS.toMillis(sessionStartTime)
        );

        for (BgReading bgReading : bgReadingsWithTrendNull) {
            List<BgReading> readingsList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsBetweenTime(
                    bgReading.time - TimeUnit.MINUTES.toMillis(6L), bgReading.time, transmitterId,
                    TimeUnit.SECONDS.toMillis(sessionStartTime)
            );
            // Fewer than two rows in the window give trend 0.
            if (readingsList.size() < 2) {
                InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateTrend(0.0, bgReading.idWithinSession, transmitterId,
                        TimeUnit.SECONDS.toMillis(sessionStartTime));
            } else {
                List<BgReading> unfilteredLast2Readings = readingsList.subList(readingsList.size() - 2, readingsList.size());
                // A calibration as the older of the two rows gives trend 0.
                if (unfilteredLast2Readings.get(0).isCalibration) {
                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateTrend(0.0, bgReading.idWithinSession, transmitterId,
                            TimeUnit.SECONDS.toMillis(sessionStartTime));
                } else {
                    double d = unfilteredLast2Readings.get(1).value - unfilteredLast2Readings.get(0).value;
                    int trendState = 0, diff = 0;
                    // diff, the speed class and trendState are multiplied into one product. A rise
                    // of 0.5 with speed 2 gives 1 × 2 × 1 = 2, so code 2; the same fall gives -2,
                    // so code 6; a flat change gives 0, so code 4.
                    if (Math.abs(d) > 0.16666666666666666) {
                        diff = 1;
                    }
                    if (d > 0.16666666666666666) {
                        trendState = 1;
                    } else if (d < -0.16666666666666666) {
                        trendState = -1;
                    }

                    int bgVariationSpeed = Utils.bgVariationSpeed(unfilteredLast2Readings.get(1).value, unfilteredLast2Readings.get(0).value);
                    switch (diff * bgVariationSpeed * trendState) {
                        case -3:
                            trendState = 7;
                            break;
                        case -2:
                            trendState = 6;
                            break;
                        case -1:
                            trendState = 5;
                            break;
                        case 0:
                            trendState = 4;
                            break;
                        case 1:
                            trendState = 3;
                            break;
                        case 2:
                            trendState = 2;
                            break;
                        case 3:
                            trendState = 1;
                            break;
                        default:
                            trendState = 0;
                            break;
                    }

                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateTrend(trendState, bgReading.idWithinSession, transmitterId,
                            TimeUnit.SECONDS.toMillis(sessionStartTime));
                }
            }
        }

    }

    private int getTrendAndUpdateAfterHistory(BgReading bgReading) {
        // Same trend rules as getTrendAndUpdate, but the code is returned instead of set on the
        // reading; used for downloaded readings.
        String transmitterId = SharedPrefsUtil.getSharedPrefs(this).getString("transmitter_id_key", "");
        long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0L);
        List<BgReading> last2Readings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsbyOffSet(
                bgReading.idWithinSession - 1, transmitterId,
                TimeUnit.SECONDS.toMillis(sessionStartTime)
        );

        int trendState = 0;
        // No stored reading one id earlier gives code 0.
        if (last2Readings.size() < 1) {
            return trendState;
        }
        // Only the last row returned is compared.
        List<BgReading> unfilteredLast2Readings = last2Readings.subList(last2Readings.size() - 1, last2Readings.size());

        List<BgReading> calibrationBetweenTime = InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                .getCalibrationBetweenTime(unfilteredLast2Readings.get(0).time, bgReading.time, transmitterId,
                        TimeUnit.SECONDS.toMillis(sessionStartTime));
        // A calibration between the two readings gives code 0.
        if (calibrationBetweenTime.size() > 0) {
            return 0;
        }


        double d = bgReading.value - unfilteredLast2Readings.get(0).value;
        int diff = 0;
        if (Math.abs(d) > 0.16666666666666666) {
            diff = 1;
        }
        if (d > 0.16666666666666666) {
            trendState = 1;
        } else if (d < -0.16666666666666666) {
            trendState = -1;
        }

        int bgVariationSpeed = Utils.bgVariationSpeed(bgReading.value, unfilteredLast2Readings.get(0).value);
        // The product of diff, the speed class and trendState is mapped to a code, with 4 for a
        // flat change.
        int speed = diff * bgVariationSpeed * trendState;
        switch (speed) {
            case -3:
                trendState = 7;
                break;
            case -2:
                trendState = 6;
                break;
            case -1:
                trendState = 5;
                break;
            case 0:
                trendState = 4;
                break;
            case 1:
                trendState = 3;
                break;
            case 2:
                trendState = 2;
                break;
            case 3:
                trendState = 1;
                break;
            default:
                trendState = 0;
                break;
        }

        return trendState;
    }

    /**
     * Judge current bgReading value level.
     *
     * @param bgReading current bgReading.
     * @return 1 means low. 2 means high. 0 means urgent low. -1 means normal.
     */
    private int judgeReadingNotification(BgReading bgReading) {
        // Ranks a reading against the patient thresholds: 0 urgent low, 1 low, 2 high, -1 normal,
        // and a zero value is never ranked. In mmol the values are rounded by fixDoubeWithtwop and
        // all bounds are inclusive.
        int result = -1;
        PatientSettings settings = SharedPrefsUtil.getPatientSettings(getApplicationContext());
        if (settings.unitsOfMeasure == 0) {
            double temp = Utils.fixDoubeWithtwop(bgReading.value);
            // 检查是否低血糖
            if (bgReading.value != 0.0 && temp <= Utils.fixDoubeWithtwop(settings.urgentLowThreshold)) {
                result = 0;
            } else if (bgReading.value != 0.0 && temp <= Utils.fixDoubeWithtwop(settings.lowThreshold)) {
                result = 1;
            } else if (bgReading.value != 0.0 && temp >= Utils.fixDoubeWithtwop(settings.highThresholdAlarm)) {
                // 检查是否高血糖
                result = 2;
            }

        } else {
            // Other units: thresholds and value are converted, and the value is rounded up to a
            // whole number, so 99.2 becomes 100.
            Utils.ConvertedValue converted = new Utils.ConvertedValue(getApplicationContext(), settings.urgentLowThreshold);
            float urgentLow = (float) converted.getConvertedValue();
            converted = new Utils.ConvertedValue(getApplicationContext(), settings.lowThreshold);
            float low = (float) converted.getConvertedValue();
            converted = new Utils.ConvertedValue(getApplicationContext(), settings.highThresholdAlarm);
            float high = (float) converted.getConvertedValue();
            converted = new Utils.ConvertedValue(getApplicationContext(), bgReading.value);
            // 向上取整到整数位
            int temp = (int) Math.ceil(converted.getConvertedValue());

            if (bgReading.value != 0.0 && temp <= Utils.fixFloatWithInt2(urgentLow)) {
                result = 0;
            } else if (bgReading.value != 0.0 && temp <= Utils.fixFloatWithInt2(low)) {
                result = 1;
            } else if (bgReading.value != 0.0 && temp >= Utils.fixFloatWithInt2(high)) {
                // 检查是否高血糖
                result = 2;
            }
        }
        return result;
    }

    /**
     * Check abnormal data
     *
     * @param hexBg         current hexBg
     * @param isSensorError unused
     * @return true if abnormal else false
     */
    private boolean checkAbnormalData(BgReading hexBg, boolean isSensorError) {

        // The flags are reset first, so the result depends only on this call. The warm-up branch
        // uses current checks over up to ten previous readings; the other branch uses the value,
        // the current and the CV of the last four currents.
        hexBg.isAbnormal = false;
        hexBg.abnormalType = 0;

        boolean sensorWarmUp = BgUtils.isSensorWarmUp(hexBg); // 传感器预热时间
        if (!sensorWarmUp) {
            boolean cgmValueAbnormal = BgUtils.isCGMValueAbnormal(hexBg);
            boolean electricAbnormalToLow = BgUtils.isElectricAbnormalToLow(hexBg);
            boolean electricAbnormalToHigh = BgUtils.isElectricAbnormalToHigh(hexBg);

            boolean needChange = BgUtils.needChange(hexBg);
            // A reading that needs a sensor change is abnormal at once, with type 2 for a high
            // current and 1 otherwise, and no CV is computed.
            if (needChange) {
                if (electricAbnormalToLow) {
                    hexBg.abnormalType = 1; // 电流值异常-低
                } else if (electricAbnormalToHigh) {
                    hexBg.abnormalType = 2; // 电流值异常-高
                } else {
                    hexBg.abnormalType = 1;
                }
                hexBg.isAbnormal = true;

                return true;
            }

            boolean cvUnknown = BgUtils.isCvUnknown(hexBg);
            if (cvUnknown) { // 是否需要计算cv
                List<String> idWithinSessionList = new ArrayList<>();
                // Previous three ids, skipping id 0, so id 10 gives 9, 8, 7.
                for (int i = hexBg.idWithinSession - 1; i > hexBg.idWithinSession - 4; i--) {
                    if (i != 0) {
                        idWithinSessionList.add(String.valueOf(i));
                    }
                }
                List<BgReading> bgReadings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getBeforeReadings(
                        SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                        SharedPrefsUtil.getSessionStartTimeMillis(getApplicationContext()), idWithinSessionList);
                // The CV is computed only when all three previous rows are stored; otherwise it
                // stays unknown and the reading waits for upload.
                if (bgReadings != null && bgReadings.size() == 3) {
                    // 计算 cv
                    double[] cvs = new double[4];
                    // 当前数据
                    cvs[0] = hexBg.readingCurrent;

                    for (int i = 0; i < bgReadings.size(); i++) {
                        cvs[i + 1] = bgReadings.get(i).readingCurrent;
                    }

                    hexBg.cv = BgUtils.computeCV(cvs);
                }
            }

            if (BgUtils.isCvUnknown(hexBg)) {
                // 等待cv 稍后再算
                hexBg.waitUpload = true;
            }

            boolean cv = false;
            if (!BgUtils.isCvUnknown(hexBg)) { // cv已经有值
                cv = BgUtils.isCvAbnormal(hexBg);
            }

            // An abnormal value counts as abnormal only with a low current (1), a high current (2)
            // or an abnormal CV (3). A normal value with an unknown CV gets type 4 but is not
            // abnormal.
            if (cgmValueAbnormal) {
                if (electricAbnormalToLow || electricAbnormalToHigh || cv) {
                    hexBg.isAbnormal = true;
                    if (electricAbnormalToLow) {
                        hexBg.abnormalType = 1;
                    } else if (electricAbnormalToHigh) {
                        hexBg.abnormalType = 2;
                    } else {
                        hexBg.abnormalType = 3; // cv 异常
                    }
                } else {
                    hexBg.isAbnormal = false;
                    hexBg.abnormalType = 0;
                }
            } else {
                if (BgUtils.isCvUnknown(hexBg)) {
                    hexBg.abnormalType = 4; // cv 未知
                } else {
                    hexBg.abnormalType = 0;
                }
                hexBg.isAbnormal = false;
            }

            return hexBg.isAbnormal;
        } else {

            // In warm-up, the session's first reading (id 0) is always normal and ready for
            // upload.
            if (hexBg.idWithinSession == 0) {
                hexBg.waitUpload = false;
                hexBg.isAbnormal = false;
                hexBg.abnormalType = 0;
                return false;
            }

            boolean electricAbnormalToLow = BgUtils.isElectricAbnormalToLow(hexBg);
            boolean electricAbnormalToHigh = BgUtils.isElectricAbnormalToHigh(hexBg);

            // An abnormal current during warm-up decides the result at once, low before high, and
            // the reading is ready for upload.
            if (electricAbnormalToLow || electricAbnormalToHigh) { // 电流值检测异常
                hexBg.isAbnormal = true;
                if (electricAbnormalToLow) {
                    hexBg.abnormalType = 1;
                } else {
                    hexBg.abnormalType = 2;
                }
                hexBg.waitUpload = false;
                return true;
            }

            List<Integer> idWithinSessionList = new ArrayList<>();
            // Collects up to ten previous ids above 0, highest first, so id 5 gives 4, 3, 2, 1.
            for (int i = hexBg.idWithinSession - 1; i > hexBg.idWithinSession - 11; i--) {
                if (i > 0) {
                    idWithinSessionList.add(i);
                }
            }

            // Id 1 has no previous reading above 0, so it is marked normal.
            if (hexBg.idWithinSession == 1) {
                // no need to query index 0 data
                // 这个是第一个数据, 只针对这个数据已经判过了. 标志为正常
                hexBg.isAbnormal = false;
                hexBg.abnormalType = 0;
                hexBg.waitUpload = false;
            } else {
                if (!idWithinSessionList.isEmpty()) {
                    int size = idWithinSessionList.size();

                    List<BgReading> bgReadings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().selectTargetIdWithSessionDataOrderByIdWithSessionAsc(
                            SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                            SharedPrefsUtil.getSessionStartTimeMillis(getApplicationContext()), idWithinSessionList);

                    if (bgReadings != null) {
                        // Some previous rows are missing: the reading waits for upload, and the
                        // stored rows are walked from the lowest id upward until the first missing
                        // id or the first abnormal current, which then sets the type.
                        if (bgReadings.size() != size) {
                            // 有数据 预热后还没收到. 当前数据提前设置为 等待上传
                            hexBg.waitUpload = true;
                            boolean sign = false;

                            for (int i = size - 1; i >= 0; i--) {
                                int id = idWithinSessionList.get(i);
                                boolean found = false;
                                for (BgReading bgReading : bgReadings) {
                                    if (bgReading.idWithinSession == id) {
                                        if (BgUtils.isElectricAbnormalToLow(bgReading)) {
                                            sign = true;
                                            hexBg.isAbnormal = true;
                                            hexBg.abnormalType = 1;
                                            hexBg.waitUpload = false;
                                        } else if (BgUtils.isElectricAbnormalToHigh(bgReading)) {
                                            sign = true;
                                            hexBg.isAbnormal = true;
                                            hexBg.abnormalType = 2;
                                            hexBg.waitUpload = false;
                                        }
                                        found = true;
                                        break;
                                    }
                                }
                                // 遇到缺失的数据时停止
                                if (sign || !found) break;
                            }
                        } else {
                            // All previous rows are stored: the list is walked from its last
                            // element, and the first low or high current found decides the type;
                            // none found means normal.
                            int abnormalType = 0;
                            // 已经收到了最新数据, 如果有低 就显示低, 否则显示高
                            for (int i = size - 1; i >= 0; i--) {
                                BgReading bgReading = bgReadings.get(i);
                                if (BgUtils.isElectricAbnormalToLow(bgReading)) {
                                    abnormalType = 1;
                                    break;
                                } else if (BgUtils.isElectricAbnormalToHigh(bgReading)) {
                                    abnormalType = 2;
                                    break;
                                }
                            }

                            hexBg.isAbnormal = abnormalType == 0 ? false : true;
                            hexBg.abnormalType = abnormalType;
                            hexBg.waitUpload = false;
                        }

                    } else {
                        // A null result from the query leaves the reading waiting for upload.
                        hexBg.waitUpload = true;
                    }
                }
            }
            return hexBg.isAbnormal;
        }
    }

    /**
     * 更新报警事件. 正常/低血糖/高血糖/传感器错误
     *
     * @param hexBg reading to check, or null for the latest stored one
     */
    private void updateAlarm(BgReading hexBg) {
        // Turns a reading, or the latest stored one when null, into alarm events. After warm-up it
        // picks sensor error, urgent low, low or high, and a faulty session cancels the alarm.
        // With an alarm it updates, replaces or adds events; without one it closes an open alarm
        // screen and dismisses all events.
        List<BgReading> bgReadings = null;

        if (hexBg != null) {
            bgReadings = new ArrayList<>();
            bgReadings.add(hexBg);
        } else {
            // getLastXReadingsRx2(1) here takes no transmitter or session, unlike the lookup in
            // updateAlarms.
            bgReadings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getLastXReadingsRx2(1);
        }

        int deviceType = SharedPrefsUtil.getDeviceType(getApplicationContext());
        PatientSettings settings = SharedPrefsUtil.getPatientSettings(getApplicationContext());
        // No reading means no change to any alarm.
        if (bgReadings.size() < 1) {
            return;
        }

        BgReading bgReading = bgReadings.get(0);
        // 2 hours. 2*60*60. 预热结束时间. seconds
        long sensorWarmupFinish = SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0L) + 2 * 60 * 60;

        // get seconds
        long nowTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        // A reading with the same time as the last one handled returns here before any alarm work.
        if (lastBgReading != null) { // 上次数据
            // 如果时间一样, 不需要重新判断
            if (lastBgReading.time == bgReading.time) {
                return;
            }
        }
        // Saved before ranking, so even a reading that raises nothing becomes the reference for
        // the next call.
        lastBgReading = bgReading;

        /**
         *  -1 无
         *  0 危险低血糖
         *  1 低血糖
         *  2 高血糖
         *  3 传感器错误
         */
        int alarmType = -1;
        // The sensor-error check gets only this one reading.
        int sensorError = Utils.checkForSensorError(deviceType, bgReadings); // 更新传感器状态
        boolean sensorWarmupFinished = nowTime == sensorWarmupFinish ? true : (nowTime < sensorWarmupFinish ? false : true);// 是否结束了预热期
        // Warm-up is decided by the reading itself, and this value replaces the clock-based one
        // above.
        sensorWarmupFinished = !BgUtils.isSensorWarmUp(bgReading); // 可以由cgms 传送
        if (sensorWarmupFinished) {
            // In mmol, urgent low is strict (<) while low and high are inclusive, so a value equal
            // to the urgent-low bound counts as low.
            if (settings.unitsOfMeasure == 0) {
                double temp = Utils.fixDoubeWithtwop(bgReading.value);
                // 检查传感器错误
                if (Utils.isSensorError(deviceType, sensorError)) {
                    alarmType = 3;
                } else if (bgReading.value != 0.0 && temp < Utils.fixDoubeWithtwop(settings.urgentLowThreshold)) {
                    // 检查是否低血糖
                    alarmType = 0;
                } else if (bgReading.value != 0.0 && temp <= Utils.fixDoubeWithtwop(settings.lowThreshold)) {
                    alarmType = 1;
                } else if (bgReading.value != 0.0 && temp >= Utils.fixDoubeWithtwop(settings.highThresholdAlarm)) {
                    alarmType = 2;
                }

            } else {
                // Other units: thresholds and value are converted, and the value is rounded up to
                // a whole number before comparing, so 99.2 becomes 100.
                Utils.ConvertedValue converted = new Utils.ConvertedValue(getApplicationContext(), settings.urgentLowThreshold);
                float urgentLow = (float) converted.getConvertedValue();
                converted = new Utils.ConvertedValue(getApplicationContext(), settings.lowThreshold);
                float low = (float) converted.getConvertedValue();
                converted = new Utils.ConvertedValue(getApplicationContext(), settings.highThresholdAlarm);
                float high = (float) converted.getConvertedValue();

                converted = new Utils.ConvertedValue(getApplicationContext(), bgReading.value);
                // 向上取整到整数位
                int temp = (int) Math.ceil(converted.getConvertedValue());

                // 检查传感器错误
                if (Utils.isSensorError(deviceType, sensorError)) {
                    alarmType = 3;
                } else if (bgReading.value != 0.0 && temp < Utils.fixFloatWithInt2(urgentLow)) {
                    alarmType = 0;
                } else if (bgReading.value != 0.0 && temp <= Utils.fixFloatWithInt2(low)) {
                    alarmType = 1;
                } else if (bgReading.value != 0.0 && temp >= Utils.fixFloatWithInt2(high)) {
                    alarmType = 2;
                }
            }
        }
        // Only a reading that raised an alarm needs the session lookup.
        if (alarmType != -1) { // 有警报状态
            CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao()
                    .getLastActiveSession(
                            SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
            // A faulty session cancels the alarm, which then takes the clearing branch below.
            if (sessionModel != null && sessionModel.isFault()) {
                // 忽略故障报警
                alarmType = -1;
            }
        }


        Log.i("CGMService", String.format("updateAlarm isSensorWarmupFinish=%s, alarmType=%s, idWithSession=%s, abnormalType=%s",
                sensorWarmupFinished, alarmType, bgReading.idWithinSession, bgReading.abnormalType));

        if (alarmType != -1) {
            // 未被dismiss 的报警事件
            PatientAlarmEvent alarmEvent = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getUnDismissedAlarmOfType(alarmType);
            // With an open event of this type, the result depends on snooze: past its snooze time,
            // an event at the same time is refreshed, and a different time inserts a new event
            // after dismissing the type's events. While snoozed, a new event is inserted only if
            // none exists at this time.
            if (alarmEvent != null) {// 存在未被dismiss的报警事件
                if (System.currentTimeMillis() > alarmEvent.snoozeTime) {// 报警未被snooze. 正常进行
                    // A matching time means the same reading raised the event, so only its fields
                    // are refreshed.
                    if (alarmEvent.alarmHappenTime == bgReading.time) { // 改数据刚好和报警事件列表中的数据匹配
                        // 需要更新报警事件的数据 包括isSnoozed, bgReading, alarmHappenTime, isHistory

                        Log.i("CGMService", "updateAlarm patientAlarmEvent id=" + alarmEvent.dbId + ", dataId=" + bgReading.idWithinSession);

                        alarmEvent.isSnoozed = false;
                        alarmEvent.bgReading = bgReading.value;
                        alarmEvent.alarmHappenTime = bgReading.time;
                        alarmEvent.isHistory = bgReading.isHistory;
                        InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().updateEvent(alarmEvent);
                    } else {
                        // 需插入新的数据
                        PatientAlarmEvent patientAlarmEvent = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao()
                                .getAlarmOfhappenTime(bgReading.time);

                        Log.i("CGMService", "updateAlarm patientAlarmEvent insertEvent3=" + (patientAlarmEvent == null) + ", dataId="
                                + bgReading.idWithinSession);

                        // Events at this reading's time are never duplicated.
                        if (patientAlarmEvent == null) {
                            // 先取消已经存在的报警
                            clearAllAlarmsByType(alarmType);

                            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(
                                    createPatientAlarmEvent(alarmType, bgReading, 0));
                        }
                    }
                } else {
                    // 需要插入新的报警时间. 同时也需要check是否已存在

                    PatientAlarmEvent patientAlarmEvent = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao()
                            .getAlarmOfhappenTime(bgReading.time);

                    Log.i("CGMService", "updateAlarm patientAlarmEvent patientAlarmEvent3=" + (patientAlarmEvent == null) + ", dataId="
                            + bgReading.idWithinSession);

                    if (patientAlarmEvent == null) {
                        PatientAlarmEvent lastAlarms = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getlastAlarmEvent();
                        // While snoozed, a different type dismisses the other events and inserts
                        // an active event; the same type inserts one that is already dismissed.
                        if (lastAlarms.alarmType != alarmType) {
                            // 报警类型不一样, 取消当前类型之外的所有报警 再触发, (再统一snooze处理)
                            clearAllAlarmsByType(alarmType);

                            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(
                                    createPatientAlarmEvent(alarmType, bgReading, 0));

                        } else {
                            // isSnoozeActioned 1 makes createPatientAlarmEvent store the event
                            // already dismissed and snoozed.
                            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(
                                    createPatientAlarmEvent(alarmType, bgReading, 1));
                        }
                    }

                }
            } else { // 报警事件不存在
                PatientAlarmEvent patientAlarmEvent = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao()
                        .getAlarmOfhappenTime(bgReading.time);

                Log.i("CGMService", "updateAlarm patientAlarmEvent empty patientAlarmEvent3=" + (patientAlarmEvent == null) + ", dataId="
                        + bgReading.idWithinSession);
                // 使用相同时间的报警需要检测数据库是否存在
                if (patientAlarmEvent == null) {
                    clearAllAlarmsByType(alarmType);

                    InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(
                            createPatientAlarmEvent(alarmType, bgReading, 0));
                }
            }
        } else {
            // 当前为正常状态, 取消激活的报警
            // 如果在 报警activity中, 关闭报警activity, 结束所有声音和振动
            if (MyApplication.ins().getCurActivity() != null) {
                // Only an AlarmActivity in front is closed, and sound and vibration are stopped
                // only in that case.
                if (MyApplication.ins().getCurActivity() instanceof AlarmActivity) {
                    AlarmUtil.getInstance().stopVoiceAndVibrate();
                    MyApplication.ins().getCurActivity().finish();
                }
            }
            // Every open event is dismissed and the stored alarm preferences are reset.
            clearAllAlarms(); // clear所有的报警
        }
    }

    /**
     * Client API over the manager. Methods that check mManager for null do nothing before
     * initializeManager; the others call it directly.
     */
    public class CGMSBinder extends LocalBinder {
        public SparseArray<CGMSRecord> getRecords() {
            return mManager.getRecords();
        }

        public void sendTo2AAC(int code) {
            mManager.sendTo2AAC(code);
        }

        public void sendTo2AACCalibration(int bgValue) {
             // Sends the value with the fixed arguments 4, 0, 17, 65535 (255*256+255), 256 and 0.
             mManager.sendTo2AACCalibration(4,bgValue,0,17,255*256+255,1*256,0);
        }

        Observable<StartCgmCommand> setCommunicationInterval() {
            return   mManager.setCommunicationInterval();
        }
        Observable<StartCgmCommand> enableSimulationMode() {
            return   mManager.enableSimulationMode();
        }

        public Observable<StartCgmCommand> startCgmRx222(){
            // Emits a success command without any transmitter I/O; the type 3 start sequence uses
            // it as its last step.
            return  Observable.fromCallable(() -> (new StartCgmCommand(1)));
       }
        public Observable<CommunicationInterval> readCommunicationIntervalRx(){
           return mManager.readCommunicationTimeIntervalRx();

       }
        public Observable<MeasurementsInterval> readMeasurementsIntervalRx(){
            return mManager.readMeasurementsIntervalRx();

        }
        public void sendTo2A52(int code) {
            mManager.sendTo2A52(code);
        }

        public void clear() {
            if (mManager != null)
                mManager.clear();
        }

        public void getFirstRecord() {
            if (mManager != null)
                mManager.getFirstRecord();
        }

        public void getLastRecord() {
            if (mManager != null)
                mManager.getLastRecord();
        }

        public void connectToMeter( String deviceAddress, String transmitterId)
                throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            connectToCgm( deviceAddress,transmitterId);
        }

        public void getAllRecords() {
            if (mManager != null) {
                mManager.getAllRecords();
            }
        }

        /**
         * Unlike the null-checked methods, this and the following Rx methods need the manager to
         * exist.
         */
        public Observable<RecordsCountResponse> getRecordCountRx(){
            return mManager.getRecordCountRx();
        }

        public Observable<Object> getAllRecordsRx() {
            return mManager.getAllRecordsRx();
        }

        public Observable<BgReading> reportRangeOfRecords(int fromSequence, int toSequence) {
            return mManager.reportRangeOfRecords(fromSequence, toSequence);
        }

        public void refreshRecords() {
            if (mManager != null)
                mManager.refreshRecords();
        }

        public void abort() {
            if (mManager != null)
                mManager.abort();
        }

        public void deleteAllRecords() {
            if (mManager != null)
                mManager.deleteAllRecords();
        }

        /**
         * Single shot method for reading of CGM status information from the CGMS device.
         * @return Observable CGM status object
         */
        public Observable<CgmStatus> readCgmStatus(){
            return  mManager.readCgmStatusRx();
        }

        /**
         * Cgm Status BehaviourSubject as an observable
         */
        public Observable<CgmStatus> getCgmStatusSubject(){
            return   cgmStatusSubject;
        }

        /**
         * Method for sending a new calibration value to the CGM sensor.
         * @param calibrationValue Calibration value to be sent
         */
        public Observable<WriteCalibrationCommand> writeCalibrationRx(final int calibrationValue, int index){

            if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                // the phone's BLE adapter is disabled, so don't even try to do anything.
                bleEnabledSubject.onNext(false);
                return Observable.empty();
            }

            // For each result the calibration is stored as a reading and the session row is
            // updated, whatever the command reports.
            return mManager.writeCalibrationRx(calibrationValue,index)
                    //doOnNext is here just for notifying our internal things... Does not need to affect whatever one who
                    //waits on the result of this method waits (other subscribers)
                    .doOnNext(new Consumer<WriteCalibrationCommand>() {
                        @Override
                        public void accept(WriteCalibrationCommand writeCalibrationCommand) throws Exception {
                            // Nothing is stored when no session row is found for the stored
                            // transmitter and start time.
                            CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().
                                    getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));

                            //Add the calibration data point to the readings table
                            if (sessionModel != null ){
                                try {
                                    // The value is calibrationValue / 100, so 560 gives 5.6.
                                    // isHistory is true in completeBgReading, so the reading keeps
                                    // the current time and skips the abnormal checks.
                                    BgReading bgReading = new BgReading(System.currentTimeMillis(), calibrationValue / 100.0, 0.0);
                                    bgReading.isCalibration = true;
                                    bgReading.idWithinSession = index;
                                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(completeBgReading(bgReading, sessionModel.getId(), true, sessionModel, false));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                sessionModel.setCalibrationPerformed(true);
                                sessionModel.setCalibrationTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                // The next reminder is 86400 seconds after this calibration.
                                sessionModel.setExpectedCalibrationTime(sessionModel.getCalibrationTime() + CALIBRATION_REMINDER_INTERVAL_SEC);
                                InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().update(sessionModel);
                                // Publishing 0 and CALIBRATION_DONE lets getSensorStatus2 keep the
                                // status once the warm-up is over.
                                calibrationNeeded.onNext(0);
                                sensorStatus.onNext(SensorStatus.CALIBRATION_DONE);
                            }
                        }
                    });
        }

        public Observable<WriteCalibrationCommand> writeCalibrationRx2(final int calibrationValue, int index, int bgValueCopy){
            // bgValueCopy is the BG value times 10 (GN2) or 100 (other devices)
            if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                return Observable.empty();
            }

            return mManager.writeCalibrationRx(calibrationValue,index)
                    //doOnNext is here just for notifying our internal things... Does not need to affect whatever one who
                    //waits on the result of this method waits (other subscribers)
                    .doOnNext(new Consumer<WriteCalibrationCommand>() {
                        @Override
                        public void accept(WriteCalibrationCommand writeCalibrationCommand) throws Exception {
                            int deviceType=SharedPrefsUtil.getDeviceType(getApplicationContext());
                            // For GN2 a failed write stops here; for other types the reading and
                            // session update run even on failure. With Bluetooth off this method
                            // completes empty without publishing false.
                            if(Const.isDeviceTypeGN2(deviceType)&&!writeCalibrationCommand.isSuccess()){
                                return;
                            }
                            CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().
                                    getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));

                            //Add the calibration data point to the readings table
                            if (sessionModel != null ){
                                try {
                                   // Example: GN2 with 56 gives 5.6; other types with 560 give
                                   // 5.6.
                                   double bgValue=bgValueCopy/(Const.isDeviceTypeGN2(deviceType)?10.0:100.0);
                                    BgReading bgReading = new BgReading(System.currentTimeMillis(), bgValue);
                                    bgReading.isCalibration = true;
                                    bgReading.idWithinSession = index;
                                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(completeBgReading(bgReading, sessionModel.getId(), true, sessionModel, false));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                sessionModel.setCalibrationPerformed(true);
                                sessionModel.setCalibrationTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                sessionModel.setExpectedCalibrationTime(sessionModel.getCalibrationTime() + CALIBRATION_REMINDER_INTERVAL_SEC);
                                InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().update(sessionModel);
                                calibrationNeeded.onNext(0);
                                sensorStatus.onNext(SensorStatus.CALIBRATION_DONE);
                            }
                        }
                    });
        }

        public Observable<SessionStartTime> writeSessionStartTimeRx(int year, int month, int day,int hour,int miunte,int sencod){
            // Passes the date parts straight through; the caller must already add 1 to
            // Calendar.MONTH.
            return mManager.writeSessionStartTimeRx(year,month,day,hour,miunte,sencod);

        }
        public Observable<SessionStartTime> writeSessionStartTimeRx2(int year,int month, int day,int hour,int miunte,int sencod,int pid){
            // Adds a seventh value, which initStartSequence fills with the zone offset in whole
            // hours plus 13.
            return mManager.writeSessionStartTimeRx2(year,month,day,hour,miunte,sencod,pid);

        }
        public Observable<StartCgmCommand> startCgmRx(String sensorId,String factoryCode){
            return mManager.startCgmRx(sensorId,factoryCode);
        }
        public Observable<StartCgmCommand> startCgmRx(){
            return mManager.startCgmRx();
        }

        public Observable<SessionStartTime> readSessionStartTimeRx(){
           return  mManager.readSessionStartTimeRx();
        }

        /**
         * Stops the sensor. With Bluetooth off it publishes false and returns; otherwise, once the
         * transmitter replies, STOPPED is published, the session end time set and the data
         * exported.
         */
        public void stopCgmRx() {
            LogUtils.e("stop CGM.....");
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bleEnabledSubject.onNext(false);
                return;
            }

            mManager.stopCgmRx().subscribeOn(Schedulers.io()).subscribe(stopCgmCommand -> {

                // When the CGM has been stopped, mark the active session as ended (endTime field)
                //inform others about the change and export data
                sensorStatus.onNext(SensorStatus.STOPPED);

                CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().
                        getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                if (sessionModel != null ) {
                    // The end time is the current time in seconds.
                    sessionModel.setEndTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

                    InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().update(sessionModel);
                }else{
                    LogUtils.w("No active session found in the DB - while stopping the sensor!");
                }

                // Exported after the end time is saved, so the export sees a closed session.
                exportData();
            }, new Consumer<Throwable>(){
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e("Error while stopping cgm:" + throwable);
                    throwable.printStackTrace();
                }
            });
        }


        public CGMService getService() {
            // Gives bound clients the service itself, so they reach its public subjects directly.
            LogUtils.e("binder getService()"+CGMService.this);

            return CGMService.this;
        }
    }

    /**
     * Variant of updateAlarm for outside callers. It uses Utils.getReadyTime instead of the
     * warm-up check and checkForSensorError instead of Utils.checkForSensorError, with inclusive
     * urgent-low comparisons.
     */
    public void updateAlarms(BgReading latestReading,int source) {
        List<BgReading> readings;
        // Source 1 or a non-null reading uses that reading; otherwise the latest stored reading of
        // the current session is used.
        if (source == 1) {
            readings = new ArrayList<>();
            readings.add(latestReading);
        } else if (latestReading != null) {
            readings = new ArrayList<>();
            readings.add(latestReading);
        } else {
            String transmitterId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
            long sessionStartTimeFromSharedPrefs = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0));
            readings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getLastXReadingsRx2(1, transmitterId, sessionStartTimeFromSharedPrefs);
        }
        PatientSettings patientSettings = SharedPrefsUtil.getPatientSettings(getApplicationContext());
        if (readings.isEmpty()){
            return;
        }else {
            BgReading bgReading = readings.get(0);
            long sessionStartTime = SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0);
            long getReadyTime = Utils.getReadyTime(getApplicationContext());
            long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            String transmitterId=SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
            // alarm types: -1 none, 0 urgent low, 1 low, 2 high, 3 sensor error
            int alarmType;
            // lastBgReading is shared with updateAlarm, so a reading handled by either method is
            // skipped by the other.
            if(lastBgReading==null||lastBgReading.time!=bgReading.time){
                lastBgReading=bgReading;
                // Starts as 3 when the reading's current is out of range, and -1 otherwise.
                alarmType= checkForSensorError(readings);

                // Before the ready time, only the sensor-error result is used.
                if (currentTime > getReadyTime) {
                    if (patientSettings.unitsOfMeasure == 0) {
                        double urgentLowThreshold = Utils.fixDoubeWithtwop(patientSettings.urgentLowThreshold);
                        double lowThreshold = Utils.fixDoubeWithtwop(patientSettings.lowThreshold);
                        double highThreshold = Utils.fixDoubeWithtwop(patientSettings.highThresholdAlarm);
                        double newreadingValue =Utils.fixDoubeWithtwop( bgReading.value);

                        if (alarmType != 3) {
                            if (bgReading.value == 0) {
                                // a zero reading raises no alarm
                                alarmType = -1;
                            } else if (newreadingValue <= urgentLowThreshold) {
                                alarmType = 0;
                            } else if (bgReading.value != 0 && newreadingValue <= lowThreshold) {
                                alarmType = 1;
                            } else if (bgReading.value != 0 && newreadingValue >= highThreshold) {
                                alarmType = 2;
                            }
                        }
                    }else {
                        // values converted to the display unit
                        float urgentLowThreshold = (float) new Utils.ConvertedValue(getApplicationContext(), patientSettings.urgentLowThreshold).getConvertedValue();
                        float lowThreshold = (float) new Utils.ConvertedValue(getApplicationContext(), patientSettings.lowThreshold).getConvertedValue();
                        float highThreshold = (float) new Utils.ConvertedValue(getApplicationContext(), patientSettings.highThresholdAlarm).getConvertedValue();
                        int newreadingValue = (int) Math.ceil(new Utils.ConvertedValue(getApplicationContext(), bgReading.value).getConvertedValue());

                        if (alarmType != 3) {
                            if (bgReading.value == 0) {
                                // a zero reading raises no alarm
                                alarmType = -1;
                            } else if (newreadingValue <= Utils.fixFloatWithInt2(urgentLowThreshold)) {
                                alarmType = 0;
                            } else if (bgReading.value != 0 && newreadingValue <= Utils.fixFloatWithInt2(lowThreshold)) {
                                alarmType = 1;
                            } else if (bgReading.value != 0 && newreadingValue >= Utils.fixFloatWithInt2(highThreshold)) {
                                alarmType = 2;
                            }
                        }
                    }

                }
                // Alarm events are recorded only for urgent low, or for low and high when
                // alarmAllSwitchStatus is non-zero. Every other result, including 3, takes the
                // clearing branch.
                if (alarmType != 0
                        && (alarmType != 1 || patientSettings.alarmAllSwitchStatus == 0)
                        && (alarmType != 2 || patientSettings.alarmAllSwitchStatus == 0)) {
                    // Alarms are cleared only for readings less than six minutes old, so an older
                    // reading with no alarm leaves the events as they are.
                    if (System.currentTimeMillis() - bgReading.time < 6 * 60 * 1000) {
                        if (MyApplication.ins().getCurActivity()!=null&&MyApplication.ins().getCurActivity() instanceof AlarmActivity) {
                            MyApplication.ins().getCurActivity().finish();
                        }

                        AlarmUtil.getInstance().stopVoiceAndVibrate();
                        clearAllAlarms();
                    }
                } else {
                    PatientAlarmEvent alarmEventTemp = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getUnDismissedAlarmOfType(alarmType);
                    if (alarmEventTemp != null) {
                        // Past the snooze time, the same rules as updateAlarm apply: refresh an
                        // event at the same time, or dismiss this type and insert.
                        if (System.currentTimeMillis() > alarmEventTemp.snoozeTime) {
                            if (alarmEventTemp.alarmHappenTime==bgReading.time){
                                alarmEventTemp.isSnoozed = false;
                                alarmEventTemp.bgReading = bgReading.value;
                                alarmEventTemp.alarmHappenTime=bgReading.time;
                                alarmEventTemp.isHistory=bgReading.isHistory;
                                InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().updateEvent(alarmEventTemp);
                            }else {
                                PatientAlarmEvent alarmEvent=InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getAlarmOfhappenTime(bgReading.time);
                                if(alarmEvent==null){
                                    clearAllAlarmsByType(alarmType);
                                     InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(createPatientAlarmEvent(alarmType, bgReading,0));
                                }
                            }
                        } else {
                            PatientAlarmEvent alarmEvent=InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getAlarmOfhappenTime(bgReading.time);
                            // While snoozed, a new event is inserted only when none exists at this
                            // time and the last event has a different type.
                            if(alarmEvent==null&& InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getlastAlarmEvent().alarmType!=alarmType) {
                                clearAllAlarmsByType(alarmType);
                                InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(createPatientAlarmEvent(alarmType, bgReading,0));
                            }
                        }
                    } else {
                        PatientAlarmEvent alarmEvent=InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getAlarmOfhappenTime(bgReading.time);
                        if(alarmEvent==null) {

                            clearAllAlarmsByType(alarmType);
                            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(createPatientAlarmEvent(alarmType, bgReading,0));
                        }
                    }
                }
            }
        }
    }

    private void clearAllAlarms() {

        // Resets the stored alarm preferences before dismissing the events.
        SharedPrefsUtil.putInt(getApplicationContext(), "last_alrm_miuts", 0);
        SharedPrefsUtil.putInt(getApplicationContext(), "alarm_type", 0);
       SharedPrefsUtil.putLong(getApplicationContext(), "alarm_snooze_mills_second", 0);

        // Every open event is marked dismissed and snoozed and saved in one update.
        List<PatientAlarmEvent> patientAlarmEventList = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getUnDismissedAlarms();
        if (patientAlarmEventList != null) {
            for (PatientAlarmEvent event : patientAlarmEventList) {
                event.isDismissed = true;
                event.isSnoozed = true;
            }
            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().updateEvents(patientAlarmEventList);
        }
    }
    private void clearAllAlarmsByType(int alarmtype) {
        // Dismisses the open events of one type; the current time is passed to the query as well.
        List<PatientAlarmEvent> patientAlarmEventList = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getUnDismissedAlarmListOfType(alarmtype,System.currentTimeMillis());
        if (patientAlarmEventList != null) {
            for (PatientAlarmEvent event : patientAlarmEventList) {
                event.isDismissed = true;
                event.isSnoozed = true;
            }
            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().updateEvents(patientAlarmEventList);
        }
    }
    private PatientAlarmEvent createPatientAlarmEvent(int alarmType, BgReading bgReading,int isSnoozeActioned) {
        PatientSettings s = SharedPrefsUtil.getPatientSettings(getApplicationContext());
        PatientAlarmEvent patientAlarmEvent = new PatientAlarmEvent();
        // Builds an event from the reading; its id is the reading's random id.
        patientAlarmEvent.alarmType = alarmType;
        patientAlarmEvent.bgReading = bgReading.value;
        patientAlarmEvent.id = bgReading.id;
        patientAlarmEvent.pid = bgReading.patientId;
        patientAlarmEvent.date = bgReading.timeString;
        patientAlarmEvent.timestamp = bgReading.time;
        patientAlarmEvent.alarmHappenTime=bgReading.time;
        patientAlarmEvent.idWithinSession = bgReading.idWithinSession;
        patientAlarmEvent.insertTime=System.currentTimeMillis();
        patientAlarmEvent.isHistory=bgReading.isHistory;
        // initialize threshold
        if (alarmType == 0) {
           // Low-type events store the rounded patient threshold that was compared.
           patientAlarmEvent.alarmThreshold= Utils.fixDoubeWithtwop(s.urgentLowThreshold);
        } else if (alarmType == 1) {
            patientAlarmEvent.alarmThreshold=  Utils.fixDoubeWithtwop(s.lowThreshold);
        } else if (alarmType == 2) {
            patientAlarmEvent.alarmThreshold= Utils.fixDoubeWithtwop(s.highThresholdAlarm);
        } else if (alarmType == 3) {
            // A sensor-error event stores the reading's current as its threshold.
            patientAlarmEvent.alarmThreshold=bgReading.readingCurrent;
        }

        // History readings and snooze-actioned events are stored already dismissed and snoozed,
        // with isSnoozedHappen 1.
        if(isSnoozeActioned==1||bgReading.isHistory){
            patientAlarmEvent.isDismissed=true;
            patientAlarmEvent.isSnoozed=true;
            patientAlarmEvent.isSnoozedHappen=1;
        }
        return patientAlarmEvent;
    }



    private int checkForSensorError(List<BgReading> readings) {
        // Counts readings whose current is below 0.1 or at least Integer.MAX_VALUE.
        int recentUnknowntErrorCount = 0;
        for (BgReading reading : readings) {
            if (reading.readingCurrent<0.1 || reading.readingCurrent>=Integer.MAX_VALUE) {
                recentUnknowntErrorCount++;
            }
        }
        int alarmType=-1;
        // Exactly one such reading gives 3, so with the single reading updateAlarms passes, that
        // reading alone decides.
        if (recentUnknowntErrorCount == 1.0){
            alarmType=3;
        }
        return alarmType;
    }


    private void insertTransmitterInfo(int cgmNotifyDateSize) {
    }

    private void createNotification(int code, int date) {
    }

    private void startCheck15Notification() {
    }
}
