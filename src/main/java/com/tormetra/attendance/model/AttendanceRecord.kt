/*
 * Room row for one attendance event; an id of 0 lets Room assign the key, and synced starts false.
 */
package com.tormetra.attendance.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "attendance")
data class AttendanceRecord(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val type: String,
    @ColumnInfo(name = "timestamp") val time: Long,
    val lat: Double?,
    val lng: Double?,
    val photoPath: String? = null,
    val synced: Boolean = false
)
