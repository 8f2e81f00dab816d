/*
 * Shows one appointment's details. It reads the appointment id from the launching intent, asks the
 * view model to load that booking calendar, and fills the screen when the load succeeds. What the
 * screen shows depends on whether the signed-in user is the booking's healer: the healer sees the
 * booker, an editable description and a cancel link, while anyone else sees the healer and
 * read-only text. Description edits go through TextPickerClickListener to the view model, and a
 * second observer reports the save result with a toast. The click listeners reach the view model
 * through the public viewModel field.
 */
package net.brarelin.prana.view.appointment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import javax.inject.Inject
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.stringifyWithPattern
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseActivity

class AppointmentDetailsActivity : BaseActivity() {

    @Inject lateinit var userManager: UserManager

    @Inject lateinit var picasso: Picasso

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Public so the click listeners can reach it. It stays null until onCreate assigns it, and
     * every use goes through ?., so calls made before then are skipped.
     */
    var viewModel: AppointmentDetailsViewModel? = null

    override val pageTitle: String
        get() = getString(R.string.appointment)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run first because viewModelFactory is read on the next line.
        MyApplication.appComponent.inject(this)

        this.viewModel = ViewModelProvider(this, this.viewModelFactory).get(AppointmentDetailsViewModel::class.java)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_appointment_detail)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        // A missing extra falls back to id 0, which is still passed to the view model.
        this.viewModel?.getBookingCalendar(this.intent.getIntExtra("ARG_APPOINTMENT_ID", 0))
    }

    override fun observe() {
        super.observe()

        // The BookingCalendar class name is the tag for the loading dialog, so the show and hide
        // calls below refer to the same dialog.
        this.viewModel?.bookingCalendarObservable?.observe(this, object : ResourceObserver<BookingCalendar>(this.resources) {
            override fun onLoading(data: BookingCalendar?) {
                showLoadingDialog(BookingCalendar::class.java.simpleName)
            }

            // Errors only dismiss the dialog and leave the screen unfilled.
            override fun onError(data: BookingCalendar?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(BookingCalendar::class.java.simpleName)
            }

            override fun onSuccess(data: BookingCalendar?) {
                val activity = this@AppointmentDetailsActivity

                activity.hideLoadingDialog(BookingCalendar::class.java.simpleName)

                if (data != null) {
                    val currentUserId = activity.userManager.getUser()?.id
                    // The branch yields the other party: the booker when the viewer is the healer,
                    // otherwise the healer. If nobody is signed in, currentUserId is null, and a
                    // booking with a null healer id still takes the healer branch, because null ==
                    // null.
                    val user = if (currentUserId == data.booking?.healer?.id) {
                        this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtDescription).visibility = View.GONE
                        this@AppointmentDetailsActivity.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription).visibility = View.VISIBLE
                        // An invalid comment becomes an empty field rather than placeholder text,
                        // so the picker opens with nothing prefilled.
                        this@AppointmentDetailsActivity.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription).setText(if (ValidatorHelper.isValidString(data.comment)) data.comment!! else "")
                        this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtTargetRole).text = this@AppointmentDetailsActivity.getString(R.string.participant)
                        this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtCancelAppointments).visibility = View.VISIBLE
                        data.booking?.booker
                    } else {
                        this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtDescription).visibility = View.VISIBLE
                        this@AppointmentDetailsActivity.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription).visibility = View.GONE
                        // Viewers who are not the healer see the no-description text when the
                        // comment is not valid.
                        this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtDescription).text = if (ValidatorHelper.isValidString(data.comment)) data.comment else getString(R.string.no_description_yet)
                        this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtTargetRole).text = this@AppointmentDetailsActivity.getString(R.string.healer)
                        this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtCancelAppointments).visibility = View.GONE
                        data.booking?.healer
                    }
                    // The name, the avatar and the Skype listener all use the user chosen above.
                    this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtTargetName).text = user?.fullName()
                    this@AppointmentDetailsActivity.picasso.load(user?.photo?.contentUrl)
                            .fit()
                            .centerCrop()
                            .placeholder(R.drawable.ic_placeholder)
                            .transform(CropCircleTransformation())
                            .into(this@AppointmentDetailsActivity.findViewById<ImageView>(R.id.frg_AppointmentDetails_imgTargetAvatar))
                    // The time uses a 12-hour clock with an AM/PM marker, and the date shows the
                    // month name and day with no year.
                    this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtTime).text = data.startAt.stringifyWithPattern("hh:mm a")
                    this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtDate).text = data.startAt.stringifyWithPattern("MMMM dd")
                    this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_HealerDetails_txtCategory).text = data.booking?.category?.name
                    // The cancel link gets a listener that ignores clicks.
                    this@AppointmentDetailsActivity.findViewById<TextView>(R.id.frg_AppointmentDetails_txtCancelAppointments).setOnClickListener(NoOpClickListener)
                    // Listeners are rebuilt on each successful load, so they always hold this
                    // load's user and calendar.
                    this@AppointmentDetailsActivity.findViewById<CardView>(R.id.frg_AppointmentDetails_lytSkypeCall)?.setOnClickListener(SkypeClickListener(user, this@AppointmentDetailsActivity))
                    this@AppointmentDetailsActivity.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription)?.setOnClickListener(TextPickerClickListener(data, this@AppointmentDetailsActivity))
                }
            }
        })

        // Uses the String class name as its dialog tag so that it stays apart from the load
        // dialog. The picker callback updates the field before the save, so an error here shows a
        // toast but does not put the old text back.
        this.viewModel?.descriptionObservable?.observe(this, object : ResourceObserver<BookingCalendar>(this.resources) {
            override fun onLoading(data: BookingCalendar?) {
                showLoadingDialog(String::class.java.simpleName)
            }

            override fun onError(data: BookingCalendar?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(String::class.java.simpleName)
                Toast.makeText(this@AppointmentDetailsActivity, "Some thing went wrong", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: BookingCalendar?) {
                hideLoadingDialog(String::class.java.simpleName)
                Toast.makeText(this@AppointmentDetailsActivity, "Successfully added", Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        /**
         * Stores the id under the same ARG_APPOINTMENT_ID key that initializeUiComponent reads.
         */
        fun start(activity: Activity, appointmentId: Int) {
            val args = bundleOf("ARG_APPOINTMENT_ID" to appointmentId)
            IntentHelper.startActivity(activity, AppointmentDetailsActivity::class.java, args)
        }
    }
}
