package com.tormetra.ohs

/**
 * Centralized backend URL — change once here to point at a different
 * environment.
 */
object ApiConfig {
    /**
     * Inlined into callers at compile time; rebuild dependents after changing it.
     */
    const val BASE_URL = "https://api.service.example/"
}
