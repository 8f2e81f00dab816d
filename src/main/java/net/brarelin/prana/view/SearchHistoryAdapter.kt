/*
 * Shows search history entries in a RecyclerView, one row each with the entry's text and a remove
 * icon. A null item in the list is drawn as a placeholder row with the no-history message, no
 * visible remove icon and no row click. Taps go through ViewHolderClickListener to the itemClicked
 * or removeClicked callback. The adapter never changes items itself, so callers must update the
 * list and notify the adapter.
 */
package net.brarelin.prana.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.brarelin.prana.R
import net.brarelin.prana.model.SearchHistoryItem

class SearchHistoryAdapter(
    val context: Context, val items: ArrayList<SearchHistoryItem?>,
    private val itemClicked: (item: SearchHistoryItem) -> (Unit),
    private val removeClicked: (item: SearchHistoryItem) -> (Unit)
) : RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_search_history, parent,
            false
        )
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgRemove = itemView.findViewById<AppCompatImageView>(R.id.imgRemove)
        val txtTitle = itemView.findViewById<AppCompatTextView>(R.id.txtTitle)
        val lytMain = itemView.findViewById<LinearLayout>(R.id.lytMain)

        /**
         * Each branch sets every view property it uses, because a recycled row may still hold the
         * previous entry's text, visibility and listeners.
         */
        fun bind(item: SearchHistoryItem?) {
            itemView.invalidate()
            if (item == null) {
                // INVISIBLE rather than GONE keeps the icon's space, so the placeholder text lines
                // up with real entries.
                imgRemove.visibility = View.INVISIBLE
                txtTitle.text = context.getString(R.string.no_search_history)
                lytMain?.setOnClickListener(null)
            } else {
                imgRemove.visibility = View.VISIBLE
                imgRemove?.setOnClickListener(ViewHolderClickListener(0, item))
                lytMain?.setOnClickListener(ViewHolderClickListener(1, item))
                txtTitle.text = item.content
            }
        }

        /**
         * An index of 0 sends the item to removeClicked and 1 sends it to itemClicked. bind
         * creates only these two values, and any other value throws.
         */
        inner class ViewHolderClickListener(
            private val index: Int,
            private val item: SearchHistoryItem
        ) :
            View.OnClickListener {

            override fun onClick(view: View?) {
                when (index) {
                    0 ->
                        removeClicked(item)
                    1 ->
                        itemClicked(item)
                    else -> throw NullPointerException()
                }
            }
        }


    }
}
