/*
 * Shows a dialog where the user picks a date on a PranaCalendarView and a time from a wheel of
 * labelled slots, then hands the pick back through callbacks. newInstance puts the titles, mode,
 * slot length, time ranges and bookings in the arguments, and keeps the callbacks and healer
 * calendars in fields. initializeUiComponent reads them back, marks booked date-times and tagged
 * days on the calendar, and builds the first wheel. Picking a date rebuilds the ranges from that
 * day's healer calendars, populateTimeLabels turns the ranges into wheel labels, and selectTime
 * keeps selectedTime in step with the wheel. The submit listener checks the pick, reports it and
 * writes the slot into the target booking.
 */
package net.brarelin.prana.view.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.aigestudio.wheelpicker.WheelPicker
import com.squareup.picasso.Picasso

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_date_time_picker.*

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.DayRange
import net.brarelin.prana.customViews.PranaCalendarView
import net.brarelin.prana.customViews.TimeRange
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.LocalBookingCalendar
import net.brarelin.prana.model.LocalHealerCalendar
import net.brarelin.prana.view.BaseDialogFragment

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class TimeAndDatePickerFragment : BaseDialogFragment() {

    /**
     * Called on submit with the picked date and time; in date-only or time-only mode the other
     * value may be null.
     */
    private var onDateTimePickListener: ((date: LocalDate?, time: LocalTime?) -> Unit)? = null
    /**
     * Invoked after the submitted slot has been written into targetCalendar, and only when
     * targetCalendar is set.
     */
    private var onCalenderPicked: (() -> Unit)? = null
    private var targetCalendar: LocalBookingCalendar? = null
    /**
     * Stays null until a date is picked on the calendar, unless a caller sets it; time selection
     * and the booked-time check depend on it.
     */
    var selectedDate: LocalDate? = null
    private var pickerMode: Int = PICKER_MODE_TIME_AND_DATE
    lateinit var dateSectionTitle: String
    lateinit var timeSectionTitle: String
    private lateinit var timeRanges: ArrayList<TimeRange>
    var selectedTime: LocalTime? = null
    /**
     * Slot length in minutes. It is the step between wheel labels, the length given to a submitted
     * booking and the margin used to drop slots that start or end too soon.
     */
    private var timeInterval: Long = 60
    private var healerCalendars: ArrayList<LocalHealerCalendar>? = null
    var bookingCalendars: ArrayList<LocalBookingCalendar>? = null
    /**
     * Insertion order matters: the wheel shows the keys in this order, and selectTime maps a wheel
     * index back to the value at the same position.
     */
    private val timeLabels: LinkedHashMap<String, LocalTime> = LinkedHashMap()
    /**
     * Any date-time present as a key counts as taken in selectTime, whichever Boolean it maps to.
     */
    private val bookedTimes: HashMap<LocalDateTime, Boolean> = HashMap()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the view is created, so the injected fields are ready by the time
        // initializeUiComponent uses them.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_date_time_picker, container, false)
    }


    /**
     * Returns true, and shows a toast, when no date is picked; the submit handler treats true as
     * "stop".
     */
    private fun checkDateSelected(): Boolean {
        return if (selectedDate == null) {
            Toast.makeText(context, "Please select a date", Toast.LENGTH_SHORT).show()
            true
        } else false
    }

    /**
     * Returns true with a toast when no time is selected, which includes a booked time that
     * selectTime cleared.
     */
    private fun checkTimeSelected(): Boolean {
        return if (selectedTime == null) {
            Toast.makeText(context, "Please select a time", Toast.LENGTH_SHORT).show()
            true
        } else false
    }

    /**
     * Example: range 09:00–11:00 with a 60-minute interval gives "09:00 AM" and "10:00 AM". 10:00
     * plus 60 is 11:00, which is not below the end, so the end itself gets no label. The default
     * range 00:00–23:00 yields 23 labels, ending at "10:00 PM".
     */
    private fun populateTimeLabels() {
        timeLabels.clear()
        timeRanges.forEach {
            var currentTime = it.start
            // Labels use timeFormatter, so two ranges that produce the same label leave a single
            // entry, holding the later time value.
            timeLabels[currentTime.format(timeFormatter).uppercase(Locale.getDefault())] =
                currentTime
            while (currentTime.plusMinutes(timeInterval) < it.endInclusive) {
                currentTime = currentTime.plusMinutes(timeInterval)

                // LocalTime wraps at midnight, so a step that crosses 00:00 makes the previous
                // time later than the current one; this stops the loop instead of cycling through
                // the day again. The wrapped time lies past the range, so it gets no label, save
                // midnight closing a range that runs to the end of the day (LocalTime.MAX).
                if (currentTime.minusMinutes(timeInterval).isAfter(currentTime)) {
                    if (currentTime == LocalTime.MIDNIGHT && it.endInclusive == LocalTime.MAX) {
                        timeLabels[currentTime.format(timeFormatter).uppercase(Locale.getDefault())] =
                            currentTime
                    }
                    break
                }
                timeLabels[currentTime.format(timeFormatter).uppercase(Locale.getDefault())] =
                    currentTime
            }
        }

        // With no labels the wheel keeps its previous data and selectedTime is left unchanged.
        if (timeLabels.size == 0) {
            return
        }

        frg_DateAndTimePicker_timePiker?.let {
            it.typeface = ResourcesCompat.getFont(it.context, R.font.opensans_regular)
            it.data = timeLabels.keys.toList()
            // Every wheel move re-runs the booked check, so scrolling to a booked slot clears
            // selectedTime.
            it.setOnItemSelectedListener { picker, _, index ->
                selectTime(index, picker)
            }

            // Restores the preselected time if it is among the labels; a time that is not, like
            // none, selects the first label.
            val selectedIndex = selectedTime?.let {
                timeLabels.values.indexOf(it)
            }?.takeIf { it >= 0 } ?: 0
            it.setSelectedItemPosition(selectedIndex, false)
            selectTime(selectedIndex, it)
        }
    }

    private fun selectTime(index: Int, timePicker: WheelPicker) {
        // The index is taken from the wheel, whose data is the key list of the same map, so the
        // positions line up.
        selectedTime = timeLabels.values.toTypedArray()[index]

        if (selectedDate == null) {
            return
        }

        // Only the exact date-time is checked, so a booking counts only if it starts on this
        // label's time.
        val toCheck = LocalDateTime.of(selectedDate, selectedTime)

        if (bookedTimes.keys.contains(toCheck)) {
            // this time is booked, so it can't be selected
            timePicker.setCurtain(true)
            selectedTime = null
        } else {
            timePicker.setCurtain(false)
        }
    }


    /**
     * One shared instance, SHOW_TAG, is registered per booked date. When invoked on a day cell, it
     * makes that cell's tag view visible.
     */
    class ShowTagAction : (PranaCalendarView.DayViewContainer) -> Unit {
        companion object {
            val SHOW_TAG = ShowTagAction()
        }

        override fun invoke(container: PranaCalendarView.DayViewContainer) {
            // Show the tag
            container.txtTag.visibility = View.VISIBLE
        }
    }

    /**
     * Nothing to set up: the dialog uses no view model and observes nothing.
     */
    override fun initializeViewModel() {

    }

    override fun observe(lifecycleOwner: LifecycleOwner) {

    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        // newInstance always sets the listener; a dialog restored from saved state has none to
        // report the pick to, so it closes.
        if (onDateTimePickListener == null) dismiss()
        // Without arguments timeRanges stays uninitialised, so the populateTimeLabels call further
        // down needs the arguments that newInstance always sets.
        arguments?.let {
            pickerMode = it.getInt(ARG_PICKER_MODE)
            timeSectionTitle =
                it.getString(ARG_TIME_SECTION_TITLE, "")
            dateSectionTitle =
                it.getString(ARG_DATE_SECTION_TITLE, "")
            timeInterval = it.getLong(ARG_TIME_INTERVAL)
            // The casts rely on newInstance having stored exactly these types under these keys.
            timeRanges = it.getSerializable(ARG_TIME_RANGES) as ArrayList<TimeRange>
            selectedTime = it.getSerializable(ARG_SELECTED_TIME) as LocalTime?
            targetCalendar = it.getSerializable(ARG_BOOKING_CALENDAR) as LocalBookingCalendar?
            bookingCalendars = it.getSerializable(ARG_BOOKING_CALENDARS) as ArrayList<LocalBookingCalendar>?
        }


        val calendarView = frg_DateAndTimePicker_calendarView
        calendarView?.let {

            // A booked date gets a tag on the calendar, and its start time becomes unselectable in
            // selectTime.
            bookingCalendars?.let { calendars ->
                for (bookingCalendar in calendars) {
                    // skip a booking without a healer calendar, such as a session not picked yet
                    if (bookingCalendar.healerCalendarId <= 0) {
                        continue
                    }
                    bookedTimes[bookingCalendar.startAt] = true

                    val date = bookingCalendar.startAt.toLocalDate()

                    calendarView.customViewActions.put(date, ShowTagAction.SHOW_TAG)
                }
            }

            healerCalendars?.let { it1 ->
                val currentTime = LocalDateTime.now()

                it1.forEach {
                    // Example: with a 60-minute interval, a calendar ending before now plus 120
                    // minutes is skipped. It adds no day range and none of its bookings are
                    // marked.
                    if (it.endAt.isBefore(currentTime.plusMinutes(2 * timeInterval))) {
                        // this slot ends too soon and can be ignored
                        return@forEach
                    }

                    // Healer calendars count as availability slots
                    calendarView.dayRanges.add(
                        DayRange(it.startAt.toLocalDate(), it.endAt.toLocalDate())
                    )

                    // mark every booking of this calendar
                    (it.bookingCalendars ?: arrayListOf()).forEach {
                        bookedTimes[it.startAt] = false
                    }
                }
            }



            // Picking a date resets the time and, when healer calendars were given, rebuilds the
            // ranges, the wheel and the time section's visibility for that day.
            calendarView.setOnDatePickListener(object : PranaCalendarView.OnDatePickListener {
                override fun onDatePicked(date: LocalDate) {
                    selectedDate = date
                    selectedTime = null

                    if (healerCalendars != null) {
                        // The earliest slot allowed is one interval from now; a calendar must end
                        // at least one further interval past that.
                        val currentTime = LocalDateTime.now().plusMinutes(timeInterval)

                        timeRanges.clear()
                        for (healerCalendar in healerCalendars!!) {
                            // Only calendars starting on the picked date contribute ranges, and
                            // of those only the ones that do not end too soon.
                            if (healerCalendar.startAt.toLocalDate() != date) {
                                continue
                            } else if (healerCalendar.endAt.isBefore(currentTime.plusMinutes(timeInterval))) {
                                continue
                            }

                            // A start that already passed is moved to today at the current hour,
                            // keeping the calendar's minute and second. It then steps by whole
                            // intervals until it is no longer before the limit. Example: now
                            // 14:20, interval 60 gives a limit of 15:20; a 09:30–18:00 calendar
                            // starts at 15:30, giving labels 03:30 PM, 04:30 PM and 05:30 PM.
                            var startAt = healerCalendar.startAt
                            if (startAt.isBefore(currentTime)) {
                                startAt = currentTime
                                    .withMinute(healerCalendar.startAt.minute)
                                    .withSecond(healerCalendar.startAt.second)

                                while (startAt.isBefore(currentTime)) {
                                    startAt = startAt.plusMinutes(timeInterval)
                                }
                            }

                            timeRanges.add(
                                TimeRange(
                                    start = startAt.toLocalTime(),
                                    endInclusive = healerCalendar.endAt.toLocalTime()
                                )
                            )
                        }

                        // If no range survives, populateTimeLabels leaves the old wheel data in
                        // place, and the next line hides the time section.
                        populateTimeLabels()

                        frg_DateAndTimePicker_lytTime.visibility =
                            if (pickerMode == PICKER_MODE_TIME_AND_DATE && timeLabels.size > 0) {
                                View.VISIBLE
                            } else View.GONE
                    }
                }
            })
            // Called after the listener and the day ranges and tags are in place.
            calendarView.setup()
        }

        // Builds the first wheel from the ranges passed in. Until a date is picked no booked check
        // runs, so the wheel shows the preselected time, or the first label.
        populateTimeLabels()


        // The int kinds are 0 for submit, 1 for cancel and 2 for a tap on the background;
        // ActionClickListener dispatches on them.
        frg_DateAndTimePicker_crdSubmit?.also {
            it.setOnClickListener(ActionClickListener.forFragment(this, 0))
        }
        frg_DateAndTimePicker_lytCancel?.also {
            it.setOnClickListener(ActionClickListener.forFragment(this, 1))
        }
        frg_DateAndTimePicker_lytBg?.also {
            it.setOnClickListener(ActionClickListener.forFragment(this, 2))
        }

        frg_DateAndTimePicker_txtDateTitle.text = dateSectionTitle
        frg_DateAndTimePicker_txtTimeTitle.text = timeSectionTitle


        // In combined mode the time section stays hidden until a date is set and there are labels
        // to show.
        when (pickerMode) {
            PICKER_MODE_DATE_ONLY -> {
                frg_DateAndTimePicker_lytTime.visibility = View.GONE
                frg_DateAndTimePicker_lytDate.visibility = View.VISIBLE
            }
            PICKER_MODE_TIME_ONLY -> {
                frg_DateAndTimePicker_lytTime.visibility = View.VISIBLE
                frg_DateAndTimePicker_lytDate.visibility = View.GONE
            }
            else -> {
                frg_DateAndTimePicker_lytTime.visibility =
                    if (selectedDate == null || timeLabels.size == 0) View.GONE else View.VISIBLE
                frg_DateAndTimePicker_lytDate.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Holds the fragment and dispatches on kind. Submit checks what the mode requires and reports
     * the pick; cancel and a background tap only dismiss.
     */
    private class ActionClickListener private constructor(private val kind: Int, private val target: TimeAndDatePickerFragment) : View.OnClickListener {
        companion object {
            fun forFragment(fragment: TimeAndDatePickerFragment, kind: Int) = ActionClickListener(kind, fragment)
        }

        override fun onClick(view: View?) {
            when (kind) {
                0 -> {
                    // In combined mode the || stops at a missing date, so only the date toast is
                    // shown then.
                    if (when (target.pickerMode) {
                            PICKER_MODE_TIME_ONLY -> target.checkTimeSelected()
                            PICKER_MODE_DATE_ONLY -> target.checkDateSelected()
                            else -> {
                                target.checkDateSelected() || target.checkTimeSelected()
                            }
                        }) {
                        // should not continue because something was unpicked
                        return
                    }

                    // The listener is told before targetCalendar is changed, and onCalenderPicked
                    // after, so each callback sees the booking in that state.
                    target.onDateTimePickListener?.invoke(target.selectedDate, target.selectedTime)
                    // The picked slot, one interval long, and the healer calendar it lies in go to the row it
                    // was opened for.
                    target.targetCalendar?.apply {
                        startAt = LocalDateTime.of(target.selectedDate, target.selectedTime)
                        endAt = startAt.plusMinutes(target.timeInterval)
                        // Takes the first healer calendar whose half-open span [startAt, endAt)
                        // holds the slot start. If none matches, the booking keeps its existing
                        // id.
                        healerCalendarId = target.healerCalendars?.firstOrNull { !startAt.isBefore(it.startAt) && startAt.isBefore(it.endAt) }?.id ?: healerCalendarId
                        target.onCalenderPicked?.invoke()
                    }

                    target.dismiss()
                }
                1 -> {
                    target.dismiss()
                }
                2 -> {
                    target.dismiss()
                }
                else -> {
                    // Only kinds 0, 1 and 2 are created here; any other kind throws.
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        const val PICKER_MODE_TIME_AND_DATE: Int = 1
        const val PICKER_MODE_TIME_ONLY: Int = 2
        const val PICKER_MODE_DATE_ONLY: Int = 3

        private const val ARG_PICKER_MODE = "ARG_PICKER_MODE"
        private const val ARG_TIME_SECTION_TITLE = "ARG_TIME_SECTION_TITLE"
        private const val ARG_DATE_SECTION_TITLE = "ARG_DATE_SECTION_TITLE"
        private const val ARG_TIME_INTERVAL = "ARG_TIME_INTERVAL"
        private const val ARG_TIME_RANGES = "ARG_TIME_RANGES"
        private const val ARG_SELECTED_TIME = "ARG_SELECTED_TIME"
        private const val ARG_BOOKING_CALENDAR = "ARG_BOOKING_CALENDAR"
        private const val ARG_BOOKING_CALENDARS = "ARG_BOOKING_CALENDARS"

        /**
         * Example output: 9:30 in the morning formats as "09:30 am" or "09:30 AM", depending on
         * locale, before the uppercasing in populateTimeLabels.
         */
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("hh:mm a")

        /**
         * The duration parameter becomes the slot interval in minutes, and title becomes the time
         * section's title. The default range and interval give hourly slots from 00:00 to 22:00.
         */
        fun newInstance(
            pickerMode: Int = PICKER_MODE_TIME_AND_DATE,
            dateSectionTitle: String = "Pick a Date",
            title: String = "Pick a Time",
            timeRanges: ArrayList<TimeRange> =
                arrayListOf(
                    TimeRange(
                        LocalTime.of(0, 0),
                        LocalTime.of(23, 0)
                    )
                ),
            duration: Long = 60,
            selectedTime: LocalTime? = null,
            targetCalendar: LocalBookingCalendar? = null,
            bookingCalendars: ArrayList<LocalBookingCalendar>? = null,
            localHealerCalendars: ArrayList<LocalHealerCalendar>? = null,
            onCalenderPicked: (() -> Unit)? = null,
            onDateTimePicked: (date: LocalDate?, time: LocalTime?) -> Unit = { _, _ -> }
        ): TimeAndDatePickerFragment {
            return TimeAndDatePickerFragment().apply {
                // The listeners and the healer calendars are kept in fields, not in the arguments:
                // those are saved with the screen's state, and a listener holding its caller or a
                // LocalHealerCalendar cannot be.
                onDateTimePickListener = onDateTimePicked
                this.onCalenderPicked = onCalenderPicked
                healerCalendars = localHealerCalendars
                arguments = bundleOf(
                    ARG_DATE_SECTION_TITLE to dateSectionTitle,
                    ARG_TIME_SECTION_TITLE to title,
                    ARG_PICKER_MODE to pickerMode,
                    ARG_TIME_RANGES to timeRanges,
                    ARG_SELECTED_TIME to selectedTime,
                    ARG_BOOKING_CALENDAR to targetCalendar,
                    ARG_BOOKING_CALENDARS to bookingCalendars,
                    ARG_TIME_INTERVAL to duration,
                )
            }
        }
    }
}
