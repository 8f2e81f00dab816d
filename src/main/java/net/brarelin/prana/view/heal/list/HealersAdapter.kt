/*
 * Lists healers in a RecyclerView, with an optional first header row describing a healing
 * category. When description is non-null, the count grows by one and position 0 becomes the header
 * type. Every later position is then shifted down by one to index items. Item rows show the name,
 * categories, a rating or a new label, and a rounded avatar loaded through Picasso, and taps go to
 * healerClicked. The header shows the category image and HTML text, and adds a read-more control
 * that animates the text height when the text is cut off.
 */
package net.brarelin.prana.view.heal.list

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.getHeightOfText
import net.brarelin.prana.model.User
import net.brarelin.prana.view.constant.HealingCategoryDescriptions

class HealersAdapter(val picasso: Picasso, val context: Context, val items: ArrayList<User>, val description: HealingCategoryDescriptions? = null, private val halfWidth: Boolean = true, private val healerClicked: (User) -> Unit): RecyclerView.Adapter<HealersAdapter.ViewHolder>() {

    /**
     * These view type values are returned by getItemViewType and checked in onCreateViewHolder.
     */
    val VIEW_TYPE_HEADER = 1
    val VIEW_TYPE_ITEM = 2

    override fun getItemCount(): Int {
        // For example, three healers with a description give four rows: one header and three
        // items.
        return if (description == null) items.size else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && description != null) {VIEW_TYPE_HEADER} else {VIEW_TYPE_ITEM}
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // With a header, position 1 maps to items[0]; without one, positions index items
            // directly.
            val p = if (description != null) position - 1 else position
            holder.bind(items[p])
        } else if (holder is HeaderViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val viewHolder: ViewHolder

        if (viewType == VIEW_TYPE_HEADER) {
            val v = LayoutInflater.from(context).inflate(R.layout.header_healers_list, parent, false)
            viewHolder = HeaderViewHolder(v)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.item_healers_list, parent, false)
            viewHolder = ItemViewHolder(v)
        }

        return viewHolder
    }

    /**
     * The shared base type lets the adapter hold both holder kinds; onBindViewHolder picks the
     * bind call by a runtime type check.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
        val txtNew = itemView.findViewById<AppCompatTextView>(R.id.txtNew)
        val txtHealerCategories = itemView.findViewById<AppCompatTextView>(R.id.txtHealerCategories)
        val simpleRatingBar = itemView.findViewById<SimpleRatingBar>(R.id.simpleRatingBar)
        val txtHealerName = itemView.findViewById<AppCompatTextView>(R.id.txtHealerName)
        val imgAvatar = itemView.findViewById<ImageView>(R.id.imgAvatar)
        val lytMain = itemView.findViewById<CardView>(R.id.lytMain)

        /**
         * The width is set once per holder, not per bind. For example, with widthPixels 1080 and
         * 16dp giving 48px, (1080 - 48) / 1.15 is about 897.4, so the width is 897.
         */
        init {
            if (halfWidth) {
                lytMain.layoutParams.let { lp ->
                    lp.width = ((MyApplication.metrics.widthPixels - MyApplication.convertDpToPixel(2*8f)).toDouble() / 1.15).toInt()
                }
            }
        }

        fun bind(b: User) {

            txtHealerCategories.text = b.healingCategoriesName()
            txtHealerName.text = b.fullName()

            // A rate of zero or less counts as unrated. INVISIBLE keeps each view's space, so the
            // row layout does not shift between the two cases.
            if (b.rate() > 0) {
                txtNew.visibility = View.INVISIBLE
                simpleRatingBar.visibility = View.VISIBLE
                simpleRatingBar.rating = b.rate()
            } else {
                simpleRatingBar.visibility = View.INVISIBLE
                txtNew.visibility = View.VISIBLE
            }

            picasso.load(b.photo?.contentUrl)
                .fit().centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8f), 0))
                .into(imgAvatar)

            lytMain.setOnClickListener {
                healerClicked(b)
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        val imgDescription = itemView.findViewById<ImageView>(R.id.imgDescription)
        val txtDescription = itemView.findViewById<AppCompatTextView>(R.id.txtDescription)
        val lytRM = itemView.findViewById<LinearLayout>(R.id.lytReadMore)
        val imgRM = itemView.findViewById<ImageView>(R.id.imgReadMore)

        fun bind() {
            // This header holder is only created when description is non-null, as getItemViewType
            // shows, so the !! assertion holds here.
            imgDescription.setImageResource(description!!.image)
            txtDescription.let { txtDes ->
                txtDes.text = Html.fromHtml(description.text)
                // The code is posted so it runs after layout, when txtDes.layout holds the real
                // line breaks.
                txtDes.post {
                    val linesCount = txtDes.layout.lineCount
                    if (linesCount > 0) {
                        // An ellipsis on the last shown line means the text was cut off, so the
                        // read-more control is needed.
                        val isEllipsized = txtDes.layout.getEllipsisCount(linesCount - 1) > 0
                        if (isEllipsized) {
                            lytRM.visibility = View.VISIBLE
                            // collapsedHeight is the cut-off height now on screen. expandedHeight
                            // is measured for the full text.
                            val collapsedHeight = txtDes.height
                            val expandedHeight = txtDes.getHeightOfText(Html.fromHtml(description.text))
                            // Trace: on the first tap, expand becomes false, so maxHeight animates
                            // from collapsed to expanded and scaleX goes from 1 to -1. On the
                            // second tap, both animations run back.
                            var expand = true
                            lytRM?.setOnClickListener {
                                expand = !expand
                                // Removing the line limit lets maxHeight alone bound the text
                                // while it animates in either direction.
                                txtDes.findViewById<AppCompatTextView>(R.id.txtDescription).maxLines = Int.MAX_VALUE
                                ObjectAnimator.ofInt(txtDes.findViewById<AppCompatTextView>(R.id.txtDescription),
                                    "maxHeight", if (expand) expandedHeight else collapsedHeight,
                                        if (expand) collapsedHeight else expandedHeight).apply {
                                    duration = 500
                                    start()
                                }
                                ObjectAnimator.ofFloat(imgRM, "scaleX",
                                    if (expand) -1f else 1f,
                                    if (expand) 1f else -1f).apply {
                                    duration = 500
                                    start()
                                }
                            }
                        } else {
                            lytRM.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
