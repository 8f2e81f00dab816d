/*
 * Shows a grid of certificate images followed by one trailing add cell, and reports taps through
 * the mediaClicked callback. The add cell passes null to the callback, while an uploaded item's
 * remove icon passes that item. Positions past the end of the list bind as the add cell. A media
 * item with a positive id counts as uploaded; any other item is shown dimmed with a progress
 * wheel. Partial rebinds that carry a Media payload only animate that wheel.
 */
package net.brarelin.prana.view.heal.register

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import at.grabner.circleprogress.CircleProgressView
import com.bumptech.glide.Glide
import net.brarelin.prana.R
import net.brarelin.prana.customViews.SquareImageView
import net.brarelin.prana.model.Media

class CertificatesAdapter(
        val context: Context,
        val items: ArrayList<Media>,
        val mediaClicked: (item: Media?) -> Unit?) : RecyclerView.Adapter<CertificatesAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // One extra position is reserved for the add cell, so an empty list still shows one cell;
        // with 3 items there are 4 positions and position 3 is the add cell.
        return items.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_certificate_list, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any position at or beyond items.size maps to null, which bind renders as the add cell.
        val item = if (position < items.size) items[position] else null
        holder.bind(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A Media as the first payload means only upload progress changed, so the image and
        // listeners are not rebuilt and the wheel animates instead; any other payload falls back
        // to a full bind.
        if (payloads.size > 0 && payloads[0] is Media) {
            holder.updateProgress(payloads[0] as Media)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val progressWheel = itemView.findViewById<CircleProgressView>(R.id.progressWheel)
        val imgCertificate = itemView.findViewById<SquareImageView>(R.id.imgCertificate)
        val lytMain = itemView.findViewById<RelativeLayout>(R.id.lytMain)
        val imgRemove = itemView.findViewById<ImageView>(R.id.imgRemove)

        @SuppressLint("CheckResult")
        fun bind(item: Media?) {
            // Holders are recycled, so the remove icon and alpha are reset first; otherwise a cell
            // that last showed an uploaded or pending item would keep its icon or dim look.
            imgRemove.visibility = View.GONE
            imgCertificate.alpha = 1f

            // Drops a listener left over from an earlier add-cell binding, so tapping an item does
            // not fire mediaClicked(null).
            lytMain.setOnClickListener(null)
            if (item == null) {
                lytMain.setOnClickListener {
                    mediaClicked(null)
                }
                progressWheel.visibility = View.GONE
                imgCertificate.scaleType = ImageView.ScaleType.CENTER
                imgCertificate.setImageResource(R.drawable.svg_plus)
            } else {
                // A solid color fills the view until Glide delivers the image from localUrl.
                imgCertificate.setImageResource(R.color.colorPrimary)
                imgCertificate.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(context).load(item.localUrl).into(imgCertificate)

                // With a positive id the wheel is hidden and the remove icon sends this item to
                // the callback; otherwise the image is shown at half alpha and the wheel starts at
                // 0, so updateProgress can advance it.
                if (item.id > 0) {

                    progressWheel.value = 100f
                    imgRemove.visibility = View.VISIBLE

                    imgRemove?.let {
                        it.setOnClickListener {
                            mediaClicked(item)
                        }
                    }

                    progressWheel.visibility = View.GONE
                } else {
                    progressWheel.value = 0f
                    imgCertificate.alpha = 0.5f
                    progressWheel.visibility = View.VISIBLE
                }
            }
        }

        /*
            updateProgress method updates the UI of progress view showing completion percentage
        * */
        fun updateProgress(item: Media) {
            progressWheel.setValueAnimated(item.progress)
        }
    }


}
