/*
 * Carries one clock event with type, time text and optional coordinates.
 */
package com.tormetra.attendance.data

data class TimeClockDto(
    val clock_type: String,
    val clocked_at: String,
    val lat: Double?,
    val lng: Double?
)
