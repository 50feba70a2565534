/*
 * Holds one clock event; latitude and longitude may be null.
 */
package com.tormetra.attendance.data

data class ClockPayload(
    val user_id: String,
    val clock_type: String,
    val lat: Double?,
    val lng: Double?,
    val security_type: String,
    val clocked_at: String
)
