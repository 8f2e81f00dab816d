/*
 * Shows booking calendar entries in a RecyclerView, with the start of each entry rendered as a
 * date line and a time line. The adapter reads the given list directly, so changes to it appear
 * only after the caller notifies the adapter.
 */
package net.brarelin.prana.view.heal.summery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.brarelin.prana.R
import net.brarelin.prana.model.LocalBookingCalendar
import net.brarelin.prana.stringifyWithPattern

class BookingDatesAdapter(
    val context: Context,
    val items: ArrayList<LocalBookingCalendar>
) :
    RecyclerView.Adapter<BookingDatesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_booking_dates, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up its views once, when the row is created, so that recycled rows only need bind to
     * refresh the text.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val txtDate: AppCompatTextView = v.findViewById(R.id.txtDate)
        val txtTime: AppCompatTextView = v.findViewById(R.id.txtTime)
        val lytMain: LinearLayout = v.findViewById(R.id.lytMain)
        fun bind(item: LocalBookingCalendar) {
            txtDate.text = item.startAt.stringifyWithPattern("MMMM dd, yyyy")
            // If the pattern letters follow the usual date formatting rules, "hh:mm a" gives a
            // 12-hour time, so a start at 14:05 shows as 02:05 PM.
            txtTime.text = item.startAt.stringifyWithPattern("hh:mm a")
        }
    }
}
