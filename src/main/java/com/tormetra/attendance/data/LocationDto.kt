/*
 * Coordinates with required lat and lng and an optional, nullable radius.
 */
package com.tormetra.attendance.data

data class LocationDto(
    val lat: Double,
    val lng: Double,
    val radius: Int?
)
