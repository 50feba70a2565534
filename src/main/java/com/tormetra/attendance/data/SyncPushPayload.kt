/*
 * Wraps a list of SyncRecord entries in a single records field.
 */
package com.tormetra.attendance.data

data class SyncPushPayload(
    val records: List<SyncRecord>
)
