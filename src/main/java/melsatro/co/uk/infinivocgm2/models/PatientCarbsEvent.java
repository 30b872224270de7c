/*
 * Records one carbohydrate entry as a journal event: timestamp sets its place in the order, carbs
 * is its value and redcurrent is its secondary value.
 */
package melsatro.co.uk.infinivocgm2.models;

public class PatientCarbsEvent extends JournalEvent {
    public String id;
    public String pid;
    public String type;
    public String date;
    public long timestamp;
    public double carbs;
    public double redcurrent;
    public String mealTypeName;
    public int mealType;
    public double nearestBgValue;
    public boolean synced;
    public int dbId;//保存在下载下来的数据数据库id



    @Override
    public EventType getType() {
        return EventType.PATIENT_CARBS;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public double getValue() {
        return carbs;
    }

    @Override
    public double getQuite() {
        return redcurrent;
    }
}
