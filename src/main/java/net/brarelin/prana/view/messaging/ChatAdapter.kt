/*
 * Displays a set of chat messages in a RecyclerView. A row is outgoing or incoming depending on
 * isOutgoing(userId), and that choice selects both the layout and the holder class. Positions map
 * onto the set's id order through elementAt, so position i is the message with the i-th smallest
 * id. Every holder fills the same body and time fields.
 */
package net.brarelin.prana.view.messaging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.util.TreeSet
import net.brarelin.prana.R
import net.brarelin.prana.model.ChatMessage
import net.brarelin.prana.stringifyWithPattern

class ChatAdapter(
    val picasso: Picasso,
    val context: Context,
    val items: TreeSet<ChatMessage>,
    val userId: Long?,
    private val messageClicked: (ChatMessage) -> Unit
) :
    RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    private val outgoingViewType = 1
    private val incomingViewType = 2

    /**
     * elementAt walks the set from its start, so each lookup costs time linear in the position.
     */
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // With userId 5, a message for which isOutgoing(5) is true gets type 1, and any other
        // message gets type 2.
        return if (items.elementAt(position).isOutgoing(userId)) {
            outgoingViewType
        } else {
            incomingViewType
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items.elementAt(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = if (viewType == outgoingViewType) {
            // The parent is passed for layout params, and attachToRoot is false because
            // RecyclerView attaches the row itself.
            LayoutInflater.from(context).inflate(R.layout.item_outgoing_message, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_incomming_message, parent, false)
        }
        return if (viewType == outgoingViewType) {
            OutgoingMessageViewHolder(view)
        } else {
            IncomingMessageViewHolder(view)
        }
    }

    /**
     * Both message layouts must contain txtTime, txtBody and lytMain. If one is missing, the
     * non-null properties fail when the holder is built.
     */
    inner abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTime: AppCompatTextView = itemView.findViewById(R.id.txtTime)
        val txtBody: AppCompatTextView = itemView.findViewById(R.id.txtBody)
        val lytMain: ViewGroup = itemView.findViewById(R.id.lytMain)
        open fun bind(item: ChatMessage) {
            txtBody.text = item.body
            // The time is shown as 24-hour hours and minutes, for example 14:05.
            txtTime.text = item.createdAt.stringifyWithPattern("HH:mm")
        }
    }

    /**
     * This class only adds the base binding. The two holder classes differ only in the layout they
     * are given.
     */
    inner class OutgoingMessageViewHolder(itemView: View) : ViewHolder(itemView) {
        override fun bind(item: ChatMessage) {
            super.bind(item)
        }
    }

    inner class IncomingMessageViewHolder(itemView: View) : ViewHolder(itemView) {
        override fun bind(item: ChatMessage) {
            super.bind(item)
        }
    }
}
