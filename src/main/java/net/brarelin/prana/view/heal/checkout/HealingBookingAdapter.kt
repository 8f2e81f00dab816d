/*
 * Shows booking slots as RecyclerView rows, each inflated from item_healing_booking and filled by
 * ViewHolder.bind. A row with a positive healerCalendarId shows its formatted start time and a
 * calendar icon. Any other row shows an add-appointment label and a plus icon. Tapping a row's
 * main layout passes its LocalBookingCalendar to bookingClicked.
 */
package net.brarelin.prana.view.heal.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.brarelin.prana.R
import net.brarelin.prana.model.LocalBookingCalendar
import net.brarelin.prana.stringifyWithPattern

class HealingBookingAdapter(val context: Context, val items: ArrayList<LocalBookingCalendar>, private val bookingClicked: (LocalBookingCalendar) -> Unit): RecyclerView.Adapter<HealingBookingAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        val v = LayoutInflater.from(context).inflate(R.layout.item_healing_booking, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle = itemView.findViewById<AppCompatTextView>(R.id.txtTitle)
        val imgIcon = itemView.findViewById<ImageView>(R.id.imgIcon)
        val lytMain = itemView.findViewById<ViewGroup>(R.id.lytMain)

        fun bind(b: LocalBookingCalendar) {

            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows rather than an earlier one.
            lytMain.setOnClickListener {
                bookingClicked(b)
            }

            // Zero or a negative id takes the else branch, which shows the add label instead of a
            // time.
            if (b.healerCalendarId > 0) {
                txtTitle.text = b.startAt.stringifyWithPattern("MMMM dd/ hh:mm a")
                imgIcon.setImageResource(R.drawable.svg_calendar)
            } else {
                txtTitle.text = context.getString(R.string.append_appointment)
                imgIcon.setImageResource(R.drawable.svg_plus)
            }
        }

    }
}
