/*
 * Shows an array of MenuItem values as a RecyclerView list. onCreateViewHolder inflates an
 * item_side_menu row, onBindViewHolder passes the item at each position to ViewHolder.bind, and
 * bind sets the title and sends row clicks to the itemClicked callback.
 */
package net.brarelin.prana.view.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.brarelin.prana.R
import net.brarelin.prana.model.MenuItem

class MenuItemsAdapter (val context: Context, val items: Array<MenuItem>, private val itemClicked: (MenuItem)->Unit)
    : RecyclerView.Adapter<MenuItemsAdapter.ViewHolder>() {

    /**
     * Declared inner so bind can reach the adapter's itemClicked. If the row layout has no
     * lytMain, the row still shows its title but gets no click listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txtTitle)
        val lytMain: LinearLayout? = itemView.findViewById(R.id.lytMain)

        fun bind(item: MenuItem) {
            txtTitle.text = item.title
            // The listener is set again on every bind and replaces the one from the row's earlier
            // item, so a recycled row reports the item it now shows.
            lytMain?.setOnClickListener {
                itemClicked(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sideMenuItem = items[position]
        holder.bind(sideMenuItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // adds the view itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_side_menu, parent, false))
    }

}
