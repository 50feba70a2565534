/*
 * Room DAO for the attendance table, used to store clock events locally and track which ones the
 * server has received. Rows are read with synced set to 0 and then marked one by one through
 * markSynced.
 */
package com.tormetra.attendance.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tormetra.attendance.model.AttendanceRecord

@Dao
interface AttendanceDao {
    /**
     * Uses Room's default conflict strategy, so an insert that clashes with an existing key fails
     * with an exception.
     */
    @Insert
    suspend fun insert(record: AttendanceRecord)

    @Insert
    suspend fun insertAll(records: List<AttendanceRecord>)

    @Query("DELETE FROM attendance")
    suspend fun clear()

    @Query("SELECT * FROM attendance WHERE synced = 0")
    suspend fun getUnsynced(): List<AttendanceRecord>

    @Query("SELECT * FROM attendance ORDER BY timestamp DESC")
    suspend fun getAll(): List<AttendanceRecord>

    /**
     * BETWEEN includes both ends, so start 1000 and end 2000 match timestamps of exactly 1000 and
     * 2000.
     */
    @Query("SELECT * FROM attendance WHERE timestamp BETWEEN :start AND :end ORDER BY timestamp DESC")
    suspend fun getRange(start: Long, end: Long): List<AttendanceRecord>

    @Query("UPDATE attendance SET synced = 1 WHERE id = :id")
    suspend fun markSynced(id: Int)

    /** Most recent clock at or after [since]. */
    @Query("SELECT * FROM attendance WHERE timestamp >= :since ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLastSince(since: Long): AttendanceRecord?

    @Query("DELETE FROM attendance WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * Counts the same rows that getUnsynced returns, without loading them.
     */
    @Query("SELECT count(*) FROM attendance WHERE synced = 0")
    suspend fun getUnsyncedCount(): Int
}
