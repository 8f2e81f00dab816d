/*
 * Shows the appointment options for a healer as a single-choice list. Tapping a row hands that
 * appointment to the callback, records it as the selection, and rebinds every row, so only the
 * selected one shows the red circle and red border. The selection lives in the adapter, not in
 * items, and matching uses equals on HealerAppointment.
 */
package net.brarelin.prana.view.heal.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import net.brarelin.prana.R
import net.brarelin.prana.model.HealerAppointment

class HealerAppointmentsAdapter(
    val context: Context,
    val items: ArrayList<HealerAppointment>,
    private val healerAppointmentSelected: (HealerAppointment) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<HealerAppointmentsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stays null until the first tap, so at first every row is drawn unselected.
     */
    private var selectedAppointment: HealerAppointment? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_healer_appointment, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        val txtPrice = itemView.findViewById<AppCompatTextView>(R.id.txtPrice)
        val txtDescription = itemView.findViewById<AppCompatTextView>(R.id.txtDescription)
        val txtTitle = itemView.findViewById<AppCompatTextView>(R.id.txtTitle)
        val imgCheckBox = itemView.findViewById<ImageView>(R.id.imgCheckBox)
        val lytMain = itemView.findViewById<ViewGroup>(R.id.lytMain)


        fun bind(item: HealerAppointment) {

            txtTitle.text = item.countString()
            txtDescription.text = item.durationString()
            txtPrice.text = item.stringPrice()


            lytMain.setOnClickListener {

                // A tap on the row that is already selected does nothing. Otherwise the callback
                // runs before the selection is stored.
                if (item != selectedAppointment) {
                    healerAppointmentSelected.invoke(item)
                    selectedAppointment = item
                    // All rows are rebound, not just this one, so the previously selected row
                    // turns back to gray.
                    notifyDataSetChanged()
                }

            }


            // Both branches set the image and background, because a recycled holder would
            // otherwise keep the look of the item it showed before.
            if (selectedAppointment == item) {
                imgCheckBox.setImageResource(R.drawable.shape_red_circle)
                lytMain.setBackgroundResource(R.drawable.shape_primary_red_border_8dp)
            } else {
                imgCheckBox.setImageResource(R.drawable.shape_gray_circle)
                lytMain.setBackgroundResource(R.drawable.shape_primary_white_border_8dp)
            }


        }

    }


}
