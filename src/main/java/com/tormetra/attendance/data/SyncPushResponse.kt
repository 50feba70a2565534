/*
 * Holds a sync push reply as four row lists, each null unless supplied.
 */
package com.tormetra.attendance.data

data class SyncPushResponse(
    val created: List<Map<String, Any>>? = null,
    val updated: List<Map<String, Any>>? = null,
    val deleted: List<Map<String, Any>>? = null,
    val failed: List<Map<String, Any>>? = null
)
