/*
 * Holds the patient's glucose units, thresholds and alarm switches as mapped by Gson from the
 * settings JSON.
 */
package melsatro.co.uk.infinivocgm2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientSettings {
    public static final int UNIT_MMOL = 0;
    public static final int UNIT_MG = 1;
    @Expose
    @SerializedName("carbohydratesUnits")
    public String carbUnits;
    @Expose
    @SerializedName("unitsOfMeasure")
    public int unitsOfMeasure;
    @Expose
    @SerializedName("urgentLowNumber")
    public float urgentLowThreshold;
    /**
     * Java names differ from the JSON keys: highThreshold is the high range start,
     * highThresholdAlarm is the high range end, and lowThreshold is the low range end.
     */
    @Expose
    @SerializedName("highGlucoseRangeStartNumber")
    public float highThreshold;
    @Expose
    @SerializedName("alarmStatus")
    public int alarmsEnabled;

    @Expose
    @SerializedName("alarmSoundStatus")
    public int alarmsSoundEnabled;
    @Expose
    @SerializedName("alarmVibrateStatus")
    public int alarmsVibrateEnabled;
    @Expose
    @SerializedName("alarmAllSwitchStatus")
    public int alarmAllSwitchStatus;
    public boolean changed;
    @Expose
    @SerializedName("highGlucoseRangeEndNumber")
    public float highThresholdAlarm;
    @Expose
    @SerializedName("lowGlucoseRangeEndNumber")
    public float lowThreshold;

}
