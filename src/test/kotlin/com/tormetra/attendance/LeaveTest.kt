/*
 * Drives the leave screen against the test backend. It opens the screen, waits for the six leave
 * types and the request list, then acts as a user would through the spinner, text fields, date
 * dialogs, document picker and submit button. Outcomes are read back from the rows, the toasts and
 * what the backend recorded. Helpers share the started activity through one field, so openLeave
 * must run before any of them.
 */
package com.tormetra.attendance

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.attendance.data.AppDatabase
import com.tormetra.attendance.data.AttendanceRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LeaveTest : AppTest() {
    /**
     * Set by openLeave and read by every view helper; using a helper first throws for an
     * uninitialised lateinit.
     */
    private lateinit var leave: LeaveActivity

    /** Starts the leave screen with [intent] and returns its rows once its types and list have loaded. */
    private fun openLeave(intent: Intent = Intent(app, LeaveActivity::class.java)): List<List<String>> {
        leave = start(LeaveActivity::class.java, intent)
        // Six adapter entries means the leave types are in place; the rows are read only after
        // that.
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
        // A fresh screen or a refresh can leave adapter changes queued, and reading before they
        // apply would give a stale list. With no rows at all the condition never holds.
        waitUntil { list.adapter!!.itemCount > 0 && !list.hasPendingAdapterUpdates() }
        // RecyclerView only creates child views during layout, so the list is measured and laid
        // out by hand into a 1000 by 5000 box, tall enough for every row. childCount then counts
        // laid-out rows, not adapter items.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { i ->
            listOf(R.id.textViewLeaveType, R.id.textViewStartDate, R.id.textViewEndDate, R.id.textViewReason, R.id.textViewStatus)
                .map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /** Sets a date through the field's DatePickerDialog, as a user would; month is zero-based. */
    private fun pickDate(field: Int, year: Int, month: Int, day: Int) {
        click(field)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
    }

    /** Taps the certificate button and answers Android's document picker with a file holding [content]. */
    private fun attach(button: Int, content: String) {
        click(button)
        // The button is expected to start the picker for a result; the recorded intent is the one
        // answered below.
        val picker = shadowOf(leave).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // Every attach writes the same file in the app's files directory, so each call replaces
        // the content of the one before.
        val file = File(app.filesDir, "picked.pdf").apply { writeText(content) }
        shadowOf(leave).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { true }
    }

    private fun submit(): String {
        // Clearing the recorded toasts first makes the wait below see only the toast this submit
        // raises.
        ShadowToast.reset()
        click(R.id.buttonSubmitLeave)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun listShowsTheRequestsRefreshReloadsAndOfflineTheStoredOnes() {
        val main = logInToMain()
        main.findViewById<Button>(R.id.leaveBtn).performClick()
        val seeded = setOf(listOf("Annual", "2025-04-14", "2025-04-16", "Family trip to Penang", "Approved"),
            listOf("Sick", "2025-05-06", "2025-05-06", "Fever", "Pending"))
        // Passing the intent that main started opens the screen just as main does. The two rows
        // are the ones the backend holds for the user.
        assertEquals(seeded, openLeave(shadowOf(main).nextStartedActivity).toSet())

        // a request made outside the screen shows once Refresh reloads
        assertTrue(runBlocking { AttendanceRepository(app).submitLeaveRequest("FamilyCare", "2026-03-02", "2026-03-02", "Clinic visit") })
        assertEquals(2, rows().size)
        click(R.id.buttonRefresh)
        waitUntil { rows().size == 3 }
        val all = seeded + setOf(listOf("FamilyCare", "2026-03-02", "2026-03-02", "Clinic visit", "Pending"))
        assertEquals(all, rows().toSet())

        // With the backend down, a freshly opened screen still lists all three requests, so the
        // last loaded list was stored.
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
        // Position p shows only groups[p - 1]. Annual at position 0 has no group, so every group
        // must be hidden. The order moves between types so that each switch must also hide the
        // previous group.
        for (position in listOf(2, 3, 4, 5, 1, 0)) {
            select(position)
            assertEquals("position $position", groups.indices.map { it + 1 == position },
                groups.map { view<View>(it).visibility == View.VISIBLE })
        }
    }

    @Test
    fun eachCheckStopsTheSubmitWithItsToastAndSendsNothing() {
        logInToMain()
        openLeave()
        // The checks run in order: dates, then reason, then each type's own fields. Each step
        // fixes only what the last toast named.
        assertEquals("Please select start and end dates", submit())
        type(R.id.editTextStartDate, "2026-01-05")
        type(R.id.editTextEndDate, "2026-01-06")
        assertEquals("Please provide a reason", submit())
        type(R.id.editTextReason, "Family matters")

        select(2)
        // Each type gets one of its fields filled, not all, so its own check must still reject it.
        type(R.id.editTextBereavementRelationship, "Uncle")
        assertEquals("Please fill in all bereavement leave fields", submit())
        select(3)
        type(R.id.editTextCareRecipientName, "Ah Kow")
        assertEquals("Please fill in all family care leave fields", submit())
        select(4)
        type(R.id.editTextExpectedDueDate, "2026-02-01")
        assertEquals("Please complete all required maternity leave fields", submit())
        select(5)
        type(R.id.editTextPaternityExpectedBirthDate, "2026-02-01")
        // Even with a birth date and a certificate picked, the paternity form lacks a required
        // field and is refused.
        attach(R.id.buttonPaternityMedicalCert, "birth letter")
        assertEquals("Please complete all required paternity leave fields", submit())

        // Only the two seeded requests remain and no document was uploaded, so a refused form
        // sends neither the request nor its picked certificate.
        assertEquals(2, backend.leaveRequests.size)
        assertTrue(backend.documents.isEmpty())
    }

    @Test
    fun aFullAnnualRequestIsSubmittedClearedAndListed() {
        logInToMain()
        openLeave()
        pickDate(R.id.editTextStartDate, 2026, 0, 5)
        // Months are zero-based, so 11 is December and the end falls before the start.
        pickDate(R.id.editTextEndDate, 2025, 11, 31)
        type(R.id.editTextReason, "Year-end break")
        // the server turns down an end before the start: the reply is checked and the form kept
        assertEquals("Failed to submit leave request", submit())
        assertEquals("2025-12-31", view<TextView>(R.id.editTextEndDate).text.toString())
        assertEquals(2, backend.leaveRequests.size)

        pickDate(R.id.editTextEndDate, 2026, 0, 7)
        assertEquals("Leave request submitted successfully", submit())

        for (field in listOf(R.id.editTextStartDate, R.id.editTextEndDate, R.id.editTextReason)) {
            assertEquals("", view<TextView>(field).text.toString())
        }
        waitUntil { rows().size == 3 }
        assertTrue(rows().contains(listOf("Annual", "2026-01-05", "2026-01-07", "Year-end break", "Pending")))
        // The last request the backend received carries the logged-in user's id and the form's
        // values under these keys.
        val sent = backend.leaveRequests.last()
        assertEquals(listOf("u-1001", "Annual", "2026-01-05", "2026-01-07", "Year-end break"),
            listOf("user_id", "leavetype", "startdate", "enddate", "reason").map { sent[it] })
    }

    @Test
    fun aSickRequestCarriesItsPickedCertificate() {
        logInToMain()
        openLeave()
        select(1)
        attach(R.id.buttonMedicalCertificate, "MC: rest 2 days")
        // The label shows a renamed file, not the picked name, so only its prefix is checked.
        assertTrue(view<TextView>(R.id.textMedicalCertFileName).text.startsWith("File: medical_certificate_"))
        type(R.id.editTextStartDate, "2026-02-02")
        type(R.id.editTextEndDate, "2026-02-03")
        type(R.id.editTextReason, "Flu")
        assertEquals("Leave request submitted successfully", submit())

        // single() also asserts that exactly one document was uploaded. Its id is what the request
        // sends under medical_certificate, linking the two.
        val document = backend.documents.single()
        assertEquals("MC: rest 2 days", String(document.bytes))
        val sent = backend.leaveRequests.last()
        assertEquals(listOf("Sick", "Flu", document.id), listOf(sent["leavetype"], sent["reason"], sent["medical_certificate"]))
    }

    @Test
    fun theFieldsOfATypeRideWithItsRequest() {
        logInToMain()
        openLeave()
        // A successful submit clears the dates and reason, so each fill types them again before
        // the type's own fields.
        fun fill(position: Int, vararg fields: Pair<Int, String>) {
            select(position)
            type(R.id.editTextStartDate, "2026-03-02")
            type(R.id.editTextEndDate, "2026-03-04")
            type(R.id.editTextReason, "Family")
            for ((field, text) in fields) type(field, text)
        }
        fill(2, R.id.editTextBereavementRelationship to "Father", R.id.editTextDeceasedName to "Tan Ah Beng")
        assertEquals("Leave request submitted successfully", submit())
        assertEquals(listOf("Bereavement", "Father", "Tan Ah Beng"),
            listOf("leavetype", "bereavement_relationship", "deceased_name").map { backend.leaveRequests.last()[it] })

        fill(4, R.id.editTextExpectedDueDate to "2026-03-20")
        // The births value reaches the backend as the number 2.0, so spinner position 1 stands for
        // two births.
        view<Spinner>(R.id.spinnerNumberOfBirths).setSelection(1)
        attach(R.id.buttonMaternityMedicalCert, "due letter")
        assertEquals("Leave request submitted successfully", submit())
        assertEquals(listOf("Maternity", "2026-03-20", 2.0),
            listOf("leavetype", "expected_due_date", "number_of_births").map { backend.leaveRequests.last()[it] })
    }

    @Test
    fun balancesComeFromTheServerAreStoredAndServeOffline() {
        logInToMain()
        val repo = AttendanceRepository(app)
        fun key(id: Int, type: Int, balance: Double) = Triple(id, type, balance)
        // The expected balances are those the backend holds for this user, reduced to id, type and
        // amount so the comparisons ignore order and other fields.
        val expected = backend.leaveBalances.filter { it["user_id"] == USER_ID }
            .map { key(it["id"] as Int, it["leave_type_id"] as Int, it["balance"] as Double) }.toSet()
        assertEquals(3, expected.size)
        assertEquals(expected, runBlocking { repo.getLeaveBalances() }.map { key(it.id, it.leave_type_id, it.balance) }.toSet())
        // first() takes the first value the DAO's flow emits, which shows the fetched balances
        // were written to the database.
        val stored = runBlocking { AppDatabase.get(app).leaveDao().getLeaveBalances(USER_ID).first() }
        assertEquals(expected, stored.map { key(it.id, it.leave_type_id, it.balance) }.toSet())

        // With the backend stopped, the repository must answer from those stored rows.
        backend.stop()
        assertEquals(expected, runBlocking { repo.getLeaveBalances() }.map { key(it.id, it.leave_type_id, it.balance) }.toSet())
    }
}
