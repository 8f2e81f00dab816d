// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview, threetenbp API), which no registry serves: written from the app's callers.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)
