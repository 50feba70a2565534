package com.tormetra.attendance.model

/**
 * A leave request as the server lists it; the fields the local copy does not keep default to null.
 */
data class LeaveRequest(
    val id: Int,
    val employeeName: String,
    val user_id: String?,
    val orgId: String? = null,
    val leaveType: String,
    val startDate: String,
    val endDate: String,
    val reason: String?,
    val status: String,
    val createdAt: String,
    val approvedAt: String? = null,
    val approvedBy: Int? = null
)
