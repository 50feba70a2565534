/*
 * Login result: token and user are always present, but branches may be null.
 */
package com.tormetra.attendance.data

data class LoginResponse(
    val token: String,
    val branches: List<BranchDto>?,
    val user: UserDto
)
