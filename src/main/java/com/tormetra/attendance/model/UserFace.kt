package com.tormetra.attendance.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One registered face per user: the photo's path and its embedding, the floats joined by commas.
 */
@Entity(tableName = "user_faces")
data class UserFace(
    @PrimaryKey val userId: String,
    val path: String,
    val embedding: String
)
