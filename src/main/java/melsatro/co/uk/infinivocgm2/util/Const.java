/*
 * Gathers shared thresholds and codes: the CV limit and warm-up session ids read by BgUtils,
 * device type numbers with matching tests, and export settings. It also holds the status, trend
 * and quality codes of the GN2 device type, with helpers that classify them. CV, the warm-up ids
 * and the device type numbers are public and not final, so any code can reassign them and every
 * later check sees the new value.
 */
package melsatro.co.uk.infinivocgm2.util;

import android.content.Context;

public class Const {
    /**
     * Const パラメータ
     **/
    public static double CV = 0.20;

    /**
     * These are the first idWithinSession after warm-up, for device type 1 and for all other
     * types; BgUtils subtracts one to get the last warm-up id.
     */
    public static int I3_IDWITHSESSION = 61;
    public static int P3_IDWITHSESSION = 40;

    public static final int SENSOR_BUCKLED_FAULT_NOTIFY_WAIT_COUNT_ONCE = 1;

    public static final int SENSOR_BUCKLED_FAULT_NOTIFY_WAIT_COUNT_NEXT = 5;

    public static int DEVICE_TYPE_GN_1 = 1;

    public static int DEVICE_TYPE_JN = 2;

    public static int DEVICE_TYPE_KN = 3;

    public static int DEVICE_TYPE_GN_2 = 4;

    public static boolean isDeviceTypeGN1(int type){
        return DEVICE_TYPE_GN_1 == type;
    }

    public static boolean isDeviceTypeJN(int type){
        return DEVICE_TYPE_JN == type;
    }

    public static boolean isDeviceTypeKN(int type){
        return DEVICE_TYPE_KN == type;
    }

    public static boolean isDeviceTypeGN2(int type){
        return DEVICE_TYPE_GN_2 == type;
    }

    public static String getClientFrom() {
        return "12";
    }

    public static class ExcelExportConfig {
        public static final String EXCEL_EXPORT_CONFIG_DEFAULT = "";

        public static final String EXCEL_EXPORT_CONFIG_ELECTRIC = "1";

        public static final String EXCEL_EXPORT_CONFIG_ALL = "2";

        /**
         * Ignores the context and always reports the electric export setting, "1".
         */
        public static String getExcelExportStatus(Context context) {
            return EXCEL_EXPORT_CONFIG_ELECTRIC;
        }

        /**
         * Returns false when either side is null, including when both are null.
         */
        public static boolean isExcelExportConfigEquals(String status1, String status2) {
            return null != status1 && null != status2 && status1.equals(status2);
        }
    }

    /**
     * Groups the GN2 codes as nested classes, which are implicitly public and static inside the
     * interface.
     */
    public interface DeviceTypeGN2 {
        class CgmStatus {
            public static final int statusRun = 0;
            public static final int statusNotRun = 1;
            public static final int statusStopCmd = 2;
            public static final int statusEnd = 8;
            public static final int statusStop = 14;
            public static final int statusStop2 = 15;
            public static final int statusError = 34;
            public static final int statusErrorUpdate = 35;
            public static final int sensorUnpair = 49;//传感器未连接
            public static final int sensorInit = 51;//传感器初始化
            public static final int sensorInitError = 52;

            /**
             * The stopped set covers codes 1, 2, 8, 14, 15, 35 and 49; the still-working set below
             * covers 0, 34, 51 and 52. The two sets do not overlap, and any other code returns
             * false from both.
             */
            public static boolean isCgmStopped(int cgmStatus){
                return cgmStatus == statusNotRun || cgmStatus == statusStopCmd || cgmStatus == statusEnd || cgmStatus == statusStop || cgmStatus == statusStop2
                        || cgmStatus == CgmStatus.statusErrorUpdate || cgmStatus == CgmStatus.sensorUnpair;
            }

            public static boolean isCgmStillWorkingProperly(int cgmStatus){
                return cgmStatus == statusRun || cgmStatus == statusError || cgmStatus == sensorInit || cgmStatus == sensorInitError;
            }

            /**
             * Code 8 is also in the stopped set, so a normal expiry passes isCgmStopped too.
             */
            public static boolean isCgmStoppedTimeNormallyExpired(int cgmStatus){
                return cgmStatus == statusEnd;
            }
        }
        class CgmTrend {
            public static final int trendNotSupport = 0;//CGMTREND_NORMAL = X"0",
            public static final int trendDownFast = 1;//CGMTREND_DOWN_FAST = X"1",
            public static final int trendDownNormal = 2;//CGMTREND_DOWN_NORMAL = X"2",
            public static final int trendDownSlow = 3;//CGMTREND_DOWN_SLOW = X"3",
            public static final int trendStable = 4;//CGMTREND_STABLE = X"4",
            public static final int trendUpSlow = 5;//CGMTREND_UP_SLOW = X"5",
            public static final int trendUpNormal = 6;//CGMTREND_UP_NORMAL = X"6",
            public static final int trendUpFast = 7;//CGMTREND_UP_FAST = X"7",

            /**
             * Compares the double exactly with each integer code and returns the code on a match;
             * any other input, such as 4.5 or 8, falls through to trendNotSupport (0).
             */
            public static int getTrendFromData(double trend)
            {
                int returnTrend = CgmTrend.trendNotSupport;
                if (CgmTrend.trendNotSupport == trend)
                {
                    returnTrend = CgmTrend.trendNotSupport;
                }
                else if (CgmTrend.trendDownFast == trend)
                {
                    returnTrend = CgmTrend.trendDownFast;
                }
                else if (CgmTrend.trendDownNormal == trend)
                {
                    returnTrend = CgmTrend.trendDownNormal;
                }
                else if (CgmTrend.trendDownSlow == trend)
                {
                    returnTrend = CgmTrend.trendDownSlow;
                }
                else if (CgmTrend.trendStable == trend)
                {
                    returnTrend = CgmTrend.trendStable;
                }
                else if (CgmTrend.trendUpSlow == trend)
                {
                    returnTrend = CgmTrend.trendUpSlow;
                }
                else if (CgmTrend.trendUpNormal == trend)
                {
                    returnTrend = CgmTrend.trendUpNormal;
                }
                else if (CgmTrend.trendUpFast == trend)
                {
                    returnTrend = CgmTrend.trendUpFast;
                }
                return returnTrend;
            }
        }

        class CgmQuality {
            public static final int qualityNormal = 0;
            public static final int qualityLow = 1;
            public static final int qualityHigh = 2;
            public static final int qualityReserved = 3;
        }

    }
}
