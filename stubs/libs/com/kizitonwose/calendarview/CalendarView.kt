// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview, threetenbp API), which no registry
// serves: written from the app's callers. A horizontal, month-by-month paged RecyclerView; each month is
// its header (cv_monthHeaderResource) over 6 rows of 7 day cells (cv_dayViewResource). Those two
// attributes are declared in stubs/libs/res/values/attrs.xml and looked up by name in the app's package.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var dayViewResource: Int = attrResource(attrs, "cv_dayViewResource")
    var monthHeaderResource: Int = attrResource(attrs, "cv_monthHeaderResource")

    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; rebuild() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; rebuild() }

    var monthMarginStart = 0
        set(value) { field = value; resize() }
    var monthMarginEnd = 0
        set(value) { field = value; resize() }
    /** Size of a day cell in px; 0 shares the row's width among 7 cells / wraps the height. */
    var dayWidth = 0
        set(value) { field = value; resize() }
    var dayHeight = 0
        set(value) { field = value; resize() }

    private var months: List<CalendarMonth> = emptyList()

    init {
        // Always horizontal with page snapping in this stub, whereas the real CalendarView takes
        // its orientation from cv_orientation and its paged or continuous scrolling from
        // cv_scrollMode.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        itemAnimator = null
        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun setup(firstMonth: YearMonth, lastMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(firstMonth) { it.plusMonths(1) }
            .takeWhile { !it.isAfter(lastMonth) }
            .map { CalendarMonth.of(it, firstDayOfWeek) }.toList()
        adapter = MonthAdapter()
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) scrollToPosition(index)
    }

    /** Binds every cell showing [date] again (in its own month and as an in/out-date of a neighbour). */
    fun notifyDateChanged(date: LocalDate) {
        for (i in 0 until childCount) {
            (getChildViewHolder(getChildAt(i)) as? MonthHolder)?.cells?.filter { it.day?.date == date }?.forEach { bindDay(it) }
        }
        months.forEachIndexed { i, m -> if (m.weekDays.any { w -> w.any { it.date == date } }) adapter?.notifyItemChanged(i) }
    }

    private fun rebuild() {
        if (adapter != null) adapter = MonthAdapter()
    }

    private fun resize() {
        for (i in 0 until childCount) (getChildViewHolder(getChildAt(i)) as? MonthHolder)?.applySizes()
        requestLayout()
    }

    private fun attrResource(attrs: AttributeSet?, name: String): Int {
        val id = context.resources.getIdentifier(name, "attr", context.packageName)
        if (attrs == null || id == 0) return 0
        val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
        return a.getResourceId(0, 0).also { a.recycle() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindDay(cell: Cell) {
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        val day = cell.day ?: return
        binder.bind(cell.container ?: binder.create(cell.view).also { cell.container = it }, day)
    }

    private class Cell(val view: View) {
        var container: ViewContainer? = null
        var day: CalendarDay? = null
    }

    private inner class MonthHolder(root: View, val header: View?, val cells: List<Cell>) : ViewHolder(root) {
        var headerContainer: ViewContainer? = null

        fun applySizes() {
            itemView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { marginStart = monthMarginStart; marginEnd = monthMarginEnd }
            cells.forEach {
                // A day size of 0 here gives equal shares of the row's width and a wrapped height;
                // the real CalendarView's default size makes square cells from the calendar's
                // width.
                it.view.layoutParams = LinearLayout.LayoutParams(
                    if (dayWidth > 0) dayWidth else 0,
                    if (dayHeight > 0) dayHeight else ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (dayWidth > 0) 0f else 1f
                )
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun bind(month: CalendarMonth) {
            applySizes()
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            if (header != null && headerBinder != null) {
                headerBinder.bind(headerContainer ?: headerBinder.create(header).also { headerContainer = it }, month)
            }
            month.weekDays.flatten().forEachIndexed { i, day -> cells[i].day = day; bindDay(cells[i]) }
        }
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val inflater = LayoutInflater.from(context)
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            // Only a month header is built here; the real view also takes a footer layout through
            // cv_monthFooterResource.
            val header = if (monthHeaderResource != 0) inflater.inflate(monthHeaderResource, root, false) else null
            header?.let { root.addView(it) }
            val cells = ArrayList<Cell>(42)
            repeat(6) {
                val row = LinearLayout(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
                root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                repeat(7) {
                    val view = if (dayViewResource != 0) inflater.inflate(dayViewResource, row, false) else View(context)
                    row.addView(view)
                    cells.add(Cell(view))
                }
            }
            return MonthHolder(root, header, cells)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) = holder.bind(months[position])
    }
}
