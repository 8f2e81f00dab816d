/*
 * Lets the user pick a time for each session of a booked healer appointment, then passes the
 * appointment and the chosen times to SummeryActivity. onCreate injects dependencies and builds
 * the view model, initializeUiComponent reads the appointment, requests the healer's calendars and
 * fills bookingCalendars with one placeholder per session, and observe stores the loaded calendars
 * in localHealerCalendars. The picker dialog works on both lists. After each pick the row is
 * refreshed and checkCTA recolors the checkout card. A tap on the card moves on only when every
 * placeholder holds a positive calendar id.
 */
package net.brarelin.prana.view.heal.checkout

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_checkout.*
import net.brarelin.prana.MyApplication
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.HealerAppointment
import net.brarelin.prana.model.HealerCalendar
import net.brarelin.prana.model.LocalBookingCalendar
import net.brarelin.prana.model.LocalHealerCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.view.BaseActivity
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment
import net.brarelin.prana.view.heal.summery.SummeryActivity
import org.threeten.bp.LocalDateTime
import net.brarelin.prana.R

class CheckoutActivity : BaseActivity() {

    /**
     * One entry with healerCalendarId <= 0 makes the result false. It also paints the card red
     * when valid and gray otherwise. An empty list counts as valid.
     */
    private fun checkCTA(): Boolean {
        var isValid = true
        bookingCalendars.forEach {
            if (it.healerCalendarId <= 0) {
                isValid = false
            }
        }
        frg_CheckoutFragment_crdCheckout.setCardBackgroundColor(ContextCompat.getColor(this, if (isValid) R.color.colorRed else R.color.colorGray1))
        return isValid
    }

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreate before super.onCreate. The ?. calls on it do nothing while it is still null.
     */
    private var viewModel: CheckoutViewModel? = null

    override val pageTitle: String
        get() = getString(R.string.checkout)

    private var healerAppointment: HealerAppointment? = null
    private lateinit var healingBookingAdapter: HealingBookingAdapter
    /**
     * This same list instance goes to the adapter and the picker, and checkCTA and
     * SummeryActivity.start read it.
     */
    private val bookingCalendars = ArrayList<LocalBookingCalendar>()
    /**
     * Filled only by onSuccess in observe, and handed by reference to every picker opened from the
     * list.
     */
    private val localHealerCalendars = ArrayList<LocalHealerCalendar>()


    override fun initializeUiComponent() {
        super.initializeUiComponent()

        // start() puts the appointment under this same key. The non-null cast throws if the extra
        // is missing.
        val bookedAppointment = intent?.getSerializableExtra("ARG_HEALER_APPOINTMENT") as HealerAppointment
        healerAppointment = bookedAppointment

        viewModel?.getHealerCalendars(bookedAppointment.healer!!)

        // One placeholder per booked session; a non-positive calendar id means no time was picked yet
        for (i in 1..bookedAppointment.count) {
            // Ids run -1, -2, … -count. For example, a count of 3 gives -1, -2 and -3, so each
            // entry is distinct and fails checkCTA until a pick replaces its calendar.
            bookingCalendars.add(LocalBookingCalendar(null, -i, LocalDateTime.now(), LocalDateTime.now()))
        }


        frg_CheckoutFragment_txtTitle.text = bookedAppointment.title()
        frg_CheckoutFragment_txtPrice.text = bookedAppointment.stringPrice()
        frg_CheckoutFragment_txtDescription.text = bookedAppointment.durationString()

        frg_CheckoutFragment_rclDates?.apply {
            layoutManager = LinearLayoutManager(context)
            // A row tap opens the picker for that entry. The callback looks up the entry's current
            // index, refreshes only that row, then rechecks the checkout state.
            healingBookingAdapter = HealingBookingAdapter(context, bookingCalendars) { item ->
                TimeAndDatePickerFragment
                        .newInstance(duration = healerAppointment?.duration()!!, targetCalendar = item, bookingCalendars = bookingCalendars, localHealerCalendars = localHealerCalendars, onCalenderPicked = {
                            healingBookingAdapter.notifyItemChanged(bookingCalendars.indexOf(item))
                            checkCTA()
                        })
                        .show(supportFragmentManager, TimeAndDatePickerFragment::class.java.simpleName)
            }
            adapter = healingBookingAdapter
        }

        // Repeats the validity check on tap rather than relying on the card color, and shows a
        // hint instead of moving on while any session is unpicked.
        frg_CheckoutFragment_crdCheckout.setOnClickListener {
            if (checkCTA()) {
                SummeryActivity.start(this@CheckoutActivity, healerAppointment!!, bookingCalendars)
            } else {
                Toast.makeText(this@CheckoutActivity, getString(R.string.please_choose_time), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun observe() {
        // The loading dialog is shown and hidden under the same key, HealerCalendar's simple name,
        // so the success or error callback closes the one the loading callback opened.
        viewModel?.healerCalendarsObservable?.observe(this, object : ResourceObserver<ArrayList<HealerCalendar>>(resources) {
            override fun onError(data: ArrayList<HealerCalendar>?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(HealerCalendar::class.java.simpleName)
            }

            override fun onLoading(data: ArrayList<HealerCalendar>?) {
                showLoadingDialog(HealerCalendar::class.java.simpleName)
            }

            override fun onSuccess(data: ArrayList<HealerCalendar>?) {
                hideLoadingDialog(HealerCalendar::class.java.simpleName)
                data?.let {
                    localHealerCalendars.addAll(HealerCalendar.convertHealerCalendarsToLocalHealerCalendars(it))
                }
                // With no calendars, no session can be given a time, so the screen closes after
                // the message.
                if (localHealerCalendars.isEmpty()) {
                    Toast.makeText(this@CheckoutActivity, "This Healer has no active healing Calendars!!!", Toast.LENGTH_SHORT)
                            .show()
                    finishWithAnimation()
                }
            }
        })
    }


    companion object {
        /**
         * Puts the appointment into the bundle under the key that initializeUiComponent reads
         * back.
         */
        fun start(activity: Activity, healerAppointment: HealerAppointment) {
            val bundle = bundleOf(Pair("ARG_HEALER_APPOINTMENT", healerAppointment))
            IntentHelper.startActivity(activity, CheckoutActivity::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because the lateinit viewModelFactory is read on the next
        // line and would throw if unset.
        MyApplication.appComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_checkout)
    }
}
