/*
 * Converts leave requests and leave balances between the API models and the Room entities, in both
 * directions.
 */
package com.tormetra.attendance.data

import com.tormetra.attendance.model.LeaveBalance
import com.tormetra.attendance.model.LeaveRequest

// Map API model to Room entity
fun LeaveRequest.toEntity(): LeaveRequestEntity {
    // Every request converted here is stored as already synced, so LeaveDao.getUnsyncedRequests
    // will not return it.
    return LeaveRequestEntity(
        id = id,
        employeeName = employeeName,
        user_id = user_id,
        leaveType = leaveType,
        startDate = startDate,
        endDate = endDate,
        reason = reason,
        status = status,
        createdAt = createdAt,
        isSynced = true
    )
}

// Map Room entity back to API model
fun LeaveRequestEntity.toLeaveRequest(): LeaveRequest {
    // isSynced is not passed on, so the returned model loses the sync state.
    return LeaveRequest(
        id = id,
        employeeName = employeeName,
        user_id = user_id,
        leaveType = leaveType,
        startDate = startDate,
        endDate = endDate,
        reason = reason,
        status = status,
        createdAt = createdAt
    )
}

// Map API model to Room entity
fun LeaveBalance.toEntity(): LeaveBalanceEntity {
    // employee_id and org_id are dropped because the entity has no columns for them.
    return LeaveBalanceEntity(
        id = id,
        user_id = user_id,
        leave_type_id = leave_type_id,
        balance = balance,
        updatedAt = updatedAt
    )
}

// Map Room entity back to API model
fun LeaveBalanceEntity.toLeaveBalance(): LeaveBalance {
    // employee_id and org_id come back as null, so a balance read from the database never carries
    // them.
    return LeaveBalance(
        id = id,
        employee_id = null,
        user_id = user_id,
        org_id = null,
        leave_type_id = leave_type_id,
        balance = balance,
        updatedAt = updatedAt
    )
}
