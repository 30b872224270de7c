package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Observable;

import java.util.List;

/**
 * Room DAO for patient_alarms_events. In getLastUnDismissedEvent AND binds tighter than OR, so it
 * selects isDismissed = 0 or (alarmType = 1 and isAlarmed = 1), newest dbId first.
 */
@Dao
public interface PatientAlarmEventDao {
    /**
     * The default ABORT strategy throws on a key conflict. On success this returns the new row id.
     */
    @Insert
    long insert(PatientAlarmEvent event);

    @Update
    void updateEvent(PatientAlarmEvent event);

    @Update
    void updateEvents(List<PatientAlarmEvent> events);

    // get all alarm events that are not synced with the server.
    @Query("SELECT * FROM patient_alarms_events WHERE synced=0")
    Observable<List<PatientAlarmEvent>> selectUnsyncedEvents();

     // get Alarm by happen Time
    @Query("SELECT * FROM patient_alarms_events WHERE timestamp = :happenTime")
    PatientAlarmEvent getAlarmOfhappenTime(long happenTime);

    //get alarm events that are not dismissed
    @Query("SELECT * FROM patient_alarms_events WHERE isDismissed=0 OR alarmType = 1 AND isAlarmed = 1 ORDER BY dbId DESC LIMIT 1")
    LiveData<List<PatientAlarmEvent>> getLastUnDismissedEvent();
    //get alarm events that are not dismissed
    @Query("SELECT * FROM patient_alarms_events WHERE isDismissed=0 ORDER BY dbId DESC LIMIT 1")
    Observable<List<PatientAlarmEvent>> getLastUnDismissedEventRx();

    //get alarm events that are not dismissed
    @Query("SELECT * FROM patient_alarms_events WHERE isDismissed=0 AND isAlarmed = 1")
    List<PatientAlarmEvent> getLastUnDismissedEvents();


    // get an alarm event of a certain type that is not dismissed.
    @Query("SELECT * FROM patient_alarms_events WHERE isDismissed=0 AND alarmType=:eventType")
    PatientAlarmEvent getUnDismissedAlarmOfType(int eventType);

    /**
     * Rows that predate the alarmHappenTime column hold 0 there, so they match too.
     */
    @Query("SELECT * FROM patient_alarms_events WHERE alarmHappenTime = 0 AND isHistory = 0 AND alarmType=:eventType")
    List<PatientAlarmEvent> getUnDismissedAlarmListOfTypenohappen(int eventType);

    /**
     * alarmHappenTime must match exactly, and history rows are excluded.
     */
    @Query("SELECT * FROM patient_alarms_events WHERE alarmType=:eventType AND alarmHappenTime = :time AND isHistory = 0")
    List<PatientAlarmEvent> getUnDismissedAlarmListOfType(int eventType,long time);
    // get non-history events that have not happened yet.
    @Query("SELECT * FROM patient_alarms_events WHERE alarmHappenTime = 0 AND isHistory = 0")
    List<PatientAlarmEvent> getUnDismissedAlarms();
    // get all events irrespective to their status.
    @Query("SELECT * FROM patient_alarms_events ORDER BY timestamp DESC")
    Observable<List<PatientAlarmEvent>> getAllEventsRx();

    // get alarmed events between a time range to show as a list.
    @Query("SELECT * FROM patient_alarms_events WHERE timestamp >= :startTime AND timestamp <= :endTime AND isAlarmed = 1 AND isretryHistory = 0 ORDER BY timestamp DESC")
    LiveData<List<PatientAlarmEvent>> getAllEventsRxbytime(long startTime, long endTime);

    // latest alarm that has happened
    @Query("SELECT * FROM patient_alarms_events WHERE alarmHappenTime != 0 AND isAlarmed = 1 ORDER BY timestamp DESC LIMIT 1")
    PatientAlarmEvent getlastAlarmEvent();

    // get all events between a time range to show as a list.
    @Query("SELECT * FROM patient_alarms_events WHERE timestamp >= :startTime AND timestamp <= :endTime ORDER BY timestamp DESC")
    Observable<List<PatientAlarmEvent>> getAllEventsByDayRx(long startTime, long endTime);

    // delete all alarm events.
    @Query("DELETE FROM patient_alarms_events")
    int deleteAll();
}
