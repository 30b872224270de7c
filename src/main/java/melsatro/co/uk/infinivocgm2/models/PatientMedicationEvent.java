/*
 * Records one medication entry as a journal event ordered by timestamp, with amount as its value
 * and redcureent as its secondary value; medicationName and medicationTypeName are carried but not
 * used by the accessors.
 */
package melsatro.co.uk.infinivocgm2.models;

public class PatientMedicationEvent extends JournalEvent {
    public String id;
    public String pid;
    public String type;
    public String date;
    public long timestamp;
    public double amount;
    public double redcureent;
    public String medicationTypeName;
    public String medicationType;
    public boolean synced;
    public String medicationName;
    public double nearestBgValue;
    public int dbId;//字段保存在下载下来的数据库id

    @Override
    public EventType getType() {
        return EventType.PATIENT_MEDICATION;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public double getValue() {
        return amount;
    }

    @Override
    public double getQuite() {
        return redcureent;
    }
}
