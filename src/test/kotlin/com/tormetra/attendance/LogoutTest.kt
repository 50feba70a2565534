package com.tormetra.attendance

import android.widget.Button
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
        main.findViewById<Button>(R.id.logoutBtn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
