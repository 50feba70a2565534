/*
 * Room row for a branch keyed by branchId, whose coordinates may be null.
 */
package com.tormetra.attendance.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "branches")
data class Branch(
    @PrimaryKey val branchId: String,
    val name: String,
    val latitude: Double?,
    val longitude: Double?
)
