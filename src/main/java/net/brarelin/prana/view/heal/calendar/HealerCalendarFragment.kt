/*
 * Lets a healer pick a date on a twelve-month calendar and choose a from and to time, optionally
 * repeated weekly for one or three months, then sends the resulting slots to the view model.
 * initializeUiComponent requests the current user's calendars, and the load observer copies them
 * into localCalendars and tags their dates on the calendar view. Picking a date fills the time
 * fields from any stored slot on that date. Submitting collects the ids of stored slots on every
 * affected date together with the new slots and passes both to editHealerCalendars. Dependencies
 * are injected in onCreate, and initializeViewModel reads the injected viewModelFactory.
 */
package net.brarelin.prana.view.heal.calendar

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.DayRange
import net.brarelin.prana.customViews.PranaCalendarView
import net.brarelin.prana.customViews.TimeRange
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.HealerCalendar
import net.brarelin.prana.model.LocalHealerCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.stringifyWithPattern
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * A simple [Fragment] subclass.
 * Use the [HealerCalendarFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HealerCalendarFragment : BaseFragment(){

    companion object {
        /**
         * The arguments bundle is empty; the fragment reads no arguments.
         */
        fun newInstance() : HealerCalendarFragment{
            val fragment =
                HealerCalendarFragment()
            val args = bundleOf()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Every call goes through ?., so viewModel calls made before initializeViewModel do nothing.
     */
    private var viewModel: HealerCalendarViewModel? = null

    @Inject
    lateinit var userManager: UserManager

    /**
     * Set only by the calendar's date-pick listener; submit shows a toast while it is null.
     */
    private var selectedDate: LocalDate? = null
    private var timeFrom: LocalTime? = null
    /**
     * When timeTo is not after timeFrom, submit places the end on the following day.
     */
    private var timeTo: LocalTime? = null
    /**
     * Holds 0, 1 or 3, the number of months the picked slot is repeated weekly.
     */
    private var autoSelectMonths = 0
    /**
     * Client copy of the loaded slots, used to tag dates, prefill times and find the ids to
     * replace on submit.
     */
    private val localCalendars = arrayListOf<LocalHealerCalendar>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_healer_calendar, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any lateinit field is read; reading one earlier throws
        // UninitializedPropertyAccessException.
        MyApplication.appComponent.inject(this)
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this,viewModelFactory).get(HealerCalendarViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {

        viewModel?.healerCalendarsObservable?.observe(lifecycleOwner,
            object : ResourceObserver<ArrayList<HealerCalendar>>(resources){
                override fun onLoading(data: ArrayList<HealerCalendar>?) {
                    // The class name is the dialog key, and the success and error branches hide
                    // the dialog with the same key.
                    showLoadingDialog(HealerCalendar::class.java.simpleName)
                }

                override fun onSuccess(data: ArrayList<HealerCalendar>?) {
                    hideLoadingDialog(HealerCalendar::class.java.simpleName)
                    // Loaded slots replace the ones held, so a second successful load adds no
                    // duplicates to localCalendars.
                    data?.let {healerCalendars ->
                        localCalendars.clear()
                        localCalendars.addAll(HealerCalendar.convertHealerCalendarsToLocalHealerCalendars(healerCalendars))

                        // view is null if the result arrives after the view is gone, and then only
                        // localCalendars is updated.
                        view?.findViewById<PranaCalendarView>(R.id.frg_HealerCalendar_calendar)?.apply {
                            // Cleared first so dates whose slots are no longer loaded lose their
                            // tag.
                            customViewActions.clear()

                            localCalendars.forEach {
                                val localDate = it.startAt.toLocalDate()
                                customViewActions[localDate] = TimeAndDatePickerFragment.ShowTagAction.SHOW_TAG
                                // Redraws each tagged date so the tag appears without rebuilding
                                // the calendar.
                                notifyDateChanged(localDate)
                            }
                        }

                    }
                }

                override fun onError(data: ArrayList<HealerCalendar>?, errors: ArrayList<ErrorResponse>?) {
                    hideLoadingDialog(HealerCalendar::class.java.simpleName)
                }
            })

        viewModel?.deletedHealerCalendarsObservable?.observe(lifecycleOwner,
            object : ResourceObserver<ArrayList<Int>>(resources){
                override fun onLoading(data: ArrayList<Int>?) {

                }

                override fun onSuccess(data: ArrayList<Int>?) {
                    // With null data, data?.contains is null rather than true, so nothing is
                    // removed.
                    localCalendars.removeAll {
                        return@removeAll data?.contains(it.id) == true
                    }
                }

                override fun onError(data: ArrayList<Int>?, errors: ArrayList<ErrorResponse>?) {

                }
            })
    }

    private fun toggleAutoSelectMonths(numberOfMonths: Int) {
        // Tapping the option already on turns it off. For example, with 1 set, tapping one month
        // gives 0 and tapping three months gives 3.
        autoSelectMonths = if (autoSelectMonths == numberOfMonths) 0 else numberOfMonths

        when(autoSelectMonths){
            1 -> {
                requireView().findViewById<ImageView>(R.id.frg_HealerCalendar_imgOneMonth).setImageResource(R.drawable.shape_checkbox_checked)
                requireView().findViewById<ImageView>(R.id.frg_HealerCalendar_imgThreeMonth).setImageResource(R.drawable.shape_checkbox_unchecked)
            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.frg_HealerCalendar_imgOneMonth).setImageResource(R.drawable.shape_checkbox_unchecked)
                requireView().findViewById<ImageView>(R.id.frg_HealerCalendar_imgThreeMonth).setImageResource(R.drawable.shape_checkbox_checked)
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.frg_HealerCalendar_imgOneMonth).setImageResource(R.drawable.shape_checkbox_unchecked)
                requireView().findViewById<ImageView>(R.id.frg_HealerCalendar_imgThreeMonth).setImageResource(R.drawable.shape_checkbox_unchecked)
                // Any value other than 1 or 3 is forced back to 0.
                autoSelectMonths = 0
            }
        }
    }

    private fun setTimeFrom(time: LocalTime?) {
        timeFrom = time
        requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldFrom).setText(TimeAndDatePickerFragment.timeFormatter.format(time))
    }

    private fun setTimeTo(time: LocalTime?) {
        timeTo = time
        requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldTo).setText(TimeAndDatePickerFragment.timeFormatter.format(time))
    }

    /**
     * Colors only the duration part. For "Next Month" and "Mondays" the text is "Set this for Next
     * Month Mondays." and the span covers indexes 13 to 23. It needs an attached context because
     * of context!!.
     */
    fun buildHintText(duration: String, weekDay: String) : Spannable {
        val string = "Set this for $duration $weekDay."
        val startAt = string.indexOf(duration)
        return SpannableString(string).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.colorAccent)),
                startAt,
                startAt + duration.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        setPageTitle(getString(R.string.your_calendar))

        // Falls back to id 0 when no user is stored.
        viewModel?.getHealerCalendars(userManager.getUser()?.id ?: 0L)


        requireView().findViewById<PranaCalendarView>(R.id.frg_HealerCalendar_calendar)?.apply {

            setOnDatePickListener(
                object : PranaCalendarView.OnDatePickListener {
                // If several stored slots fall on the date, the last one's times win. If none do,
                // the previous from and to times stay.
                override fun onDatePicked(selectedDate: LocalDate) {
                    this@HealerCalendarFragment.selectedDate = selectedDate

                    requireView().findViewById<AppCompatTextView>(R.id.frg_HealerCalendar_txtPickATime).text = selectedDate
                        .stringifyWithPattern("EEEE, MMMM dd")

                    requireView().findViewById<AppCompatTextView>(R.id.frg_HealerCalendar_txtOneMonth).text = buildHintText("Next Month", "${selectedDate.stringifyWithPattern("EEEE")}s")

                    requireView().findViewById<AppCompatTextView>(R.id.frg_HealerCalendar_txtThreeMonth).text = buildHintText("Next 3 Months", "${selectedDate.stringifyWithPattern("EEEE")}s")

                    localCalendars.forEach {
                        if (it.startAt.toLocalDate() == selectedDate) {
                            setTimeFrom(it.startAt.toLocalTime())
                            setTimeTo(it.endAt.toLocalTime())
                        }
                    }
                }
            }
            )

            currentMonth = YearMonth.now()
            firstMonth = currentMonth
            // Shows twelve months starting with the current one; for example, starting in March,
            // lastMonth is February of the next year.
            lastMonth = currentMonth.plusMonths(11)
            // Only days from today through the end of lastMonth fall in the range.
            dayRanges = arrayListOf(DayRange(LocalDate.now(), lastMonth.atEndOfMonth()))
            setup()
        }

        // Placeholder hints with an empty weekday until a date is picked.
        requireView().findViewById<AppCompatTextView>(R.id.frg_HealerCalendar_txtOneMonth).text = buildHintText("Next Month", "")

        requireView().findViewById<AppCompatTextView>(R.id.frg_HealerCalendar_txtThreeMonth).text = buildHintText("Next 3 Months", "")

        requireView().findViewById<LinearLayout>(R.id.frg_HealerCalendar_lytThreeMonth).setOnClickListener {
            toggleAutoSelectMonths(3)
        }

        requireView().findViewById<LinearLayout>(R.id.frg_HealerCalendar_lytOneMonth).setOnClickListener {
            toggleAutoSelectMonths(1)
        }

        requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldTo).setOnClickListener {

            // A To time cannot be picked before a From time. The blank message " " marks the
            // field, and "" clears it.
            if(timeFrom==null){
               requireView().findViewById<ValidationInputLayout>(
                   R.id.frg_HealerCalendar_fldTo).showError(" ")
                return@setOnClickListener

            }
            else{
                requireView().findViewById<ValidationInputLayout>(
                    R.id.frg_HealerCalendar_fldTo).showError("")
                // The To range starts an hour after From. From 09:00 gives 10:00 to MAX. From
                // 23:00 wraps to 00:00, which equals MIN, so the range becomes MIN to MIN.
                TimeAndDatePickerFragment.newInstance(TimeAndDatePickerFragment.PICKER_MODE_TIME_ONLY,
                    title = "To Time",
                    selectedTime = timeTo,
                    timeRanges = arrayListOf(
                        TimeRange(timeFrom!!.plusHours(
                    1), if (timeFrom!!.plusHours(
                            1) == LocalTime.MIN) LocalTime.MIN else LocalTime.MAX
                    ))) { _, toTime -> setTimeTo(toTime)
                }.show(childFragmentManager, TimeAndDatePickerFragment::class.java.simpleName)
            }
        }

        requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldFrom).setOnClickListener {

            // From is limited to 00:00 through 23:00.
            TimeAndDatePickerFragment.newInstance(
                TimeAndDatePickerFragment.PICKER_MODE_TIME_ONLY,
                title = "From Time",
                selectedTime = timeFrom,
                timeRanges = arrayListOf(TimeRange(LocalTime.MIN,LocalTime.of(23,0)))
            ){ _, fromTime ->
               requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldTo).showError("")
                // Choosing a From time clears the To error and resets To to one hour later,
                // discarding any earlier To choice.
                setTimeFrom(fromTime)
                setTimeTo(fromTime!!.plusHours(1))
            }.show(childFragmentManager, TimeAndDatePickerFragment::class.java.simpleName)
        }

        requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldFrom)
            .setValidationRule {
                // The message is shown when the field text fails isValidString, and null means
                // valid.
                if(!ValidatorHelper.isValidString(it)) getString(R.string.select_time) else null
            }

        requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldTo)
            .setValidationRule {
                if(!ValidatorHelper.isValidString(it)) getString(R.string.select_time) else null
            }


        requireView().findViewById<CardView>(R.id.frg_HealerCalendar_crdSubmit)
            ?.setOnClickListener {
                    if(selectedDate==null){

                        Toast.makeText(context,getString(R.string.plaese_select_date), Toast.LENGTH_SHORT).show()
                    }
                    else{
                        // && short-circuits, so when From fails, To is not validated and shows no
                        // error.
                        if (requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldFrom).validate() &&
                            requireView().findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldTo).validate()) {

                            // Ids of stored slots on each affected date, sent so the view model
                            // can replace them.
                            val calendarIdList = arrayListOf<Int>()
                            val newCalendars = arrayListOf<HealerCalendar>()
                            // index of the last week to fill; the picked date alone when no months are selected
                            val numberOfWeeks = if (autoSelectMonths == 0) 0 else autoSelectMonths * 4 - 1

                            val date = selectedDate!!

                            // autoSelectMonths 3 gives weeks 0..11, which is the picked date plus
                            // the next 11 same weekdays. 1 gives 4 dates, and 0 gives the picked
                            // date only.
                            for (i in 0..numberOfWeeks) {
                                val newDate = date.plusWeeks(i.toLong())
                                localCalendars.forEach {
                                    // Every stored slot on that date is collected, not only one.
                                    if (it.startAt.toLocalDate() == newDate) {
                                        calendarIdList.add(it.id)
                                    }
                                }

                                // Times are read as local wall-clock times in the system zone.
                                // From 23:00 to 00:00 ends at 00:00 on the next day, because 00:00
                                // is not after 23:00.
                                newCalendars.add(HealerCalendar(
                                    startAt = ZonedDateTime.of(newDate,timeFrom,  ZoneId.systemDefault()).toInstant(),
                                    endAt = ZonedDateTime.of(if (timeTo!! > timeFrom!!) newDate else newDate.plusDays(1),timeTo,  ZoneId.systemDefault()).toInstant()
                                ))
                            }
                            // localCalendars is not changed here; it changes only through the load
                            // and delete observers.
                            viewModel?.editHealerCalendars(calendarIdList,newCalendars)
                        }
                    }

            }
    }
}
