/*
 * Renders one home section's list of Content items, using a news layout for News items and a
 * generic layout for every other item. getItemViewType picks the layout code, onCreateViewHolder
 * inflates the matching layout and wraps it in the matching holder, and onBindViewHolder hands the
 * item to that holder's bind. Each holder fixes its image width from the screen width once, when
 * it is created. Every item click goes to the shared HomeContentClickListener.
 */
package net.brarelin.prana.view.home

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.News
import net.brarelin.prana.stringifyWithPattern

class HomeContentSectionAdapter(val picasso: Picasso,
                                val context: Context,
                                private val items: ArrayList<Content>,
                                private val contentClickListener: HomeItemsAdapter.HomeContentClickListener)
    : RecyclerView.Adapter<HomeContentSectionAdapter.ViewHolder>() {

    /**
     * The two view-type codes only have to differ from each other; onCreateViewHolder compares
     * against newsViewType alone.
     */
    private val newsViewType = 1

    private val contentViewType = 2

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is News -> {
                newsViewType
            }
            else -> {
                contentViewType
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any code other than newsViewType gets the generic holder, so no view type is left
        // unhandled.
        return if (viewType == newsViewType) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_content_section_conent_news, parent, false)
            NewsViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_content_section_conent, parent, false)
            ContentViewHolder(itemView)
        }
    }

    /**
     * Base holder that binds the title, image and click shared by both layouts; subclasses call
     * super.bind and then fill in their own fields.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val txtTitle = itemView.findViewById<AppCompatTextView>(R.id.txtTitle)

        val imgPhoto = itemView.findViewById<ImageView>(R.id.imgPhoto)

        val lytMain = itemView.findViewById<ViewGroup>(R.id.lytMain)

        open fun bind(item: Content) {
            txtTitle.text = item.title

            // Holders are recycled, so the previous item's picture is cleared first; when
            // contentUrl is null the image stays empty instead of showing another item's photo.
            imgPhoto.setImageResource(0)
            val imageUrl = item.image.contentUrl
            imageUrl?.let {
                picasso.load(it).into(imgPhoto)
            }

            // The listener is replaced on every bind so that a click reports the item currently
            // shown, not an earlier one.
            lytMain.setOnClickListener {
                contentClickListener.onContentClicked(item)
            }
        }
    }

    inner class ContentViewHolder(itemView: View) : ViewHolder(itemView) {

        init {
            // Example: if 72dp converts to 216 px on a 1080-px-wide screen, w is 864 and the image
            // becomes 360 px wide, so about 2.4 images span the remaining width.
            val layoutParams = imgPhoto.layoutParams
            val w = MyApplication.metrics.widthPixels - MyApplication.convertDpToPixel(72f)
            layoutParams.width = (w / 2.4).toInt()
        }

        override fun bind(item: Content) {
            super.bind(item)
        }

    }

    inner class NewsViewHolder(itemView: View) : ViewHolder(itemView) {

        private val txtDate = itemView.findViewById<AppCompatTextView>(R.id.txtDate)

        private val txtBody = itemView.findViewById<AppCompatTextView>(R.id.txtBody)

        init {
            val layoutParams = imgPhoto.layoutParams
            // Example: if 48dp converts to 144 px on a 1080-px screen, w is 936 and 936 / 1.1
            // truncates to 850 px, so the image nearly fills the row.
            val w = MyApplication.metrics.widthPixels - MyApplication.convertDpToPixel(48f)
            layoutParams.width = (w / 1.1).toInt()
        }

        override fun bind(item: Content) {
            super.bind(item)

            txtDate.text = item.createdAt.stringifyWithPattern("MMMM dd,yyyy")
            // The cast holds because this holder is created only for newsViewType, which
            // getItemViewType returns only for News items.
            txtBody.text = Html.fromHtml((item as News).content)
        }
    }
}
