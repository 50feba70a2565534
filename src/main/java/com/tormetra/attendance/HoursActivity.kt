/*
 * Lets the user pick a start day and an end day in date dialogs. Once both are set, it marks that
 * span on the calendar, reads the clock records between them from AttendanceRepository, lists each
 * one with its type and time, and shows the worked total. Each pick stores its day in startDay or
 * endDay, labels its button and calls showRange, which returns early until both days exist. The
 * read and the view updates run in a coroutine tied to the activity's lifecycle.
 */
package com.tormetra.attendance

import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.tormetra.attendance.data.AttendanceRepository
import com.tormetra.attendance.decorators.RangeDayDecorator
import com.tormetra.attendance.model.AttendanceRecord
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Shows the clock entries between two picked dates, both days included: the range marked on the
 * calendar, each entry in the list, and the worked time of each clock in followed by its clock out.
 */
class HoursActivity : AppCompatActivity() {
    private lateinit var repo: AttendanceRepository
    private lateinit var calendarView: MaterialCalendarView
    /**
     * Null until the user picks that day; showRange does nothing while either of the two is still
     * null.
     */
    private var startDay: Calendar? = null
    private var endDay: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hours)
        repo = AttendanceRepository(this)
        calendarView = findViewById(R.id.calendarView)
        val startPicker = findViewById<Button>(R.id.startPicker)
        val endPicker = findViewById<Button>(R.id.endPicker)
        startPicker.setOnClickListener {
            pickDay(startDay) { day ->
                startDay = day
                startPicker.text = DAY_FORMAT.format(day.time)
                showRange()
            }
        }
        endPicker.setOnClickListener {
            pickDay(endDay) { day ->
                endDay = day
                endPicker.text = DAY_FORMAT.format(day.time)
                showRange()
            }
        }
    }

    private fun pickDay(current: Calendar?, onPicked: (Calendar) -> Unit) {
        // The dialog opens on the day picked before, or on today for the first pick.
        val shown = current ?: Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            onPicked(Calendar.getInstance().apply {
                // clear() zeroes the hour, minute, second and millisecond before the date is set,
                // so a picked day always means its first instant, local midnight.
                clear()
                set(year, month, dayOfMonth)
            })
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Runs once both days are picked; the end day counts up to its last millisecond.
     */
    private fun showRange() {
        val start = startDay ?: return
        val end = endDay ?: return
        // Drops the decorator of the previous range, so only the latest pair of days is marked.
        calendarView.removeDecorators()
        calendarView.addDecorator(
            RangeDayDecorator(
                CalendarDay.from(start),
                CalendarDay.from(end),
                ContextCompat.getDrawable(this, R.drawable.range_selector_background)!!
            )
        )
        // Pages the calendar to the month of the start day.
        calendarView.setCurrentDate(CalendarDay.from(start))
        // The clone leaves endDay itself unchanged. The end day's midnight plus one day is the
        // next midnight, and one millisecond less is the last instant of the end day, so records
        // at any hour of that day fall inside the range.
        val endOfEndDay = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis - 1
        lifecycleScope.launch {
            val entries = repo.history(start.timeInMillis, endOfEndDay)
            val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            // Each row reads as the record's type, a dash, then its date and short time.
            val display = entries.map { "${it.type} - ${format.format(Date(it.time))}" }
            findViewById<ListView>(R.id.detailsList).adapter =
                ArrayAdapter(this@HoursActivity, android.R.layout.simple_list_item_1, display)
            // Integer division drops leftover seconds. For example, 9,000,000 ms of worked time
            // gives 150 minutes, shown as "Total: 2 h 30 min" because 150 / 60 is 2 and 150 % 60
            // is 30.
            val minutes = workedMillis(entries) / 60_000
            findViewById<TextView>(R.id.totalText).text =
                String.format(Locale.getDefault(), "Total: %d h %02d min", minutes / 60, minutes % 60)
        }
    }

    /**
     * Sums each clock in that is followed at once by a clock out; an in without its out counts nothing.
     */
    private fun workedMillis(entries: List<AttendanceRecord>): Long =
        entries.sortedBy { it.time }.zipWithNext()
            .filter { (first, next) -> first.type == "in" && next.type == "out" }
            .sumOf { (first, next) -> next.time - first.time }

    companion object {
        /**
         * Formats the picked days for the two button labels.
         */
        private val DAY_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }
}
