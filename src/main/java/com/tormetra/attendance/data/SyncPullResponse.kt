/*
 * Pulled table data, where each table field defaults to null when not set.
 */
package com.tormetra.attendance.data

data class SyncPullResponse(
    val leave_requests: SyncTableData? = null,
    val leave_balances: SyncTableData? = null,
    val leave_types: SyncTableData? = null
)
