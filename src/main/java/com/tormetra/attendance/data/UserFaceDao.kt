/*
 * Room access for face rows, to look one up by user id or to insert with replace.
 */
package com.tormetra.attendance.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tormetra.attendance.model.UserFace

@Dao
interface UserFaceDao {

    /**
     * LIMIT 1 gives null when no row has this userId.
     */
    @Query("SELECT * FROM user_faces WHERE userId = :userId LIMIT 1")
    suspend fun getByUserId(userId: String): UserFace?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(face: UserFace)
}
