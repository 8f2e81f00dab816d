// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview, threetenbp API), which no registry serves: written from the app's callers.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    /** Called once per day cell view. */
    fun create(view: View): T
    /** Called each time the cell shows a day. */
    fun bind(container: T, day: CalendarDay)
}
