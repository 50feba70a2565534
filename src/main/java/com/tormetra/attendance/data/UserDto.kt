package com.tormetra.attendance.data

// DTO for the logged-in user of a login reply
data class UserDto(
    val id: String
)
