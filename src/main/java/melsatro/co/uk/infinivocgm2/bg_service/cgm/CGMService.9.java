package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.AlarmActivity;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.ble.CommunicationInterval;
import melsatro.co.uk.infinivocgm2.models.ble.MeasurementsInterval;
import melsatro.co.uk.infinivocgm2.models.ble.RecordsCountResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SessionStartTime;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteCalibrationCommand;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AlarmUtil;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;
import android.bluetooth.BluetoothAdapter;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CGMService extends BleProfileService implements CGMSManagerCallbacks {

    /**
     * 24 hours is 86400 seconds. It is added to a calibration time kept in seconds.
     */
    private static final long CALIBRATION_REMINDER_INTERVAL_SEC = TimeUnit.HOURS.toSeconds(24);

    byte[] f1;
    byte[] f2;

    private BgReading lastBgReading;

    public enum SensorStatus  {
        UNKNOWN, NO_SENSOR, STOPPED, RUNNING, WARMING_UP, CALIBRATION_NEEDED, CALIBRATION_RECOMMENDED, CALIBRATION_DONE, DISCONNECTED,
        LINK_LOST, CONNECTING, CONNECTED, READY, SCANNING, SCANNING_FAILED, SENSOR_DUE_TO,PWD_ERROR, SENSOR_UPDATE,SENSOR_GET_HISTORY
    }
    public enum SensorBuckledFaultNotifyStatus{
        NONE //Not yet notified
        ,SHOW_NOTIFY//friendly tips
        ,HIDE_NOTIFY//hide friendly tips
    }
    public BehaviorSubject<SensorStatus> sensorStatus;
    public BehaviorSubject<Integer> calibrationNeeded;
    /**
     * As a BehaviorSubject, it hands the latest status to each new subscriber as soon as it
     * subscribes.
     */
    public BehaviorSubject<CgmStatus> cgmStatusSubject = BehaviorSubject.create();
    private BehaviorSubject<Boolean> bleEnabledSubject;
    private CGMSManager mManager;
    /**
     * The void commands do nothing while mManager is null. The Observable-returning methods call
     * mManager directly.
     */
    public class CGMSBinder extends LocalBinder {
        public SparseArray<CGMSRecord> getRecords() {
            return mManager.getRecords();
        }

        public void sendTo2AAC(int code) {
            mManager.sendTo2AAC(code);
        }

        public void sendTo2AACCalibration(int bgValue) {
             // 255*256+255 evaluates to 65535 and 1*256 to 256.
             mManager.sendTo2AACCalibration(4,bgValue,0,17,255*256+255,1*256,0);
        }

        Observable<StartCgmCommand> setCommunicationInterval() {
            return   mManager.setCommunicationInterval();
        }
        Observable<StartCgmCommand> enableSimulationMode() {
            return   mManager.enableSimulationMode();
        }

        /**
         * Emits a StartCgmCommand(1) built locally, without going through mManager.
         */
        public Observable<StartCgmCommand> startCgmRx222(){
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
                // Subscribers get completion with no item, so doOnNext never runs and nothing is
                // stored.
                return Observable.empty();
            }

            return mManager.writeCalibrationRx(calibrationValue,index)
                    //doOnNext is here just for notifying our internal things... Does not need to affect whatever one who
                    //waits on the result of this method waits (other subscribers)
                    .doOnNext(new Consumer<WriteCalibrationCommand>() {
                        @Override
                        public void accept(WriteCalibrationCommand writeCalibrationCommand) throws Exception {
                            // The session is looked up by the transmitter id and session start
                            // seconds from shared prefs. With no match, nothing is stored and
                            // neither subject is updated.
                            CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().
                                    getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));

                            //Add the calibration data point to the readings table
                            if (sessionModel != null ){
                                // Only the reading insert is guarded. If it throws, the error is
                                // printed and the session is still marked calibrated.
                                try {
                                    // The value is stored divided by 100, so a calibrationValue of
                                    // 550 is stored as 5.5.
                                    BgReading bgReading = new BgReading(System.currentTimeMillis(), calibrationValue / 100.0, 0.0);
                                    bgReading.isCalibration = true;
                                    bgReading.idWithinSession = index;
                                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(completeBgReading(bgReading, sessionModel.getId(), true, sessionModel, false));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                sessionModel.setCalibrationPerformed(true);
                                sessionModel.setCalibrationTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                // The next calibration is due 24 hours after this one. A
                                // calibration at 1000 s gives an expected time of 87400 s.
                                sessionModel.setExpectedCalibrationTime(sessionModel.getCalibrationTime() + CALIBRATION_REMINDER_INTERVAL_SEC);
                                InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().update(sessionModel);
                                // Both subjects are updated only after the session row has been
                                // saved.
                                calibrationNeeded.onNext(0);
                                sensorStatus.onNext(SensorStatus.CALIBRATION_DONE);
                            }
                        }
                    });
        }

        public Observable<WriteCalibrationCommand> writeCalibrationRx2(final int calibrationValue, int index, int bgValueCopy){
            // bgValueCopy is the BG value times 10 (GN2) or 100 (other devices)
            if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                // Unlike writeCalibrationRx, bleEnabledSubject is not told that the adapter is
                // off.
                return Observable.empty();
            }

            return mManager.writeCalibrationRx(calibrationValue,index)
                    //doOnNext is here just for notifying our internal things... Does not need to affect whatever one who
                    //waits on the result of this method waits (other subscribers)
                    .doOnNext(new Consumer<WriteCalibrationCommand>() {
                        @Override
                        public void accept(WriteCalibrationCommand writeCalibrationCommand) throws Exception {
                            int deviceType=SharedPrefsUtil.getDeviceType(getApplicationContext());
                            // For GN2, a failed write records nothing. For other device types the
                            // reading and session update happen whatever isSuccess reports.
                            if(Const.isDeviceTypeGN2(deviceType)&&!writeCalibrationCommand.isSuccess()){
                                return;
                            }
                            CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().
                                    getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));

                            //Add the calibration data point to the readings table
                            if (sessionModel != null ){
                                try {
                                   // For example, bgValueCopy 55 on GN2 gives 5.5, and bgValueCopy
                                   // 550 on other devices also gives 5.5.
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
            return mManager.writeSessionStartTimeRx(year,month,day,hour,miunte,sencod);

        }
        public Observable<SessionStartTime> writeSessionStartTimeRx2(int year,int month, int day,int hour,int miunte,int sencod,int pid){
            return mManager.writeSessionStartTimeRx2(year,month,day,hour,miunte,sencod,pid);

        }
        public Observable<StartCgmCommand> startCgmRx(String transmitterId,String pat){
            return mManager.startCgmRx(transmitterId,pat);
        }
        public Observable<StartCgmCommand> startCgmRx(){
            return mManager.startCgmRx();
        }

        public Observable<SessionStartTime> readSessionStartTimeRx(){
           return  mManager.readSessionStartTimeRx();
        }

        public void stopCgmRx() {
            LogUtils.e("stop CGM.....");
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bleEnabledSubject.onNext(false);
                return;
            }

            // STOPPED is published before the session is closed. With no active session, a warning
            // is logged and exportData still runs. On an error, it is only logged and the session
            // keeps no end time.
            mManager.stopCgmRx().subscribeOn(Schedulers.io()).subscribe(stopCgmCommand -> {

                // When the CGM has been stopped, mark the active session as ended (endTime field)
                //inform others about the change and export data
                sensorStatus.onNext(SensorStatus.STOPPED);

                CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().
                        getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                if (sessionModel != null ) {
                    sessionModel.setEndTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

                    InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().update(sessionModel);
                }else{
                    LogUtils.w("No active session found in the DB - while stopping the sensor!");
                }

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
            LogUtils.e("binder getService()"+CGMService.this);

            return CGMService.this;
        }
    }

    /**
     * When source is 1, or a reading is given, only that reading is judged. Otherwise the latest
     * stored reading for the current transmitter and session is used, with the session start
     * converted from seconds to milliseconds for the query.
     */
    public void updateAlarms(BgReading latestReading,int source) {
        List<BgReading> readings;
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
        // With no reading there is nothing to judge and alarms are left untouched.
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
            // Each reading is judged once. It is judged again only when its time differs from the
            // last reading processed, so a repeated call with the same reading does nothing.
            // lastBgReading is updated before judging.
            if(lastBgReading==null||lastBgReading.time!=bgReading.time){
                lastBgReading=bgReading;
                alarmType= checkForSensorError(readings);

                // Level thresholds apply only once the ready time has passed, in seconds. Before
                // that, only a sensor error (3) or -1 is possible.
                if (currentTime > getReadyTime) {
                    // With unitsOfMeasure 0, the reading and the thresholds are compared after
                    // both pass through fixDoubeWithtwop.
                    if (patientSettings.unitsOfMeasure == 0) {
                        double urgentLowThreshold = Utils.fixDoubeWithtwop(patientSettings.urgentLowThreshold);
                        double lowThreshold = Utils.fixDoubeWithtwop(patientSettings.lowThreshold);
                        double highThreshold = Utils.fixDoubeWithtwop(patientSettings.highThresholdAlarm);
                        double newreadingValue =Utils.fixDoubeWithtwop( bgReading.value);

                        // A sensor error (3) takes priority over every level alarm. Urgent low is
                        // tested before low, so a value at or below both thresholds gives 0, not
                        // 1.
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
                        // The converted reading is rounded up, so 70.2 is compared as 71 against
                        // the thresholds passed through fixFloatWithInt2.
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
                // Only urgent low (0) always takes the alarm branch. Types -1 and 3 always take
                // this clearing branch, and so do low (1) and high (2) when alarmAllSwitchStatus
                // is 0; otherwise low and high go to the alarm branch.
                if (alarmType != 0
                        && (alarmType != 1 || patientSettings.alarmAllSwitchStatus == 0)
                        && (alarmType != 2 || patientSettings.alarmAllSwitchStatus == 0)) {
                    // Alarms are cleared only for a fresh reading, under 6 * 60 * 1000 = 360000 ms
                    // old. An older reading that needs no alarm leaves existing alarms as they
                    // are.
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
                        // The snooze has run out. The same reading refreshes the existing event in
                        // place and un-snoozes it. A different reading adds a new event, but only
                        // if none exists for its time, and the older events of this type are
                        // dismissed first.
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
                            // Still snoozed: a new event is added only when none exists for this
                            // reading time and the most recent event is of a different type.
                            PatientAlarmEvent alarmEvent=InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getAlarmOfhappenTime(bgReading.time);
                            if(alarmEvent==null&& InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getlastAlarmEvent().alarmType!=alarmType) {
                                clearAllAlarmsByType(alarmType);
                                InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(createPatientAlarmEvent(alarmType, bgReading,0));
                            }
                        }
                    } else {
                        // No open alarm of this type exists. An event is still not added when one
                        // already exists for this reading time, which keeps one event per reading.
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

    /**
     * Resets the three alarm prefs to 0 and marks every undismissed event as dismissed and
     * snoozed. A null list skips the update.
     */
    private void clearAllAlarms() {

        SharedPrefsUtil.putInt(getApplicationContext(), "last_alrm_miuts", 0);
        SharedPrefsUtil.putInt(getApplicationContext(), "alarm_type", 0);
       SharedPrefsUtil.putLong(getApplicationContext(), "alarm_snooze_mills_second", 0);

        List<PatientAlarmEvent> patientAlarmEventList = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getUnDismissedAlarms();
        if (patientAlarmEventList != null) {
            for (PatientAlarmEvent event : patientAlarmEventList) {
                event.isDismissed = true;
                event.isSnoozed = true;
            }
            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().updateEvents(patientAlarmEventList);
        }
    }
    /**
     * Dismisses and snoozes the undismissed events of one type that the query returns for the
     * current time.
     */
    private void clearAllAlarmsByType(int alarmtype) {
        List<PatientAlarmEvent> patientAlarmEventList = InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().getUnDismissedAlarmListOfType(alarmtype,System.currentTimeMillis());
        if (patientAlarmEventList != null) {
            for (PatientAlarmEvent event : patientAlarmEventList) {
                event.isDismissed = true;
                event.isSnoozed = true;
            }
            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().updateEvents(patientAlarmEventList);
        }
    }
    /**
     * The event's timestamp and alarmHappenTime both equal the reading time. The happen-time
     * lookups in updateAlarms depend on this.
     */
    private PatientAlarmEvent createPatientAlarmEvent(int alarmType, BgReading bgReading,int isSnoozeActioned) {
        PatientSettings s = SharedPrefsUtil.getPatientSettings(getApplicationContext());
        PatientAlarmEvent patientAlarmEvent = new PatientAlarmEvent();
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
           patientAlarmEvent.alarmThreshold= Utils.fixDoubeWithtwop(s.urgentLowThreshold);
        } else if (alarmType == 1) {
            patientAlarmEvent.alarmThreshold=  Utils.fixDoubeWithtwop(s.lowThreshold);
        } else if (alarmType == 2) {
            patientAlarmEvent.alarmThreshold= Utils.fixDoubeWithtwop(s.highThresholdAlarm);
        } else if (alarmType == 3) {
            // A sensor error event stores the reading current as its threshold, not a glucose
            // level.
            patientAlarmEvent.alarmThreshold=bgReading.readingCurrent;
        }

        // History readings are stored already dismissed and snoozed. Every caller shown passes 0
        // for isSnoozeActioned, so only history readings reach this branch.
        if(isSnoozeActioned==1||bgReading.isHistory){
            patientAlarmEvent.isDismissed=true;
            patientAlarmEvent.isSnoozed=true;
            patientAlarmEvent.isSnoozedHappen=1;
        }
        return patientAlarmEvent;
    }



    /**
     * Counts readings whose readingCurrent is below 0.1 or at least Integer.MAX_VALUE. A count of
     * exactly one gives 3. Zero, or two or more, gives -1.
     */
    private int checkForSensorError(List<BgReading> readings) {
        int recentUnknowntErrorCount = 0;
        for (BgReading reading : readings) {
            if (reading.readingCurrent<0.1 || reading.readingCurrent>=Integer.MAX_VALUE) {
                recentUnknowntErrorCount++;
            }
        }
        int alarmType=-1;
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
