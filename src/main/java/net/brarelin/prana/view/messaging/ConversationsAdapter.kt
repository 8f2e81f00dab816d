/*
 * Binds a sorted set of chat threads to RecyclerView rows. Each row shows an unread count from the
 * ThreadSeen box, keyed by the contact owner's id. It also shows the last message body with its
 * HH:mm time, the owner's name and a circular avatar loaded by Picasso, and it reports taps
 * through threadClicked. The adapter keeps the caller's TreeSet itself rather than a copy. Rows
 * change only when the caller notifies the adapter, and row positions follow the set's ordering.
 */
package net.brarelin.prana.view.messaging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import io.objectbox.Box
import java.util.TreeSet
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import net.brarelin.prana.R
import net.brarelin.prana.model.ChatThread
import net.brarelin.prana.model.ThreadSeen
import net.brarelin.prana.stringifyWithPattern
import net.brarelin.prana.util.ValidatorHelper

class ConversationsAdapter(
    val picasso: Picasso,
    val context: Context,
    val items: TreeSet<ChatThread>,
    val seenBox: Box<ThreadSeen>,
    private val threadClicked: (ChatThread) -> Unit
) : RecyclerView.Adapter<ConversationsAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt walks the set's iterator, so binding position 50 steps through 51 elements.
        val item = items.elementAt(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_conversation_list, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val countView: AppCompatTextView = itemView.findViewById(R.id.txtCount)
        private val lastMessageView: AppCompatTextView = itemView.findViewById(R.id.txtLastMessage)
        private val dateView: AppCompatTextView = itemView.findViewById(R.id.txtDate)
        private val nameView: AppCompatTextView = itemView.findViewById(R.id.txtName)
        private val avatarView: ImageView = itemView.findViewById(R.id.imgAvatar)
        /**
         * Nullable because the layout may lack lytMain. In that case the row gets no click
         * listener.
         */
        private val mainLayout: LinearLayout? = itemView.findViewById(R.id.lytMain)

        fun bind(item: ChatThread) {
            // Unread count
            val unreadSeen = seenBox[item.contact?.owner?.id ?: -1]
            val unreadCount = unreadSeen?.unreadCount ?: 0
            countView.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            countView.text = unreadCount.toString()

            // LastMessage
            if (ValidatorHelper.isValidString(item.lastMessage?.body)) {
                lastMessageView.text = item.lastMessage?.body
                lastMessageView.visibility = View.VISIBLE
            } else {
                lastMessageView.visibility = View.GONE
            }

            // Date
            if (item.lastMessage?.createdAt != null) {
                dateView.visibility = View.VISIBLE
                dateView.text = item.lastMessage?.createdAt?.stringifyWithPattern("HH:mm")
            } else {
                dateView.visibility = View.GONE
            }

            // Name
            nameView.text = item.contact?.owner?.fullName()

            // Avatar
            avatarView.setImageResource(R.drawable.ic_placeholder)
            // The placeholder set just above stays in place when the URL is not valid, so a
            // recycled row never shows the previous contact's photo.
            val contentUrl = item.contact?.owner?.photo?.contentUrl
            if (ValidatorHelper.isValidString(contentUrl)) {
                // fit waits until the view is measured, centerCrop fills it, and the
                // transformation crops the result to a circle.
                picasso.load(contentUrl)
                    .fit()
                    .centerCrop()
                    .transform(CropCircleTransformation())
                    .into(avatarView)
            }

            // Listener
            mainLayout?.setOnClickListener {
                // The listener is replaced on every bind and captures the current item, so a
                // recycled row reports its new thread.
                threadClicked(item)
            }
        }
    }
}
