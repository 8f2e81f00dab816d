/*
 * Shows either the user's liked or bookmarked content, chosen by a boolean argument, and opens the
 * matching details screen when an item is tapped. The view model comes from the injected factory.
 * initializeUiComponent asks it to fetch the list and builds the RecyclerView over the fragment's
 * own contents list. observe listens to the LiveData picked by the same flag. Each success refills
 * contents in place, switches between the empty-state text and the list, and tells the adapter to
 * redraw.
 */
package net.brarelin.prana.view.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import javax.inject.Inject

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.News
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.content.articles.ArticleDetailsActivity
import net.brarelin.prana.view.content.news.NewsDetailsActivity
import net.brarelin.prana.view.content.podcast.PodcastDetailsActivity

class BookmarkedContentFragment : BaseFragment() {

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel: BookmarkedContentViewModel? = null
    private var contentsAdapter: ContentListAdapter? = null
    /**
     * Chooses likes (true) or bookmarks (false) for both the fetch and the observed LiveData; it
     * must be set before initializeUiComponent and observe run, or they use the default false.
     */
    private var isLike: Boolean = false
    /**
     * Refilled in place on each success rather than replaced, so the list object handed to the
     * adapter's constructor stays the same one.
     */
    private var contents = ArrayList<Content>()

    var title = ""

    companion object {
        fun newInstance(isLike: Boolean) =
            BookmarkedContentFragment().apply {
                // Set here for the tabs, which read it before onCreate; onCreate sets it again
                // from the arguments, for a fragment the system recreates without newInstance.
                title = if (isLike) "Your Favorites" else "Bookmarks"
                arguments = bundleOf("ARG_IS_LIKE" to isLike)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both fall back to false, which shows bookmarks.
        isLike = arguments?.getBoolean("ARG_IS_LIKE", false) ?: false
        title = if (isLike) "Your Favorites" else "Bookmarks"
        super.onCreate(savedInstanceState)
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bookmarked_content, container, false)
    }

    override fun pageTitle(): String {
        return title
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        val txtNoResult = requireView().findViewById<TextView>(R.id.frg_BookmarkedContent_txtNoResult)
        txtNoResult.text = getString(R.string.no_content)

        // Nothing is returned here; the fetched list reaches this fragment only through the
        // LiveData subscribed in observe, and if viewModel is still null the call is skipped.
        viewModel?.getFavoriteContents(isLike = isLike)

        requireView().findViewById<RecyclerView>(R.id.frg_BookmarkedContent_rclContent)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ContentListAdapter(
                picasso, context, contents
            ) {
                // Types other than Article, News and Podcast match no branch, so tapping them does
                // nothing; activity!! throws if the fragment is detached when the tap arrives.
                when (it) {
                    is Article -> ArticleDetailsActivity.start(activity!!, it.id)
                    is News -> NewsDetailsActivity.start(activity!!, it.id)
                    is Podcast -> PodcastDetailsActivity.start(activity!!, it.id)
                }
            }.also { this@BookmarkedContentFragment.contentsAdapter = it }
            // Tells the RecyclerView that changes to its items do not change its own size.
            setHasFixedSize(true)
        }
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(BookmarkedContentViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // Observes the same LiveData that isLike selects for the fetch; the Article class name is
        // only the key that pairs showLoadingDialog with hideLoadingDialog, whatever the content
        // type.
        viewModel?.contentObservable(isLike)
            ?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Content>>(null) {
                override fun onError(data: ArrayList<Content>?, errors: ArrayList<ErrorResponse>?) {
                    hideLoadingDialog(Article::class.java.simpleName)
                }

                override fun onLoading(data: ArrayList<Content>?) {
                    showLoadingDialog(Article::class.java.simpleName)
                }

                override fun onSuccess(data: ArrayList<Content>?) {
                    hideLoadingDialog(Article::class.java.simpleName)

                    // Clearing and then adding keeps the list object the adapter was given; a null
                    // payload leaves the list empty, so the no-result text is shown.
                    contents.clear()
                    data?.let { contents.addAll(it) }

                    // Example: three items hide the text and show the list, while zero items show
                    // the text and hide the list.
                    if (contents.size > 0) {
                        val txtNoResult = requireView().findViewById<TextView>(R.id.frg_BookmarkedContent_txtNoResult)
                        txtNoResult.visibility = View.GONE
                        val rclContent = requireView().findViewById<ViewGroup>(R.id.frg_BookmarkedContent_rclContent)
                        rclContent.visibility = View.VISIBLE
                    } else {
                        val txtNoResult = requireView().findViewById<TextView>(R.id.frg_BookmarkedContent_txtNoResult)
                        txtNoResult.visibility = View.VISIBLE
                        val rclContent = requireView().findViewById<ViewGroup>(R.id.frg_BookmarkedContent_rclContent)
                        rclContent.visibility = View.GONE
                    }

                    contentsAdapter?.notifyDataSetChanged()
                }
            })
    }
}
