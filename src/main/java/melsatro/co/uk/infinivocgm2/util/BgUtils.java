/*
 * Classifies CGM readings into sensor faults, mainly by readingCurrent, where at or below 0.1 is
 * low and at or above 50 is high, plus each reading's abnormal flags and CV. Several checks record
 * the cause in the shared preference "recovery_status" before returning true: 1 for low, 2 for
 * high, and for CV either 1 or 3 depending on the method. Warm-up boundaries come from Const,
 * chosen by the device type read from SharedPrefsUtil. The Sum, Mean and deviation helpers feed
 * computeCV.
 */
package melsatro.co.uk.infinivocgm2.util;

import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;

import java.util.List;

public class BgUtils {
    /**
     * Needs at least 80 readings and reports a fault only when every one has a current outside 0.1
     * to 50 inclusive. For example, 80 readings at 0.05 give true, but a single reading at 5 among
     * them gives false. It writes no preference.
     */
    public static boolean checkSensorFault(List<BgReading> bgReadings) {
        if (bgReadings == null || bgReadings.size() < 80)
            return false;
        // fault only if no reading has a current within range
        for (BgReading readings : bgReadings) {
            if ((readings.readingCurrent >= 0.1) && ((readings.readingCurrent <= 50)))
                return false;
        }
        return true;
    }

    /**
     * Scans in list order, skipping readings with idWithinSession 0; the first reading that trips
     * a check sets the stored status and ends the scan. Current limits are tested before abnormal
     * flags, so a reading at 0.05 that is also flagged CV stores 1 as low current. A CV
     * abnormality also stores 1 here.
     */
    public static boolean checkSensorUpdate(List<BgReading> bgReadings) {
        if (bgReadings == null || bgReadings.size() == 0)
            return false;
        for (BgReading bgReading : bgReadings) {
            if (bgReading.idWithinSession == 0)
                continue;
            if (bgReading.readingCurrent <= 0.1) {
                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 1);
                return true;
            } else if (bgReading.readingCurrent >= 50) {
                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 2);
                return true;
            } else if (bgReading.isAbnormal) {
                if (bgReading.abnormalType == BgReading.TYPE_ABNORMAL_ELECTRIC_TO_LOW) {//sensor下电
                    SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 1);
                    return true;
                } else if (bgReading.abnormalType == BgReading.TYPE_ABNORMAL_ELECTRIC_TO_HIGH) {//sensor高电
                    SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 2);
                    return true;
                } else if (bgReading.abnormalType == BgReading.TYPE_ABNORMAL_CV) {
                    SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same tests as checkSensorUpdate on one reading, except that a CV abnormality stores
     * status 3.
     */
    public static boolean checkSensorStartFault(BgReading bgReading) {
        if (bgReading == null)
            return false;
        if (bgReading.idWithinSession == 0)
            return false;
        if (bgReading.readingCurrent <= 0.1) {
            SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 1);
            return true;
        } else if (bgReading.readingCurrent >= 50) {
            SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 2);
            return true;
        } else if (bgReading.isAbnormal) {
            if (bgReading.abnormalType == BgReading.TYPE_ABNORMAL_ELECTRIC_TO_LOW) {//sensor下电
                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 1);
                return true;
            } else if (bgReading.abnormalType == BgReading.TYPE_ABNORMAL_ELECTRIC_TO_HIGH) {//sensor高电
                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 2);
                return true;
            } else if (bgReading.abnormalType == BgReading.TYPE_ABNORMAL_CV) {
                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 3);
                return true;
            }
        }
        return false;
    }

    /**
     * Tests only for low current and writes no status.
     */
    public static boolean checkSensorBuckledFault(BgReading bgReading) {
        if (bgReading == null)
            return false;
        if (bgReading.idWithinSession == 0)
            return false;
        if (bgReading.readingCurrent <= 0.1) {//sensor下电
            return true;
        }
        return false;
    }

    /**
     * 判断CV是否异常
     */
    public static boolean isCvAbnormal(double cv) {
        // The test is inclusive against Const.CV, which is 0.20 unless reassigned: a cv of 0.20 is
        // abnormal and 0.19 is not.
        if (cv >= Const.CV) {
            return true;
        }
        return false;
    }

    /**
     * 判断BG值CV是否异常
     */
    public static boolean isCvAbnormal(BgReading bgReading) {
        if (bgReading == null) {
            return false;
        }
        return isCvAbnormal(bgReading.cv);
    }

    /**
     * isCvUnknown
     */
    public static boolean isCvUnknown(BgReading bgReading) {
        if (bgReading == null) {
            return false;
        }
        return isCvUnknown(bgReading.cv);
    }

    public static boolean isCGMValueAbnormal(BgReading bgReading) {
        if (bgReading == null) {
            return false;
        }
        // The bounds 3.9 and 10 themselves count as normal.
        if (bgReading.value < 3.9 || bgReading.value > 10) {
            return true;
        }
        return false;
    }

    public static boolean isElectricAbnormalToLow(BgReading bgReading) {
        if (bgReading == null) {
            return false;
        }
        if (bgReading.readingCurrent <= 0.1)
            return true;
        return false;
    }

    public static boolean isElectricAbnormalToHigh(BgReading bgReading) {
        if (bgReading == null) {
            return false;
        }
        if (bgReading.readingCurrent >= 50)
            return true;
        return false;
    }

    /**
     * get the last IdWithSession value during warmup
     */
    public static int getLastOneIdWithSessionDurationWarmup() {
        int deviceType = SharedPrefsUtil.getDeviceType(MyApplication.ins());
        return getLastOneIdWithSessionDurationWarmup(deviceType);
    }

    /**
     * get the last IdWithSession value during warmup
     */
    public static int getLastOneIdWithSessionDurationWarmup(int deviceType) {
        // Warm-up ends one id before the first post-warm-up id. With the default constants, device
        // type 1 gives 60 and every other type gives 39.
        int last = deviceType == 1 ? Const.I3_IDWITHSESSION : Const.P3_IDWITHSESSION;
        last -= 1;
        return last;
    }

    /**
     * get the first IdWithSession value
     */
    public static int getFirstOneIdWithSessionAfterWarmup() {
        int deviceType = SharedPrefsUtil.getDeviceType(MyApplication.ins());
        return getFirstOneIdWithSessionAfterWarmup(deviceType);
    }

    public static int getFirstOneIdWithSessionAfterWarmup(int deviceType) {
        return deviceType == 1 ? Const.I3_IDWITHSESSION : Const.P3_IDWITHSESSION;
    }

    public static double Sum(double[] data) {
        double s = 0.0;
        for (int i = 0; i < data.length; i++)
            s += data[i];
        return s;
    }

    /**
     * An empty array gives 0.0 / 0, which is NaN.
     */
    public static double Mean(double[] data) {
        return Sum(data) / data.length;
    }

    /**
     * Computes population variance, dividing by n rather than n - 1. For {2, 4} the mean is 3, the
     * variance 1 and the deviation 1, so computeCV returns 1/3, about 0.333.
     */
    public static double POP_Variance(double[] data) {
        double m = Mean(data);
        double s = 0.0;
        for (int i = 0; i < data.length; i++)
            s += Math.pow((data[i] - m), 2);
        return s / data.length;
    }

    public static double POP_STD_dev(double[] data) {
        return Math.sqrt(POP_Variance(data));
    }

    /**
     * Returns 0.0 for a null array or a zero mean instead of dividing by zero.
     */
    public static double computeCV(double[] dataarr) {
        if (dataarr == null)
            return 0.0;
        double avg = Mean(dataarr);
        if (avg == 0.0)
            return 0.0;
        double sigma = POP_STD_dev(dataarr);
        return sigma / avg;
    }

    public static boolean isSensorWarmUp(BgReading bgReading) {
        int deviceType = SharedPrefsUtil.getDeviceType(MyApplication.ins());
        return isSensorWarmUp(bgReading, deviceType);
    }

    /**
     * bgReading must be non-null. With the default constants, type 1 is warming up through id 60
     * and other types through id 39.
     */
    public static boolean isSensorWarmUp(BgReading bgReading, int deviceType) {
        if (deviceType == 1) {
            if (bgReading.idWithinSession <= Const.I3_IDWITHSESSION - 1) {
                return true;
            }
        } else {
            if (bgReading.idWithinSession <= Const.P3_IDWITHSESSION - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on the first reading after warm-up, id 61 or 40 by default. There it stores status
     * 1 or 2 for low or high current and returns true; every other case returns false.
     */
    public static boolean needChange(BgReading bgReading) {
        int deviceType = SharedPrefsUtil.getDeviceType(MyApplication.ins());
        if (getFirstOneIdWithSessionAfterWarmup(deviceType) == bgReading.idWithinSession) {
            if (bgReading.idWithinSession == 0) {
                return false;
            } else if (bgReading.readingCurrent <= 0.1) {
                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 1);
                return true;
            } else if (bgReading.readingCurrent >= 50) {
                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 2);
                return true;
            }
        }
        return false;
    }

    public static boolean isFault(CgmSessionModel cgmSessionModel) {
        return (null != cgmSessionModel && cgmSessionModel.isFault());
    }

    /**
     * A null reading counts as out of range. Otherwise the value is passed through
     * Utils.fixDoubeWithtwop1, and the result must lie within 2.2 to 22.2 inclusive.
     */
    public static boolean isBgReadingOutRange(BgReading bgReading) {
        if (null == bgReading) {
            return true;
        }
        return Utils.fixDoubeWithtwop1(bgReading.value) < 2.2 || Utils.fixDoubeWithtwop1(bgReading.value) > 22.2;
    }

    /**
     * Is CV value unknown?
     */
    public static boolean isCvUnknown(double cv) {
        // A negative CV marks an unknown value; 0 counts as known.
        if (cv < 0) {
            return true;
        }
        return false;
    }
}
