// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview, threetenbp API), which no registry serves: written from the app's callers.
package com.kizitonwose.calendarview.model

/** Which month a cell's date belongs to, seen from the month the cell is drawn in. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
