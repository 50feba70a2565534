/*
 * Checks offline clocking and its later upload. A clock made while the backend is down stays
 * pending and shows in the main screen's status, and the app's immediate sync work posts it once
 * the network returns. Other tests cover three more cases: a login's pull keeps pending clocks,
 * the worker retries while the backend is down, and periodic sync is enqueued once and cancelled
 * together with the immediate sync.
 */
package com.tormetra.attendance

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.tormetra.attendance.data.AppDatabase
import com.tormetra.attendance.data.AttendanceRepository
import com.tormetra.attendance.model.AttendanceRecord
import com.tormetra.attendance.sync.SyncWorker
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SyncTest : AppTest() {
    @Test
    fun aClockMadeOfflineIsSyncedWhenTheNetworkComesBack() {
        val controller = logInToMainController()
        val main = controller.get()
        // The port is saved so the backend can restart where the configured base URL still points.
        val port = URL(System.getProperty("attendance.api.url")).port
        backend.stop()
        // With the backend stopped, the clock is only stored locally, leaving one unsynced record.
        runBlocking { main.repo.clock("in", null) }
        setNetwork(connected = false)
        val status = main.findViewById<TextView>(R.id.syncStatusText)
        waitUntil { status.text == "⚠️ 1 pending records (offline)" }
        assertTrue(backend.clocks[USER_ID].isNullOrEmpty())

        backend.start(port)
        setNetwork(connected = true)
        val workManager = WorkManager.getInstance(app)
        // Restoring the network makes the app enqueue the unique work immediate_sync; the test
        // waits for it to appear.
        waitUntil { workManager.getWorkInfosForUniqueWork("immediate_sync").get().isNotEmpty() }
        val sync = workManager.getWorkInfosForUniqueWork("immediate_sync").get().single()
        // The work stays enqueued until its constraints are met, and the test driver marks them
        // met so it runs now.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(sync.id)
        waitUntil { workManager.getWorkInfoById(sync.id).get().state == WorkInfo.State.SUCCEEDED }
        assertEquals(listOf("in"), backend.clocks[USER_ID]!!.map { it.clockType })
        // A pause and resume lets the screen refresh its status after the work has finished.
        controller.pause().resume()
        waitUntil { status.text == "✓ All data synced" }
    }

    @Test
    fun aLoginThatPullsRecentClocksKeepsTheOnesStillToPost() {
        val main = logInToMain()
        val port = URL(System.getProperty("attendance.api.url")).port
        backend.stop()
        runBlocking { main.repo.clock("in", null) }
        backend.start(port)
        val login = logIn()
        waitUntil { shadowOf(login).nextStartedActivity != null }
        // The login's pull of recent clocks leaves the local pending record unsynced instead of
        // replacing or marking it.
        assertEquals(1, runBlocking { main.repo.getUnsyncedCount() })
        runBlocking { main.repo.sync() }
        assertEquals(listOf("in"), backend.clocks[USER_ID]!!.map { it.clockType })
    }

    @Test
    fun theWorkerAsksForARetryWhileRecordsStayUnsynced() {
        // Logging in first gives the worker a session to post with.
        runBlocking { AttendanceRepository(app).login(EMAIL, PASSWORD) }
        runBlocking {
            AppDatabase.get(app).attendanceDao().insert(AttendanceRecord(type = "in", time = 1_765_000_000_000, lat = null, lng = null))
        }
        val port = URL(System.getProperty("attendance.api.url")).port
        backend.stop()
        val worker = TestListenableWorkerBuilder<SyncWorker>(app).build()
        // With the backend down, the worker returns retry because the record remains unsynced.
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker.doWork() })

        backend.start(port)
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(1, backend.clocks[USER_ID]!!.size)
    }

    @Test
    fun periodicSyncIsScheduledOnceAndCancelStopsBothSyncs() {
        val repo = AttendanceRepository(app)
        val workManager = WorkManager.getInstance(app)
        repo.schedulePeriodicSync()
        val periodic = workManager.getWorkInfosForUniqueWork("attendance_sync").get().single()
        repo.schedulePeriodicSync()
        // The second call leaves the first periodic work in place: the same id and still one
        // entry.
        assertEquals(periodic.id, workManager.getWorkInfosForUniqueWork("attendance_sync").get().single().id)

        repo.triggerImmediateSync()
        // cancelSync cancels both unique works, the periodic one and the immediate one just
        // queued.
        repo.cancelSync()
        for (name in listOf("attendance_sync", "immediate_sync")) {
            assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork(name).get().single().state)
        }
    }

    /** What the device does when its network goes or comes back: the state, then the callbacks. */
    private fun setNetwork(connected: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected)
        )
        val network = ShadowNetwork.newInstance(1)
        // Each registered callback gets onAvailable or onLost only after the state is set, so a
        // callback that queries the manager sees the new state.
        for (callback in shadowOf(manager).networkCallbacks) {
            if (connected) callback.onAvailable(network) else callback.onLost(network)
        }
    }
}
