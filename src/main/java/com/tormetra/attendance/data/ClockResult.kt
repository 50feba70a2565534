package com.tormetra.attendance.data

// Data class to handle both status and distance
data class ClockResult(
    val success: Boolean,
    val withinRange: Boolean,
    val distanceToNearest: Double? = null
)
