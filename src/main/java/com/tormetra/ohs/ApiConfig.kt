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

    /**
     * The URL the app calls: the system property "attendance.api.url" where a run sets one (the
     * tests and the start point it at the stubs/ backend on this machine), else BASE_URL.
     */
    val baseUrl: String
        get() = System.getProperty("attendance.api.url") ?: BASE_URL
}
