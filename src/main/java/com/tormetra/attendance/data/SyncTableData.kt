/*
 * Holds one table's rows and metadata, both null unless supplied.
 */
package com.tormetra.attendance.data

data class SyncTableData(
    val data: List<Map<String, Any>>? = null,
    val metadata: Map<String, Any>? = null
)
