/*
 * Checks the hours screen end to end. It stores clock records straight into the local database and
 * picks a start and an end day through the screen's own date dialogs. It then reads back the
 * details list, the total text and which calendar days carry a decorator background. The records
 * straddle the picked range, so only those dated inside it may be listed, marked or counted.
 */
package com.tormetra.attendance

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.tormetra.attendance.data.AppDatabase
import com.tormetra.attendance.model.AttendanceRecord
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HoursTest : AppTest() {
    @Test
    fun aPickedRangeIsMarkedListedAndTotalled() {
        runBlocking {
            // Days 3 to 4 hold five records. Day 3 pairs 09:00 with 17:30 (8 h 30) and day 4 pairs
            // 08:00 with 12:00 (4 h), so the total is 12 h 30. The unmatched 13:00 clock in adds
            // nothing.
            AppDatabase.get(app).attendanceDao().insertAll(
                listOf(
                    record("out", 2, 17, 0), // before the range
                    record("in", 3, 9, 0), record("out", 3, 17, 30),
                    record("in", 4, 8, 0), record("out", 4, 12, 0),
                    record("in", 4, 13, 0), // no clock out yet: counts nothing
                    record("in", 5, 9, 0) // after the range
                )
            )
        }
        val hours = start(HoursActivity::class.java)
        pick(hours.findViewById(R.id.startPicker), 3)
        pick(hours.findViewById(R.id.endPicker), 4)

        val details = hours.findViewById<ListView>(R.id.detailsList)
        // Five is the number of in-range records, and the wait lets a list that fills in after the
        // picks catch up before the checks.
        waitUntil { details.adapter?.count == 5 }
        assertTrue((0 until 5).all { (details.adapter.getItem(it) as String).matches(Regex("(in|out) - .+")) })
        assertEquals("Total: 12 h 30 min", hours.findViewById<TextView>(R.id.totalText).text.toString())
        assertEquals(setOf(3, 4), markedDays(hours.findViewById(R.id.calendarView)))
    }

    /**
     * clear() drops the current time's seconds and milliseconds, so each record lands exactly on
     * the given minute in the default time zone.
     */
    private fun record(type: String, day: Int, hour: Int, minute: Int) = AttendanceRecord(
        type = type,
        time = Calendar.getInstance().apply { clear(); set(2026, Calendar.NOVEMBER, day, hour, minute) }.timeInMillis,
        lat = null,
        lng = null
    )

    /** Picks 2026-11-[day] in the date dialog the button opens, as a user would. */
    private fun pick(button: Button, day: Int) {
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(2026, Calendar.NOVEMBER, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The days of November 2026 the calendar draws with a decorator's background. */
    private fun markedDays(view: View): Set<Int> {
        // Walks the view tree depth first and gathers marks from every descendant, wherever the
        // day cells sit.
        if (view is ViewGroup) return (0 until view.childCount).flatMap { markedDays(view.getChildAt(it)) }.toSet()
        if (view.javaClass.simpleName != "DayView") return emptySet()
        val day = view.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(view) as CalendarDay
        // A non-null customBackground counts as a mark. The field is read reflectively with access
        // forced on.
        val background = view.javaClass.getDeclaredField("customBackground").apply { isAccessible = true }.get(view)
        // Only the picked month counts, so days of neighbouring months drawn in the grid can't add
        // to the set.
        return if (background != null && day.year == 2026 && day.month == Calendar.NOVEMBER) setOf(day.day) else emptySet()
    }
}
