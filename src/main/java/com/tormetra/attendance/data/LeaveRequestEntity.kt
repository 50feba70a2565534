/*
 * Room table row for a leave request, keyed by an integer id, with dates and creation time kept as
 * strings.
 */
package com.tormetra.attendance.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isSynced defaults to false, so rows built without it start out marked unsynced.
 */
@Entity(tableName = "leave_requests")
data class LeaveRequestEntity(
    @PrimaryKey val id: Int,
    val employeeName: String,
    val user_id: String?,
    val leaveType: String,
    val startDate: String,
    val endDate: String,
    val reason: String?,
    val status: String,
    val createdAt: String,
    val isSynced: Boolean = false
)
