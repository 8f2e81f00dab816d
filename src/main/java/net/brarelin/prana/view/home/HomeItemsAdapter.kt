/*
 * Drives a RecyclerView of home page sections, choosing one of three layouts for each item: a
 * banner, a row of social links (type string "TYPE_SOCIALS"), or a content section that holds its
 * own horizontal grid of content. getItemViewType classifies each item, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder hands the item to that holder's bind. The
 * adapter keeps the list it was given by reference, so changes to that list show up only after the
 * usual notify calls. Taps on "see more", on banners and on nested content all go to the one
 * HomeContentClickListener.
 */
package net.brarelin.prana.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.util.ArrayList
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.ValidatorHelper

class HomeItemsAdapter(
        val picasso: Picasso,
        val context: Context,
        private val items: ArrayList<HomePageContent>,
        private val spanCount: Int = 1,
        private val contentClickListener: HomeContentClickListener,
) : RecyclerView.Adapter<HomeItemsAdapter.ViewHolder>() {

    /**
     * View type ids only need to differ from each other; getItemViewType returns them and
     * onCreateViewHolder matches on them.
     */
    private val contentViewType = 1
    private val bannerViewType = 2
    private val socialsViewType = 3

    override fun getItemViewType(position: Int): Int {
        // The banner check runs first, so a BannerSection is always shown as a banner whatever its
        // type string says; any other item whose type is not "TYPE_SOCIALS", including unknown
        // types, falls through to the content layout.
        return if (items[position] is HomePageContent.BannerSection) {
            bannerViewType
        } else if (items[position].type == "TYPE_SOCIALS") {
            socialsViewType
        } else {
            contentViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type that is neither banner nor socials gets a content holder.
        val holder: ViewHolder = if (viewType == bannerViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_home_banner_section, parent, false)
            BannerViewHolder(view)
        } else if (viewType == socialsViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_home_content_socials, parent, false)
            SocialsViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_home_content_section, parent, false)
            ContentViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: HomeItemsAdapter.ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each content holder creates its nested adapter and backing list once and reuses them every
     * time the holder is recycled for another section.
     */
    inner class ContentViewHolder(itemView: View) : ViewHolder(itemView) {

        private val sectionList: RecyclerView? = itemView.findViewById(R.id.rclContents)
        private val titleView = itemView.findViewById<AppCompatTextView>(R.id.txtSectionTitle)
        private val seeMoreView = itemView.findViewById<AppCompatTextView>(R.id.txtSectionSeeMore)

        /**
         * This list is shared by reference with sectionAdapter, so bind refills it in place rather
         * than building a new adapter.
         */
        private val contentItems = arrayListOf<Content>()
        private val sectionAdapter: HomeContentSectionAdapter = HomeContentSectionAdapter(
                picasso,
                context,
                contentItems,
                contentClickListener
        )

        init {
            if (sectionList != null) {
                // In a horizontal grid, spanCount is the number of rows; with spanCount 2 the
                // content fills two rows and scrolls sideways. A layout without rclContents skips
                // this setup.
                sectionList.layoutManager = GridLayoutManager(sectionList.context, spanCount, RecyclerView.HORIZONTAL, false)
                sectionList.adapter = sectionAdapter
            }
        }

        override fun bind(item: HomePageContent) {
            super.bind(item)
            titleView.text = item.title
            seeMoreView.setOnClickListener {
                contentClickListener.onSeeMoreClicked(item)
            }
            // Clearing first matters because the holder is recycled; without it, items from the
            // section bound before would stay in the nested list.
            contentItems.clear()
            contentItems.addAll(item.data())
            sectionAdapter.notifyDataSetChanged()
            // A section with no data collapses to zero size; the visible branch also restores a
            // holder that was collapsed for an earlier, empty section.
            setVisibility(ValidatorHelper.listSize(item.data()) > 0)
        }
    }

    inner class BannerViewHolder(itemView: View) : ViewHolder(itemView) {
        private val bannerImage = itemView.findViewById<ImageView>(R.id.imgBanner)

        override fun bind(item: HomePageContent) {
            super.bind(item)
            val section = item as HomePageContent.BannerSection
            // The old image is cleared before the async load, so a recycled holder does not show
            // another section's banner while loading or when there is no photo URL.
            bannerImage.setImageResource(0)
            // Corners are rounded by 8dp converted to pixels, with a margin of 0.
            section.photo?.contentUrl?.let { contentUrl ->
                picasso.load(contentUrl)
                        .transform(
                                RoundedCornersTransformation(MyApplication.convertDpToPixel(8f), 0)
                        )
                        .into(bannerImage)
            }
            // Tapping the banner reports the whole section as a see-more click.
            bannerImage?.setOnClickListener {
                contentClickListener.onSeeMoreClicked(item)
            }
        }
    }

    inner class SocialsViewHolder(itemView: View) : ViewHolder(itemView) {
        val linkedinView = itemView.findViewById<ImageView>(R.id.imgSocialLinkedin)
        val instagramView = itemView.findViewById<ImageView>(R.id.imgSocialInstagram)
        val twitterView = itemView.findViewById<ImageView>(R.id.imgSocialTwitter)
        val youtubeView = itemView.findViewById<ImageView>(R.id.imgSocialYoutube)
        val facebookView = itemView.findViewById<ImageView>(R.id.imgSocialFacebook)

        override fun bind(item: HomePageContent) {
            super.bind(item)
            // The indexes 0 to 4 match the branches of SocialLinkClickListener.onClick; fresh
            // listeners are attached on every bind.
            linkedinView.setOnClickListener(SocialLinkClickListener(0))
            instagramView.setOnClickListener(SocialLinkClickListener(1))
            twitterView.setOnClickListener(SocialLinkClickListener(2))
            youtubeView.setOnClickListener(SocialLinkClickListener(3))
            facebookView.setOnClickListener(SocialLinkClickListener(4))
        }

        // Opens the social network page selected by index in the browser
        private inner class SocialLinkClickListener(private val index: Int) : View.OnClickListener {

            /**
             * An index outside 0 to 4 matches no branch and the click does nothing.
             */
            override fun onClick(view: View) {
                when (index) {
                    0 -> IntentHelper.openInBrowser(context, "https://www.linkedin.com/company/1234567/admin/")
                    1 -> IntentHelper.openInBrowser(context, "https://www.instagram.com/examplecompany/")
                    2 -> IntentHelper.openInBrowser(context, "https://twitter.com/example_company?s=09")
                    3 -> IntentHelper.openInBrowser(context, "https://www.youtube.com/user/ExampleCompany")
                    4 -> IntentHelper.openInBrowser(context, "https://www.facebook.com/ExampleCompany/")
                }
            }
        }

    }

    /**
     * Only onSeeMoreClicked is called in this adapter; the listener is also handed to each nested
     * HomeContentSectionAdapter.
     */
    interface HomeContentClickListener {
        fun onSeeMoreClicked(section: HomePageContent)
        fun onContentClicked(content: Content)
    }

    /**
     * Base holder whose bind does nothing by default; subclasses override it and call super first.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(item: HomePageContent) {}

        // Collapses the item to zero size when hidden so it takes no space in the list
        fun setVisibility(isVisible: Boolean) {
            // The cast depends on itemView having been inflated with the RecyclerView as parent,
            // which gives it RecyclerView.LayoutParams.
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            if (isVisible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
                // Both dimensions are set to zero on top of GONE so the hidden row takes up no
                // space.
                params.height = 0
                params.width = 0
            }
            // The params are assigned back so the view lays out again at its new size.
            itemView.layoutParams = params
        }
    }
}
