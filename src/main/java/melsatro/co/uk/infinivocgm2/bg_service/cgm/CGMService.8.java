package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.AlarmActivity;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AlarmUtil;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Turns stored CGM readings into trend codes, abnormal flags and alarm events. Readings are scoped
 * by transmitter id and session start. The session start is kept in seconds; most DAO calls take
 * it in milliseconds, while the session lookup in updateAlarm takes seconds.
 */
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {

    byte[] f1;
    byte[] f2;

    /**
     * Fills in trends for readings of the current transmitter and session that still need one.
     * Each reading is compared with the readings in the six minutes ending at its time.
     */
    private void updateAllInHistoryData() {
        String transmitterId = SharedPrefsUtil.getSharedPrefs(this).getString("transmitter_id_key", "");
        long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0L);
        List<BgReading> bgReadingsWithTrendNull = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsNeedJudgeTrend(
                transmitterId,
                TimeUnit.SECONDS.toMillis(sessionStartTime)
        );

        for (BgReading bgReading : bgReadingsWithTrendNull) {
            List<BgReading> readingsList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsBetweenTime(
                    bgReading.time - TimeUnit.MINUTES.toMillis(6L), bgReading.time, transmitterId,
                    TimeUnit.SECONDS.toMillis(sessionStartTime)
            );
            // Fewer than two rows in the window stores trend 0.
            if (readingsList.size() < 2) {
                InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateTrend(0.0, bgReading.idWithinSession, transmitterId,
                        TimeUnit.SECONDS.toMillis(sessionStartTime));
            } else {
                // get(1) is treated as the newer reading and get(0) as the older one, so the list
                // must come back in ascending time order.
                List<BgReading> unfilteredLast2Readings = readingsList.subList(readingsList.size() - 2, readingsList.size());
                // When the older of the pair is a calibration, trend 0 is stored instead.
                if (unfilteredLast2Readings.get(0).isCalibration) {
                    InfinovoDb.getDatabase(getApplicationContext()).readingsDao().updateTrend(0.0, bgReading.idWithinSession, transmitterId,
                            TimeUnit.SECONDS.toMillis(sessionStartTime));
                } else {
                    double d = unfilteredLast2Readings.get(1).value - unfilteredLast2Readings.get(0).value;
                    // trendState first holds the direction (-1, 0 or 1) and is then overwritten by
                    // the switch with the stored trend code.
                    int trendState = 0, diff = 0;
                    // Changes of 1/6 or less count as flat. getTrendAndUpdateAfterHistory uses the
                    // same constant and mapping, so the two must change together.
                    if (Math.abs(d) > 0.16666666666666666) {
                        diff = 1;
                    }
                    if (d > 0.16666666666666666) {
                        trendState = 1;
                    } else if (d < -0.16666666666666666) {
                        trendState = -1;
                    }

                    int bgVariationSpeed = Utils.bgVariationSpeed(unfilteredLast2Readings.get(1).value, unfilteredLast2Readings.get(0).value);
                    // The product is 0 whenever |d| is at most 1/6, because diff is then 0, and
                    // that gives trend 4. Otherwise the trend is 4 minus the signed speed: a rise
                    // at speed 2 gives 2 and so trend 2, and a fall at speed 3 gives -3 and so
                    // trend 7. Any product outside -3..3 stores 0, the same value written when no
                    // trend can be derived.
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

    /**
     * Returns the trend code for a reading from the reading whose id is one lower. It writes
     * nothing to the database.
     */
    private int getTrendAndUpdateAfterHistory(BgReading bgReading) {
        String transmitterId = SharedPrefsUtil.getSharedPrefs(this).getString("transmitter_id_key", "");
        long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0L);
        List<BgReading> last2Readings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsbyOffSet(
                bgReading.idWithinSession - 1, transmitterId,
                TimeUnit.SECONDS.toMillis(sessionStartTime)
        );

        int trendState = 0;
        // With no previous reading there is nothing to compare, so 0 is returned.
        if (last2Readings.size() < 1) {
            return trendState;
        }
        // This is a one-element list: the last row returned for the previous id, used as the
        // previous reading.
        List<BgReading> unfilteredLast2Readings = last2Readings.subList(last2Readings.size() - 1, last2Readings.size());

        List<BgReading> calibrationBetweenTime = InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
                .getCalibrationBetweenTime(unfilteredLast2Readings.get(0).time, bgReading.time, transmitterId,
                        TimeUnit.SECONDS.toMillis(sessionStartTime));
        // Any calibration between the previous reading and this one makes the result 0, whatever
        // the direction.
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
        int result = -1;
        PatientSettings settings = SharedPrefsUtil.getPatientSettings(getApplicationContext());
        // Urgent low is tested before low and both use <=, so a value on the urgent-low threshold
        // reports 0. A value of exactly 0.0 is never flagged and yields -1.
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

        // Flags are reset first so that values from an earlier check never survive a path that
        // does not set them.
        hexBg.isAbnormal = false;
        hexBg.abnormalType = 0;

        boolean sensorWarmUp = BgUtils.isSensorWarmUp(hexBg); // 传感器预热时间
        if (!sensorWarmUp) {
            boolean cgmValueAbnormal = BgUtils.isCGMValueAbnormal(hexBg);
            boolean electricAbnormalToLow = BgUtils.isElectricAbnormalToLow(hexBg);
            boolean electricAbnormalToHigh = BgUtils.isElectricAbnormalToHigh(hexBg);

            boolean needChange = BgUtils.needChange(hexBg);
            // needChange overrides every other test, and it still reports type 1 when neither
            // current flag is set.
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
                // Collects the three ids before this one, skipping only 0. CV is computed only
                // when exactly three rows come back, with the current reading's current placed
                // first in cvs and the three fetched values after it.
                for (int i = hexBg.idWithinSession - 1; i > hexBg.idWithinSession - 4; i--) {
                    if (i != 0) {
                        idWithinSessionList.add(String.valueOf(i));
                    }
                }
                List<BgReading> bgReadings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getBeforeReadings(
                        SharedPrefsUtil.getTransmitterID(getApplicationContext()),
                        SharedPrefsUtil.getSessionStartTimeMillis(getApplicationContext()), idWithinSessionList);
                if (bgReadings != null && bgReadings.size() == 3) {
                    // 计算 cv
                    double[] cvs = new double[4];
                    // 当前数据
                    cvs[0] = hexBg.readingCurrent;

                    for (int i = 0; i < bgReadings.size(); i++) {
                        cvs[i + 1] = bgReadings.get(i).readingCurrent;
                    }

                    double computeCV = BgUtils.computeCV(cvs);
                    hexBg.cv = computeCV;
                }
            }

            // If CV could not be computed, the reading is held for upload so it can be checked
            // again later.
            if (BgUtils.isCvUnknown(hexBg)) {
                // 等待cv 稍后再算
                hexBg.waitUpload = true;
            }

            boolean cv = false;
            if (!BgUtils.isCvUnknown(hexBg)) { // cv已经有值
                cv = BgUtils.isCvAbnormal(hexBg);
            }

            // CV only counts when the CGM value itself is abnormal. Electric-current findings take
            // precedence over it: 1 for low, 2 for high, 3 for CV.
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
                // Type 4 marks an unknown CV but leaves isAbnormal false. A nonzero abnormalType
                // therefore does not imply isAbnormal.
                if (BgUtils.isCvUnknown(hexBg)) {
                    hexBg.abnormalType = 4; // cv 未知
                } else {
                    hexBg.abnormalType = 0;
                }
                hexBg.isAbnormal = false;
            }

            boolean abnormal = hexBg.isAbnormal;

            return abnormal;
        } else {

            // Warm-up branch: reading 0 is always normal and never held.
            if (hexBg.idWithinSession == 0) {
                hexBg.waitUpload = false;
                hexBg.isAbnormal = false;
                hexBg.abnormalType = 0;
                return false;
            }

            boolean electricAbnormalToLow = BgUtils.isElectricAbnormalToLow(hexBg);
            boolean electricAbnormalToHigh = BgUtils.isElectricAbnormalToHigh(hexBg);

            // An electric-current fault on this reading decides at once, with low before high.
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
            // Up to ten earlier ids, newest first, skipping 0 and below. For example, id 12 gives
            // [11, 10, ..., 2].
            for (int i = hexBg.idWithinSession - 1; i > hexBg.idWithinSession - 11; i--) {
                if (i > 0) {
                    idWithinSessionList.add(i);
                }
            }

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
                        // Some earlier rows are missing, so the reading is held by default.
                        if (bgReadings.size() != size) {
                            // 有数据 预热后还没收到. 当前数据提前设置为 等待上传
                            hexBg.waitUpload = true;
                            boolean sign = false;

                            // The id list runs newest first, so walking from index size-1 starts
                            // at the oldest id and moves forward. The walk ends at the first
                            // missing id or at the first electric-current fault. A fault marks
                            // this reading abnormal and releases it. If neither happens, the
                            // reading stays held and unflagged.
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
                        // A null result holds the reading for a later check.
                        hexBg.waitUpload = true;
                    }
                }
            }
            return hexBg.isAbnormal;
        }
    }

    /**
     * Only the time of the last processed reading is compared. A second call with the same time
     * returns early, even if the reading's value or flags changed.
     */
    private BgReading lastBgReading;

    /**
     * 更新报警事件. 正常/低血糖/高血糖/传感器错误
     *
     * @param hexBg reading to check, or null for the latest stored one
     */
    private void updateAlarm(BgReading hexBg) {
        List<BgReading> bgReadings = null;

        // A given reading is checked alone; with null, the most recent stored reading is used.
        if (hexBg != null) {
            bgReadings = new ArrayList<>();
            bgReadings.add(hexBg);
        } else {
            bgReadings = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getLastXReadingsRx2(1);
        }

        int deviceType = SharedPrefsUtil.getDeviceType(getApplicationContext());
        PatientSettings settings = SharedPrefsUtil.getPatientSettings(getApplicationContext());
        if (bgReadings.size() < 1) {
            return;
        }

        BgReading bgReading = bgReadings.get(0);
        // 2 hours. 2*60*60. 预热结束时间. seconds
        long sensorWarmupFinish = SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0L) + 2 * 60 * 60;

        // get seconds
        long nowTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        if (lastBgReading != null) { // 上次数据
            // 如果时间一样, 不需要重新判断
            if (lastBgReading.time == bgReading.time) {
                return;
            }
        }
        // This is recorded before any alarm logic runs, so a reading is not evaluated again even
        // when it produced no alarm.
        lastBgReading = bgReading;

        /**
         *  -1 无
         *  0 危险低血糖
         *  1 低血糖
         *  2 高血糖
         *  3 传感器错误
         */
        int alarmType = -1;
        int sensorError = Utils.checkForSensorError(deviceType, bgReadings); // 更新传感器状态
        boolean sensorWarmupFinished = nowTime == sensorWarmupFinish ? true : (nowTime < sensorWarmupFinish ? false : true);// 是否结束了预热期
        // Warm-up is decided by the reading's own flag. While warm-up lasts, alarmType stays -1,
        // so the closing branch stops any alarm sound and clears all alarms.
        sensorWarmupFinished = !BgUtils.isSensorWarmUp(bgReading); // 可以由cgms 传送
        if (sensorWarmupFinished) {
            if (settings.unitsOfMeasure == 0) {
                double temp = Utils.fixDoubeWithtwop(bgReading.value);
                // 检查传感器错误
                if (Utils.isSensorError(deviceType, sensorError)) {
                    // Sensor error is tested first and wins over any glucose level. Urgent low
                    // here uses a strict <, unlike the <= in judgeReadingNotification. A value
                    // exactly on the urgent-low threshold therefore raises a low alarm (1) here
                    // but reports urgent low (0) there.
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
        if (alarmType != -1) { // 有警报状态
            CgmSessionModel sessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao()
                    .getLastActiveSession(
                            SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
            // A faulted session suppresses the alarm. With alarmType back at -1, the normal branch
            // below also clears all alarms.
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
            if (alarmEvent != null) {// 存在未被dismiss的报警事件
                // snoozeTime is compared with the wall clock in milliseconds. While now is at or
                // before it, the event counts as snoozed.
                if (System.currentTimeMillis() > alarmEvent.snoozeTime) {// 报警未被snooze. 正常进行
                    // The same reading time means this is the reading the event was raised for.
                    // The event is refreshed and unsnoozed instead of duplicated.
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

                        // Events are looked up by reading time alone, so an existing event at this
                        // time blocks a second insert. Clearing runs before the insert so it
                        // cannot reach the new event.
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
                        // The third argument to createPatientAlarmEvent is 1 only here, where the
                        // matching event is snoozed and the latest event has the same type. Every
                        // other insert passes 0.
                        if (lastAlarms.alarmType != alarmType) {
                            // 报警类型不一样, 取消当前类型之外的所有报警 再触发, (再统一snooze处理)
                            clearAllAlarmsByType(alarmType);

                            InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().insert(
                                    createPatientAlarmEvent(alarmType, bgReading, 0));

                        } else {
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
                // Sound and vibration are stopped and the alarm screen closed only when
                // AlarmActivity is in front.
                if (MyApplication.ins().getCurActivity() instanceof AlarmActivity) {
                    AlarmUtil.getInstance().stopVoiceAndVibrate();
                    MyApplication.ins().getCurActivity().finish();
                }
            }
            clearAllAlarms(); // clear所有的报警
        }
    }

}
