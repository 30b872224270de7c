/*
 * Holds one glucose reading as a journal event, with Gson-mapped fields for the server record plus
 * local bookkeeping fields that carry no @Expose. Ordering and the shared event accessors come
 * from JournalEvent: time is the sort key, value is the main number and readingCurrent is the
 * secondary one.
 */
package melsatro.co.uk.infinivocgm2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BgReading extends JournalEvent {
    /**
     * abnormalType below starts at 0, which is the value of TYPE_ABNORMAL_FALSE.
     */
    public static final int TYPE_ABNORMAL_FALSE = 0;
    public static final int TYPE_ABNORMAL_ELECTRIC_TO_LOW = 1;
    public static final int TYPE_ABNORMAL_ELECTRIC_TO_HIGH = 2;
    public static final int TYPE_ABNORMAL_CV = 3;
    public static final int TYPE_ABNORMAL_CV_UNKNOWN = 4;
    @Expose
    @SerializedName("rawValue")
    public int rawValue;
    @Expose
    @SerializedName("unitsOfMeasure")
    public String unitsOfMeasure;
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * Serialized under the JSON key "pid", not "patientId"; likewise timeString below travels as
     * "date".
     */
    @Expose
    @SerializedName("pid")
    public String patientId;
    @Expose
    @SerializedName("trend")
    public double trend;
    @Expose
    @SerializedName("date")
    public String timeString;
    @Expose
    @SerializedName("bytearray")
    public String byteArray;
    @Expose
    @SerializedName("sensorId")
    public String sensorId;
    @Expose
    @SerializedName("transmitterId")
    public String transmitterId;
    @Expose
    @SerializedName("value")
    public double value;
    @Expose
    @SerializedName("readingCurrent")
    public double readingCurrent;

    public boolean isHistory;
    public long startTime;
    public double startTimeZone;
    public double dataTimeZone;
    public int quality;
    public int idWithinSession;
    public boolean isCalibration;
    public int sessionId;
    public boolean waitUpload;
    public long time;
    public boolean isSynced;
    public int status;
    public boolean isWaitShow;
    public double cv = -1;
    public boolean isAbnormal;
    public int abnormalType = 0;


    /**
     * Each constructor sets only its arguments; every other field keeps its Java default, apart
     * from cv (-1) and abnormalType (0).
     */
    public BgReading(int idWithinSession) {
        this.idWithinSession = idWithinSession;
    }

    public BgReading(long time, double value) {
        this.time = time;
        this.value = value;
    }

    public BgReading(long time, double value, double readingCurrent) {
        this.time = time;
        this.value = value;
        this.readingCurrent = readingCurrent;
    }

    @Override
    public EventType getType() {
        return EventType.BG_READING;
    }

    @Override
    public long getTimestamp() {
        return time;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public double getQuite() {
        return readingCurrent;
    }
}
