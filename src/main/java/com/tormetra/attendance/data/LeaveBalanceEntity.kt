/*
 * Stores one leave balance per row in the leave_balances table, keyed by id.
 */
package com.tormetra.attendance.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "leave_balances")
data class LeaveBalanceEntity(
    @PrimaryKey val id: Int,
    val user_id: String,
    val leave_type_id: Int,
    val balance: Double,
    val updatedAt: String
)
