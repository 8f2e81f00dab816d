/*
 * Shows a scrollable month calendar in which days inside the allowed date ranges can be tapped to
 * select them, and each tap is reported to a listener. Callers set the month bounds, the ranges,
 * the selection limits and the per-date view actions, then call setup(). The day binder reads this
 * shared state every time a day cell is bound, so any change is only visible after that date is
 * rebound through notifyDateChanged. Selected dates are kept in tap order.
 */
package net.brarelin.prana.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import java.util.Locale

class PranaCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private var onDatePickListener: OnDatePickListener? = null
    var currentMonth = YearMonth.now()
    var firstMonth = currentMonth
    /**
     * Ten months after the current month; setup() passes these bounds to the inner CalendarView,
     * so change them before calling it.
     */
    var lastMonth = currentMonth.plusMonths(10)
    val firstDayOfWeek: DayOfWeek = DayOfWeek.SUNDAY
    /**
     * Starts empty, so until initiateDayRanges() runs or ranges are assigned, every day gets the
     * out-of-range color and taps are ignored.
     */
    var dayRanges = arrayListOf<DayRange>()
    private val horizontalPaddingPx =
        MyApplication.convertDpToPixel(24f)
    private val monthMarginPx =
        MyApplication.convertDpToPixel(16f)
    private val outOfRangeColor = ContextCompat.getColor(context, R.color.colorGray1)
    private val inRangeColor = ContextCompat.getColor(context, R.color.colorGray2)
    var calendarView: CalendarView
    /**
     * Makes onMeasure size the day cells only once, from the first width it receives.
     */
    private var dayDimensionsSet = false
    /**
     * Oldest selection sits at index 0, which the tap handler removes first once the limit is
     * reached.
     */
    val selectedDays = arrayListOf<LocalDate>()
    /**
     * A value below 1 turns selection off, but taps on in-range days still reach the listener.
     */
    var maxSelectableDatesSize = 1
    /**
     * When the limit is 1, a tapped selected day is only deselected if this is true, so the view
     * can end up with no date selected.
     */
    var canSelectNon = false
    /**
     * Each action runs after the default styling in bind, so it can override the colors,
     * background and visibility set there.
     */
    var customViewActions = HashMap<LocalDate, (DayViewContainer) -> Unit>()

    init {
        // Passing this as the root attaches the inflated layout to this view, and the inner
        // calendar is then looked up inside it.
        calendarView =
            inflate(context, R.layout.custom_calendar, this).findViewById(R.id.calendarView)
        calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            // Called only when a new container is needed.
            override fun create(view: View) =
                DayViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.lytDay.visibility =
                    if (day.owner == DayOwner.THIS_MONTH) View.VISIBLE else View.INVISIBLE
                // Cells are reused across dates, so the tag and overlay are hidden on every bind
                // and shown again only by a custom action.
                container.txtTag.visibility =
                    View.INVISIBLE // resetting in case its other date is reusing this view
                container.imgDateOverlay.visibility = View.GONE
                if (selectedDays.contains(day.date)) {
                    container.txtDate.setBackgroundResource(R.drawable.shape_red_circle)
                } else {
                    container.txtDate.setBackgroundResource(0)
                }
                container.txtDate.text = day.date.dayOfMonth.toString()
                if (dayRanges.any {
                        it.contains(day.date)
                    }) {
                    container.txtDate.setTextColor(inRangeColor)
                } else {
                    container.txtDate.setTextColor(outOfRangeColor)
                }
                if (customViewActions.containsKey(day.date)) {
                    customViewActions[day.date]?.invoke(container)
                }
                container.lytDay.setOnClickListener {
                    if (dayRanges.any {
                            it.contains(day.date)
                        }) {
                        if (maxSelectableDatesSize >= 1) {
                            if (selectedDays.contains(day.date)) {
                                if (maxSelectableDatesSize > 1 || canSelectNon) {
                                    selectedDays.remove(day.date)
                                    calendarView.notifyDateChanged(day.date)
                                }
                            } else {
                                // Example: with a limit of 2, selected [3rd, 5th] and a tap on the
                                // 8th, the 3rd is dropped and rebound, giving [5th, 8th].
                                if (maxSelectableDatesSize <= selectedDays.size) {
                                    val last = selectedDays[0]
                                    selectedDays.remove(last)
                                    calendarView.notifyDateChanged(last)
                                }
                                selectedDays.add(day.date)
                                calendarView.notifyDateChanged(day.date)
                            }
                            onDatePickListener?.onDatePicked(day.date)
                        } else {
                            onDatePickListener?.onDatePicked(day.date)
                        }
                    }
                }
            }
        }

        calendarView.monthHeaderBinder =
            object : MonthHeaderFooterBinder<MonthViewContainer> {
                override fun create(view: View) = MonthViewContainer(view)
                override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                    // Show the month name in upper case.
                    container.txtMonth.text = month.yearMonth.month.name.toUpperCase(Locale.US)
                }
            }
        calendarView.apply {
            monthMarginStart = (monthMarginPx / 2)
            monthMarginEnd = (monthMarginPx / 2)
        }
    }

    /**
     * Replaces any existing ranges with a single range that runs from the first day of firstMonth
     * to the last day of lastMonth.
     */
    fun initiateDayRanges() {
        val firstMonthStart = firstMonth.atDay(1)
        val lastMonthEnd = lastMonth.atEndOfMonth()
        dayRanges = arrayListOf(
            DayRange(
                firstMonthStart,
                lastMonthEnd
            )
        )
    }

    fun setOnDatePickListener(listener: OnDatePickListener) {
        onDatePickListener = listener
    }

    /**
     * Rebinds a single date so changes to selectedDays, dayRanges or customViewActions show up on
     * screen.
     */
    fun notifyDateChanged(date: LocalDate) {
        calendarView.notifyDateChanged(date)
    }

    /**
     * Necessary initial method to setup the calendar
     */
    fun setup() {
        calendarView.setup(
            firstMonth,
            lastMonth,
            firstDayOfWeek
        )
        calendarView.scrollToMonth(currentMonth)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!dayDimensionsSet) {
            dayDimensionsSet = true
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // Seven square columns fill the width left after padding on both sides. Example: a
            // width of 1080 with a padding of 72 gives (1080 − 144) / 7 = 133 for both width and
            // height.
            val dimension = (width - (horizontalPaddingPx * 2)) / 7
            calendarView.dayWidth = dimension
            calendarView.dayHeight = dimension
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    /**
     * Day view container class
     */
    class DayViewContainer(view: View) : ViewContainer(view) {
        val txtDate: AppCompatTextView = view.findViewById(R.id.txtDate)
        val txtTag: AppCompatTextView = view.findViewById(R.id.txtTag)
        val lytDay: LinearLayout = view.findViewById(R.id.lytDay)
        val imgDateOverlay: ImageView = view.findViewById(R.id.imgDateOverlay)

    }

    /**
     * Month view container class
     */
    class MonthViewContainer(view: View) : ViewContainer(view) {
        val txtMonth: AppCompatTextView = view.findViewById(R.id.txtMonth)
    }


    interface OnDatePickListener {
        fun onDatePicked(date: LocalDate)
    }

}
