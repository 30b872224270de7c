/*
 * Reads and writes cgm_session_table, where a session is identified by sessionId together with
 * startTimeStamp. Lookups take the row with the latest insertTime, and the two UPDATE statements
 * touch only rows with isStartByThisDevice = 1.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface CgmSessionsDao {

    // fetches all the sessions in database as a livedata object.
    @Query("SELECT * FROM cgm_session_table ORDER BY insertTime DESC")
    LiveData<List<CgmSessionModel>> getAllSessions();

    /**
     * Same query as getAllSessions, but as an Observable that re-emits after each table change.
     */
    @Query("SELECT * FROM cgm_session_table ORDER BY insertTime DESC")
    Observable<List<CgmSessionModel>> getAllSessions2();

    // fetch last active session
    @Query("SELECT * FROM cgm_session_table WHERE isActive = 1 OR sessionId = :sessionId AND startTimeStamp = :startTime AND isNotRemovedManually = 1 ORDER BY insertTime DESC LIMIT 1")
    CgmSessionModel getLastActiveSession(String sessionId,long startTime);

    /**
     * Requires isHistory = 0 and does not test isStartByThisDevice; Room returns null when no row
     * matches.
     */
    @Query("SELECT * FROM cgm_session_table WHERE sessionId = :sessionId AND startTimeStamp = :startTime AND isHistory = 0 ORDER BY insertTime DESC LIMIT 1")
    CgmSessionModel getTargetSessionStartedByThisDevice(String sessionId,long startTime);

    /**
     * LIMIT 1 means each emitted list holds zero or one session.
     */
    @Query("SELECT * FROM cgm_session_table WHERE sessionId = :sessionId AND startTimeStamp = :startTime AND isNotRemovedManually = 0 AND isHistory = 0 ORDER BY insertTime DESC LIMIT 1")
    Observable<List<CgmSessionModel>> getLastActiveSessionRx(String sessionId,long startTime);

    // fetch last session started by this device
    @Query("SELECT * FROM cgm_session_table WHERE sessionId = :sessionId AND startTimeStamp = :startTime AND isStartByThisDevice = 1 ORDER BY insertTime DESC LIMIT 1")
    Single<List<CgmSessionModel>> getLastSessionRx(String sessionId,long startTime);


    /**
     * Only sessions started by this device get a removal time; the others keep theirs.
     */
    @Query("UPDATE  cgm_session_table SET removedTime = :removedTime WHERE sessionId = :sessionId AND startTimeStamp = :startTime AND isStartByThisDevice = 1")
    void updateCgmSessionRemovedTime(String sessionId,long startTime,long removedTime);
    @Query("UPDATE  cgm_session_table SET isNotRemovedManually = 1 WHERE sessionId = :sessionId AND startTimeStamp = :startTime AND isStartByThisDevice = 1")
    void updateCgmSessionRemovedManually(String sessionId,long startTime);

    // adds a session to database.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CgmSessionModel report);

    /**
     * Finds the stored row by report's primary key and rewrites all of its columns.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CgmSessionModel report);

    // delete all the sessions from the database.
    @Query("DELETE FROM cgm_session_table")
    int deleteAll();
}
