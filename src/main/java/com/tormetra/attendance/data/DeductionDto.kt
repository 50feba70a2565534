package com.tormetra.attendance.data

// DTO for a deduction
data class DeductionDto(
    val name: String,
    val amount: Double
)
