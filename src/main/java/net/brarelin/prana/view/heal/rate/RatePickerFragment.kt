/*
 * A dialog where the user scores a booking on a star bar, adds an optional opinion and sends it
 * through RatePickerViewModel. newInstance puts the booking calendar id in the arguments and the
 * callback in a field, and initializeUiComponent reads both and wires the close and submit
 * buttons. observe follows rateObservable, showing a loading dialog while the request runs. On
 * success it calls the callback with false and closes; the close button calls it with true. An
 * error only hides the loading dialog, so the dialog stays open for another try.
 */
package net.brarelin.prana.view.heal.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.model.Rate
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseDialogFragment

class RatePickerFragment : BaseDialogFragment() {

  companion object {
    fun newInstance(
      bookingCalendarId: Int,
      onRatePickedListener: ((isCanceled: Boolean) -> Unit)?
    ): RatePickerFragment {

      val ratePickerFragment = RatePickerFragment()
      ratePickerFragment.arguments = bundleOf(
        "ARG_BOOKING_CALENDAR_ID" to bookingCalendarId
      )
      // The listener is kept in a field, not in the arguments: those are saved with the screen's
      // state, and a listener holding its caller cannot be.
      ratePickerFragment.onRatePickedListener = onRatePickedListener

      return ratePickerFragment
    }
  }

  /**
   * Null until initializeViewModel runs; every call goes through ?., so nothing happens before
   * then.
   */
  private var viewModel: RatePickerViewModel? = null

  private var onRatePickedListener: ((isCanceled: Boolean) -> Unit)? = null

  private var bookingCalendarId: Int? = null

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before viewModelFactory is read in initializeViewModel, since that field is
    // lateinit.
    MyApplication.appComponent.inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(R.layout.fragment_rate_picker, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun initializeViewModel() {
    viewModel = ViewModelProvider(this, viewModelFactory).get(RatePickerViewModel::class.java)

  }

  override fun initializeUiComponent() {
    super.initializeUiComponent()

    // A dialog restored from saved state has no listener to report the rating to, so it closes.
    if (onRatePickedListener == null) dismiss()

    // getInt returns 0 when the key is absent, and null only when there are no arguments at all.
    bookingCalendarId = arguments?.getInt("ARG_BOOKING_CALENDAR_ID")


    view?.findViewById<LinearLayout>(R.id.frg_RatePicker_lytClose)?.setOnClickListener {
      onRatePickedListener?.invoke(true)
      dismiss()
    }

    view?.findViewById<CardView>(R.id.frg_RatePicker_crdSubmit)?.setOnClickListener {
      // A missing rating bar counts as 0F, which the check below treats as no rating chosen.
      val rateScore = view?.findViewById<SimpleRatingBar>(R.id.frg_RatePicker_ratingBar)?.rating ?: 0F
      if (rateScore==0F){
        Toast.makeText(context,
            "Please specify your rating",
            Toast.LENGTH_SHORT).show()
        return@setOnClickListener
      }
      // The score is truncated toward zero, so 3.5 stars is sent as 3. A null booking id is sent
      // as the text "null".
      viewModel?.submitRate(Rate(bookingCalendarId.toString(), rateScore.toInt(), requireView().findViewById<ValidationInputLayout>(R.id.frg_RatePicker_fldOpinion).getText()))
    }
  }

  override fun observe(lifecycleOwner: LifecycleOwner) {
    // Each Resource state posted by the view model is routed to one of the three callbacks below.
    viewModel?.rateObservable?.observe(lifecycleOwner, object : ResourceObserver<Rate>(resources){

      override fun onLoading(data: Rate?) {
        // The Rate class name is the key for both the show and hide calls, so each hide pairs with
        // this show.
        showLoadingDialog(Rate::class.java.simpleName)
      }

      override fun onSuccess(data: Rate?) {
        hideLoadingDialog(Rate::class.java.simpleName)
        onRatePickedListener?.invoke(false)
        dismiss()
      }

      override fun onError(data: Rate?, errors: ArrayList<ErrorResponse>?) {
        hideLoadingDialog(Rate::class.java.simpleName)
      }
    })
  }
}
