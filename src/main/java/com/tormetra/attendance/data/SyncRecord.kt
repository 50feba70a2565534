/*
 * Pairs a table name with one row whose values may be null.
 */
package com.tormetra.attendance.data

data class SyncRecord(
val table: String,
val data: Map<String, Any?>
)
