/*
 * Records one activity entry as a journal event ordered by timestamp; its value is the step count.
 */
package melsatro.co.uk.infinivocgm2.models;

public class PatientSportsEvent extends JournalEvent {
    public String id;
    public String pid;
    public String type;
    public String date;
    public long timestamp;
    public int steps;
    public String sportTypeName;
    public double nearestBgValue;
    public String sportType;
    public boolean synced;
    public int dbId;//保存在下载下来的数据数据库id



    @Override
    public EventType getType() {
        return EventType.PATIENT_SPORTS;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public double getValue() {
        // steps widens from int to double without loss.
        return steps;
    }

    @Override
    public double getQuite() {
        // Has no secondary reading, so getQuite is a constant 0.
        return 0;
    }
}
