/*
 * Paints one drawable behind every calendar day from startDate to endDate, both ends included.
 */
package com.tormetra.attendance.decorators

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class RangeDayDecorator(
    private val startDate: CalendarDay,
    private val endDate: CalendarDay,
    private val drawable: Drawable
) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Both ends count: with start on the 3rd and end on the 5th, the 3rd to the 5th are
        // marked, and when start is after end no day is marked.
        return !day.isBefore(startDate) && !day.isAfter(endDate)
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(drawable)
    }
}
