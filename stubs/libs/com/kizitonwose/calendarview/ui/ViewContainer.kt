// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview, threetenbp API), which no registry serves: written from the app's callers.
package com.kizitonwose.calendarview.ui

import android.view.View

/** Holds a day or header view; subclasses look up their child views once. */
open class ViewContainer(val view: View)
