/*
 * Shows a list of Content items (articles, podcasts, news and other kinds) as recycled rows, each
 * with a title, a category or writer line, an action label, an optional like count and a rounded
 * thumbnail. The adapter only reads the shared items list: getItemCount and onBindViewHolder index
 * straight into it, so changes to the list show up only after the caller notifies the adapter.
 * Each ViewHolder belongs to the adapter instance, which lets bind reach its context, Picasso
 * instance and click callback. Tapping a row passes that row's item to the callback.
 */
package net.brarelin.prana.view.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import java.util.ArrayList

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.item_article_list.view.*

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.News
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.util.ValidatorHelper

class ContentListAdapter(
    val picasso: Picasso,
    val context: Context,
    val items: ArrayList<out Content>,
    private val articleClicked: (Content) -> Unit
) :
    RecyclerView.Adapter<ContentListAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies layout params for the inflated root.
        val view = LayoutInflater.from(context).inflate(R.layout.item_article_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Declared inner so bind can use the adapter's context, picasso and articleClicked without
     * passing them into each holder.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtCategory: AppCompatTextView = itemView.txtCategory
        val txtLikeCount: AppCompatTextView = itemView.txtLikeCount
        val lytLikes: ViewGroup = itemView.lytLikes
        val lytMain: ViewGroup = itemView.lytMain
        val txtTitle: AppCompatTextView = itemView.txtTitle
        val txtReadMore: AppCompatTextView = itemView.txtReadMore
        val imgIcon: ImageView = itemView.imgIcon

        /**
         * Rows are recycled, so every branch must set each view it touches. The News branch can
         * hide txtCategory, so it is made visible again first on every bind.
         */
        fun bind(item: Content) {
            txtTitle.text = item.title
            txtCategory.visibility = View.VISIBLE
            when (item) {
                is Article -> {
                    txtCategory.text = item.category.name
                    txtReadMore.text = context.getString(R.string.read_more)
                }
                is Podcast -> {
                    txtCategory.text = item.category.name
                    txtReadMore.text = context.getString(R.string.listen)
                }
                is News -> {
                    // Only a writer that passes ValidatorHelper.isValidString is shown, prefixed
                    // with "By "; otherwise the whole category line is removed from the layout.
                    if (ValidatorHelper.isValidString(item.writer)) {
                        txtCategory.visibility = View.VISIBLE
                        txtCategory.text = "By ${item.writer}"
                    } else {
                        txtCategory.visibility = View.GONE
                    }
                    txtReadMore.text = context.getString(R.string.read_more)
                }
                else -> {
                    txtReadMore.text = context.getString(R.string.read_more)
                    // Content of an unknown kind clears the category text so a recycled row does
                    // not keep an earlier item's category.
                    txtCategory.text = ""
                }
            }
            // A like count of 0 or less hides the likes group; for example 12 shows "12", and 0
            // hides it. The text is left stale when hidden, which is harmless because it is not
            // visible.
            if (item.likeCount > 0) {
                txtLikeCount.text = "${item.likeCount}"
                lytLikes.visibility = View.VISIBLE
            } else {
                lytLikes.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows, not the one it was created for.
            lytMain.setOnClickListener {
                articleClicked.invoke(item)
            }

            // fit() makes Picasso wait until imgIcon has been measured, then scales to its size.
            // Corners are rounded with an 8dp radius converted to pixels and a zero margin.
            picasso.load(item.image.contentUrl).fit().centerCrop()
                .transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8f), 0))
                .into(imgIcon)
        }
    }
}
