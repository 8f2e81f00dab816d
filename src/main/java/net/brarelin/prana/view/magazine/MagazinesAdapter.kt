/*
 * Lists magazines as cover images and reports a tap on one through the magazineClicked callback.
 * It reads items by position straight from the list it was given, so a caller that changes that
 * list must notify the adapter.
 */
package net.brarelin.prana.view.magazine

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
import net.brarelin.prana.model.Magazine

class MagazinesAdapter(
    val picasso: Picasso,
    val context: Context,
    val items: ArrayList<Magazine>,
    private val magazineClicked: (Magazine) -> Unit
) :
    RecyclerView.Adapter<MagazinesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_magazines_list, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgMagazine: ImageView = itemView.findViewById(R.id.imgMagazine)
        val lytMain: ViewGroup = itemView.findViewById(R.id.lytMain)

        fun bind(item: Magazine) {
            // Picasso fits the cover to the ImageView's size, center-crops it and rounds the
            // corners by 8dp converted to pixels, with a margin of 0.
            picasso
                .load(item.photo.contentUrl)
                .fit()
                .centerCrop()
                .transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8f), 0))
                .into(imgMagazine)

            // Set on every bind so a recycled holder reports the magazine it currently shows.
            lytMain.setOnClickListener {
                magazineClicked(item)
            }
        }
    }
}
