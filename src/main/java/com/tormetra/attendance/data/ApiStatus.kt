/*
 * Holds the status string that several ApiService calls return as their reply.
 */
package com.tormetra.attendance.data

data class ApiStatus(val status: String)
