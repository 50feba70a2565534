/*
 * Room row for one leave balance, keyed by a supplied id rather than a generated one, with
 * updatedAt kept as text.
 */
package com.tormetra.attendance.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "leave_balances")
data class LeaveBalance(
    @PrimaryKey val id: Int,
    val employee_id: Int?,
    val user_id: String,
    val org_id: String?,
    val leave_type_id: Int,
    val balance: Double,
    val updatedAt: String
)
