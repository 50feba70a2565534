/*
 * Checks login against the test backend. A correct login stores the session, pulls the user's
 * branches and recent clocks and opens the main screen. A wrong password raises a toast and stays
 * put. After one online login, the same credentials still open the app with the backend stopped,
 * while another password does not.
 */
package com.tormetra.attendance

import android.content.Context
import android.widget.ListView
import com.tormetra.attendance.data.AppDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    @Test
    fun loginKeepsTheSessionPullsRecentClocksAndOpensMain() {
        // The clock is placed on the server before logging in, so the single history row can only
        // come from the login's pull.
        postClock("in", "2026-12-17 08:55:00")
        val main = logInToMain()

        val prefs = app.getSharedPreferences("auth", Context.MODE_PRIVATE)
        // The session lives in the private "auth" preferences as a non-empty token plus the user's
        // id.
        assertTrue(prefs.getString("token", null)!!.isNotEmpty())
        assertEquals(USER_ID, prefs.getString("user_id", null))
        val branches = runBlocking { AppDatabase.get(app).branchDao().getAll() }
        assertEquals(setOf("br-raffles", "br-jurong"), branches.map { it.branchId }.toSet())
        val history = main.findViewById<ListView>(R.id.historyList)
        waitUntil { history.adapter?.count == 1 }
        assertTrue((history.adapter.getItem(0) as String).startsWith("in - "))
    }

    @Test
    fun wrongPasswordSaysLoginFailedAndStays() {
        val login = logIn(password = "wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
    }

    @Test
    fun theLastOnlineLoginWorksOfflineWithinAWeek() {
        logInToMain()
        backend.stop()

        val offline = logIn()
        // Either outcome ends the wait, so a refused offline login fails the assertions below
        // rather than timing out.
        waitUntil { shadowOf(offline).nextStartedActivity != null || ShadowToast.getTextOfLatestToast() != null }
        assertNull(ShadowToast.getTextOfLatestToast())
        // Finishing with no toast means the offline login was accepted and the screen handed over.
        assertTrue(offline.isFinishing)

        val otherPassword = logIn(password = "not-the-one")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast())
        assertFalse(otherPassword.isFinishing)
    }

    /** A clock the server already holds, posted as another device of the user would. */
    private fun postClock(type: String, clockedAt: String) {
        val client = OkHttpClient()
        // The base URL comes from a system property and is joined to paths by plain concatenation,
        // so it must end with a slash.
        val base = System.getProperty("attendance.api.url")
        val json = "application/json".toMediaType()
        val login = Request.Builder().url(base + "users/login")
            .post("""{"email":"$EMAIL","password":"$PASSWORD"}""".toRequestBody(json)).build()
        val token = client.newCall(login).execute().use {
            com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["token"].asString
        }
        val clock = Request.Builder().url(base + "timeclocks").header("Authorization", "Bearer $token")
            .post("""{"user_id":"$USER_ID","clock_type":"$type","clocked_at":"$clockedAt","security_type":"password"}""".toRequestBody(json))
            .build()
        // check() throws IllegalStateException on any non-success reply, failing the test here
        // rather than later.
        client.newCall(clock).execute().use { check(it.isSuccessful) }
    }
}
