/*
 * Declares the PatientInsulinEvent storage operations with the same signatures as the carbs DAO
 * above, except that it has no parameterless getAllEventsRx query.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;

import io.reactivex.Observable;

import java.util.List;

public interface PatientInsulinEventDao {
    long insert(PatientInsulinEvent event);

    void updateEvent(PatientInsulinEvent model);

    Observable<List<PatientInsulinEvent>> getAllEventsRx(long filterDate);

    Observable<List<PatientInsulinEvent>> getAllEventsByDayRx(long filterFromDate, long filterToDate);

    Observable<List<PatientInsulinEvent>> selectUnsyncedEvents();

    int deleteAll();
}
