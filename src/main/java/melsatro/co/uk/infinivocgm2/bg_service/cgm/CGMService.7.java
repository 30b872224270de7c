package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.ble.RecordsCountResponse;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;
import android.util.Log;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * BLE profile service that downloads CGM readings, fills them in and stores them in the database.
 */
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {
    long getHistoryMilltimes;
    int receivedCount;
    int missingCount;
    /**
     * Emits (received, missing) download progress.
     */
    public BehaviorSubject<Pair<Integer, Integer>> missedReadingsUpdate;
    private CGMSManager mManager;
    private long commsInterval;
    int newReceivedCount;
    private BgReading lastLiveBgReading;

    /**
     * Returns whether the active session is faulty and keeps the session's abnormal type in step.
     * Type 1 is low, type 2 is high, and 1 is the fallback. A null session is never faulty.
     */
    private boolean checkIsCgmSessionFault(CgmSessionModel cgmSession, BgReading reading) {
        boolean isFault = false;
        if (cgmSession == null) {
            Log.w("CGMService", "checkIsCgmSessionFault is null, bgReading=" + reading);
            return isFault;
        }
        // A reading that needs change marks the session faulty and writes the type to the
        // database.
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
            // Otherwise the stored fault flag stands. A fault saved without a type (0) takes its
            // type from the first reading after warm-up.
            isFault = cgmSession.isFault();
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
        long reocordTime = Utils.getRecordTime(this, reading.idWithinSession, sessionStartTime);
        if (fromLatestData) {
            reading.waitUpload = true;
        }
        // Time, rawValue and abnormal state are derived only for non-history readings. A history
        // reading must already carry its own time, because timeString is built from it.
        if (!isHistory) {
            boolean cgmSessionFault = checkIsCgmSessionFault(cgmSession, reading);
            // The record time is in seconds and the stored time in milliseconds.
            reading.time = TimeUnit.SECONDS.toMillis(reocordTime);
            // Truncated, not rounded: a current of 1.239 gives 123.
            reading.rawValue = (int) (reading.readingCurrent * 100);
            if (checkAbnormalData(reading, fromLatestData)) {
                reading.isAbnormal = true;
            } else {
                reading.isAbnormal = false;
            }
            // A session fault overrides the reading's own status only after warm-up, and it uses
            // the session's abnormal type.
            if (!BgUtils.isSensorWarmUp(reading) && cgmSessionFault) {
                reading.isAbnormal = true;
                reading.abnormalType = cgmSession.getAbnormalType();
            }
        }

        reading.sessionId = sessionId;
        reading.timeString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(reading.time));
        // A fresh random id on every call, so completing the same reading twice yields two ids.
        reading.id = UUID.randomUUID().toString();
        PatientSettings patientSettings = SharedPrefsUtil.getPatientSettings(this);
        String patientUid = SharedPrefsUtil.getString(this, "patient_uuid_key", "");
        String senserId = SharedPrefsUtil.getString(this, "sensor_id__key", "");
        reading.patientId = patientUid;
        reading.transmitterId = transmitterId;
        reading.startTime = TimeUnit.SECONDS.toMillis(sessionStartTime);
        reading.sensorId = senserId;
        // A unitsOfMeasure of 0 means mmol; any other value means mg.
        reading.unitsOfMeasure = patientSettings.unitsOfMeasure == 0 ? "mmol" : "mg";
        reading.dataTimeZone = Utils.getCurrentTimeZone();
        // Falls back to "236" when the preference is missing. A non-numeric stored value throws
        // NumberFormatException.
        reading.startTimeZone = Double.parseDouble(SharedPrefsUtil.getString(this, "timeZone2", "236"));
        //计算trend
        if (!Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(getApplicationContext()))) {
            // The trend is only computed for a non-history reading with an earlier live reading, a
            // positive commsInterval and a gap under 20 × commsInterval seconds. Otherwise it gets
            // the sentinel -100.0. GN2 devices skip this block and keep whatever trend the reading
            // had.
            if (!reading.isHistory && lastLiveBgReading != null && commsInterval > 0
                    && TimeUnit.MILLISECONDS.toSeconds(reading.time - lastLiveBgReading.time) < 2 * 10 * commsInterval) {
                // Change per minute over one 10 × commsInterval step, whatever the real gap. For
                // example, commsInterval 30 gives a 5 minute divisor, so a rise of 1.0 gives a
                // trend of 0.2.
                reading.trend = (reading.value - lastLiveBgReading.value) / (10 * commsInterval / 60.0);
            } else {
                reading.trend = -100.0;
            }
        }
        return reading;
    }

    private void getLast10Data(int allCount) {
        Log.i("CGMService", "getLast10Data allCount=" + allCount);
        List<Observable<BgReading>> listObList = new ArrayList<>();
        newReceivedCount = 0;
        // Asks the device for the most recent records, expecting 11 readings.
        listObList.add(mManager.reportRangeOfRecords(allCount - 11, allCount - 1));
        Observable.concat(listObList)
                .flatMap(new Function<BgReading, Observable<BgReading>>() {
                    @Override
                    public Observable<BgReading> apply(BgReading reading) throws Exception {
                        // The session may be null; the reading is then stored with sessionId -1.
                        CgmSessionModel cgmSession = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao()
                                .getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                                        SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
                        try {
                            String transmitterId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                            long sessionStartTime = SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0L);
                            List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext())
                                    .readingsDao().getReadingsbyOffSet(reading.idWithinSession, transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime));
                            // This completes the reading in place before the duplicate check, so
                            // the reading emitted below is the completed one even when it is not
                            // stored.
                            BgReading reading1 = completeBgReading(reading, cgmSession == null ? -1 : cgmSession.getId(), false, cgmSession, true);
                            // A reading already stored under the same idWithinSession for this
                            // transmitter and session start is not inserted again, so a repeated
                            // download does not duplicate rows.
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
                        // (0, -200) marks progress of the recent fetch rather than a
                        // received/missing pair.
                        missedReadingsUpdate.onNext(new Pair<>(0, -200));
                        newReceivedCount++;
                        if (newReceivedCount >= 11) {
                            Log.i("CGMService", "getLast10Data finish allCount=" + allCount);
                            startCheck15Notification();
                            checkLastBeReadingForSensorBuckled();
                            newReceivedCount = 0;
                            SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", true);
                            // On success and on error alike, the full missed-readings download
                            // follows, flagged as coming from the recent fetch.
                            getMissedReadings(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        newReceivedCount = 0;
                        Log.i("CGMService", "getLast10Data finish allCount=" + allCount + ", error=" + throwable.getMessage());
                        // Cleared so that the history download ending does not start the 15 check.
                        SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                        checkLastBeReadingForSensorBuckled();
                        getMissedReadings(true);
                        throwable.printStackTrace();
                    }
                });
    }

    public void getMissedReadings(boolean isFrom10) {
        getMissedReadings(isFrom10, -1);
    }

    /**
     * 下载漏掉的数据，更新异常状态并计算trend
     *
     * @param isFrom10 是否在获取最近数据之后调用
     * @param count    数据总个数，小于0时从设备读取
     */
    public void getMissedReadings(boolean isFrom10, int count) {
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
                return countMissingRecords(count);
            }
        }).map(new Function<List<Integer>, List<Integer>>() {
            @Override
            public List<Integer> apply(List<Integer> list) throws Exception {
                // On GN2 the [start, end] pairs are reversed so the newest range is fetched first,
                // and an unpaired last element is dropped. For example, [1,5,8,12] becomes
                // [8,12,1,5] and [1,5,8] becomes [1,5].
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
                // An odd-sized list ignores its last element. Each pair adds end minus start to
                // missingCount, so [3,7] adds 4.
                for (int i = 0; i < (size % 2 == 0 ? size : size - 1); i += 2) {
                    downloads.add(mManager.reportRangeOfRecords(list.get(i), list.get(i + 1)));
                    missingCount += list.get(i + 1) - list.get(i);
                }
                receivedCount = 0;
                // With nothing to download no reading reaches the subscriber, so the wait-show and
                // wait-upload state is refreshed here instead.
                if (missingCount == 0) {
                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateWaitSHow();
                    updateWaitUpload();
                }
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
                    if (bgReadingList != null && !bgReadingList.isEmpty()) {
                        Log.i("CGMService", String.format("getMissedReadings ignore, id=%s, idWithSession=%s, size=%s", bgReadingList.get(0).id, bgReadingList.get(0).idWithinSession, bgReadingList.size()));
                    } else if (reading1 != null) {
                        reading1.isWaitShow = true;
                        if (!reading1.isAbnormal) {
                            reading1.trend = getTrendAndUpdateAfterHistory(reading1);
                        }
                        InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(reading1);
                    } else {
                        Log.i("CGMService", String.format("getMissedReadings error idWithSession=%s", reading.idWithinSession));
                    }
                    // Set for every downloaded reading, including ones skipped as already stored,
                    // so the next live trend is measured against the last history reading.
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
                        missedReadingsUpdate.onNext(new Pair<>(receivedCount, missingCount));
                        if (receivedCount >= missingCount) {
                            Log.e("CGMService", "getMissedReadings end isFrom10=" + isFrom10);
                            updateAllInHistoryData();
                            InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateWaitSHow();
                            updateWaitUpload();
                            // Cleared only on the normal end path.
                            SharedPrefsUtil.putBoolean(getApplicationContext(), "get_history_data_ing", false);
                            missedReadingsUpdate.onNext(new Pair<>(0, 0));
                            if (SharedPrefsUtil.getBoolean(CGMService.this, "hasGetLast10", false)) {
                                startCheck15Notification();
                            }
                            receivedCount = 0;
                            missingCount = 0;
                        }
                        receivedCount++;
                    }
                }, new Consumer<Throwable>() {
                    // On error the state is still refreshed and the end is signalled with (0, 0).
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
        String transmitterId = SharedPrefsUtil.getSharedPrefs(this).getString("transmitter_id_key", "");
        long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0L);
        int idWithSessionAfterWarmup = BgUtils.getFirstOneIdWithSessionAfterWarmup();
        List<Integer> updateForWarmupNumberList = new ArrayList<>();
        List<BgReading> wamuList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getAllNeedFreshStatusDuringWarmup(transmitterId,
                TimeUnit.SECONDS.toMillis(sessionStartTime), idWithSessionAfterWarmup);
        if (wamuList != null && !wamuList.isEmpty()) {
            for (int i = wamuList.size() - 1; i >= 0; i--) {
                BgReading reading = wamuList.get(i);
                checkAbnormalData(reading, true);
                // Warm-up readings still waiting after the check are left for the wait-upload
                // update; the rest have their status written now.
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
                // Only readings with an unknown CV or abnormalType 4 are recomputed here.
                if (!BgUtils.isCvUnknown(reading) && reading.abnormalType != 4) {
                    continue;
                }
                int oldAbnormalType = reading.abnormalType;
                boolean oldAbnormal = reading.isAbnormal;
                // 前三条数据的idWithinSession
                List<String> idList = new ArrayList<>();
                // The three previous idWithinSession values, leaving out only 0. For example, 5
                // gives "4", "3", "2".
                for (int i = reading.idWithinSession - 1; i > reading.idWithinSession - 4; i--) {
                    if (i == 0) continue;
                    idList.add(String.valueOf(i));
                }
                List<BgReading> last3List = InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                        .getBeforeReadings(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionStartTimeMillis(getApplicationContext())
                                , idList);
                if (last3List != null && last3List.size() == 3) {
                    // The current reading comes first, then the earlier ones in query order.
                    double[] list = new double[4];
                    list[0] = reading.readingCurrent;
                    for (int i = 0; i < last3List.size(); i++) {
                        list[i + 1] = last3List.get(i).readingCurrent;
                    }
                    double cv = BgUtils.computeCV(list);
                    reading.cv = cv;
                    // An already abnormal reading stays abnormal and keeps its earlier type.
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
                        // When the value itself is abnormal, low (1) wins over high (2), which
                        // wins over CV (3). A normal value clears the abnormal state whatever the
                        // current or CV shows.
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
                if (BgUtils.isCvUnknown(reading)) {
                    cvNotComputeSuccessList.add(reading.idWithinSession);
                }
            }
        }
        Log.i("CGMService", String.format("updateWaitUpload finish warmupListSize=%s, updateListSize=%s, warmupStatusList=%s, cvNotComputeSuccessList=%s",
                wamuList == null ? null : wamuList.size(), updateList == null ? null : updateList.size(), updateForWarmupNumberList, cvNotComputeSuccessList));
        // Wait-upload covers the warm-up readings still waiting plus the readings whose CV could
        // not be computed.
        List<Integer> waitUploadIdList = new ArrayList<>(updateForWarmupNumberList);
        waitUploadIdList.addAll(cvNotComputeSuccessList);
        InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                .updateWaitUpload(transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime), waitUploadIdList);
        checkLastBeReadingForSensorBuckled();
    }
}
