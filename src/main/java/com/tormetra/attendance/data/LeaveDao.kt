/*
 * Reads and writes leave requests and leave balances in the local Room tables; the list queries
 * return Flows that emit again when the tables change.
 */
package com.tormetra.attendance.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LeaveDao {
    @Query("SELECT * FROM leave_requests ORDER BY createdAt DESC")
    fun getAllLeaveRequests(): Flow<List<LeaveRequestEntity>>

    /**
     * A row with the same id is overwritten, including its isSynced flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeaveRequest(request: LeaveRequestEntity)

    @Query("SELECT * FROM leave_requests WHERE isSynced = 0")
    suspend fun getUnsyncedRequests(): List<LeaveRequestEntity>

    @Query("UPDATE leave_requests SET isSynced = 1 WHERE id = :id")
    suspend fun markSynced(id: Int)

    /**
     * Returns null on an empty table; MAX compares the stored strings, not parsed dates.
     */
    @Query("SELECT MAX(createdAt) FROM leave_requests")
    suspend fun getLastLeaveRequestSync(): String?

    @Query("SELECT * FROM leave_balances WHERE user_id = :userId")
    fun getLeaveBalances(userId: String): Flow<List<LeaveBalanceEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeaveBalances(balances: List<LeaveBalanceEntity>)

    @Query("SELECT MAX(updatedAt) FROM leave_balances")
    suspend fun getLastLeaveBalanceSync(): String?
}
