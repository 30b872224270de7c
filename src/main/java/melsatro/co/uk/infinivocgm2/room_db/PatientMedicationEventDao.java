/*
 * Declares the storage operations for medication events: insert, update, clear, sync-status
 * updates, and reads that return Observables of event lists or, for one call, a raw Cursor.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.List;

public interface PatientMedicationEventDao {

    long insert(PatientMedicationEvent medicationEvent);

    void updateEvent(PatientMedicationEvent p);

    int deleteAll();

    void updateStatusbyid(List<String> id);

    Observable<List<PatientMedicationEvent>> selectUnsyncedEvents();

    Observable<List<PatientMedicationEvent>> getAllEventsRx(long start);

    Cursor getAllMedicationEventsRxForChildApp();

    void UpdateSyncMedication();
}
