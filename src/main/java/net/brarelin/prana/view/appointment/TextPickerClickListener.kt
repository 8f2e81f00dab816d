/*
 * On click, opens a text-picker dialog for the appointment description, prefilled with the field's
 * current text. When the user confirms, the callback writes the new text into the field and asks
 * the view model to save it for this calendar.
 */
package net.brarelin.prana.view.appointment

import android.view.View
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.view.common.TextPickerFragment

class TextPickerClickListener(val calendar: BookingCalendar, val activity: AppointmentDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val title = activity.getString(R.string.appointment_description)
        val caption = activity.getString(R.string.your_participant_can_see_this)
        val previousValue = activity.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription).getText()
        val hint = activity.getString(R.string.description)
        // Cancelling leaves both the field and the saved description unchanged.
        val callback = { isCancelled: Boolean, text: String ->
            if (!isCancelled) {
                activity.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription).setText(text)
                // calendar.id must be non-null here, or the !! throws when the user confirms.
                activity.viewModel?.setDescription(calendar.id!!, text)
            }
        }

        val dialog = TextPickerFragment.newInstance(title, caption, previousValue, hint, callback)
        dialog.show(activity.supportFragmentManager, TextPickerFragment::class.java.simpleName)
    }
}
