// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview, threetenbp API), which no registry serves: written from the app's callers.
package com.kizitonwose.calendarview.model

import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

/** A month as rows of 7 days from firstDayOfWeek, always 6 rows: in-dates before the 1st, out-dates after the end. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    companion object {
        fun of(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
            val first = yearMonth.atDay(1)
            val start = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
            val days = (0 until 42).map { i ->
                val date = start.plusDays(i.toLong())
                val ym = YearMonth.from(date)
                val owner = if (ym == yearMonth) DayOwner.THIS_MONTH
                else if (ym.isBefore(yearMonth)) DayOwner.PREVIOUS_MONTH else DayOwner.NEXT_MONTH
                CalendarDay(date, owner)
            }
            return CalendarMonth(yearMonth, days.chunked(7))
        }
    }
}
