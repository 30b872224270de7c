/*
 * Records one insulin dose as a journal event: timestamp sets its place in the order, value is the
 * dose reported by getValue, and redcureent is the secondary value from getQuite.
 */
package melsatro.co.uk.infinivocgm2.models;

public class PatientInsulinEvent extends JournalEvent {
    public String id;
    public String pid;
    public String type;
    public String date;
    public long timestamp;
    public double value;
    public double redcureent;
    public String insulinTypeName;
    public String insulinType;
    public boolean synced;
    public double nearestBgValue;
    public int dbId;//保存在下载下来的数据数据库id



    @Override
    public EventType getType() {
        return EventType.PATIENT_INSULIN;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public double getQuite() {
        return redcureent;
    }
}
