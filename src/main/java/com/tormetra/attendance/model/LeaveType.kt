/*
 * A leave type with its code, description, yearly day allowance and active flag.
 */
package com.tormetra.attendance.model

data class LeaveType(
    val id: Int,
    val name: String,
    val code: String,
    val description: String?,
    val days_per_year: Int,
    val active: Boolean
)
