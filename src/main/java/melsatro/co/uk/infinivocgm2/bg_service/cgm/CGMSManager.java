/*
 * Drives a Bluetooth LE continuous glucose monitor through the Nordic BLE library. Discovery
 * caches the CGM and device-information characteristics. initialize() then reads the session start
 * and registers measurement, Specific Ops Control Point and Record Access Control Point callbacks,
 * choosing notifications or indications from the device type stored under "i3_device_yes".
 * Measurement packets pass through ReadingParser to CGMSManagerCallbacks as live or historical
 * readings. Private builders lay out command bytes with an optional little-endian CRC16 (MCRF4XX),
 * and public methods write them fire-and-forget or inside RxJava Observables that block in await()
 * for the reply. Commands need the characteristics that discovery sets and disconnection clears.
 */
package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BatteryManager;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.BgReadingResponse;
import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.models.ble.BleRequestCmdWrapper;
import melsatro.co.uk.infinivocgm2.models.ble.CalibrationInfoResponse;
import melsatro.co.uk.infinivocgm2.models.ble.CgmDefinedPinResponse;
import melsatro.co.uk.infinivocgm2.models.ble.CgmFeatureInfo;
import melsatro.co.uk.infinivocgm2.models.ble.CommunicationInterval;
import melsatro.co.uk.infinivocgm2.models.ble.MeasurementsInterval;
import melsatro.co.uk.infinivocgm2.models.ble.RecordsCountResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SendKeyResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SendValidCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.SensorFirmwareCommand;
import melsatro.co.uk.infinivocgm2.models.ble.SessionStartTime;
import melsatro.co.uk.infinivocgm2.models.ble.SetNewCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;
import melsatro.co.uk.infinivocgm2.models.ble.StopCgmCommand;
import melsatro.co.uk.infinivocgm2.models.ble.TransmitterFirmwareCommand;
import melsatro.co.uk.infinivocgm2.models.ble.TransmitterHardwareRevisionCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteCalibrationCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteFactoryCalibrationCodeCommand;
import melsatro.co.uk.infinivocgm2.util.ArrayUtils;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import no.nordicsemi.android.ble.Request;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.common.callback.RecordAccessControlPointDataCallback;
import no.nordicsemi.android.ble.common.callback.cgm.CGMSpecificOpsControlPointDataCallback;
import no.nordicsemi.android.ble.common.callback.cgm.CGMStatusDataCallback;
import no.nordicsemi.android.ble.common.data.RecordAccessControlPointData;
import no.nordicsemi.android.ble.common.profile.cgm.CGMTypes;
import no.nordicsemi.android.ble.common.util.CRC16;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.DataMerger;
import no.nordicsemi.android.ble.data.DataStream;
import no.nordicsemi.android.ble.data.MutableData;

/**
 * Builds on BatteryManager, so the library's request queue, connection handling and the mCallbacks
 * field typed as CGMSManagerCallbacks come from the superclass. Readings, record-access outcomes
 * and dataset clears reach the app only through mCallbacks, and raw control-point replies also go
 * out through controlIndications.
 */
public class CGMSManager extends BatteryManager<CGMSManagerCallbacks> {
    /**
     * Log tag used by the Log.i and Log.d calls in the request builders and in
     * reportRangeOfRecords; the other log calls use their own tags or the library's log method.
     */
    private static final String TAG = "CGMSManager";

    /**
     * CGMS service UUID.
     */
    public final static UUID CGMS_UUID = UUID.fromString("");
    /**
     * CGMS Status characteristic UUID.
     */
    private static final UUID CGM_STATUS_UUID = UUID.fromString("");
    /**
     * CGMS Session Start Time characteristic UUID.
     */
    private static final UUID CGM_SESSION_START_TIME_UUID = UUID.fromString("");
    /**
     * CGMS Measurement characteristic UUID.
     */
    private static final UUID CGM_MEASUREMENT_UUID = UUID.fromString("");
    /**
     * CGMS Feature characteristic UUID.
     */
    private static final UUID CGM_FEATURE_UUID = UUID.fromString("");
    /**
     * CGMS Specific Ops Contol Point characteristic UUID.
     */
    private static final UUID CGM_OPS_CONTROL_POINT_UUID = UUID.fromString("");
    /**
     * Record Access Control Point (RACP) characteristic UUID
     */
    private static final UUID RACP_UUID = UUID.fromString("");

    /**
     * CGMS device info service UUID.
     */
    private final static UUID CGM_DEVICE_INFO_SERVICE_UUID = UUID.fromString("");
    /**
     * CGMS Model Number String characteristic UUID.
     */
    private static final UUID CGM_DEVICE_INFO_MODEL_NUMBER_UUID = UUID.fromString("");
    /**
     * CGMS Serial Number characteristic UUID.
     */
    private static final UUID CGM_DEVICE_INFO_SERIAL_NUMBER_UUID = UUID.fromString("");
    /**
     * CGMS Firmware Revision characteristic UUID.
     */
    private static final UUID CGM_DEVICE_INFO_FIRMWARE_REVISION_UUID = UUID.fromString("");
    /**
     * CGMS Hardware Revision characteristic UUID.
     */
    private static final UUID CGM_DEVICE_INFO_HARDWARE_REVISION_UUID = UUID.fromString("");
    /**
     * CGMS Software Revision characteristic UUID.
     */
    private static final UUID CGM_DEVICE_INFO_SOFTWARE_REVISION_UUID = UUID.fromString("");

    /**
     * Manufacturer characteristic of the device information service. Discovery looks it up into
     * mDeviceInfoManufacturerCharacteristic, but its absence does not make the device unsupported.
     */
    private static final UUID CGM_DEVICE_INFO_MANUFACTURER_UUID = UUID.fromString("");
    /**
     * CGMS Production Date characteristic UUID.
     */
    private static final UUID CGM_DEVICE_INFO_PRODUCTION_DATE_REVISION_UUID = UUID.fromString("");

    /**
     * Whether a Record Access operation is in progress.
     */
    private boolean mRecordAccessRequestInProgress;

    /**
     * Records keyed by sequence number. SparseArray keeps its keys in ascending order, which
     * refreshRecords relies on when it takes the last key as the newest record. clear() empties it
     * before each full download.
     */
    private SparseArray<CGMSRecord> mRecords = new SparseArray<>();

    /**
     * Characteristics of the CGM service. isRequiredServiceSupported fills them and requires all
     * six to be non-null. onDeviceDisconnected sets them back to null, which makes the
     * record-access methods that check mRecordAccessControlPointCharacteristic return early while
     * disconnected.
     */
    private BluetoothGattCharacteristic mCGMStatusCharacteristic, mCGMFeatureInfoCharacteristic,
            mCGMSSessionStartTimeCharacteristic, mCGMMeasurementCharacteristic,
            mCGMSpecificOpsControlPointCharacteristic, mRecordAccessControlPointCharacteristic;

    /**
     * Device information characteristics. They are optional: discovery succeeds without them, and
     * the firmware and hardware read methods turn any read error into an empty response object
     * instead of an error.
     */
    private BluetoothGattCharacteristic mDeviceInfoModelNumberCharacteristic, mDeviceInfoSerialNumberCharacteristic,
            mDeviceInfoManufacturerCharacteristic, mDeviceInfoFirmwareRevisionCharacteristic,
            mDeviceInfoHardwareRevisionCharacteristic,
            mDeviceInfoSoftwareRevisionCharacteristic, mDeviceInfoProductionDateRevision;

    private boolean mSecured;
    /**
     * Session start as epoch milliseconds, or 0 when no session is known to be running.
     * initialize() derives it from the status offset, and the control-point callbacks set it to
     * the current time when a start completes and reset it to 0 when a stop completes or a start
     * or stop fails.
     */
    private long mSessionStartTime;

    /**
     * Hot stream of the raw bytes of every control-point packet, emitted by the callbacks of all
     * three device-type branches in initialize(). Being a PublishSubject, it gives a subscriber
     * only the packets that arrive after it subscribes, with no replay.
     */
    public PublishSubject<byte[]> controlIndications = PublishSubject.create();
    /**
     * A single parser instance shared by the live measurement callback in initialize() and the
     * range download merger in reportRangeOfRecords.
     */
    private ReadingParser readingParser = new ReadingParser();

    /**
     * GATT handle captured during service discovery. refreshDeviceCache uses it reflectively and
     * skips the refresh while it is still null.
     */
    private BluetoothGatt bluetoothGatt;

    /**
     * Package-private, so instances are created from inside this package. The context is passed up
     * to the library and later read back with getContext() for shared preferences.
     */
    CGMSManager(@NonNull final Context context) {
        super(context);
    }

    /**
     * Hands the library the single callback object below. The library calls its
     * isRequiredServiceSupported, initialize and onDeviceDisconnected hooks as the connection
     * progresses.
     */
    @NonNull
    @Override
    protected BatteryManagerGattCallback getGattCallback() {
        return mGattCallback;
    }

    /**
     * BluetoothAdapter GATT callbacks for connection/disconnection and service discovery receiver
     */
    private final BatteryManagerGattCallback mGattCallback = new BatteryManagerGattCallback() {

        // Runs after discovery has accepted the device. Every request here is only queued, and the
        // library executes queued requests in order, so the Session Start Time read goes out
        // before the notification and indication enables. The device type is read once here and
        // captured by the callbacks, so a later change to "i3_device_yes" takes effect only on the
        // next connection.
        @Override
        protected void initialize() {
            super.initialize();
            // Read the Session Start Time, determine if the session is already on
            int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
            // The Session Start Time characteristic is read here but decoded with a status
            // callback, which reports an offset in minutes since the session began. For example,
            // an offset of 90 gives 90 * 60 * 1000 = 5,400,000 ms, so the start is set 90 minutes
            // before now. A stopped session leaves mSessionStartTime unchanged.
            readCharacteristic(mCGMSSessionStartTimeCharacteristic)
                    .with(new CGMStatusDataCallback() {
                        @Override
                        public void onContinuousGlucoseMonitorStatusChanged(@NonNull BluetoothDevice device, @NonNull CGMTypes.CGMStatus status, int offset, boolean moreData) {
                            // If the session was already created, set the session start time. Otherwise it will be set when
                            // a new session is created.
                            if (!status.sessionStopped) {
                                // The CGM Session is ON
                                mSessionStartTime = System.currentTimeMillis() - offset * 60 * 1000L; // offset is in minutes
                                log(10, "Session already started");
                            }
                        }
                    }).fail(new FailCallback() {
                @Override
                public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                    // A failed read is only logged, and the rest of the queued setup still runs.
                    log(Log.WARN, "Could not read CGM Status characteristic");
                }
            }).enqueue();

            // Set notifications on CGMS Measurement characteristic
            setNotificationCallback(mCGMMeasurementCharacteristic).with(new DataReceivedCallback() {
                @Override
                public void onDataReceived(BluetoothDevice device, Data data) {
                    // A list is used because a GN2 packet can hold several readings, while types
                    // 1, 2 and 3 yield one each. Any other device type matches no branch, so the
                    // list stays empty and nothing is dispatched.
                    List<BgReadingResponse> readingRes = new ArrayList<>();
                    // Types 1 and 2 share the plain parser, type 3 uses the KN parser, which also
                    // needs the context, and GN2 types are tested through Const.isDeviceTypeGN2.
                    if (device_type == 1 || device_type == 2){
                       BgReadingResponse response = readingParser.parseReading(data);
                       readingRes.add(response);
                    }else if(device_type == 3){
                        BgReadingResponse response = readingParser.parseReadingKN(data, getContext());
                        readingRes.add(response);
                    }else if (Const.isDeviceTypeGN2(device_type)){
                        readingRes.addAll(readingParser.parseReadingGN2(data));
                    }
                    // Each parsed reading is routed by its isHistory flag, either to the
                    // historical callback or to the live value callback. A response without a
                    // BgReading is logged and dropped, so a bad packet inside a GN2 batch does not
                    // stop the other readings in it.
                    for (BgReadingResponse item : readingRes) {
                        if (item.getBgReading() != null) {
                            if (item.getBgReading().isHistory) {
                                mCallbacks.onHistoricalCGMValueReceived(device, item.getBgReading());
                            } else {
                                mCallbacks.onCGMValueReceived(device, item.getBgReading());
                            }
                        }else {
                            Log.w(CGMSManager.class.getSimpleName(),"invalid reading received");
                        }
                    }

                }
            });

            // Set indications on CGMS Specific Ops Control Point characteristic
            if (device_type == 3) {
                // Device type 3 receives control-point and RACP replies as indications, while
                // types 1, 2 and GN2 receive them as notifications. The Rx command methods below
                // follow the same split when they choose waitForIndication or waitForNotification.
                setIndicationCallback(mCGMSpecificOpsControlPointCharacteristic)
                        .with(new CGMSpecificOpsControlPointDataCallback() {
                            @Override
                            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                                log(10, "\"" + CGMSpecificOpsControlPointParser.parse(data) + "\" received");
                                // The raw bytes are published before super.onDataReceived parses
                                // them. Subscribers therefore see every packet, including ones the
                                // library then reports through the CRC-error callback. super is
                                // what dispatches to the completed, error and CRC-error methods
                                // below.
                                controlIndications.onNext(data.getValue());
                                super.onDataReceived(device, data);
                            }

                            @Override
                            public void onCGMSpecificOpsOperationCompleted(@NonNull BluetoothDevice device, int requestCode, boolean secured) {
                                // Request codes 26 and 27 are the start and stop codes that
                                // startCgmRx() and stopCgmRx() send. A completed start stamps the
                                // phone's current time, which is when the reply arrived, not when
                                // the command was written.
                                switch (requestCode) {
                                    case 26: // start session
                                        mSessionStartTime = System.currentTimeMillis();
                                        break;
                                    case 27: // stop session
                                        mSessionStartTime = 0l;
                                        break;
                                }
                            }

                            @Override
                            public void onCGMSpecificOpsOperationError(@NonNull BluetoothDevice device, int requestCode, int errorCode, boolean secured) {
                                // A failed start or stop both leave the session marked as not
                                // running. Errors for other request codes leave mSessionStartTime
                                // untouched.
                                switch (requestCode) {
                                    case 26:
                                    case 27:
                                        mSessionStartTime = 0l;
                                        break;
                                }
                            }

                            @Override
                            public void onCGMSpecificOpsResponseReceivedWithCrcError(@NonNull final BluetoothDevice device, @NonNull final Data data) {
                                log(Log.ERROR, "Request failed: CRC error");
                            }
                        });

                // Set indications on RACP
                setIndicationCallback(mRecordAccessControlPointCharacteristic)
                        .with(new RecordAccessControlPointDataCallback() {
                            // RACP replies are logged in readable form before the library parses
                            // them into the count, completion and error methods below.
                            @Override
                            public void onDataReceived(@NonNull final BluetoothDevice device, @NonNull Data data) {
                                log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" received");
                                super.onDataReceived(device, data);
                            }

                            @Override
                            public void onNumberOfRecordsReceived(@NonNull final BluetoothDevice device, final int numberOfRecords) {
                                // Count replies go through onAllRecordsCounted, so a full download
                                // started by getAllRecords continues with the record request,
                                // while other count requests are not acted on here.
                                onAllRecordsCounted(device, numberOfRecords);
                            }

                            @Override
                            public void onRecordAccessOperationCompleted(@NonNull final BluetoothDevice device, final int opCode) {
                                // Op code 3 is Abort
                                if (opCode != 3) {
                                    // A completion ends the pending operation. An abort completion
                                    // instead reports onOperationAborted and leaves
                                    // mRecordAccessRequestInProgress as it was.
                                    mRecordAccessRequestInProgress = false;
                                    mCallbacks.onOperationCompleted(device);
                                } else {
                                    mCallbacks.onOperationAborted(device);
                                }
                            }

                            @Override
                            public void onRecordAccessOperationCompletedWithNoRecordsFound(@NonNull final BluetoothDevice device, final int operator) {
                                // An empty result counts as a successful completion for the
                                // caller.
                                mRecordAccessRequestInProgress = false;
                                mCallbacks.onOperationCompleted(device);
                            }

                            @Override
                            public void onRecordAccessOperationError(@NonNull final BluetoothDevice device, final int requestCode, final int errorCode) {
                                // Errors report not-supported or failed but leave
                                // mRecordAccessRequestInProgress as it was.
                                log(Log.WARN, "Record Access operation failed (error " + errorCode + ")");
                                if (errorCode == 2) { // op code not supported
                                    mCallbacks.onOperationNotSupported(device);
                                } else {
                                    mCallbacks.onOperationFailed(device);
                                }
                            }
                        });

                // Enable notifications on the CGMS Measurement characteristic
                enableNotifications(mCGMMeasurementCharacteristic)
                        .fail(((device, status) -> log(Log.WARN, "Failed to enable Continuous Glucose Measurement notifications (" + status + ")")))
                        .enqueue();

                // Enable indications on the CGMS Specific Ops Control Point characteristic
                enableIndications(mCGMSpecificOpsControlPointCharacteristic)
                        .fail(((device, status) -> log(Log.WARN, "Failed to enable CGM Specific Ops Control Point indications notifications (" + status + ")")))
                        .enqueue();

                // Enable indications on the RACP characteristic
                enableIndications(mRecordAccessControlPointCharacteristic)
                        .fail(((device, status) -> log(Log.WARN, "Failed to enabled Record Access Control Point indications (error " + status + ")")))
                        .enqueue();

                // The queued requests have not run yet when this line executes, so it logs the
                // value mSessionStartTime held before the Session Start Time read answers.
                Log.e("alexp", "Session start time: " + mSessionStartTime);
            } else if (device_type == 1 || device_type == 2) {
                // Set notifications on CGMS Specific Ops Control Point characteristic
                setNotificationCallback(mCGMSpecificOpsControlPointCharacteristic)
                        .with(new CGMSpecificOpsControlPointDataCallback() {
                            // Types 1 and 2 use the same control-point handling as type 3, but the
                            // replies arrive as notifications.
                            @Override
                            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                                log(10, "\"" + CGMSpecificOpsControlPointParser.parse(data) + "\" received");
                                controlIndications.onNext(data.getValue());
                                super.onDataReceived(device, data);
                            }

                            @Override
                            public void onCGMSpecificOpsOperationCompleted(@NonNull BluetoothDevice device, int requestCode, boolean secured) {
                                switch (requestCode) {
                                    case 26: // start session
                                        mSessionStartTime = System.currentTimeMillis();
                                        break;
                                    case 27: // stop session
                                        mSessionStartTime = 0l;
                                        break;
                                }
                            }

                            @Override
                            public void onCGMSpecificOpsOperationError(@NonNull BluetoothDevice device, int requestCode, int errorCode, boolean secured) {
                                // Case 26 has no break, so it runs on into case 27: a failed
                                // start, with or without error code 4, resets mSessionStartTime to
                                // 0 just as a failed stop does.
                                switch (requestCode) {
                                    case 26:
                                        if (errorCode == 4) {
                                            System.err.println("");
                                        }
                                    case 27:
                                        mSessionStartTime = 0l;
                                        break;
                                }
                            }

                            @Override
                            public void onCGMSpecificOpsResponseReceivedWithCrcError(@NonNull final BluetoothDevice device, @NonNull final Data data) {
                                log(Log.ERROR, "Request failed: CRC error");
                            }
                        });

                // Set notifications on RACP
                setNotificationCallback(mRecordAccessControlPointCharacteristic)
                        .with(new RecordAccessControlPointDataCallback() {
                            // RACP handling for types 1 and 2 matches type 3, with the replies
                            // delivered as notifications.
                            @Override
                            public void onDataReceived(@NonNull final BluetoothDevice device, @NonNull Data data) {
                                log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" received");
                                super.onDataReceived(device, data);
                            }

                            @Override
                            public void onNumberOfRecordsReceived(@NonNull final BluetoothDevice device, final int numberOfRecords) {
                                onAllRecordsCounted(device, numberOfRecords);
                            }

                            @Override
                            public void onRecordAccessOperationCompleted(@NonNull final BluetoothDevice device, final int opCode) {
                                // Op code 3 is Abort
                                if (opCode != 3) {
                                    mRecordAccessRequestInProgress = false;
                                    mCallbacks.onOperationCompleted(device);
                                } else {
                                    mCallbacks.onOperationAborted(device);
                                }
                            }

                            @Override
                            public void onRecordAccessOperationCompletedWithNoRecordsFound(@NonNull final BluetoothDevice device, final int operator) {
                                mRecordAccessRequestInProgress = false;
                                mCallbacks.onOperationCompleted(device);
                            }

                            @Override
                            public void onRecordAccessOperationError(@NonNull final BluetoothDevice device, final int requestCode, final int errorCode) {
                                log(Log.WARN, "Record Access operation failed (error " + errorCode + ")");
                                if (errorCode == 2) { // op code not supported
                                    mCallbacks.onOperationNotSupported(device);
                                } else {
                                    mCallbacks.onOperationFailed(device);
                                }
                            }
                        });

                // Enable notifications on the CGMS Measurement characteristic
                enableNotifications(mCGMMeasurementCharacteristic)
                        .fail(new FailCallback() {
                            // An enable failure is only logged here, and setup continues with the
                            // next queued request, so a device can stay connected with some
                            // notifications off.
                            @Override
                            public void onRequestFailed(@NonNull final BluetoothDevice device, final int status) {
                                Log.e("", "device\u662f" + device + "----status\u662f" + status);
                            }
                        })
                        .enqueue();

                // Enable notifications on the CGMS Specific Ops Control Point characteristic
                enableNotifications(mCGMSpecificOpsControlPointCharacteristic)
                        .fail(new FailCallback() {
                            @Override
                            public void onRequestFailed(@NonNull final BluetoothDevice device, final int status) {
                                Log.e("", "device\u662f" + device + "----status\u662f" + status);
                            }
                        })
                        .enqueue();

                // Enable notifications on the RACP characteristic
                enableNotifications(mRecordAccessControlPointCharacteristic)
                        .fail(new FailCallback() {
                            @Override
                            public void onRequestFailed(@NonNull final BluetoothDevice device, final int status) {
                                Log.e("", "device\u662f" + device + "----status\u662f" + status);
                            }
                        })
                        .enqueue();
            } else if (Const.isDeviceTypeGN2(device_type)) {
                // Set notifications on CGMS Specific Ops Control Point characteristic
                setNotificationCallback(mCGMSpecificOpsControlPointCharacteristic)
                        .with(new CGMSpecificOpsControlPointDataCallback() {
                            // GN2 types repeat the types 1 and 2 control-point handling, including
                            // the fall-through from a failed start into the reset.
                            @Override
                            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                                log(10, "\"" + CGMSpecificOpsControlPointParser.parse(data) + "\" received");
                                controlIndications.onNext(data.getValue());
                                super.onDataReceived(device, data);
                            }

                            @Override
                            public void onCGMSpecificOpsOperationCompleted(@NonNull BluetoothDevice device, int requestCode, boolean secured) {
                                switch (requestCode) {
                                    case 26: // start session
                                        mSessionStartTime = System.currentTimeMillis();
                                        break;
                                    case 27: // stop session
                                        mSessionStartTime = 0l;
                                        break;
                                }
                            }

                            @Override
                            public void onCGMSpecificOpsOperationError(@NonNull BluetoothDevice device, int requestCode, int errorCode, boolean secured) {
                                switch (requestCode) {
                                    case 26:
                                        if (errorCode == 4) {
                                            System.err.println("");
                                        }
                                    case 27:
                                        mSessionStartTime = 0l;
                                        break;
                                }
                            }

                            @Override
                            public void onCGMSpecificOpsResponseReceivedWithCrcError(@NonNull final BluetoothDevice device, @NonNull final Data data) {
                                log(Log.ERROR, "Request failed: CRC error");
                            }
                        });

                // Set notifications on RACP
                setNotificationCallback(mRecordAccessControlPointCharacteristic)
                        .with(new RecordAccessControlPointDataCallback() {
                            // GN2 RACP handling is the same as for the other device types. Counts,
                            // completions and errors update mRecordAccessRequestInProgress and
                            // mCallbacks in the same way.
                            @Override
                            public void onDataReceived(@NonNull final BluetoothDevice device, @NonNull Data data) {
                                log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" received");
                                super.onDataReceived(device, data);
                            }

                            @Override
                            public void onNumberOfRecordsReceived(@NonNull final BluetoothDevice device, final int numberOfRecords) {
                                onAllRecordsCounted(device, numberOfRecords);
                            }

                            @Override
                            public void onRecordAccessOperationCompleted(@NonNull final BluetoothDevice device, final int opCode) {
                                // Op code 3 is Abort
                                if (opCode != 3) {
                                    mRecordAccessRequestInProgress = false;
                                    mCallbacks.onOperationCompleted(device);
                                } else {
                                    mCallbacks.onOperationAborted(device);
                                }
                            }

                            @Override
                            public void onRecordAccessOperationCompletedWithNoRecordsFound(@NonNull final BluetoothDevice device, final int operator) {
                                mRecordAccessRequestInProgress = false;
                                mCallbacks.onOperationCompleted(device);
                            }

                            @Override
                            public void onRecordAccessOperationError(@NonNull final BluetoothDevice device, final int requestCode, final int errorCode) {
                                log(Log.WARN, "Record Access operation failed (error " + errorCode + ")");
                                if (errorCode == 2) { // op code not supported
                                    mCallbacks.onOperationNotSupported(device);
                                } else {
                                    mCallbacks.onOperationFailed(device);
                                }
                            }
                        });
                // Enable notifications on the CGMS Measurement characteristic
                enableNotifications(mCGMMeasurementCharacteristic)
                        .fail(new FailCallback() {
                            @Override
                            public void onRequestFailed(@NonNull final BluetoothDevice device, final int status) {
                                Log.e("", "device\u662f" + device + "----status\u662f" + status);
                            }
                        })
                        .done(new SuccessCallback() {
                            // For GN2, each successful enable is logged as well as each failure,
                            // which shows in the log which of the three subscriptions took effect.
                            @Override
                            public void onRequestCompleted(@NonNull final BluetoothDevice device) {
                                Log.e("", "device\u662f" + device);
                            }
                        })
                        .enqueue();

                // Enable notifications on the CGMS Specific Ops Control Point characteristic
                enableNotifications(mCGMSpecificOpsControlPointCharacteristic)
                        .fail(new FailCallback() {
                            @Override
                            public void onRequestFailed(@NonNull final BluetoothDevice device, final int status) {
                                Log.e("", "device\u662f" + device + "----status\u662f" + status);
                            }
                        })
                        .done(new SuccessCallback() {
                            @Override
                            public void onRequestCompleted(@NonNull final BluetoothDevice device) {
                                Log.e("", "device\u662f" + device);
                            }
                        })
                        .enqueue();

                // Enable notifications on the RACP characteristic
                enableNotifications(mRecordAccessControlPointCharacteristic)
                        .fail(new FailCallback() {
                            @Override
                            public void onRequestFailed(@NonNull final BluetoothDevice device, final int status) {
                                Log.e("", "device\u662f" + device + "----status\u662f" + status);
                            }
                        })
                        .done(new SuccessCallback() {
                            @Override
                            public void onRequestCompleted(@NonNull final BluetoothDevice device) {
                                Log.e("", "device\u662f" + device);
                            }
                        })
                        .enqueue();

            }

            final long session = mSessionStartTime;
        }
        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
            // The handle is kept for refreshDeviceCache. Every discovered service and
            // characteristic UUID is then logged at error level, which lists the device's whole
            // GATT table in the log on each connection.
            CGMSManager.this.bluetoothGatt = gatt;
            for (BluetoothGattService service : gatt.getServices()) {
                Log.e("logAlex", "service: " + service.getUuid());
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Log.e("logAlex", "\t\tchar: " + characteristic.getUuid());
                }
            }

            // Without the CGM service the six fields are not assigned here, so they keep their
            // earlier values (null on a first connection or after a disconnect) and the check
            // below fails.
            final BluetoothGattService service = gatt.getService(CGMS_UUID);
            if (service != null) {
                mCGMStatusCharacteristic = service.getCharacteristic(CGM_STATUS_UUID);
                mCGMSSessionStartTimeCharacteristic = service.getCharacteristic(CGM_SESSION_START_TIME_UUID);
                mCGMFeatureInfoCharacteristic = service.getCharacteristic(CGM_FEATURE_UUID);
                mCGMMeasurementCharacteristic = service.getCharacteristic(CGM_MEASUREMENT_UUID);
                mCGMSpecificOpsControlPointCharacteristic = service.getCharacteristic(CGM_OPS_CONTROL_POINT_UUID);
                mRecordAccessControlPointCharacteristic = service.getCharacteristic(RACP_UUID);
            }
            // The device information service is optional. When it is missing its fields are not
            // assigned, and the support check below does not look at them.
            final BluetoothGattService deviceInfoService = gatt.getService(CGM_DEVICE_INFO_SERVICE_UUID);
            if (deviceInfoService != null) {
                mDeviceInfoFirmwareRevisionCharacteristic = deviceInfoService.getCharacteristic(CGM_DEVICE_INFO_FIRMWARE_REVISION_UUID);
                mDeviceInfoSoftwareRevisionCharacteristic = deviceInfoService.getCharacteristic(CGM_DEVICE_INFO_SOFTWARE_REVISION_UUID);
                mDeviceInfoManufacturerCharacteristic = deviceInfoService.getCharacteristic(CGM_DEVICE_INFO_MANUFACTURER_UUID);
                mDeviceInfoModelNumberCharacteristic = deviceInfoService.getCharacteristic(CGM_DEVICE_INFO_MODEL_NUMBER_UUID);
                mDeviceInfoSerialNumberCharacteristic = deviceInfoService.getCharacteristic(CGM_DEVICE_INFO_SERIAL_NUMBER_UUID);
                mDeviceInfoHardwareRevisionCharacteristic = deviceInfoService.getCharacteristic(CGM_DEVICE_INFO_HARDWARE_REVISION_UUID);
                mDeviceInfoProductionDateRevision = deviceInfoService.getCharacteristic(CGM_DEVICE_INFO_PRODUCTION_DATE_REVISION_UUID);
            }
            // Support requires all six CGM characteristics. If, for example, only the RACP is
            // missing, this returns false, the library treats the device as unsupported and
            // initialize() never runs, so no notification is ever enabled.
            return mCGMMeasurementCharacteristic != null
                    && mCGMSpecificOpsControlPointCharacteristic != null
                    && mRecordAccessControlPointCharacteristic != null
                    && mCGMStatusCharacteristic != null
                    && mCGMSSessionStartTimeCharacteristic != null
                    && mCGMFeatureInfoCharacteristic != null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onDeviceDisconnected() {
            // The superclass runs first, then the CGM references are dropped so that stale
            // characteristics from the old connection are not written to. The device information
            // references are not reset here.
            super.onDeviceDisconnected();

            mCGMStatusCharacteristic = null;
            mCGMFeatureInfoCharacteristic = null;
            mCGMSSessionStartTimeCharacteristic = null;
            mCGMMeasurementCharacteristic = null;
            mCGMSpecificOpsControlPointCharacteristic = null;
            mRecordAccessControlPointCharacteristic = null;
        }
    };

    /**
     * Returns the same SparseArray instance the manager holds, so a caller sees it emptied
     * whenever clear() runs.
     */
    public SparseArray<CGMSRecord> getRecords() {
        return mRecords;
    }

    /**
     * Lays out a bare 2-byte opcode. FORMAT_UINT16 is little-endian, so request code 26 (0x1A)
     * becomes 1A 00. With crcPresent the buffer is 4 bytes long and appendCrc fills bytes 2 and 3
     * with the CRC of the first two.
     */
    private Data create(final int requestCode, boolean crcPresent) {
        final MutableData data = new MutableData(new byte[crcPresent ? 4 : 2]);
        data.setValue(requestCode, Data.FORMAT_UINT16, 0);
        return appendCrc(data, crcPresent);
    }

    /**
     * Same layout as create. For example, 0xa462 from requestCgmDefinedPin is written as 62 A4,
     * followed by its CRC.
     */
    private Data createMysteryCall(final int requestCode, boolean crcPresent) {
        final MutableData data = new MutableData(new byte[crcPresent ? 4 : 2]);
        data.setValue(requestCode, Data.FORMAT_UINT16, 0);
        return appendCrc(data, crcPresent);
    }

    /**
     * Copies the given bytes and reserves 2 trailing bytes for the CRC when crcPresent is true. A
     * 16-byte key therefore becomes 18 bytes, and an empty array, as getCalibrationData passes,
     * becomes 2 bytes that hold only the CRC.
     */
    private Data createSendKeyRequest(final byte[] key, boolean crcPresent) {
        byte[] value = new byte[key.length + (crcPresent ? 2 : 0)];
        System.arraycopy(key, 0, value, 0, key.length);
        final MutableData data = new MutableData(value);
        appendCrc(data, crcPresent);
        return data;
    }

    /**
     * Buffer of opcode (bytes 0 and 1) plus two code bytes, plus 2 for the CRC. Each code byte is
     * written as a 16-bit value, so the write at offset 3 replaces the upper byte left by the
     * write at offset 2. Anything it spills into offset 4 is then overwritten by the CRC, which is
     * computed over bytes 0 to 3.
     */
    private Data createfactoryCalibrationCodenRequest(final int requestCode, int factoryCalibrationCode, boolean crcPresent) {
        final MutableData data = new MutableData(new byte[(crcPresent ? 2 : 0) +  4]);
        data.setValue(requestCode, Data.FORMAT_UINT16, 0);
        byte[] factoryBytes = hexString2Bytes(factoryCalibrationCode);
        data.setValue(factoryBytes[0], Data.FORMAT_UINT16, 2);
        data.setValue(factoryBytes[1], Data.FORMAT_UINT16, 3);
        return appendCrc(data, crcPresent);
    }

    /**
     * Builds a 13-byte start command plus a 2-byte CRC. Byte 0 is 0x1A, the value 26 that create()
     * uses for start. Bytes 1 to 4 hold the current Unix seconds, low byte first, so 0x12345678
     * becomes 78 56 34 12. Bytes 5 and 6 hold the factory code, byte 7 the low byte of the time
     * zone value, and bytes 8 to 12 are fixed.
     */
    private Data createCgmStartGN2Request(String sensorCode, String factoryCodeStr) {
        int currentTamp  = (int) (Utils.getCurrentTimeMillis() / 1000L);
        byte byte1 = (byte) (currentTamp & 0xff);
        byte byte2 = (byte) (currentTamp >> 8 & 0xff);
        byte byte3 = (byte) (currentTamp >> 16 & 0xff);
        byte byte4 = (byte) (currentTamp >> 24 & 0xff);
        int factoryCode =0;
        // An empty or non-digit factory code becomes 0. A digit string too large for int makes
        // parseInt throw, which startCgmRx delivers as an Observable error. Only the low 16 bits
        // are sent, so 70000 (0x11170) is sent as 70 11.
        if (!TextUtils.isEmpty(factoryCodeStr) && TextUtils.isDigitsOnly(factoryCodeStr))
        {
            factoryCode = Integer.parseInt(factoryCodeStr);
        }
        byte byte5 = (byte) (factoryCode & 0xff);
        byte byte6 = (byte) (factoryCode >> 8 & 0xff);
        int timezone = (int)Utils.getCurrentTimeZone();
        byte byte7 = (byte) (timezone & 0xff);

        byte[] bytes = {0x1a,byte1,byte2,byte3,byte4,byte5,byte6,byte7,0x00,0x01,0x01,0x00,0x00};
        byte[] bytes1 = appendCrcToData(bytes);
        Data result = new Data(bytes1);

        // The sensor code does not go into the payload. It only appears in this log line.
        LogUtils.e(String.format("activite===sensorId=%s, factoryCodeStr=%s, result=%s", sensorCode, factoryCodeStr, result));
        return result;
    }

    /**
     * The password characters become bytes through asciiString2HexBytes and are encrypted with
     * AESECB.encryptSetPassword. The request code is then prepended as a single byte.
     * setNewCgmPassword writes the result directly, without BleRequestCmdWrapper.
     */
    private Data createCgmPwdRequest(final int requestCode, String sensorCode, String newCgmPwd, long rootSeed, boolean crcPresent) {

        byte[] newPwdUft16Bytes = asciiString2HexBytes(newCgmPwd);

        byte[] data = ArrayUtils.concat(new byte[]{}, newPwdUft16Bytes);
        byte[] encodeData = AESECB.encryptSetPassword(data);
        byte[] resultData = ArrayUtils.concat(new byte[]{(byte) requestCode}, encodeData);
        Data result = new Data(resultData);
        Log.i(TAG, String.format("createCgmPwdRequest data=%s, resultData=%s", new Data(data), result));
        return result;
    }

    /**
     * The payload is the 2-byte CRC of an empty array, encrypted with AESECB.encrypt. No request
     * code is prepended.
     */
    private Data createValidCgmPwdRequest(final int requestCode, String sensorCode, String newCgmPwd, long rootSeed, boolean crcPresent) {
        byte[] data = appendCrcToData(new byte[]{});
        byte[] encodeData = AESECB.encrypt(data);
        Data result = new Data(encodeData);
        Log.i(TAG, String.format("createValidCgmPwdRequest data=%s, resultData=%s", new Data(data), result));
        return result;
    }

    /**
     * Joins each character's hex form and then reads the result back two digits at a time. For
     * example, "AB" gives "4142" and then {0x41, 0x42}. Integer.toHexString does not pad, so a
     * character below 0x10 adds a single digit and shifts the later pairs, a character above 0xFF
     * adds more than two digits, and an odd total digit count drops the last digit.
     */
    public static byte[] asciiString2HexBytes(String ascii) {
        StringBuilder hex = new StringBuilder();
        char[] chars = ascii.toCharArray();
        for (char ch : chars) {
            hex.append(Integer.toHexString(ch));
        }
        String hexStr = hex.toString();
        byte[] hexBytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexBytes.length; i++) {
            hexBytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return hexBytes;
    }

    /**
     * Null or fewer than 4 characters yields two zero bytes. Otherwise the two-character pairs are
     * reversed and only the first two are parsed. For example, "12AB" becomes "AB12" and then
     * {0xAB, 0x12}, and "123456" becomes "561234" and then {0x56, 0x12}. A non-hex character makes
     * parseInt throw NumberFormatException.
     */
    public static byte[] hexString2Bytes(String hexCode) {
        byte[] hexBytes = new byte[2];
        if (hexCode == null || hexCode.length() < 4) {
            return hexBytes;
        }
        hexCode = reverseHex(hexCode);
        for (int i = 0; i < hexBytes.length; i++) {
            hexBytes[i] = (byte) Integer.parseInt(hexCode.substring(i * 2, i * 2 + 2), 16);
        }
        return hexBytes;
    }

    /**
     * Uses the same pair reversal and two-byte parse as the String overload, but without its null
     * or length guard. substring throws if the formatted text has fewer than four characters.
     */
    public static byte[] hexString2Bytes(int hex) {
        byte[] hexBytes = new byte[2];
        String hexStr = String.format("", hex);
        hexStr = reverseHex(hexStr);
        for (int i = 0; i < hexBytes.length; i++) {
            hexBytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return hexBytes;
    }

    /**
     * Reverses the order of two-character pairs in place by swapping pair i with its mirror while
     * i < len/2, stepping by 2. For example, "AABBCC" becomes "CCBBAA", and "11223344" becomes
     * "44332211". A middle pair swaps with itself.
     */
    private static String reverseHex(String hexCode) {
        char[] hexArr = hexCode.toCharArray();
        int len = hexArr.length;
        for(int i = 0; i < len/2; i = i + 2){
            char temp1 = hexArr[i];
            char temp2 = hexArr[i + 1];
            hexArr[i] = hexArr[len - i - 2];
            hexArr[i + 1] = hexArr[len - i - 1];
            hexArr[len - i - 2] = temp1;
            hexArr[len - i - 1] = temp2;
        }
        return new String(hexArr);
    }

    /**
     * Little-endian opcode in bytes 0 and 1, override value in bytes 2 and 3, and the CRC in bytes
     * 4 and 5. enableSimulationMode's 0x61fc and 0x300 become FC 61 00 03 followed by the CRC.
     */
    private Data createEnableSimulationRequest(final int requestCode, int override, boolean crcPresent) {
        final MutableData data = new MutableData(new byte[(crcPresent ? 2 : 0) +  4]);
        data.setValue(requestCode, Data.FORMAT_UINT16, 0);
        data.setValue(override, Data.FORMAT_UINT16, 2);
        return appendCrc(data, crcPresent);
    }

    /**
     * Fixed byte 0x04, then the low and high codes as little-endian 16-bit values, then the CRC
     * appended by appendCrcToData: 7 bytes in all. For example, low 100 and high 300 give 04 64 00
     * 2C 01 plus the CRC. Values above 65535 keep only their low 16 bits.
     */
    private Data createCalibrationGN2(final int requestCode, int lowCode, int highCode) {
        byte[] bytes = new byte[5];
        bytes[0] = (byte)0x04;
        bytes[1] = (byte) (lowCode & 0xff);
        bytes[2] = (byte) (lowCode >> 8 & 0xff);
        bytes[3] = (byte) (highCode & 0xff);
        bytes[4] = (byte) (highCode >> 8 & 0xff);

        byte[] bytes1 = appendCrcToData(bytes);
        Data data = new Data(bytes1);
        LogUtils.e(String.format("calibrationGN2 data=%s, tag=%s, result=%s", lowCode, highCode, data));
        return data;
    }

    /**
     * 11-byte layout: an 8-bit opcode at 0, 16-bit k0 at 1, k1 at 3, 8-bit k2 at 5, 16-bit k3 at
     * 6, k4 at 8, and 8-bit k5 at 10, with the CRC at 11 and 12. writeCalibrationRx passes low 100
     * and high 300 as k0 and k4, giving 04 64 00 00 00 00 00 00 2C 01 00.
     */
    private Data createCalibration(final int requestCode, int k0, int k1, int k2, int k3, int k4, int k5, boolean crcPresent) {
        final MutableData data = new MutableData(new byte[(crcPresent ? 2 : 0) +  11]);
        data.setValue(requestCode, Data.FORMAT_UINT8, 0);
        data.setValue(k0, Data.FORMAT_UINT16, 1);
        data.setValue(k1, Data.FORMAT_UINT16, 3);
        data.setValue(k2, Data.FORMAT_UINT8, 5);
        data.setValue(k3, Data.FORMAT_UINT16, 6);
        data.setValue(k4, Data.FORMAT_UINT16, 8);
        data.setValue(k5, Data.FORMAT_UINT8, 10);
        return appendCrc(data, crcPresent);
    }

    /**
     * Opcode 0xfa61 is written as 61 FA. The year is a 16-bit little-endian value in bytes 2 and
     * 3, month through second take one byte each in bytes 4 to 8, byte 9 is the fixed 0xec, byte
     * 10 is zero, and the CRC fills bytes 11 and 12. Fields wider than their slot keep only their
     * low bits.
     */
    private Data createSessionStartTime(int year, int month, int day, int hour, int minute, int second, boolean crcPresent) {
        final MutableData data = new MutableData(new byte[(crcPresent ? 2 : 0) +  11]);
        data.setValue(0xfa61, Data.FORMAT_UINT16, 0);
        data.setValue(year, Data.FORMAT_UINT16, 2);
        data.setValue(month, Data.FORMAT_UINT8, 4);
        data.setValue(day, Data.FORMAT_UINT8, 5);
        data.setValue(hour, Data.FORMAT_UINT8, 6);
        data.setValue(minute, Data.FORMAT_UINT8, 7);
        data.setValue(second, Data.FORMAT_UINT8, 8);
        data.setValue(0xec, Data.FORMAT_UINT8, 9);
        data.setValue(0x0, Data.FORMAT_UINT8, 10);
        return appendCrc(data, crcPresent);
    }

    /**
     * Same layout as createSessionStartTime, except that byte 9 comes from endSeconds, truncated
     * to its low 8 bits.
     */
    private Data createSessionStartTime2(int year, int month, int day, int hour, int minute, int second,int endSeconds, boolean crcPresent) {
        final MutableData data = new MutableData(new byte[(crcPresent ? 2 : 0) +  11]);
        data.setValue(0xfa61, Data.FORMAT_UINT16, 0);
        data.setValue(year, Data.FORMAT_UINT16, 2);
        data.setValue(month, Data.FORMAT_UINT8, 4);
        data.setValue(day, Data.FORMAT_UINT8, 5);
        data.setValue(hour, Data.FORMAT_UINT8, 6);
        data.setValue(minute, Data.FORMAT_UINT8, 7);
        data.setValue(second, Data.FORMAT_UINT8, 8);
        data.setValue(endSeconds, Data.FORMAT_UINT8, 9);
        data.setValue(0x0, Data.FORMAT_UINT8, 10);
        return appendCrc(data, crcPresent);
    }

    /**
     * The caller must have sized the buffer with 2 spare bytes. The CRC covers everything before
     * them and is written little-endian into them. When crcPresent is false the data is returned
     * unchanged.
     */
    private Data appendCrc(MutableData data, boolean crcPresent) {
        if (crcPresent) {
            // The buffer already has room for the 2 CRC bytes at its end.
            int crcPosition = data.size() - 2;
            int crc = CRC16.MCRF4XX(data.getValue(), 0, crcPosition);
            byte[] value1 = new byte[data.getValue().length - 2];
            System.arraycopy(data.getValue(), 0, value1, 0, data.getValue().length - 2);
            data.setValue(crc, Data.FORMAT_UINT16, crcPosition);
        }

        return data;
    }

    /**
     * Returns a new array 2 bytes longer than the input, with the CRC low byte first. A 5-byte
     * input therefore yields 7 bytes with the CRC in bytes 5 and 6. This is the same framing
     * appendCrc produces with its little-endian 16-bit write.
     */
    public static byte[] appendCrcToData(byte[] data) {
        byte[] crcOutIntBytes = new byte[data.length + 2];
        System.arraycopy(data, 0, crcOutIntBytes, 0, data.length);

        int crc = CRC16.MCRF4XX(data, 0, data.length);
        crcOutIntBytes[data.length] = (byte) (crc & 0xff);
        crcOutIntBytes[data.length + 1] = (byte) (crc >> 8 & 0xff);
        return crcOutIntBytes;
    }

    /**
     * Empties the local record cache and tells the callbacks that the dataset was reset for the
     * current device. The full and single-record requests call it before their new download
     * starts.
     */
    public void clear() {
        mRecords.clear();
        mCallbacks.onDatasetCleared(getBluetoothDevice());
    }

    /**
     * Calls the hidden BluetoothGatt.refresh method through reflection. Its boolean result is
     * discarded, and null is returned in every path. getMethod throws rather than returning null
     * when the method is absent, so that case ends in the catch and is printed.
     */
    @Override
    public Request refreshDeviceCache() {
        if (bluetoothGatt != null){
            try {
            Method localMethod = bluetoothGatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                boolean bool = (Boolean) (localMethod.invoke(bluetoothGatt));
                return null;
            }
            } catch (Exception localException) {
                  System.out.println("localException:" + localException.getLocalizedMessage());
            }
        }
    return null;
    }

    /**
     * Fire-and-forget write of a 4-byte opcode plus CRC to the control point. The reply reaches
     * the control-point callback and controlIndications, not this method.
     */
    public void sendTo2AAC(final int requestCode) {
        // Send operation to CGMS Specific Ops Control Point
        writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(create(requestCode, true)))
                .with(((device, data) -> log(10, "\"" + CGMSpecificOpsControlPointParser.parse(data) + "\" sent")))
                .fail(((device, status) -> log(20, "Failed to start session (error " + status + ")")))
                .enqueue();
    }

    /**
     * Sends createCalibration's 11-byte layout plus CRC, using tag as the opcode and the six
     * values in order. Like sendTo2AAC, it returns before any reply arrives.
     */
    public void sendTo2AACCalibration(int tag, int codeK, int code_x, int code_y, int code_z, int code_w, int code_v) {
        // Send operation to CGMS Specific Ops Control Point
        writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(createCalibration(tag,codeK, code_x, code_y, code_z, code_w, code_v, true)))
                .with(((device, data) -> log(10, "\"" + data.toString() + "\" sent")))
                .fail(((device, status) -> log(20, "Failed to start session (error " + status + ")")))
                .enqueue();
    }


    /**
     * Writes the 2-byte opcode to the RACP without a CRC. Replies are handled by the RACP callback
     * set up in initialize().
     */
    public void sendTo2A52(final int requestCode) {
        // Send operation to Record Access Control Point
        writeCharacteristic(mRecordAccessControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(create(requestCode, false)))
                .with(((device, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent")))
                .fail(((device, status) -> log(20, "Failed to start session (error " + status + ")")))
                .enqueue();
    }

    /**
     * Does nothing while disconnected. Otherwise it clears the cache, reports the start and marks
     * a record request in progress; the RACP completion or no-records callback clears the mark
     * later.
     */
    public void getLastRecord() {
        if (mRecordAccessControlPointCharacteristic == null)
            return;

        clear();
        mCallbacks.onOperationStarted(getBluetoothDevice());

        mRecordAccessRequestInProgress = true;
        writeCharacteristic(mRecordAccessControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportLastStoredRecord()))
                .with((device, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent"))
                .enqueue();
    }

    /**
     * Same sequence as getLastRecord, but asks for the oldest stored record.
     */
    public void getFirstRecord() {
        if (mRecordAccessControlPointCharacteristic == null)
            return;

        clear();
        mCallbacks.onOperationStarted(getBluetoothDevice());

        mRecordAccessRequestInProgress = true;
        writeCharacteristic(mRecordAccessControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportFirstStoredRecord()))
                .with((device, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent"))
                .enqueue();
    }

    /**
     * Sends only the abort. Unlike the download requests, it neither clears the cache nor touches
     * mRecordAccessRequestInProgress, and its completion is reported through onOperationAborted.
     */
    public void abort() {
        if (mRecordAccessControlPointCharacteristic == null)
            return;

        writeCharacteristic(mRecordAccessControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.abortOperation()))
                .with((device, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent"))
                .enqueue();
    }

    /**
     * First step of a full download: only the record count is requested here. onAllRecordsCounted
     * then sends the actual request, and that step only runs because
     * mRecordAccessRequestInProgress is set first.
     */
    public void getAllRecords() {
        if (mRecordAccessControlPointCharacteristic == null)
            return;

        clear();
        mCallbacks.onOperationStarted(getBluetoothDevice());

        mRecordAccessRequestInProgress = true;
        writeCharacteristic(mRecordAccessControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportNumberOfAllStoredRecords()))
                .with((device, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent"))
                .enqueue();
    }

    /**
     * Goes on with the count that getAllRecords asked for: the stored records are requested, or
     * the operation completes when there are none. A count asked for by getRecordCountRx, with no
     * records request in progress, is left to its own caller.
     */
    private void onAllRecordsCounted(BluetoothDevice device, int numberOfRecords) {
        // Without a request in progress the count is not acted on.
        if (!mRecordAccessRequestInProgress)
            return;

        mCallbacks.onNumberOfRecordsRequested(device, numberOfRecords);
        // A count of 12, for example, requests all stored records, and their completion comes
        // later through the RACP callback. A count of 0 finishes at once, with no further write.
        if (numberOfRecords > 0) {
            writeCharacteristic(mRecordAccessControlPointCharacteristic,
                    BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportAllStoredRecords()))
                    .with((d, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent"))
                    .enqueue();
        } else {
            mRecordAccessRequestInProgress = false;
            mCallbacks.onOperationCompleted(device);
        }
    }

    /**
     * Downloads only records newer than the cache. With cached keys {3, 7, 9}, it requests
     * sequence numbers greater than or equal to 10. An empty cache falls back to a full
     * getAllRecords, and the existing records are kept either way.
     */
    public void refreshRecords() {
        if (mRecordAccessControlPointCharacteristic == null)
            return;

        if (mRecords.size() == 0) {
            getAllRecords();
        } else {
            mCallbacks.onOperationStarted(getBluetoothDevice());

            int lastSequenceNumber = mRecords.keyAt(mRecords.size() - 1);

            mRecordAccessRequestInProgress = true;
            writeCharacteristic(mRecordAccessControlPointCharacteristic,
                    BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportStoredRecordsGreaterThenOrEqualTo(lastSequenceNumber + 1)))
                    .with((device, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent"))
                    .enqueue();
        }
    }



    /**
     * Clears the local cache before asking the sensor to delete its records.
     * mRecordAccessRequestInProgress is not set; the RACP completion callbacks still report
     * onOperationCompleted.
     */
    public void deleteAllRecords() {
        if (mRecordAccessControlPointCharacteristic == null)
            return;

        clear();
        mCallbacks.onOperationStarted(getBluetoothDevice());

        writeCharacteristic(mRecordAccessControlPointCharacteristic,
                BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.deleteAllStoredRecords()))
                .with((device, data) -> log(10, "\"" + RecordAccessControlPointParser.parse(data) + "\" sent"))
                .enqueue();
    }

    /**
     * Nothing is sent until subscription. The callable then blocks on the control-point write and
     * then on reading back the Session Start Time, and returns that read parsed as
     * SessionStartTime. A failed write or read throws from await and arrives as onError, so the
     * read-back only happens after a successful write.
     */
    public Observable<SessionStartTime> writeSessionStartTimeRx(int year, int month, int day, int hour, int minute, int second) {
        return Observable.fromCallable(() -> {
                    writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(createSessionStartTime(year, month, day, hour, minute, second, true))).await();
                    return readCharacteristic(mCGMSSessionStartTimeCharacteristic).await(SessionStartTime.class);
                }
        );
    }

    /**
     * Same write-then-read sequence as writeSessionStartTimeRx, with endSeconds in byte 9 of the
     * command.
     */
    public Observable<SessionStartTime> writeSessionStartTimeRx2(int year, int month, int day, int hour, int minute, int second,int endSeconds) {
        return Observable.fromCallable(() -> {
                    writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(createSessionStartTime2(year, month, day, hour, minute, second,endSeconds, true))).await();
                    return readCharacteristic(mCGMSSessionStartTimeCharacteristic).await(SessionStartTime.class);
                }
        );
    }


    /**
     * Blocking read of the Session Start Time characteristic, performed on subscription and parsed
     * into SessionStartTime.
     */
    public Observable<SessionStartTime> readSessionStartTimeRx() {
        return Observable.fromCallable(() ->
                        readCharacteristic(mCGMSSessionStartTimeCharacteristic).await(SessionStartTime.class)
        );
    }
    
    /**
     * The write request is only built here. trigger() runs it while the wait for the reply is
     * armed, so a fast reply is not missed. Type 3 waits for an indication and every other type
     * for a notification, matching how initialize() subscribed them. The device type is read at
     * subscription time.
     */
    public Observable<StartCgmCommand> startCgmRx() {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(create(26, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }
                }
        );
    }

    /**
     * Only GN2 device types send anything: the CRC-framed GN2 start command, after which the call
     * waits for its notification. All other types get an empty StartCgmCommand at once, without
     * any write.
     */
    public Observable<StartCgmCommand> startCgmRx(String sensorCode,String factoryCodeStr) {
        return Observable.fromCallable(() -> {
            int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(Const.isDeviceTypeGN2(device_type))
                    {
                        WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                                BleRequestCmdWrapper.wrapData(createCgmStartGN2Request(sensorCode, factoryCodeStr)));

                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }
                    else {

                        return new StartCgmCommand();

                    }

                }
        );
    }
    /**
     * Sends opcode 0xa462 plus CRC and parses the reply as CgmDefinedPinResponse, waiting for an
     * indication on type 3 and a notification otherwise.
     */
    public Observable<CgmDefinedPinResponse> requestCgmDefinedPin() {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(createMysteryCall(0xa462, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(CgmDefinedPinResponse.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(CgmDefinedPinResponse.class);
                    }
                }
        );
    }
    /**
     * Sends the key bytes followed by a CRC and parses the control-point reply as SendKeyResponse,
     * waiting for an indication on type 3 and a notification otherwise.
     */
    public Observable<SendKeyResponse> sendAesKey(final byte[] key) {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(createSendKeyRequest(key, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(SendKeyResponse.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(SendKeyResponse.class);
                    }
                }
        );
    }
    /**
     * Sends request code 27 plus CRC. The reply is parsed into StopCgmCommand, while the
     * control-point callback in initialize() resets mSessionStartTime when the stop completes.
     */
    public Observable<StopCgmCommand> stopCgmRx() {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(create(27, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StopCgmCommand.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StopCgmCommand.class);
                    }
                }
        );
    }

    /**
     * GN2 devices get the 5-byte calibration layout. Other types get the 11-byte layout, with the
     * low reading as k0 and the high reading as k4, and only type 3 waits for an indication.
     */
    public Observable<WriteCalibrationCommand> writeCalibrationRx(int lowReading, int highReading) {
        return Observable.fromCallable(() -> {
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if (Const.isDeviceTypeGN2(device_type))
                    {
                        WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                                BleRequestCmdWrapper.wrapData(createCalibrationGN2(0x04, lowReading, highReading)));

                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(WriteCalibrationCommand.class);
                    }
                    else {
                        WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                                BleRequestCmdWrapper.wrapData(createCalibration(0x04, lowReading, 0, 0, 0, highReading, 0, true)));
                        if (device_type == 3) {
                            return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                    .trigger(request)
                                    .await(WriteCalibrationCommand.class);
                        } else {
                            return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                    .trigger(request)
                                    .await(WriteCalibrationCommand.class);
                        }
                    }
                }
        );
    }
    /**
     * Sends request code 0x1d with the two code bytes from hexString2Bytes(int). Any exception
     * while building or writing arrives as onError, since it happens inside fromCallable.
     */
    public Observable<WriteFactoryCalibrationCodeCommand> writeFactoryCalibrationCode(int factoryCalibrationCode) {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(createfactoryCalibrationCodenRequest(0x1d, factoryCalibrationCode, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(WriteFactoryCalibrationCodeCommand.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(WriteFactoryCalibrationCodeCommand.class);
                    }
                }
        );
    }

    /**
     * The encrypted payload is written without BleRequestCmdWrapper. The device-type test is
     * checked in order: GN2 first, then types 1 and 3. Here type 1 also waits for an indication,
     * unlike the other control-point methods, where only type 3 does.
     */
    public Observable<SetNewCgmPwdCommand> setNewCgmPassword(String sensorCode, String newCgmPwd, long rootSeed) {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic, createCgmPwdRequest(0x7a, sensorCode, newCgmPwd, rootSeed, true));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if (Const.isDeviceTypeGN2(device_type))
                    {
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request).await(SetNewCgmPwdCommand.class);
                    }
                    else if(device_type == 1 || device_type == 3)
                    {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request).await(SetNewCgmPwdCommand.class);
                    }else {
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request).await(SetNewCgmPwdCommand.class);
                    }
                }
        );
    }

    /**
     * Same write and wait pattern as setNewCgmPassword, with the encrypted CRC payload from
     * createValidCgmPwdRequest.
     */
    public Observable<SendValidCgmPwdCommand> setValidCgmPassword(String sensorCode, String newCgmPwd, long rootSeed) {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic, createValidCgmPwdRequest(0x7b, sensorCode, newCgmPwd, rootSeed, true));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if (Const.isDeviceTypeGN2(device_type))
                    {
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request).await(SendValidCgmPwdCommand.class);
                    }
                    else if(device_type == 1 || device_type == 3)
                    {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request).await(SendValidCgmPwdCommand.class);
                    }else {
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request).await(SendValidCgmPwdCommand.class);
                    }
                }
        );
    }


    /**
     * Blocking read of the CGM Status characteristic, performed on subscription and parsed into
     * CgmStatus.
     */
    public Observable<CgmStatus> readCgmStatusRx() {
        return Observable.fromCallable(new Callable<CgmStatus>() {
            @Override
            public CgmStatus call() throws Exception {
                    return readCharacteristic(mCGMStatusCharacteristic).await(CgmStatus.class);
            }
        });
    }


    /**
     * Blocking read of the CGM Feature characteristic, parsed into CgmFeatureInfo.
     */
    public Observable<CgmFeatureInfo> readCgmFeatureInfoRx() {
        return Observable.fromCallable(new Callable<CgmFeatureInfo>() {
            @Override
            public CgmFeatureInfo call() throws Exception {
                return readCharacteristic(mCGMFeatureInfoCharacteristic).await(CgmFeatureInfo.class);
            }
        });
    }




    /**
     * Two round trips. An empty value is first written to the RACP and its reply awaited, then the
     * count request is written and its reply parsed into RecordsCountResponse. Type 3 waits for
     * indications and the other types for notifications.
     */
    public Observable<RecordsCountResponse> getRecordCountRx() {
        return Observable.fromCallable(new Callable<RecordsCountResponse>() {
            @Override
            public RecordsCountResponse call() throws Exception {
                WriteRequest request = writeCharacteristic(mRecordAccessControlPointCharacteristic, new byte[]{});
                int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                if (device_type == 3)
                {
                    waitForIndication(mRecordAccessControlPointCharacteristic).trigger(request).await();
                    WriteRequest request2 = writeCharacteristic(mRecordAccessControlPointCharacteristic, BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportNumberOfAllStoredRecords()));
                    return waitForIndication(mRecordAccessControlPointCharacteristic).trigger(request2).await(RecordsCountResponse.class);

                }else {
                    waitForNotification(mRecordAccessControlPointCharacteristic).trigger(request).await();
                    WriteRequest request2 = writeCharacteristic(mRecordAccessControlPointCharacteristic, BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportNumberOfAllStoredRecords()));
                    return waitForNotification(mRecordAccessControlPointCharacteristic).trigger(request2).await(RecordsCountResponse.class);
                }
            }
        });
    }

    /**
     * Only queues the request and returns a placeholder Object straight away. The records
     * themselves arrive later through the measurement notification callback in initialize().
     */
    public Observable<Object> getAllRecordsRx() {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                writeCharacteristic(mRecordAccessControlPointCharacteristic, BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportAllStoredRecords())).enqueue();
                return new Object();
            }
        });
    }

    /**
     * The device type is read when this method is called, not at subscription. GN2 types write
     * only the 2-byte CRC of an empty array, without start and end. The others request the RACP
     * range start..end. Then the callable waits for measurement notifications, merging them until
     * the merger reports it is done.
     */
    public Observable<BgReading> reportRangeOfRecords(int start, int end) {
        int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
        return Observable.<BgReading>create(emitter -> {
            Thread.sleep(5);
            WriteRequest request;
            if (Const.isDeviceTypeGN2(device_type)) {
                byte[] bytes = appendCrcToData(new byte[]{});
                Data result = new Data(bytes);
                request = writeCharacteristic(mRecordAccessControlPointCharacteristic, BleRequestCmdWrapper.wrapData(result));

            } else {
                 request = writeCharacteristic(mRecordAccessControlPointCharacteristic, BleRequestCmdWrapper.wrapData(RecordAccessControlPointData.reportStoredRecordsFromRange(start, end)));
            }
            Log.d(TAG, "requesting records between " + start + " and " + end);

            waitForNotification(mCGMMeasurementCharacteristic)
                    .trigger(request)
                    .with(new DataReceivedCallback() {
                        @Override
                        public void onDataReceived(BluetoothDevice device, Data data) {
                            LogUtils.e(String.format("dataRec: start=%s, end=%s, data=%s", start,end , data));
                            emitter.onComplete();
                        }
                    })
                    .merge(new DataMerger() {
                        // Called for each notification packet. Returning false keeps the wait open
                        // for more packets, and returning true ends it, after which onDataReceived
                        // completes the emitter. A packet that parses into no responses ends the
                        // wait at once.
                        @Override
                        public boolean merge(@NonNull DataStream output, @NonNull byte[] lastPacket, int index) {
                            List<BgReadingResponse> readingRes = new ArrayList<>();
                            Data data = new Data(lastPacket);
                            if (Const.isDeviceTypeGN2(device_type))
                            {
                                readingRes.addAll(readingParser.parseReadingGN2(data));
                            }
                            else if (device_type == 3) {
                                BgReadingResponse response = readingParser.parseReadingKN(data, getContext());
                                readingRes.add(response);
                            } else {
                                BgReadingResponse response = readingParser.parseReading(data);
                                readingRes.add(response);
                            }

                            if (readingRes.isEmpty() ){
                                return true;
                            }

                            // Finished once the last requested record arrives or a non-zero response flag is seen
                            boolean finish = false;
                            // Flag 0 means a data packet: historical readings are emitted, and for
                            // KN device types the wait ends when idWithinSession equals end. A
                            // non-zero flag ends it for every type. For other types with flag 0,
                            // only such a flag, an empty parse or the timeout ends it.
                            for (BgReadingResponse item : readingRes) {
                                if (item.getResponsFlag() == 0){
                                    if (item.getBgReading() != null) {
                                        if (item.getBgReading().isHistory) {
                                            emitter.onNext(item.getBgReading());
                                        }

                                        if (Const.isDeviceTypeKN(device_type))
                                        {
                                            boolean lastPacketReceived = item.getBgReading().idWithinSession == end;
                                            finish = lastPacketReceived;
                                        }
                                    }
                                }else {
                                        finish  = true;
                                }
                                if (finish){
                                    break;
                                }
                            }
                            return finish;
                        }
                    })
                    .timeout((end-start) * 500L + 5000L)
                    .fail(new FailCallback() {
                        @Override
                        public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                              LogUtils.e("onRequestFailed: status"+ status);
                        }
                    })
                    .await()
            ;
        })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("dataRec: error:"+ throwable.getMessage());
                            throwable.printStackTrace();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUtils.d("requesting records between " + start + " and " + end);
                    }
                });
    }

    /**
     * The payload is the 2-byte CRC of an empty array, built by createSendKeyRequest. The reply is
     * parsed as CalibrationInfoResponse, waiting for an indication on type 3 and a notification
     * otherwise.
     */
    public Observable<CalibrationInfoResponse> getCalibrationData(){
        return Observable.fromCallable(() -> {
                 WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                         BleRequestCmdWrapper.wrapData(createSendKeyRequest(new byte[]{}, true)));
                int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                 if(device_type == 3) {
                    return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                            .trigger(request)
                            .await(CalibrationInfoResponse.class);
                }else{
                    return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                            .trigger(request)
                            .await(CalibrationInfoResponse.class);
                }
            }
        );
    }

    /**
     * Sends the given name bytes followed by a CRC. The reply is parsed into StartCgmCommand,
     * waiting for an indication on type 3 and a notification otherwise.
     */
    public Observable<StartCgmCommand> writeCgmName(byte[] newCgmName) {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(createSendKeyRequest(newCgmName, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                    return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }
                }
        );
    }

    /**
     * Reads the Software Revision characteristic into TransmitterFirmwareCommand. Any error is
     * replaced by an empty TransmitterFirmwareCommand, so subscribers always get exactly one item.
     */
    public Observable<TransmitterFirmwareCommand> readTranmitterFirmware() {
        return Observable.fromCallable(() ->
                readCharacteristic(mDeviceInfoSoftwareRevisionCharacteristic).await(TransmitterFirmwareCommand.class))
                .onErrorResumeNext(Observable.just(new TransmitterFirmwareCommand()))
                .onErrorReturnItem(new TransmitterFirmwareCommand());
    }

    /**
     * Sends request code 2 as 02 00 plus CRC and parses the reply into CommunicationInterval.
     */
    public Observable<CommunicationInterval> readCommunicationTimeIntervalRx() {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(create(2, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(CommunicationInterval.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(CommunicationInterval.class);
                    }
                }
        );
    }
    /**
     * Sends opcode 0xa262, written as 62 A2, plus CRC and parses the reply into
     * MeasurementsInterval.
     */
    public Observable<MeasurementsInterval> readMeasurementsIntervalRx() {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(create(0xa262, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(MeasurementsInterval.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(MeasurementsInterval.class);
                    }
                }
        );
    }
    /**
     * Reads the Firmware Revision characteristic. Any error becomes an empty SensorFirmwareCommand
     * instead of onError.
     */
    public Observable<SensorFirmwareCommand> readSensorFirmware() {
        return Observable.fromCallable(() ->
                readCharacteristic(mDeviceInfoFirmwareRevisionCharacteristic).await(SensorFirmwareCommand.class))
                .onErrorResumeNext(Observable.just(new SensorFirmwareCommand()))
                .onErrorReturnItem(new SensorFirmwareCommand());
    }
    /**
     * Reads the Hardware Revision characteristic. Any error becomes an empty
     * TransmitterHardwareRevisionCommand.
     */
    public Observable<TransmitterHardwareRevisionCommand> readTransmitterHardwareRevision() {
        return Observable.fromCallable(() ->
                readCharacteristic(mDeviceInfoHardwareRevisionCharacteristic).await(TransmitterHardwareRevisionCommand.class))
                .onErrorResumeNext(Observable.just(new TransmitterHardwareRevisionCommand()))
                .onErrorReturnItem(new TransmitterHardwareRevisionCommand());
    }
    /**
     * Sends opcode 0x0101, written as 01 01, plus CRC. The reply is parsed into StartCgmCommand,
     * waiting for an indication on type 3 and a notification otherwise.
     */
    public Observable<StartCgmCommand> setCommunicationInterval() {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(create(0x0101, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }
                }
        );
    }

    /**
     * Sends opcode 0x61fc with value 0x300 (FC 61 00 03 plus CRC). The reply is parsed into
     * StartCgmCommand.
     */
    public Observable<StartCgmCommand> enableSimulationMode() {
        return Observable.fromCallable(() -> {
                    WriteRequest request = writeCharacteristic(mCGMSpecificOpsControlPointCharacteristic,
                            BleRequestCmdWrapper.wrapData(createEnableSimulationRequest(0x61fc, 0x300, true)));
                    int device_type = SharedPrefsUtil.getInt(getContext(), "i3_device_yes", 0);
                    if(device_type == 3) {
                        return waitForIndication(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }else{
                        return waitForNotification(mCGMSpecificOpsControlPointCharacteristic)
                                .trigger(request)
                                .await(StartCgmCommand.class);
                    }
                }
        );
    }

    /**
     * Tells the BLE library to clear the device's GATT cache after each disconnect, so services
     * are rediscovered on the next connection and isRequiredServiceSupported sees fresh
     * characteristics.
     */
    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        return true;
    }
}
