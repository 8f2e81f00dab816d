/*
 * Shows a booking summary for a HealerAppointment and a list of LocalBookingCalendar passed in the
 * start intent, and lets the user try a voucher code or check out. The voucher button and the
 * checkout card both call the view model's createBooking. The voucher path sets onlyPrices, so the
 * reply is a dry run that carries the discounted amount; a real booking reply opens its payment
 * URL in the browser. One observer set up in observe handles every reply. The discountApplied
 * flag, changed only by showPrices, decides whether the voucher button applies a code or clears
 * it.
 */
package net.brarelin.prana.view.heal.summery

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import javax.inject.Inject

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Booking
import net.brarelin.prana.model.HealerAppointment
import net.brarelin.prana.model.LocalBookingCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseActivity

class SummeryActivity : BaseActivity(){

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel: SummeryViewModel? = null

    private var healerAppointment: HealerAppointment? = null

    /**
     * Discount is an amount in the same unit as total, not a percentage, and the shown price is
     * total minus discount. For example, total 80 and discount 20 show the old price as "80$" and
     * the new price as "60$". Zero or a negative discount hides the old price and the message, and
     * also hides the voucher close icon.
     */
    fun showPrices(total: Int, discount: Int) {
        if (discount <= 0) {
            discountApplied = false
            findViewById<ConstraintLayout>(R.id.frg_SummaryFragment_lytBeforeDiscountPrice)!!.visibility =
                View.GONE
            findViewById<AppCompatTextView>(R.id.frg_SummaryFragment_txtDiscountMessage)!!.visibility =
                View.GONE
            findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)!!.showCTAClose(
                false
            )
        } else {
            discountApplied = true
            findViewById<ConstraintLayout>(R.id.frg_SummaryFragment_lytBeforeDiscountPrice)!!.visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(R.id.frg_SummaryFragment_txtBeforeDiscountPrice)!!.text =
                "$total$"
            findViewById<AppCompatTextView>(R.id.frg_SummaryFragment_txtDiscountMessage)!!.visibility =
                View.VISIBLE
        }
        findViewById<AppCompatTextView>(R.id.frg_SummaryFragment_txtPrice)!!.text =
            "${total - discount}$"
    }

    override val pageTitle: String get() {
        return getString(R.string.summary)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        setPageTitle(getString(R.string.summary))
        // Both extras must be present, as put there by start.
        healerAppointment =
            intent.extras?.getSerializable(ARG_HEALER_APPOINTMENT) as HealerAppointment
        val bookingCalendars =
            intent.extras?.getSerializable(ARG_BOOKING_CALENDARS) as ArrayList<LocalBookingCalendar>

        findViewById<AppCompatTextView>(R.id.frg_SummaryFragment_txtCategory)!!.text =
            healerAppointment!!.category.name
        findViewById<AppCompatTextView>(R.id.frg_SummaryFragment_txtType)!!.text =
            healerAppointment!!.countString() + " (${healerAppointment!!.durationString()})"

        // The screen starts with no discount, so the full appointment price is shown.
        showPrices(healerAppointment!!.price(), 0)

        findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)?.apply {
            // An empty or invalid voucher fails validation with the "enter your voucher" message,
            // and no request is sent.
            setValidationRule {
                return@setValidationRule if (!ValidatorHelper.isValidString(it)) this@SummeryActivity.getString(R.string.enter_your_voucher) else null
            }
            // The same button works as a toggle. With a discount showing, it clears the field and
            // restores the full price; otherwise it validates the code and asks for a dry-run
            // price.
            setCTAClicked {
                if (discountApplied) {
                    showCTAClose(false)
                    this@SummeryActivity.findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)!!.setText(
                        ""
                    )
                    showPrices(healerAppointment!!.price(), 0)
                } else {
                    if (validate()) {
                        // Dry run: only asks the server for the discounted price
                        viewModel?.createBooking(
                            bookingCalendars,
                            healerAppointment!!.category.id,
                            this@SummeryActivity.findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)!!.getText(),
                            onlyPrices = true
                        )
                        // The close icon appears as soon as the request is sent. If the server
                        // rejects the coupon, onError calls showPrices with zero, which hides the
                        // icon again.
                        showCTAClose(true)
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.frg_SummaryFragment_rclDates)?.apply {
            layoutManager = LinearLayoutManager(context!!)
            adapter = BookingDatesAdapter(context, bookingCalendars)
        }

        // Checkout sends a real booking with whatever text is in the voucher field, whether or not
        // that code was applied.
        findViewById<CardView>(R.id.frg_CheckoutFragment_crdCheckout)?.apply {
            setOnClickListener {
                viewModel?.createBooking(
                    bookingCalendars,
                    healerAppointment!!.category.id,
                    this@SummeryActivity.findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)!!.getText()
                )
            }
        }
    }

    /**
     * Changed only inside showPrices, so it tracks whether a positive discount is currently shown.
     */
    private var discountApplied = false
    override fun observe() {
        viewModel?.bookingObservable.apply {
            this?.observe(this@SummeryActivity, object : ResourceObserver<Booking>(resources) {
                override fun onSuccess(data: Booking?) {
                    hideLoadingDialog(Booking::class.java.simpleName)
                    // For a dry run, the discount is the full price minus the server's total. For
                    // example, price 100 and totalAmountInDollars 75 give a discount of 25,
                    // showing "100$" and "75$". With no payment, the discount equals the full
                    // price and the new price shows 0. Prices change only when the reply carries a
                    // valid coupon code.
                    if (true == data?.dryRun) {
                        if (ValidatorHelper.isValidString(data.couponCode)) {
                            showPrices(
                                healerAppointment!!.price(),
                                healerAppointment!!.price() - (data.payment?.totalAmountInDollars() ?: 0)
                            )
                        }
                    } else {
                        // A real booking opens its payment URL; if the reply has no URL, nothing
                        // happens.
                        data?.payment?.targetUrl?.let { IntentHelper.openInBrowser(this@SummeryActivity, it) }
                    }
                }

                // The loading dialog is keyed by the Booking class name, the same key used to hide
                // it on success and error.
                override fun onLoading(data: Booking?) {
                    showLoadingDialog(Booking::class.java.simpleName)
                }

                override fun onError(data: Booking?, errors: ArrayList<ErrorResponse>?) {
                    hideLoadingDialog(Booking::class.java.simpleName)
                    // Only violations on the couponCode field are handled here. Each one is shown
                    // on the voucher field, and the price resets to full.
                    errors?.forEach { errorResponse ->
                        val couponCodeError =
                            errorResponse.pars()?.getViolation("couponCode")
                        if (ValidatorHelper.isValidString(couponCodeError)) {
                            findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)!!.handleInputViolation(
                                couponCodeError
                            )
                            showPrices(healerAppointment!!.price(), 0)
                        }
                    }
                }
            })
        }
    }

    companion object {
        private const val ARG_HEALER_APPOINTMENT = "ARG_HEALER_APPOINTMENT"

        private const val ARG_BOOKING_CALENDARS = "ARG_BOOKING_CALENDARS"

        /**
         * Puts both values into the bundle under the keys that initializeUiComponent reads back.
         */
        fun start(
            activity: Activity,
            healerAppointment: HealerAppointment,
            bookingCalendars: ArrayList<LocalBookingCalendar>
        ) {
            val args = bundleOf(
                ARG_HEALER_APPOINTMENT to healerAppointment,
                ARG_BOOKING_CALENDARS to bookingCalendars
            )
            IntentHelper.startActivity(activity, SummeryActivity::class.java, args)
        }

    }

    /**
     * Injection and view model creation come before super.onCreate, so picasso, userManager and
     * viewModel are set before the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MyApplication.appComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SummeryViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_summary)
    }
}
