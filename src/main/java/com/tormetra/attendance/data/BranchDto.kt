/*
 * Holds a branch's id and name, with latitude and longitude that may be absent.
 */
package com.tormetra.attendance.data

data class BranchDto(
    val branch_id: String,
    val name: String,
    val latitude: Double?,
    val longitude: Double?,
)
