/*
 * Binds a list of BookingCalendar entries to booking-history rows. Each row shows the healer's
 * last name, the formatted start time and a category line whose label is in a semi-bold font. A
 * description line appears only when the entry has a comment. Star ratings appear only when
 * showRating is set. Taps on the row and on the rating area go to the two callbacks, so the owner
 * decides what happens.
 */
package net.brarelin.prana.view.heal.session

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import net.brarelin.prana.R
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.stringifyWithPattern
import net.brarelin.prana.util.CustomTypefaceSpan
import net.brarelin.prana.util.ValidatorHelper

/**
 * The adapter holds items by reference, so the owner must change that same list and then notify
 * the adapter. isHealer only stops the tap-to-rate prompt from showing for unrated rows.
 */
class SessionAdapter(val context: Context, val items: ArrayList<BookingCalendar>, val showRating: Boolean, val isHealer: Boolean, private val bookingClicked: (BookingCalendar) -> Unit, private val rateClicked: (BookingCalendar) -> Unit) : RecyclerView.Adapter<SessionAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_booking_history, parent, false))
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val txtDescription: AppCompatTextView = itemView.findViewById(R.id.txtDescription)
        val txtCategory: AppCompatTextView = itemView.findViewById(R.id.txtCategory)
        val txtHealerName: AppCompatTextView = itemView.findViewById(R.id.txtHealerName)
        val txtDate: AppCompatTextView = itemView.findViewById(R.id.txtDate)
        val lytMain: LinearLayout? = itemView.findViewById(R.id.lytMain)
        val txtTapToRate: AppCompatTextView = itemView.findViewById(R.id.txtTapToRate)
        val ratingBar: SimpleRatingBar = itemView.findViewById(R.id.ratingBar)
        val lytRate: LinearLayout = itemView.findViewById(R.id.lytRate)

        fun bind(item: BookingCalendar) {

            // Rows are recycled, so every field is set on each bind, even when the value is null
            // or hidden.
            txtHealerName.text = item.booking?.healer?.lastName
            txtDate.text = item.startAt.stringifyWithPattern("MMMM dd, hh:mm a")
            // A missing category gives "Category: " with only the label in bold.
            txtCategory.text = setTextWithTypeFace("Category:", "${item.booking?.category?.name.orEmpty()}")


            if (showRating) {
                ratingBar.visibility = View.VISIBLE
                // A null or zero rating counts as unrated; any positive value is drawn as stars
                // and hides the prompt.
                if ((item.rating ?: 0F) > 0F) {
                    txtTapToRate.visibility = View.GONE
                    ratingBar.rating = item.rating!!
                } else {
                    // A recycled holder may still show an earlier row's stars.
                    ratingBar.rating = 0F
                    if (!isHealer)
                        txtTapToRate.visibility = View.VISIBLE
                }
            } else {
                txtTapToRate.visibility = View.GONE
                ratingBar.visibility = View.GONE
            }

            // Hiding the description when the comment is not valid keeps a recycled row from
            // showing an earlier comment.
            if (ValidatorHelper.isValidString(item.comment)) {
                txtDescription.visibility = View.VISIBLE
                txtDescription.text = setTextWithTypeFace("Appointment Description:", item.comment!!)
            } else
                txtDescription.visibility = View.GONE

            // lytMain is nullable, so if the layout lacks it the safe call attaches no row
            // listener.
            lytMain?.setOnClickListener {
                bookingClicked(item)
            }

            // Every row forwards rate taps; the callback decides whether the entry can still be
            // rated.
            lytRate.setOnClickListener {
                rateClicked(item)
            }
        }

        /**
         * Joins the label and the value with one space and applies the font span over the label
         * only. For example, "Category:" is 9 characters, so the span covers 0 to 9 and the space
         * and value keep the default font. The !! throws if the font resource can't be loaded.
         */
        fun setTextWithTypeFace(firstText: String, secondText: String): SpannableString {
            val string = SpannableString("$firstText $secondText")
            val font = ResourcesCompat.getFont(context, R.font.opensans_semi_bold)
            string.setSpan(
                CustomTypefaceSpan("", font!!),
                0,
                firstText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return string
        }
    }
}
