package com.tormetra.attendance

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.tormetra.attendance.data.AppDatabase
import com.tormetra.attendance.stubs.BackendServer
import com.tormetra.attendance.sync.NetworkMonitor
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app against the stubs/ backend on loopback, as the start command does; each test gets a
 * new install (the process-wide singletons are dropped) and WorkManager as the device's manifest
 * would give it, with work run by the test driver.
 */
abstract class AppTest {
    protected lateinit var backend: BackendServer
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        for (singleton in listOf(AppDatabase::class.java, NetworkMonitor::class.java)) {
            singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        backend = BackendServer()
        System.setProperty("attendance.api.url", backend.start())
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun stopBackend() {
        backend.stop()
        AppDatabase.get(app).close()
    }

    /** Runs the main looper until [condition] holds, while the app's background work goes on. */
    protected fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    protected fun <T : Activity> start(activity: Class<T>, intent: Intent = Intent(app, activity)): T =
        Robolectric.buildActivity(activity, intent).setup().get()

    /** Types the credentials into the login screen and taps Log in; returns the login screen. */
    protected fun logIn(email: String = EMAIL, password: String = PASSWORD): LoginActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<Button>(R.id.loginBtn).performClick()
        return login
    }

    /** Logs in and starts the screen the login opened. */
    protected fun logInToMain(): MainActivity = logInToMainController().get()

    protected fun logInToMainController(): ActivityController<MainActivity> {
        val login = logIn()
        var next: Intent? = null
        waitUntil { shadowOf(login).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    companion object {
        const val EMAIL = "staff@tormetra.test"
        const val PASSWORD = "secret123"
        const val USER_ID = "u-1001"
    }
}
