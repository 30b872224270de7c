/*
 * Records one glucose alarm as a journal event, sorted by timestamp, reporting bgReading as its
 * value and redcurent as its secondary value.
 */
package melsatro.co.uk.infinivocgm2.models;

public class PatientAlarmEvent extends JournalEvent {
    /**
     * Codes for alarmType; ALARM_NONE is -1, below the four alarm kinds numbered 0 to 3.
     */
    public static final int ALARM_LOW = 0;
    public static final int ALERT_LOW = 1;
    public static final int ALERT_HIGH = 2;
    public static final int ALARM_SENSOR_ERROR = 3;
    public static final int ALARM_NONE = -1;
    public int alarmType;
    public double bgReading;
    public double alarmThreshold;
    public boolean isDismissed;
    public boolean isSnoozed;
    public String date;
    public String id;
    public String pid;
    public boolean synced;
    public long timestamp;
    public double redcurent;
    public long snoozeTimeLong;
    public boolean isHistory;
    public int idWithinSession;
    public long snoozeTime;
    public boolean isAlarmed;
    public int dbId;//保存在下载下来的数据数据库id
    public  long insertTime;
    public int isSnoozedHappen;
    public long alarmHappenTime;
    public long alarmEndTime;


    @Override
    public EventType getType() {
        return EventType.PATIENT_ALARM;
    }

    @Override
    public long getTimestamp() {
        // Sorting uses timestamp alone; alarmHappenTime, alarmEndTime and insertTime play no part
        // in the order.
        return timestamp;
    }

    @Override
    public double getValue() {
        return bgReading;
    }

    @Override
    public double getQuite() {
        return redcurent;
    }
}
