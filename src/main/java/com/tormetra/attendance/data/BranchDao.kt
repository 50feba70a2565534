/*
 * Room data access for the branches table, which reads all rows, writes a batch or clears every
 * row.
 */
package com.tormetra.attendance.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tormetra.attendance.model.Branch

@Dao
interface BranchDao {
    @Query("SELECT * FROM branches")
    suspend fun getAll(): List<Branch>

    /**
     * On a key conflict SQLite removes the existing row and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(branches: List<Branch>)

    @Query("DELETE FROM branches")
    suspend fun deleteAll()
}
