/*
 * Wraps a LeaveRequest with a table name that defaults to leave_requests.
 */
package com.tormetra.attendance.data

import com.tormetra.attendance.model.LeaveRequest

data class LeaveRequestPayload(
    val table: String = "leave_requests",
    val data: LeaveRequest
)
