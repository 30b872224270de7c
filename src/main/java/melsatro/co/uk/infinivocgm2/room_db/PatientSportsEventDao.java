/*
 * Room DAO interface for the patient_sports_events table, laid out like the medication DAO above:
 * insert and update by key, bulk sync marking, delete-all, Rx lists of unsynced rows or rows after
 * a time, a raw Cursor of all rows, and sync marking by id list. Room supplies the implementation
 * from these annotations.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientSportsEvent;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Observable;

import java.util.List;

@Dao
public interface PatientSportsEventDao {

    @Insert
    long insert(PatientSportsEvent event);

    @Update
    void updateEvent(PatientSportsEvent item);

    @Query("UPDATE patient_sports_events SET synced=1 where synced=0")
    void UpdateSyncSports();

    @Query("DELETE FROM patient_sports_events")
    public int deleteAll();

    @Query("SELECT * FROM patient_sports_events WHERE synced = 0")
    Observable<List<PatientSportsEvent>> selectUnsyncedEvents();

    /**
     * The timestamp parameter is bound into the strict greater-than filter; rows come back in
     * ascending time order.
     */
    @Query("SELECT * FROM patient_sports_events WHERE timestamp > :timestamp ORDER BY timestamp ASC")
    Observable<List<PatientSportsEvent>> getAllEventsRx(long timestamp);

    @Query("SELECT * FROM patient_sports_events")
    Cursor getAllSportsEventsRxForChildApp();
    /**
     * Room expands the list into one placeholder per id; only rows still unsynced are changed.
     */
    @Query("UPDATE patient_sports_events SET synced=1 WHERE synced =0 AND id IN (:childRowId)")
    void updateStatusbyid(List<String> childRowId);

}
