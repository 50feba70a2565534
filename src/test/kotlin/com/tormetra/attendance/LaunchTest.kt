/*
 * Checks that the package's launcher intent resolves to the login screen. It also checks that
 * starting the screen from that intent shows the email and password fields and a button labelled
 * for logging in.
 */
package com.tormetra.attendance

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherIntentStartsLoginWithItsThreeViews() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // setup() drives the activity through create, start and resume, so its layout is inflated
        // before the lookups.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(launch)).setup().get()
        assertNotNull(activity.findViewById<EditText>(R.id.email))
        assertNotNull(activity.findViewById<EditText>(R.id.password))
        assertEquals("Log in", activity.findViewById<Button>(R.id.loginBtn).text.toString())
    }
}
