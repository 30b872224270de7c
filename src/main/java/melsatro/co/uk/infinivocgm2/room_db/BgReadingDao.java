/*
 * Declares the Room queries, inserts and updates on bg_readings_table, whose rows come back as
 * BgReading. Most reads pick the rows of one session by the pair Sessionid and SessionStartTime.
 * They then narrow by time window, idWithSession range, status or IsHistory, and sort by
 * idWithSession or dataTimeZone. Observable and LiveData results run the query again and emit
 * again whenever the table changes, while Single emits once and plain List or BgReading methods
 * block the calling thread. The flag updates (status, waitUpload, isWaitShow, isAbnormal) clear
 * the conditions that the matching selects test for.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Room supplies the implementation; callers obtain it through InfinovoDb.readingsDao().
 */
@Dao
public interface BgReadingDao {

        /**
         * Both bounds are inclusive, and there is no datatimezone IS NOT NULL filter, unlike the
         * next two methods.
         */
        @Query("SELECT * FROM bg_readings_table WHERE DataString >= :startTime AND DataString <= :endTime")
        public Observable<List<BgReading>> getFilteredReadingsCount2(long startTime, long endTime);

        /**
         * Same window as getFilteredReadingsCount2, but it drops rows whose datatimezone is NULL;
         * it returns the rows, not a count.
         */
        @Query("SELECT * FROM bg_readings_table WHERE DataString >= :startTime AND DataString <= :endTime AND datatimezone IS NOT NULL")
        public Observable<List<BgReading>> getFilteredReadingsCountObservable(long startTime, long endTime);

        @Query("SELECT * FROM bg_readings_table WHERE DataString >= :startTime AND DataString <= :endTime AND datatimezone IS NOT NULL")
        public LiveData<List<BgReading>> getFilteredReadingsCount(long startTime, long endTime);

        //get readings between start end end time
        @Query("SELECT * FROM bg_readings_table WHERE (DataString BETWEEN :startTime AND :endTime) AND Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime ORDER BY DataString ASC")
        List<BgReading> getReadingsBetweenTime(long startTime, long endTime, String sessionId, long sessionStartTime);


        /**
         * Filters and sorts on dataTimeZone rather than DataString, within one session; BETWEEN
         * includes both ends.
         */
        @Query("SELECT * FROM bg_readings_table WHERE (dataTimeZone BETWEEN :startTime AND :endTime) AND Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime ORDER BY dataTimeZone ASC")
        List<BgReading> getCalibrationBetweenTime(long startTime, long endTime, String sessionId, long sessionStartTime);
        //get calibrations between start end end time
        @Query("SELECT * FROM bg_readings_table WHERE raw_data IS NOT NULL AND (dataTimeZone BETWEEN :startTime AND :endTime)")
        Observable<List<BgReading>> getAllCalibrationsByDayRx(long startTime, long endTime);

        // get alll calibration since datetime
        @Query("SELECT * FROM bg_readings_table WHERE raw_data IS NOT NULL AND datatimezone >= :since")
        Observable<List<BgReading>> getAllCalibrationsRx(long since);

        //get a reading of a session by its id within the session
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND idWithSession = :idWithSession LIMIT 1")
         BgReading getReading(int idWithSession, String sessionId, long sessionStartTime);

        /**
         * Takes the row with the largest dataTimeZone among rows with raw_data, across every
         * session; Room returns null when nothing matches.
         */
        @Query("SELECT * FROM bg_readings_table WHERE raw_data IS NOT NULL ORDER BY dataTimeZone DESC  LIMIT 1")
        BgReading getLastCalibrationsForSession();

        @Query("SELECT * FROM bg_readings_table ORDER BY dataTimeZone DESC LIMIT 1")
        BgReading getLastReading();

        /**
         * A row passes when raw_data, MetersensorTemp or BlueoothAndLocationBLevel is non-null,
         * readingValue is at least minValue, and datatimezone lies in the half-open range from
         * since (inclusive) to until (exclusive).
         */
        @Query("SELECT * FROM bg_readings_table WHERE (raw_data IS NOT NULL OR  MetersensorTemp IS NOT NULL OR BlueoothAndLocationBLevel IS NOT NULL OR raw_data IS NOT NULL) AND readingValue >= :minValue AND datatimezone >= :since AND datatimezone < :until")
        Observable<List<BgReading>> getAllCalibrationRx(double minValue, long since, long until);

        /**
         * offset is used as the LIMIT: offset 5 yields at most the five newest rows of the
         * session, by dataTimeZone, that have raw_data_current.
         */
        @Query("SELECT * FROM bg_readings_table WHERE raw_data_current IS NOT NULL AND Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime ORDER BY dataTimeZone DESC  LIMIT :offset")
        List<BgReading> getReadingsbyOffSet(final int offset,String sessionId,long sessionStartTime);


        /**
         * No session filter, so this takes the offset highest idWithSession values across the
         * whole table, mixing sessions whose ids overlap.
         */
        @Query("SELECT * FROM bg_readings_table ORDER BY idWithSession DESC  LIMIT :offset")
        List<BgReading> getRecordsForSession2(final int offset);


        @Query("SELECT * FROM bg_readings_table WHERE raw_data_current IS NOT NULL ORDER BY dataTimeZone DESC")
        Observable<List<BgReading>> getRecordsForSession();

        /**
         * Session-scoped overload, newest idWithSession first.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime ORDER BY idWithSession DESC")
        Observable<List<BgReading>> getRecordsForSession(final String sessionId,long sessionStartTime);

        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND IsHistory = 1 ORDER BY idWithSession ASC")
        List<BgReading> selectDataGetInHistory(final String sessionId,long sessionStartTime);

        /**
         * The idWithSession window is inclusive and only live rows (IsHistory = 0) count; for
         * example, startId 10 and endId 12 covers ids 10, 11 and 12.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND (idWithSession BETWEEN :startId AND :endId) AND IsHistory = 0 ORDER BY idWithSession ASC")
        List<BgReading> getAllReadingsByIdWithSessionInRange(final String sessionId,long sessionStartTime,long startId,long endId);

        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime ORDER BY idWithSession DESC")
        List<BgReading> getRecordsForSession2(final String sessionId,long sessionStartTime);

        /**
         * Takes sessionId as an int, where the other queries pass a String, and matches Sessionid
         * alone, so rows from every start time of that id are returned.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId")
        Single<List<BgReading>> getRecordsForSessionSingle(int sessionId);

        @Query("SELECT * FROM bg_readings_table ORDER BY dataTimeZone ASC")
        LiveData<List<BgReading>> getAllReadings();


        /**
         * History rows (IsHistory = 1) with the given status; getAllNeedFreshStatus below applies
         * the same filter to live rows (IsHistory = 0).
         */
        @Query("SELECT * FROM bg_readings_table WHERE  Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND status = :status AND IsHistory = 1 ORDER BY idWithSession ASC")
        List<BgReading> getAllNeedFreshStatusDuringWarmup(String sessionId,long sessionStartTime,int status);

        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND status = :status  AND IsHistory = 0 ORDER BY idWithSession ASC")
        List<BgReading> getAllNeedFreshStatus(String sessionId,long sessionStartTime,int status);

        @Query("SELECT * FROM bg_readings_table WHERE  Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND status = :status AND IsHistory = 1 ORDER BY idWithSession ASC")
        Observable<List<BgReading>> getAllReadingsStatueRx2(String sessionId,long sessionStartTime,int status);

        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND datatimezone BETWEEN :startTime AND :endTime AND IsHistory = 1 ORDER BY idWithSession DESC")
        Observable<List<BgReading>> getAllReadingsStatueRx(long startTime, long endTime, String sessionId, long sessionStartTime);

        /**
         * The lower bound is the later of startTime and SessionStartTime, so readings before the
         * session began never appear. With SessionStartTime 1500, startTime 1000 gives a window of
         * 1500 to endTime, and startTime 2000 gives 2000 to endTime.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND readingValue >= :minValue AND datatimezone BETWEEN (CASE WHEN :startTime > SessionStartTime THEN :startTime ELSE SessionStartTime END) AND :endTime  AND IsHistory = 0 ORDER BY idWithSession DESC")
        Observable<List<BgReading>> getAllReadingsRx2(double minValue, long startTime, long endTime, String sessionId, long sessionStartTime);

        /**
         * No session filter; the value range and the time range are both inclusive.
         */
        @Query("SELECT * FROM bg_readings_table WHERE (readingValue BETWEEN :minValue AND :maxValue) AND datatimezone BETWEEN :startTime AND :endTime ORDER BY dataTimeZone ASC")
        Observable<List<BgReading>> getAllReadingsRx(double minValue,double maxValue, long startTime, long endTime);

        /**
         * Room stores the boolean isAbnormal that updateAbnormal writes as 1 for true, which this
         * query matches.
         */
        @Query("SELECT * FROM bg_readings_table WHERE isAbnormal = 1")
        List<BgReading> getAllBrokenReadings();

        /**
         * Strictly after since, so a reading stamped exactly at since is left out.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND datatimezone > :since")
        Observable<List<BgReading>> getReadingsAfterTimeAllRx(long since,String sessionId,long sessionStartTime);

        /**
         * Room expands targetId into one bound placeholder per list element inside IN.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND idWithSession IN (:targetId) ORDER BY idWithSession ASC")
        List<BgReading> selectTargetIdWithSessionDataOrderByIdWithSessionAsc(String sessionId,long sessionStartTime,List<Integer> targetId);

        @Query("SELECT * FROM bg_readings_table WHERE datatimezone > :since")
        Observable<List<BgReading>> getReadingsAfterTimeRx(long since);


        /**
         * A row qualifies if readingValue reaches minValue or it carries raw_data, so raw_data
         * rows with low values are kept.
         */
        @Query("SELECT * FROM bg_readings_table WHERE (readingValue >= :minValue OR raw_data IS NOT NULL) AND datatimezone BETWEEN :startTime AND :endTime ORDER BY dataTimeZone ASC")
        Observable<List<BgReading>> getAllReadingsWithCalibrationRx(double minValue, long startTime, long endTime);

        /**
         * Rows still at status 0; updateStatus later moves every status-0 row in every session to
         * 1.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND status = 0")
        List<BgReading> getReadingsNeedJudgeTrend(String sessionId,long sessionStartTime);

       /**
        * Counts by Sessionid only, across all start times.
        */
       @Query("SELECT COUNT(*) FROM bg_readings_table WHERE Sessionid =  :sessionId")
        Single<Integer> countRecordsForSession(int sessionId);

        /**
         * IGNORE skips each row that would break a key or unique constraint and keeps inserting
         * the rest, so a batch that repeats stored readings does not fail.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        void insert(List<BgReading> bgReading);

        /**
         * Returns at most two rows: the highest idWithSession values whose dataTimeZone lies below
         * startTime.
         */
        @Query("SELECT * FROM bg_readings_table WHERE Sessionid = :sessionId AND SessionStartTime = :sessionStartTime AND dataTimeZone < :startTime  ORDER BY idWithSession DESC LIMIT 2")
        List<BgReading> getBeforeReadings(String sessionId, long sessionStartTime, List<String> startTime);

        @Query("SELECT * FROM bg_readings_table WHERE datatimezone >= :startTime AND datatimezone <= :endTime ORDER BY idWithSession DESC")
        Observable<List<BgReading>> getFilteredCalibrationsCount2(long startTime, long endTime);

        /**
         * Newest limit rows by dataTimeZone across sessions; in SQLite a negative limit removes
         * the cap.
         */
        @Query("SELECT * FROM bg_readings_table ORDER BY dataTimeZone DESC LIMIT :limit")
        Observable<List<BgReading>> getLastXReadingsRx(int limit);

        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime ORDER BY idWithSession DESC  LIMIT :limit")
        Observable<List<BgReading>> getLastXReadingsRx(int limit,String sessionId,long sessionStartTime);

        @Query("SELECT * FROM bg_readings_table WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime ORDER BY idWithSession DESC LIMIT :limit")
        List<BgReading> getLastXReadingsRx2(int limit,String sessionId,long sessionStartTime);

        @Query("SELECT * FROM bg_readings_table ORDER BY dataTimeZone DESC  LIMIT :limit")
        List<BgReading> getLastXReadingsRx2(int limit);

        @Query("SELECT * FROM bg_readings_table ORDER BY dataTimeZone DESC LIMIT :limit")
        Observable<List<BgReading>> getLastXReadingsAlarmRx(int limit);

        /**
         * ABORT makes a duplicate key throw SQLiteConstraintException, unlike the list insert
         * above; the returned long is the new rowid.
         */
        @Insert(onConflict = OnConflictStrategy.ABORT)
        long insert(BgReading reading);

        /**
         * Matches the row by entity primary key and rewrites every column; with REPLACE, a
         * clashing row is deleted rather than the update failing.
         */
        @Update(onConflict = OnConflictStrategy.REPLACE)
        void updateBgReading(BgReading bgReading);

        /**
         * No session filter: every status-0 row in the table becomes 1 in one statement.
         */
        @Query("UPDATE bg_readings_table SET status = 1 WHERE status = 0")
        void updateStatus();

        /**
         * Clears waitUpload only for the listed idWithSession values of one session.
         */
        @Query("UPDATE bg_readings_table SET waitUpload = 0 WHERE Sessionid = :sessionId AND SessionStartTime = :sessionStartTime AND idWithSession in (:targetId)")
        void updateWaitUpload(String sessionId,long sessionStartTime,List<Integer> targetId);
        @Query("UPDATE bg_readings_table SET isWaitShow = 0 WHERE isWaitShow = 1")
        void updateWaitSHow();

        /**
         * A row stays here until both waitUpload and isWaitShow are 0, so updateWaitUpload and
         * updateWaitSHow must both reach it.
         */
        @Query("SELECT * FROM  bg_readings_table WHERE waitUpload = 1 OR isWaitShow = 1")
        List<BgReading> selectUnsynced();

        /**
         * Writes only these three columns of the one row keyed by session and idWithSession; the
         * other columns keep their values.
         */
        @Query("UPDATE  bg_readings_table SET isAbnormal = :isAbnormal, abnormalType = :abnormalType, readingCurrent = :currentBG WHERE Sessionid =  :sessionId AND SessionStartTime = :sessionStartTime AND idWithSession = :idWithSession")
        void updateAbnormal(String sessionId,long sessionStartTime,int idWithSession, boolean isAbnormal, int abnormalType,double currentBG);
        @Update
        void markAsSynced(List<BgReading> readingList);

        /**
         * dbId must also match the session pair, so a dbId from another session changes nothing.
         */
        @Query("UPDATE bg_readings_table SET trend = :trend WHERE dbId = :dbId AND Sessionid = :sessionId AND SessionStartTime = :sessionStartTime")
        void updateTrend(double trend,int dbId,String sessionId,long sessionStartTime);

        /**
         * Returns the number of rows deleted.
         */
        @Query("DELETE FROM bg_readings_table")
        int deleteAll();
    }
