/*
 * Payslip record with gross and net pay, user, organisation and aggregate ids, and deductions.
 */
package com.tormetra.attendance.data

/**
 * Keys stay snake_case; run and period dates and names are nullable, and deductions is non-null
 * but may be empty.
 */
data class PayslipDto(
    val id: String,
    val run_date: String?,
    val gross_pay: Double,
    val net_pay: Double,
    val user_id: String,
    val org_id: String,
    val time_clock_aggregate_id: String,
    val user_name: String?,
    val org_name: String?,
    val start_date: String?,
    val end_date: String?,
    val deductions: List<DeductionDto>
)
