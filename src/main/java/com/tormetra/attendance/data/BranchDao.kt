package com.tormetra.attendance.data

import com.tormetra.attendance.model.Branch

/**
 * Suspend functions, so calls must run from a coroutine.
 */
interface BranchDao {
    suspend fun getAll(): List<Branch>

    suspend fun upsert(branches: List<Branch>)

    suspend fun deleteAll()
}
