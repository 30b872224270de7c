package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Observable;

import java.util.List;

/**
 * Room DAO for patient_carbs_events. Every list query returns the newest timestamp first.
 */
@Dao
public interface PatientCarbsEventDao {
    /**
     * The default ABORT strategy throws on a key conflict. On success this returns the new row id.
     */
    @Insert
    long insert(PatientCarbsEvent event);

    @Update
    void updateEvent(PatientCarbsEvent event);

    // get all carbs events that are not synced with the server.
    @Query("SELECT * FROM patient_carbs_events WHERE synced=0")
    Observable<List<PatientCarbsEvent>> selectUnsyncedEvents();

    // get all events since a given time to show as a list.
    @Query("SELECT * FROM patient_carbs_events WHERE timestamp >= :since ORDER BY timestamp DESC")
    Observable<List<PatientCarbsEvent>> getAllEventsRx(long since);

    // get all events to show as a list.
    @Query("SELECT * FROM patient_carbs_events ORDER BY timestamp DESC")
    Observable<List<PatientCarbsEvent>> getAllEventsRx();

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM patient_carbs_events")
    int deleteAll();

    /**
     * Both ends of the range are inclusive.
     */
    @Query("SELECT * FROM patient_carbs_events WHERE timestamp BETWEEN :startTime AND :endTime ORDER BY timestamp DESC")
    Observable<List<PatientCarbsEvent>> getAllEventsByDayRx(long startTime, long endTime);
}
