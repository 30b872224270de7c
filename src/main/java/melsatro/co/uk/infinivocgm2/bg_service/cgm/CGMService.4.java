package melsatro.co.uk.infinivocgm2.bg_service.cgm;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.models.ble.CgmDefinedPinResponse;
import melsatro.co.uk.infinivocgm2.models.ble.CgmFeatureInfo;
import melsatro.co.uk.infinivocgm2.models.ble.RecordsCountResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SendKeyResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SendValidCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.SessionStartTime;
import melsatro.co.uk.infinivocgm2.models.ble.SetNewCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.TransmitterFirmwareCommand;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * BLE profile service for a CGM transmitter. When a device is ready it reads the transmitter's
 * status and session start time, brings the stored session row and shared preferences in line with
 * them, publishes the result on cgmStatusSubject and sensorStatus, and starts reading records
 * while the sensor runs. Which of three flows runs depends on the stored "i3_device_yes" value.
 */
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {
    private CGMSManager mManager;
    private NotificationsModule notificationsModule;
    /**
     * A BehaviorSubject replays the latest status to each new subscriber, so a screen that
     * attaches after connection still gets the last status read.
     */
    public BehaviorSubject<CgmStatus> cgmStatusSubject = BehaviorSubject.create();
    private Handler setTimehandle1;

    /**
     * States pushed through sensorStatus. The connection flows here emit READY, RUNNING, STOPPED,
     * SENSOR_DUE_TO and PWD_ERROR.
     */
    public enum SensorStatus {
        UNKNOWN,
        NO_SENSOR,
        STOPPED,
        RUNNING,
        WARMING_UP,
        CALIBRATION_NEEDED,
        CALIBRATION_RECOMMENDED,
        CALIBRATION_DONE,
        DISCONNECTED,
        LINK_LOST,
        CONNECTING,
        CONNECTED,
        READY,
        SCANNING,
        SCANNING_FAILED,
        SENSOR_DUE_TO,
        PWD_ERROR,
        SENSOR_UPDATE,
        SENSOR_GET_HISTORY,

    }

    /**
     * Also a BehaviorSubject, so late subscribers get the most recent state.
     */
    public BehaviorSubject<SensorStatus> sensorStatus;
    /**
     * Session start time in seconds, as last read from the transmitter.
     */
    private long sst;

    /**
     * Pin from the defined-pin response, kept so the later HMAC key step in the same connection
     * can use it.
     */
    private byte[] cgmDefinedPin;
    byte[] secondAesKey;

    private String facory;


    /**
     * Starts a fresh read of transmitter state on every connection. All reads and database work
     * run on the io scheduler. A failure anywhere in a chain is only logged, and sensorStatus
     * stays at READY.
     */
    @Override
    public void onDeviceReady(BluetoothDevice device) {
        setTimehandle1.sendEmptyMessage(100);
        super.onDeviceReady(device);
        facory = SharedPrefsUtil.getString(getApplicationContext(), "factory_id", "");
        // This value is read once and passed into the session reset check. The branch tests below
        // read the preference again.
        int i3Device = SharedPrefsUtil.getInt(this, "i3_device_yes", 0);
        String name = device.getName();
        stopLeScan("melsatro.scanning_canceled");
        LogUtils.e("onDeviceReady  device=" + device.getName()+"("+device.getAddress()+")");
        // Cleared on every connection, so a last-ten fetch from an earlier connection never
        // carries over.
        SharedPrefsUtil.putBoolean(this, "hasGetLast10", false);
        notificationsModule.updateNotification(getString(R.string.notification_transmitter_connected), "");
        // READY goes out before any status is read. It stays the visible state if the read chain
        // fails.
        sensorStatus.onNext(SensorStatus.READY);


        // Values 1 and 2 use the plain read flow, 3 adds key exchange before reading, and GN2
        // types use password verification.
        if (SharedPrefsUtil.getInt(this, "i3_device_yes", 0) == 1 || SharedPrefsUtil.getInt(this, "i3_device_yes", 0) == 2) {
            mManager.readCgmStatusRx()
                    .map(CgmConnectionSequence::new)
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            // The firmware read is chained after the status read so the two
                            // requests go out one after the other.
                            return mManager.readTranmitterFirmware().map(new Function<TransmitterFirmwareCommand, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(TransmitterFirmwareCommand transmitterFirmwareCommand) throws Exception {
                                    Log.i("CGMService", "readTransmitterSoftware result=" + transmitterFirmwareCommand.getResult());
                                    String result = transmitterFirmwareCommand.getResult();
                                    // A null, "-" or empty result all become "", so neither the
                                    // prefs nor the session ever store "-".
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
                            // The session start time is read last. It is kept in milliseconds here
                            // and converted to seconds when it is stored.
                            return mManager.readSessionStartTimeRx().map(new Function<SessionStartTime, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(SessionStartTime sessionStartTime) throws Exception {
                                    int timeZone = sessionStartTime.getTimeZone();
                                    // The raw time zone value is stored as a string under
                                    // "timeZone2". A value of 236 or anything up to 30 stores
                                    // "236", which is also the default used when a new session
                                    // parses it.
                                    if (timeZone == 236 || timeZone <= 30) {
                                        SharedPrefsUtil.putString(CGMService.this, "timeZone2", "236");
                                    } else {
                                        // From 31 to 66 the stored value is the raw value minus
                                        // 50, as an integer string: raw 58 gives "8", raw 40 gives
                                        // "-10".
                                        if (timeZone <= 66) {
                                            SharedPrefsUtil.putString(CGMService.this, "timeZone2", (sessionStartTime.getTimeZone() - 50) + "");
                                        } else {
                                            // Above 66 the stored value is (raw - 150) / 4 as a
                                            // double string: raw 182 gives "8.0", raw 200 gives
                                            // "12.5". Both forms parse with Double.parseDouble.
                                            timeZone = timeZone - 150;
                                            double v = (double) timeZone / 4;
                                            SharedPrefsUtil.putString(CGMService.this, "timeZone2", v + "");
                                        }
                                    }
                                    return cgmConnectionSequence.setSst(sessionStartTime.getAsDate().getTime());
                                }
                            });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<CgmConnectionSequence>() {
                        // Runs once the whole read chain has succeeded.
                        @Override
                        public void accept(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            CgmStatus cgmStatus = cgmConnectionSequence.cgmStatus;
                            // Stored before the session writes because inserting a new session
                            // reads "transmitter_software" back from prefs.
                            SharedPrefsUtil.putString(CGMService.this, "transmitter_software", cgmConnectionSequence.getTransmitterSoftware());
                            InfinovoDb database = InfinovoDb.getDatabase(getApplicationContext());
                            // This lookup uses the start time saved on the previous connection. It
                            // must run before "session_start_time" is overwritten below, or the
                            // old session could not be found and closed.
                            CgmSessionModel cgmSessionMode = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                            // If the sensor is not running, any stored active session is closed
                            // with an unknown end time. The last reading is checked for a buckled
                            // sensor only when a session was actually closed. The removed-manually
                            // update runs whether or not a session was found.
                            if (!cgmStatus.isCgmRunning()) {
                                if (cgmSessionMode != null) { // Stop the current session
                                    cgmSessionMode.setEndTime(-1); // Unknown end time
                                    if (TextUtils.isEmpty(cgmSessionMode.getTransmitterSerialNumber())) {
                                        cgmSessionMode.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    }
                                    cgmSessionMode.setTransmitterSoftwareVersion(cgmConnectionSequence.getTransmitterSoftware());
                                    database.cgmSessionsDao().update(cgmSessionMode);
                                    Log.e("SessionLog", "Stopping current session with unknown endTime because the sensor is stopped already");
                                    checkLastBeReadingForSensorBuckled();
                                }
                                // 当CGM停止时， 更新最后当前CGM的状态为停止
                                InfinovoDb.getDatabase(CGMService.this.getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionStartTimeSeconds(getApplicationContext()));
                            } else {
                                // The transmitter gives milliseconds, but sessions and prefs use
                                // seconds: 90000 ms becomes 90 s.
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
                                // This second lookup uses the new start time, so it finds the row
                                // for the current transmitter session, if one exists.
                                CgmSessionModel curSession = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), curStartTime);
                                Log.i("CGMService", String.format("accept cgmConnectSequence queryId=%s, querySn=%s, cgmSessionId=%s, startTime=%s, sn=%s, mac=%s, isStartByThisDevice=%s",
                                        sst,
                                        SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                                        curSession == null ? null : curSession.getId(),
                                        curSession == null ? null : curSession.getStartTime(),
                                        curSession == null ? null : curSession.getTransmitterId(),
                                        curSession == null ? null : curSession.getTransmitterMac(),
                                        curSession == null ? null : curSession.isStartByThisDevice()));
                                // Written only after both lookups, for the reason given above. The
                                // record-count step below reads it back.
                                SharedPrefsUtil.putLong(CGMService.this, "session_start_time", curStartTime);
                                // Stored before the insert below, which reads
                                // "transmitter_mac_key" back from prefs.
                                SharedPrefsUtil.putString(CGMService.this, "transmitter_mac_key", cgmStatus.deviceMac);
                                String transmitterID = SharedPrefsUtil.getTransmitterID(getApplicationContext());
                                // Receives the "i3_device_yes" value read at the start of
                                // onDeviceReady.
                                checkAndResetDataWithCgmSessionStartByThisDevice(transmitterID, curStartTime, curSession, i3Device);

                                // With no row for this start time a new session is inserted from
                                // the values in prefs. Otherwise only the factory, sensor,
                                // software and time zone fields are refreshed. MAC, firmware
                                // version and start time zone keep what was written at insert.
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
                                    // A "timeZone2" value that does not parse throws here. RxJava
                                    // then routes it to the error consumer, so the session is not
                                    // inserted.
                                    session.setStartTimeZone(Double.parseDouble(SharedPrefsUtil.getString(CGMService.this, "timeZone2", "236")));
                                    InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(session);
                                } else {
                                    // Fills the serial number only when it is empty, so a stored
                                    // value is never replaced.
                                    if (TextUtils.isEmpty(curSession.getTransmitterSerialNumber())) {
                                        curSession.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
                                    }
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
                            // Status is published only after the session rows are written.
                            cgmStatusSubject.onNext(cgmStatus);

                            // A sensor-due state takes precedence over running. Both of those mark
                            // "sensor_started_key" true, and the stopped case leaves that flag
                            // untouched.
                            if (!cgmStatus.isSensorNoDuTo()) {
                                SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
                            } else if (cgmStatus.isCgmRunning()) {
                                SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                sensorStatus.onNext(SensorStatus.RUNNING);
                            } else {
                                sensorStatus.onNext(SensorStatus.STOPPED);
                            }

                            // Records are fetched only while the sensor runs.
                            if (cgmStatus.isCgmRunning()) {
                                mManager.getRecordCountRx().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<RecordsCountResponse>() {
                                    @Override
                                    public void accept(RecordsCountResponse recordsCountResponse) throws Exception {
                                        String transmitterID = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                                        // "session_start_time" is stored in seconds, but the
                                        // readings query takes milliseconds: 1000 s becomes
                                        // 1000000 ms.
                                        long sstStartTime = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0));

                                        List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getRecordsForSession2(transmitterID, sstStartTime);
                                        int count = recordsCountResponse.getCount();

                                        // The transmitter has records but nothing is stored
                                        // locally for this session, so transmitter info is
                                        // inserted first.
                                        if (count > 0 && bgReadingList.size() == 0) {
                                            insertTransmitterInfo(count);
                                        }
                                        // Id of the first reading after warm-up. The fault check
                                        // and the fetch by id both start from it.
                                        int idCgm = BgUtils.getFirstOneIdWithSessionAfterWarmup();

                                        // True when the transmitter holds more than idCgm records:
                                        // idCgm 24 needs a count of at least 25.
                                        if (count >= idCgm + 1) {
                                            CgmSessionModel cgmSessionMode1 = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                                            BgReading bgReading = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReading(idCgm, SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTime(getApplicationContext()));
                                            // If the first post-warm-up reading is already stored,
                                            // the fault check runs and the normal fetch follows.
                                            // Otherwise history is fetched by id starting at
                                            // idCgm.
                                            if (bgReading != null) {
                                                boolean isCgmSessionFault = checkIsCgmSessionFault(cgmSessionMode1, bgReading);
                                                Log.i("CGMService", String.format("getRecordCountRx bgReadingId=%s, isCgmSessionFault=%s, cgmSessionId=%s", bgReading.idWithinSession, isCgmSessionFault, cgmSessionMode1 == null ? null : cgmSessionMode1.getId()));
                                                // More than ten records on the transmitter and a
                                                // different local count take the last-ten path.
                                                // Count 50 with 48 stored calls getLast10Data(50).
                                                // Count 8, or matching counts, takes the
                                                // missed-readings path.
                                                if (count > 10 && count != bgReadingList.size()) {
                                                    getLast10Data(count);
                                                } else {
                                                    // The last-ten flag is cleared before the
                                                    // missed-readings fetch.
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
                        // Only logs. No state is emitted and no session is changed on failure.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(CGMService.class.getSimpleName(), "" + "Error while reading status: " + throwable.getLocalizedMessage());
                            throwable.printStackTrace();
                        }
                    });


        } else if (SharedPrefsUtil.getInt(this, "i3_device_yes", 0) == 3) {
            // The firmware read starts one second after the pin response arrives.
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
                                        // The version is stored here because every later key step
                                        // decides its branch by reading "transmitter_software"
                                        // from prefs. This write must happen before those steps.
                                        SharedPrefsUtil.putString(CGMService.this, "transmitter_software", result);
                                    } else {
                                        SharedPrefsUtil.putString(CGMService.this, "transmitter_software", "");
                                    }
                                    // Unlike the stored value, the raw result, including null or
                                    // "-", is kept on the response.
                                    return cgmDefinedPinResponse.setSensorFirmware(transmitterFirmwareCommand.getResult());
                                }
                            });
                        }
                    })
                    .flatMap(new Function<CgmDefinedPinResponse, ObservableSource<SendKeyResponse>>() {
                        @Override
                        public ObservableSource<SendKeyResponse> apply(CgmDefinedPinResponse cgmDefinedPinResponse) throws Exception {
                            // The same version test is repeated in the three following steps. All
                            // four must stay in step, or keys are sent for one version and skipped
                            // for another.
                            String transmitterSoftware = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
                            // Null, empty, "-" or "1.0.9" take the full key exchange built from
                            // the pin. The pin is kept for the HMAC step.
                            if (transmitterSoftware == null || transmitterSoftware.equals("") || transmitterSoftware.equals("-") || transmitterSoftware.equals("1.0.9")) {
                                cgmDefinedPin = cgmDefinedPinResponse.getResult();
                                //更新AES Key
                                return mManager.sendAesKey(setSecretKey(cgmDefinedPinResponse.getResult()));
                            } else {
                                // Any other version sends this fixed three-byte command. Every
                                // following key step then passes its response through unchanged.
                                return mManager.sendAesKey(new byte[]{0x70, (byte) 0x01, (byte) 0x03});
                            }

                        }
                    }).flatMap(new Function<SendKeyResponse, ObservableSource<SendKeyResponse>>() {
                        @Override
                        public ObservableSource<SendKeyResponse> apply(SendKeyResponse sendKeyResponse) throws Exception {
                            String transmitterSoftware = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
                            // Same version test as the first key step.
                            if (transmitterSoftware == null || transmitterSoftware.equals("") || transmitterSoftware.equals("-") || transmitterSoftware.equals("1.0.9")) {

                                // Sends the second AES key right after the first one. The same
                                // field is sent again after the HMAC key.
                                return mManager.sendAesKey(secondAesKey);
                            } else {
                                // Passes the fixed-command response through, so the final check
                                // reads that response.
                                return Observable.fromCallable(() -> sendKeyResponse);
                            }

                        }
                    })
                    // 用CGM_DEFINED_PIN生成HMAC Key
                    .flatMap(new Function<SendKeyResponse, ObservableSource<SendKeyResponse>>() {
                        @Override
                        public ObservableSource<SendKeyResponse> apply(SendKeyResponse response) throws Exception {
                            // Same version test, written as the negation.
                            String str = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
                            if (str != null && !str.equals("") && !str.equals("-") && !str.equals("1.0.9")) {
                                return Observable.fromCallable(() -> response);
                            } else {
                                // Reached only under the version test that stored cgmDefinedPin in
                                // this connection. The HMAC key is built from that pin and the
                                // device name.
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
                            // The last key response decides whether the session may be read.
                            byte[] responseBts = response.getResult();
                            // A first byte of 0x01 means the key exchange was accepted. Any other
                            // value throws and goes to the error consumer, so no status is read
                            // and no session is touched. An empty result array also throws here
                            // and ends the same way.
                            if (responseBts[0] == 0x01) {

                                return mManager.readCgmStatusRx().map(CgmConnectionSequence::new);
                            } else {

                                throw new Exception("Authentication failed");
                            }
                        }
                    }).flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
                        @Override
                        public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            // The same time zone mapping as the plain flow is applied here.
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
                            // This flow also reads the communication and measurement intervals and
                            // the sensor firmware, and stores them for the running session.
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
                        // Same session handling as the plain flow, plus the interval and firmware
                        // prefs.
                        @Override
                        public void accept(CgmConnectionSequence cgmConnectionSequence) throws Exception {

                            CgmStatus cgmStatus = cgmConnectionSequence.cgmStatus;
                            InfinovoDb database = InfinovoDb.getDatabase(getApplicationContext());
                            CgmSessionModel cgmSessionMode = database.cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                            // The software version comes from prefs here, because this flow stores
                            // it during the key exchange.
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
                                // Session rows and prefs are updated only when the start time is
                                // greater than Utils.getmillseconds(). A running sensor that fails
                                // this test still has its status published and its records
                                // fetched, but no session is written.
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
                                // Written only after the session lookups, for the same reason as
                                // in the plain flow.
                                SharedPrefsUtil.putLong(CGMService.this, "session_start_time", curStartTime);
                                // Interval values are stored only in this flow.
                                SharedPrefsUtil.putLong(CGMService.this, "communication_interval", cgmConnectionSequence.communicationInterval);
                                SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", cgmConnectionSequence.measurementsInterval.getCurrentMeasurementInterval());
                                SharedPrefsUtil.putString(CGMService.this, "transmitter_mac_key", cgmStatus.deviceMac);
                                // Stored before the insert below, which reads
                                // "transmitter_firmware" back from prefs.
                                SharedPrefsUtil.putString(CGMService.this, "transmitter_firmware", cgmConnectionSequence.sensorFirmware);
                                String transmitterID = SharedPrefsUtil.getTransmitterID(getApplicationContext());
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

                            // Same record-count handling as the plain flow, including the
                            // seconds-to-milliseconds conversion and the ten-record threshold.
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
                        // Also catches the "Authentication failed" exception. On failure nothing
                        // is emitted and sensorStatus stays READY.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(CGMService.class.getSimpleName(), "" + "Error while reading status: " + throwable.getLocalizedMessage());
                            throwable.printStackTrace();
                        }
                    });
        } else if (Const.isDeviceTypeGN2(i3Device)) {
            // GN2 flow. It reads status and feature info, verifies or sets the password, then
            // reads start time, firmware, software and hardware revision in sequence.
            mManager.readCgmStatusRx().map(CgmConnectionSequence::new)
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readCgmFeatureInfoRx().map(new Function<CgmFeatureInfo, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(CgmFeatureInfo cgmFeatureInfo) throws Exception {
                                    // The running flag from feature info overwrites the one from
                                    // the status read. Every later isCgmRunning check in this flow
                                    // reflects isCgmStarted.
                                    cgmConnectionSequence.cgmStatus.setCgmRunning(cgmFeatureInfo.isCgmStarted());
                                    return cgmConnectionSequence.setCgmFeatureInfo(cgmFeatureInfo);
                                }
                            });
                        }
                    })
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                                   @Override
                                   public Observable<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
                                       // With no feature info the password step is skipped. No
                                       // password result is then recorded, and the consumer
                                       // reports PWD_ERROR.
                                       CgmFeatureInfo cgmFeatureInfo = cgmConnectionSequence.getCgmFeatureInfo();
                                       if (cgmFeatureInfo == null) {
                                           Log.i("CGMService", "ignore verify transmitter id");
                                           return Observable.just(cgmConnectionSequence);
                                       } else {
                                           Log.i("CGMService", String.format("verify transmitter id=%s, passwordExist=%s, pwdEmpty=%s",
                                                   SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""),
                                                   cgmFeatureInfo.getPasswordExist(),
                                                   TextUtils.isEmpty("TEST")));
                                           if (!TextUtils.isEmpty("TEST")) {
                                               // A transmitter that already has a password only
                                               // needs verifying. The name passed in is the device
                                               // name read at connection.
                                               if (cgmFeatureInfo.isPasswordExist()) {
                                                   return sendCgmPwdVerifite("TEST", name).map(new Function<SendValidCgmPwdCommand, CgmConnectionSequence>() {
                                                       @Override
                                                       public CgmConnectionSequence apply(SendValidCgmPwdCommand sendValidCgmPwdCommand) throws Exception {
                                                           return cgmConnectionSequence.setCgmPasswordValidResult(sendValidCgmPwdCommand);
                                                       }
                                                   });
                                               } else {
                                                   // With no password on the transmitter one is set
                                                   // first and then verified. Only the verify result
                                                   // decides success below.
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
                    // The start time is read only after a successful verify. Otherwise the
                    // sequence passes on without it.
                    SendValidCgmPwdCommand cgmValidPasswordResult = cgmConnectionSequence.getCgmValidPasswordResult();
                    // Both a null result and a failed result skip the start time read.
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
                            return mManager.readSensorFirmware().map(sensorFirmware -> cgmConnectionSequence.setSensorFirmware(sensorFirmware.getResult()));
                        }
                    })
                    .concatMap(new Function<CgmConnectionSequence, Observable<CgmConnectionSequence>>() {
                        @Override
                        public Observable<CgmConnectionSequence> apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                            return mManager.readTranmitterFirmware().map(new Function<TransmitterFirmwareCommand, CgmConnectionSequence>() {
                                @Override
                                public CgmConnectionSequence apply(TransmitterFirmwareCommand transmitterFirmwareCommand) throws Exception {
                                    // Stored as returned, with no "-" or null handling as in the
                                    // other flows.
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
                                   // Runs once the GN2 read chain completes. Nothing is written
                                   // unless the password verify succeeded.
                                   @Override
                                   public void accept(CgmConnectionSequence cgmConnectionSequence) throws Exception {
                                       final CgmStatus cgmStatus = cgmConnectionSequence.cgmStatus;
                                       final CgmFeatureInfo cgmFeatureInfo = cgmConnectionSequence.getCgmFeatureInfo();
                                       final SendValidCgmPwdCommand cgmValidPasswordResult = cgmConnectionSequence.getCgmValidPasswordResult();
                                       LogUtils.e("readCgmStatus: \n" + cgmStatus);
                                       LogUtils.e("cgmFeatureInfo:" + cgmFeatureInfo);
                                       LogUtils.e("sendValidCgmPwdCommand:" + cgmValidPasswordResult);

                                       // A failed or missing verify leaves sessions and prefs
                                       // untouched and reports PWD_ERROR.
                                       if (cgmValidPasswordResult != null && cgmValidPasswordResult.isSuccess()) {
                                           InfinovoDb database = InfinovoDb.getDatabase(getApplicationContext());
                                           // Looked up by the start time saved on the previous
                                           // connection. Unlike the other flows there is no
                                           // start-time mismatch check, so a matching row is
                                           // updated in place with the new start time.
                                           CgmSessionModel cgmSessionMode = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                                           if (!cgmFeatureInfo.isCgmStarted()) {
                                               if (cgmSessionMode != null) { // Stop the current session
                                                   cgmSessionMode.setEndTime(-1); // Unknown end time
                                                   database.cgmSessionsDao().update(cgmSessionMode);
                                                   Log.e("CGMService", "Stopping current session with unknown endTime because the sensor is stopped already");
                                               }
                                           }
                                           // A new session here gets only its start and expected
                                           // calibration times. The firmware, software and
                                           // hardware values go to prefs only.
                                           if (cgmFeatureInfo.isCgmStarted()) {
                                               sst = TimeUnit.MILLISECONDS.toSeconds(cgmConnectionSequence.sst);
                                               SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
                                               SharedPrefsUtil.putString(CGMService.this, "transmitter_firmware", cgmConnectionSequence.getSensorFirmware());
                                               SharedPrefsUtil.putString(CGMService.this, "transmitter_software", cgmConnectionSequence.getTransmitterSoftware());
                                               SharedPrefsUtil.putString(CGMService.this, "transmitter_hardware", cgmConnectionSequence.getTransmitterHardware());
                                               if (cgmSessionMode == null) {
                                                   CgmSessionModel session = new CgmSessionModel();
                                                   session.setStartTime(sst);
                                                   session.setExpectedCalibrationTime(sst);
                                                   InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(session);
                                               } else {
                                                   cgmSessionMode.setStartTime(sst);
                                                   database.cgmSessionsDao().update(cgmSessionMode);
                                               }
                                           }

                                           cgmStatusSubject.onNext(cgmStatus);
                                           // Same precedence as the other flows, except that a
                                           // running sensor is shown as STOPPED when its status
                                           // code is not one of the properly-working states.
                                           if (!cgmStatus.isSensorNoDuTo()) {
                                               SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                               sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
                                           } else if (cgmStatus.isCgmRunning()) {
                                               SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
                                               if (Const.DeviceTypeGN2.CgmStatus.isCgmStillWorkingProperly(cgmStatus.getStatus())) {
                                                   sensorStatus.onNext(SensorStatus.RUNNING);
                                               } else {
                                                   sensorStatus.onNext(SensorStatus.STOPPED);
                                               }
                                           } else {
                                               sensorStatus.onNext(SensorStatus.STOPPED);
                                           }

                                           // The missed-readings fetch is sized by the count from
                                           // the status read, and runs only when feature info
                                           // reports a started sensor.
                                           if (cgmFeatureInfo.isCgmStarted()) {
                                               getMissedReadings(false, cgmStatus.getCount());
                                           }
                                       } else {
                                           LogUtils.e("password verify failed");
                                           sensorStatus.onNext(SensorStatus.PWD_ERROR);

                                       }

                                   }
                               }

                            , new Consumer<Throwable>() {
                                // Only logs. sensorStatus stays READY on failure.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtils.e("Error while reading status: " + throwable);
                                    throwable.printStackTrace();
                                }
                            });
        }

    }

}
