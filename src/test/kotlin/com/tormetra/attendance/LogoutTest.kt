/*
 * Checks that logout returns to the login screen, finishes the main screen and ends the session
 * for every repository.
 */
package com.tormetra.attendance

import android.widget.Button
import com.tormetra.attendance.data.AttendanceRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutTest : AppTest() {
    @Test
    fun logoutGoesBackToLoginAndFinishesMain() {
        val main = logInToMain()
        // Proves the session works first, so the empty results after logout come from signing out.
        assertTrue(runBlocking { main.repo.myPayslips() }.isNotEmpty())
        main.findViewById<Button>(R.id.logoutBtn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        // signed out: neither this screen's requests nor those of one made later carry the session
        assertTrue(runBlocking { main.repo.myPayslips() }.isEmpty())
        assertTrue(runBlocking { AttendanceRepository(app).myPayslips() }.isEmpty())
    }
}
