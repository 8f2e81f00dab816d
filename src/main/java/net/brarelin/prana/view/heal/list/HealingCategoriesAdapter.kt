/*
 * Shows healing categories as image rows in a RecyclerView and reports a tapped category through
 * the healingCategoryClicked callback. Each row is inflated from the category item layout, and
 * bind loads the category photo through Picasso with rounded corners and attaches the click
 * handler.
 */
package net.brarelin.prana.view.heal.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.HealingCategory

class HealingCategoriesAdapter(
    val picasso: Picasso,
    val context: Context,
    val items: ArrayList<HealingCategory>,
    private val healingCategoryClicked: (HealingCategory) -> Unit)
    : RecyclerView.Adapter<HealingCategoriesAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_healer_category_list, parent, false)

        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder, so recycled rows reuse these views on each bind.
         */
        val imgHealingCategory: ImageView = itemView.findViewById(R.id.imgHealingCategory)
        val lytMain: ViewGroup = itemView.findViewById(R.id.lytMain)

        fun bind(item: HealingCategory) {

            // Needs a non-null photo; the image is scaled to the view, center-cropped and given
            // corners of 8dp converted to pixels with zero margin.
            picasso.load(item.photo!!.contentUrl)
                .fit()
                .centerCrop()
                .transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8f), 0))
                .into(imgHealingCategory)

            // Reset on every bind, so a recycled row reports the item it now shows.
            lytMain.setOnClickListener {

                healingCategoryClicked.invoke(item)
            }
        }
    }
}
