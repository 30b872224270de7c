/*
 * Wraps one private SharedPreferences file that holds login, patient, alarm and transmitter/sensor
 * session state, and gives typed get/put helpers keyed by the string constants declared here.
 * Patient details and settings are stored as JSON written and read with Gson. Settings fall back
 * to built-in defaults when they are absent or blank. Every write goes through edit()...apply(),
 * so the in-memory value changes at once while the disk write runs in the background. Several
 * helpers swap in an application-wide context when given null. Reset helpers remove groups of
 * keys, ranging from session-only keys to the whole file. A transmitter lot string is written as
 * id, separator and serial, and is read back by matching the id prefix.
 */
package melsatro.co.uk.infinivocgm2.util;

import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class SharedPrefsUtil {
    /**
     * All keys live in this one file, opened in private mode. The key strings below are what gets
     * persisted, so changing any of them leaves values saved under the old string unreadable.
     */
    public static final String SP_FILE = "infinovo_sp";//文件名
    public static final String TIMEZONE = "timeZone2";
    //alarm
    public static final String ALRM_MIUTS = "last_alrm_miuts";
    public static final String ALARM_TYPE = "alarm_type";
    public static final String ALARM_CLOSED_FLAG = "alarm_closed_flag";
    public static final String ALERT_SOUND_ON = "alarm_sound_on";//是否要声音
    public static final String ALARM_CLOSED_NOTY_TIME = "alarm_closed_noty_time";
    public static final String ALARM_MEDIO_PLAYED = "alarm_medio_played";
    public static final String ALARM_ALERT_CHANGE_PWD = "alarm_alert_change_pwd";
    public static final String ALARM_SNOOZE_MILLS_SECOND = "alarm_snooze_mills_second";
    //alarm(sensor)
    public static final String SENSOR_STARTED_KEY = "sensor_started_key";
    public static final String SENSOR_4_0_Alertbol = "sensor_4_0_alertbol";
    public static final String SENSOR_8_4_Alertbol = "sensor_8_4_alertbol";
    public static final String SENSOR_12_8_Alertbol = "sensor_12_8_alertbol";
    public static final String SENSOR_16_12_Alertbol = "sensor_16_12_alertbol";
    public static final String SENSOR_20_16_Alertbol = "sensor_20_16_alertbol";
    public static final String SENSOR_24_20_Alertbol = "sensor_24_20_alertbol";
    public static final String SENSOR_24_48_Alertbol = "sensor_24_48_alertbol";
    public static final String SENSOR_48_72_Alertbol = "sensor_48_72_alertbol";
    public static final String SENSOR_0_Low_Alertbol = "sensor_0_Low_alertbol";
    public static final String SENSOR_DUTO_Alertbol = "sensor_duto_alertbol";
    //login
    public static final String HTTP_TOKEN_KEY = "http_token_key";
    public static final String USER_EMAIL_KEY = "user_email_key";
    public static final String USER_PASSWORD_KEY = "user_password_key";
    public static final String PATIENT_DETAILS_KEY = "patient_details_key";
    public static final String PATIENT_SETTINGS_KEY = "patient_settings_key";
    public static final String PATIENT_UUID_KEY = "patient_uuid_key";
    public static final String FTU_COMPLETED = "ftu_completed";
    public static final String TERMS_ACCEPTED = "terms_accepted";
    public static final String NEED_JUDGE_PAGE = "need_judge_page";
    public static final String FACTORY_ID_ORIGINAL = "factory_id_original";
    public static final String FACTORY_ID_COEFFICIENT = "factory_id_coefficient";
    public static final String FACTORY_ID_COEFFICIENT_ID = "factory_id_coefficient_id";
    public static final String FACTORY_ID = "factory_id";
    public static final String UNIT_SET_ENABLE = "unit_set_enable";
    public static final String I3_DEVICE_YES = "i3_device_yes";
    public static final String PAIRED_STATUE = "paired_statue";
    public static final String UNIT_SETTING_STATUE = "unit_setting_statue";
    public static final String CGM_COPY_ID = "cgm_copy_id";
    public static final String CGM_COPY_PIN = "cgm_copy_pin";
    public static final String CGM_PIN = "cgm_pin";
    public static final String IRIS_SETUP_DONE = "iris_setup_done";

    /**
     * The stored key string "hasGetLast10" differs from the constant's name, so code must always
     * reach it through this constant.
     */
    public static final String IS_FIRST_GET_10 = "hasGetLast10";
    public static final String IRIS_CGM_ID = "iris_cgm_id";
    public static final String IRIS_CGM_PIN = "iris_cgm_pin";

    //begin: Transmitter details.
    public static final String TRANSMITTER_ID_KEY = "transmitter_id_key";
    public static final String TRANSMITTER_MAC_KEY = "transmitter_mac_key";
    /**
     * The stored string contains a double underscore and must stay exactly as written to reach
     * existing saved data.
     */
    public static final String SENSOR_ID_KEY = "sensor_id__key";
    public static final String SENSOR_WARM_TIME_KEY = "sensor_warm_time";
    public static final String SESSION_START_TIME_KEY = "session_start_time";
    public static final String TRANSMITTER_FIRMWARE_VERSION = "transmitter_firmware";
    public static final String TRANSMITTER_HARDWARE_VERSION = "transmitter_hardware";
    public static final String TRANSMITTER_SOFTWARE_VERSION = "transmitter_software";
    //end: Transmitter details.
    public static final String TRANSMITTER_LOT_WITH_SN = "transmitter_lot_with_sn";
    public static final String RECOVERY_STATUS = "recovery_status";

    public static final String COMMS_INTERVAL_KEY = "communication_interval";
    public static final String CURRENT_MEASUREMENT_INTERVAL_KEY = "current_measurement_interval";
    public static final String GET_HISTORY_DATA_ING = "get_history_data_ing";
    public static final String HOME_CHART_TIME_FILTER = "home_chart_time_filter";


    public static final String LAST_SYNC_TIMESTAMP = "last_sync_timestamp";
    public static final String LAST_EXPORT_PATH = "last_export_path";
    public static final String LOCATION_PERMISSION_REQUESTED = "location_permission_requested";


    /**
     * Each call asks the given Context for the same named file. There is no null fallback here, so
     * the context must be non-null.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Like every writer below, this commits with apply(). Later reads in this process see the
     * change at once, but the disk write is asynchronous and failures are not reported.
     */
    public static void removeKey(Context context, String key) {
        getSharedPrefs(context).edit().remove(key).apply();
    }

    public static void putString(Context context, String key, String value) {
        getSharedPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * Readers return defaultValue when the key is missing. A key stored with a different type
     * makes the platform throw ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPrefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPrefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPrefs(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPrefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPrefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPrefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Serializes the whole response with Gson into PATIENT_DETAILS_KEY, replacing any earlier
     * value; getPatientData reads it back.
     */
    public static void savePatientJson(Context context, LoginRequestResponse uploadResponse) {
        String details = new Gson().toJson(uploadResponse);
        getSharedPrefs(context).edit().putString(PATIENT_DETAILS_KEY, details).apply();
    }

    public static LoginRequestResponse getPatientData(Context context) {
        String patientDetails = getSharedPrefs(context)
                .getString(PATIENT_DETAILS_KEY, "");
        // A missing key and a stored empty string both yield null, so callers must null-check.
        // Malformed JSON makes Gson throw rather than return null.
        if (patientDetails.equals("")) {
            return null;
        }
        return new Gson().fromJson(patientDetails, LoginRequestResponse.class);
    }

    public static PatientSettings getPatientSettings(Context context) {

        String settings = getSharedPrefs(context).getString(PATIENT_SETTINGS_KEY, "");
        // An absent or blank entry, as left by removePatientData, yields a freshly built default
        // object instead of null.
        if (settings.equals("")) {
            return SharedPrefsUtil.getDefaultPatientSettings();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(settings, PatientSettings.class);
        }
    }

    /**
     * Despite its name, this stores under PATIENT_SETTINGS_KEY, the key getPatientSettings reads,
     * not PATIENT_DETAILS_KEY.
     */
    public static void savePatientData(Context context, PatientSettings settingsResponse) {
        Gson gson = new Gson();
        String patientInfoResponse = gson.toJson(settingsResponse);
        getSharedPrefs(context).edit().putString(PATIENT_SETTINGS_KEY, patientInfoResponse).apply();
    }

    /**
     * 重置数据
     *
     * @param context
     */
    public static void removePatientData(Context context) {
        // Writes an empty string rather than removing the key. getPatientSettings treats both
        // cases the same, so the next read returns defaults. A null context is first replaced via
        // checkContext.
        checkContext(context).getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString(PATIENT_SETTINGS_KEY, "").apply();
    }

    /**
     * Always reads through GlobalContext, with no caller context, and returns "" when no
     * transmitter is stored.
     */
    public static String getTransmitterId() {
        return getString(GlobalContext.getContext(), TRANSMITTER_ID_KEY, "");
    }

    public static int getDeviceType(Context context) {
        // A null context falls back to GlobalContext; the result is 0 until a value has been
        // stored.
        return getInt(context == null ? GlobalContext.getContext() : context, I3_DEVICE_YES, 0);
    }
    /**
     * Returns the given context unchanged when it is non-null. Otherwise it logs and falls back to
     * MyApplication.ins().getApplicationContext().
     */
    public static Context checkContext(Context mContext) {
        if (mContext == null) {
            Log.i("SharedPrefs", "checkContext is null");
            mContext = MyApplication.ins().getApplicationContext();
        }
        return mContext;
    }
    /**
     * Reads the same key with the same "" default as getTransmitterId, but uses the caller's
     * context when one is provided.
     */
    public static String getTransmitterID(Context mcontext) {
        mcontext = checkContext(mcontext);
        return mcontext.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(TRANSMITTER_ID_KEY, "");
    }

    /**
     * mills
     * @param context
     * @return
     */
    public static long getSessionStartTimeMillis(Context context) {
        // The stored value is in seconds and is converted here. For example, a stored 90 becomes
        // 90000 ms, and the unset default 0 stays 0.
        long time = SharedPrefsUtil.getSessionStartTimeSeconds(context);
        return TimeUnit.SECONDS.toMillis(time);
    }

    /**
     * Only delegates to getSessionStartTimeMillis, so it returns milliseconds.
     */
    @Deprecated
    public static long getSessionSatrtTime(Context context) {
        return getSessionStartTimeMillis(context);
    }

    /**
     * Only delegates to getSessionStartTimeSeconds, so it returns raw seconds.
     */
    @Deprecated
    public static long getSessionSatrtTimeSeconds(Context context) {
        return getSessionStartTimeSeconds(context);
    }

    /**
     *  Seconds
     * @param mcontext
     * @return
     */
    public static long getSessionStartTimeSeconds(Context mcontext) {
        // A null context falls back to GlobalContext.getContext() rather than checkContext. An
        // unset key yields 0.
        mcontext = mcontext == null ? GlobalContext.getContext() : mcontext;
        return mcontext.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getLong(SESSION_START_TIME_KEY, 0);
    }

    /**
     * Called by getPatientSettings when nothing is stored. Each call builds a new object, so
     * callers can modify it without affecting later defaults. The flags use 1 for enabled, and the
     * thresholds are ordered urgent low 3.1 < low 4.4 < high 11.1.
     */
    private static PatientSettings getDefaultPatientSettings() {
        PatientSettings patientSettings = new PatientSettings();
        patientSettings.alarmsEnabled = 1; // 1 表示开启
        patientSettings.carbUnits = "grams";
        patientSettings.highThreshold = 11.1f;
        patientSettings.highThresholdAlarm = 11.1f;
        patientSettings.lowThreshold = 4.4f;
        patientSettings.urgentLowThreshold = 3.1f;
        patientSettings.alarmsSoundEnabled = 1; // 1开启
        patientSettings.alarmsVibrateEnabled = 1; // 1开启
        patientSettings.alarmAllSwitchStatus = 1; // 1开启
        patientSettings.unitsOfMeasure = 0;
        return patientSettings;
    }

    /**
     * The three ids below read as -1 until a setter stores a value. resetSensorBuckledFaultStatus
     * and removeSensor both clear all three together.
     */
    public static final String SESSION_BUCKLED_FAULT_NOTIFY_ID_WITH_SESSION = "session_buckled_fault_notify_id_with_session";
    public static final String SESSION_BUCKLED_FAULT_NOTIFY_DIALOG_ID_WITH_SESSION = "session_buckled_fault_notify_dialog_id_with_session";
    public static final String SESSION_BUCKLED_FAULT_NOTIFY_NEXT_ID_WITH_SESSION = "session_buckled_fault_notify_next_id_with_session";
    //region sensor buckled fault 传感器针弯断故障提醒
    public static long getSessionBuckledFaultNotifyIdWithSession(Context mcontext) {
        return getLong(mcontext, SESSION_BUCKLED_FAULT_NOTIFY_ID_WITH_SESSION, -1);
    }

    public static void setSessionBuckledFaultNotifyIdWithSession(Context mcontext, long id) {
        putLong(mcontext, SESSION_BUCKLED_FAULT_NOTIFY_ID_WITH_SESSION, id);
    }

    public static long getSessionBuckledFaultNotifyDialogIdWithSession(Context mcontext) {
        return getLong(mcontext, SESSION_BUCKLED_FAULT_NOTIFY_DIALOG_ID_WITH_SESSION, -1);
    }

    public static void setSessionBuckledFaultNotifyDialogIdWithSession(Context mcontext, long id) {
        putLong(mcontext, SESSION_BUCKLED_FAULT_NOTIFY_DIALOG_ID_WITH_SESSION, id);
    }

    public static long getSessionBuckledFaultNotifyNextIdWithSession(Context mcontext) {
        return getLong(mcontext, SESSION_BUCKLED_FAULT_NOTIFY_NEXT_ID_WITH_SESSION, -1);
    }

    public static void setSessionBuckledFaultNotifyNextIdWithSession(Context mcontext, long id) {
        putLong(mcontext, SESSION_BUCKLED_FAULT_NOTIFY_NEXT_ID_WITH_SESSION, id);
    }

    /**
     * Removes the three ids in one edit so they clear together. Unlike the getters and setters
     * above, this first replaces a null context via checkContext.
     */
    public static void resetSensorBuckledFaultStatus(Context mcontext) {
        getSharedPrefs(checkContext(mcontext))
                .edit()
                .remove(SESSION_BUCKLED_FAULT_NOTIFY_DIALOG_ID_WITH_SESSION)
                .remove(SESSION_BUCKLED_FAULT_NOTIFY_ID_WITH_SESSION)
                .remove(SESSION_BUCKLED_FAULT_NOTIFY_NEXT_ID_WITH_SESSION)
                .apply();
    }

//end 传感器针弯断故障提醒

    /**
     * 清空所有数据
     */
    public static void removeAllData(Context mcontext) {
        Log.i("SharedPrefs", "removeAllData");
        // Clears every key in the file, including the token, credentials, patient details and
        // settings, not just sensor state. After this, getPatientSettings returns defaults.
        SharedPrefsUtil.getSharedPrefs(mcontext).edit().clear().apply();

    }

    /**
     * 清空所有的会话数据
     * <p>有些是不能移除的</p>
     */
    public static void removeSensor(Context mcontext) {
        Log.i("SharedPrefs", "removeSensor clear info");
        // Removes only the listed session keys, in one edit. Unlisted keys survive, such as
        // TRANSMITTER_MAC_KEY, SENSOR_WARM_TIME_KEY, TRANSMITTER_HARDWARE_VERSION,
        // TRANSMITTER_LOT_WITH_SN and the login keys.
        SharedPrefsUtil.getSharedPrefs(mcontext).edit()
                .remove(TRANSMITTER_ID_KEY)
                .remove(SENSOR_ID_KEY)
                .remove(SENSOR_STARTED_KEY)
                .remove(TRANSMITTER_FIRMWARE_VERSION)
                .remove(ALRM_MIUTS)
                .remove(ALARM_TYPE)
                .remove(ALARM_SNOOZE_MILLS_SECOND)
                .remove(TRANSMITTER_SOFTWARE_VERSION)
                .remove(SESSION_START_TIME_KEY)
                .remove(FACTORY_ID)
                .remove(SESSION_BUCKLED_FAULT_NOTIFY_DIALOG_ID_WITH_SESSION)
                .remove(SESSION_BUCKLED_FAULT_NOTIFY_ID_WITH_SESSION)
                .remove(SESSION_BUCKLED_FAULT_NOTIFY_NEXT_ID_WITH_SESSION)
                .apply();

    }

    /**
     * 根据本体序列号获取是否有对应的二级条码
     *
     * @return 若有，则返回存储值中序列号之后的部分；若没有，返回NULL
     */
    public static String getTransmitterLotBySN(Context mContext, String transmitterId) {
        // Starts as null, so every path that finds no match returns null.
        String lot = null;
        // A null context or a null or empty id returns null at once, before any read.
        if (mContext == null || transmitterId == null || transmitterId.isEmpty()) {
            return null;
        }
        // An id like "XYZ-ABC12345" is cut to the part after its first hyphen, giving "ABC12345".
        // A hyphen at index 0 or a trailing hyphen leaves the id unchanged.
        if ((transmitterId.indexOf("-") > 0) && !transmitterId.endsWith("-")) {
            transmitterId = transmitterId.substring(transmitterId.indexOf("-") + 1);
        }
        String bleLot = getString(mContext, SharedPrefsUtil.TRANSMITTER_LOT_WITH_SN, "");
        // The stored value must start with the id and run past the single separator position,
        // which is skipped without being checked. With stored "ABC12345.S77" and id "ABC12345"
        // (length 8), the length 12 is greater than 9, so lot becomes substring(9) = "S77". A
        // stored value of exactly "ABC12345." fails the length test and gives null.
        if (bleLot.startsWith(transmitterId) && (bleLot.length() > transmitterId.length() + 1)) {
            lot = bleLot.substring(transmitterId.length() + 1);
        }
        if (TextUtils.isEmpty(lot)) {
        }
        // The dbLot field in this log line is always null.
        Log.i("SharedPrefs", String.format("getTransmitterLotBySn transmitterId=%s, lot=%s, dbLot=%s", transmitterId, lot, null));
        return lot;
    }

    public static void setTransmitterLotWithSn(Context mContext, String transmitterBarcode, String deviceSerial) {
        String result = "", transmitterId = "", lot = "", newTransmitterBarcode;
        // Rejects null or empty inputs, barcodes with no hyphen, and barcodes shorter than 12
        // characters. In those cases result stays "" and is still written, which replaces any
        // earlier lot so getTransmitterLotBySN then returns null.
        if (transmitterBarcode == null || deviceSerial == null ||
                transmitterBarcode.isEmpty() || deviceSerial.isEmpty() || !transmitterBarcode.contains("-") || (transmitterBarcode.length() < 12)) {
            newTransmitterBarcode = null;
        } else {
            // Splits at the first hyphen. For example, "ABC12345-LOT99" with serial "S77" gives id
            // "ABC12345", lot "LOT99" and stored value "ABC12345.S77"; the '.' is the one
            // character the reader skips.
            int index = transmitterBarcode.indexOf("-");
            transmitterId = transmitterBarcode.substring(0, index);
            lot = transmitterBarcode.substring(index + 1);
            newTransmitterBarcode = String.format("%s.%s", transmitterId, deviceSerial);
            result = newTransmitterBarcode;
        }

        // The parsed lot only feeds the isNeedCheckDb flag in this log line and is never stored.
        Log.i("SharedPrefs", String.format("setTransmitterLotWithSn transmitterSn=%s, transmitterLot=%s, result=%s, isNeedCheckDb=%s",
                transmitterBarcode, deviceSerial, result, !TextUtils.isEmpty(transmitterId) && !TextUtils.isEmpty(deviceSerial) && !TextUtils.isEmpty(lot)));
        // The single TRANSMITTER_LOT_WITH_SN value is overwritten on every call, so only the
        // latest transmitter's pairing is kept.
        putString(mContext, SharedPrefsUtil.TRANSMITTER_LOT_WITH_SN, result);

    }
}
