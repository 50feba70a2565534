package com.tormetra.attendance

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.attendance.data.AttendanceRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LeaveTest : AppTest() {
    private lateinit var leave: LeaveActivity

    /** Starts the leave screen with [intent] and returns its rows once its types and list have loaded. */
    private fun openLeave(intent: Intent = Intent(app, LeaveActivity::class.java)): List<List<String>> {
        leave = start(LeaveActivity::class.java, intent)
        waitUntil { view<Spinner>(R.id.spinnerLeaveType).adapter?.count == 6 }
        return rows()
    }

    private fun <T : View> view(id: Int): T = leave.findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick()
    private fun type(id: Int, text: String) = view<TextView>(id).setText(text)
    private fun select(position: Int) = view<Spinner>(R.id.spinnerLeaveType).setSelection(position).also { waitUntil { true } }

    /** The list's rows, each as its five texts, once the list has settled. */
    private fun rows(): List<List<String>> {
        val list = view<RecyclerView>(R.id.recyclerViewLeaveRequests)
        waitUntil { list.adapter!!.itemCount > 0 && !list.hasPendingAdapterUpdates() }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { i ->
            listOf(R.id.textViewLeaveType, R.id.textViewStartDate, R.id.textViewEndDate, R.id.textViewReason, R.id.textViewStatus)
                .map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    @Test
    fun listShowsTheRequestsRefreshReloadsAndOfflineTheStoredOnes() {
        val main = logInToMain()
        main.findViewById<Button>(R.id.leaveBtn).performClick()
        val seeded = setOf(listOf("Annual", "2025-04-14", "2025-04-16", "Family trip to Penang", "Approved"),
            listOf("Sick", "2025-05-06", "2025-05-06", "Fever", "Pending"))
        assertEquals(seeded, openLeave(shadowOf(main).nextStartedActivity).toSet())

        // a request made outside the screen shows once Refresh reloads
        assertTrue(runBlocking { AttendanceRepository(app).submitLeaveRequest("FamilyCare", "2026-03-02", "2026-03-02", "Clinic visit") })
        assertEquals(2, rows().size)
        click(R.id.buttonRefresh)
        waitUntil { rows().size == 3 }
        val all = seeded + setOf(listOf("FamilyCare", "2026-03-02", "2026-03-02", "Clinic visit", "Pending"))
        assertEquals(all, rows().toSet())

        backend.stop()
        assertEquals(all, openLeave().toSet())
    }

    @Test
    fun spinnerOffersTheSixTypesEachShowingJustItsFields() {
        logInToMain()
        openLeave()
        val spinner = view<Spinner>(R.id.spinnerLeaveType)
        assertEquals(listOf("Annual Leave", "Sick Leave", "Bereavement Leave", "Family Care Leave", "Maternity Leave", "Paternity Leave"),
            (0 until 6).map { spinner.adapter.getItem(it) })
        val groups = listOf(R.id.layoutSickLeave, R.id.layoutBereavementLeave, R.id.layoutFamilyCareLeave,
            R.id.layoutMaternityLeave, R.id.layoutPaternityLeave)
        for (position in listOf(2, 3, 4, 5, 1, 0)) {
            select(position)
            assertEquals("position $position", groups.indices.map { it + 1 == position },
                groups.map { view<View>(it).visibility == View.VISIBLE })
        }
    }
}
