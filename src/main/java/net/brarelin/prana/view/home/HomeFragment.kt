/*
 * Hosts the home screen. It asks HomeViewModel for the sections, shows them in a RecyclerView
 * through HomeItemsAdapter, and opens the matching screen when an item or a section's "see more"
 * action is clicked. Dependencies are injected in onCreate. initializeViewModel has to run before
 * initializeUiComponent, because getSections is called through a nullable reference and does
 * nothing while homeViewModel is null. homePageContents is the single list shared with the
 * adapter; observe refills it in place and then notifies the adapter.
 */
package net.brarelin.prana.view.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.model.News
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.content.articles.ArticleDetailsActivity
import net.brarelin.prana.view.content.articles.ArticleListFragment
import net.brarelin.prana.view.content.news.NewsDetailsActivity
import net.brarelin.prana.view.content.news.NewsListFragment
import net.brarelin.prana.view.content.podcast.PodcastDetailsActivity
import net.brarelin.prana.view.content.podcast.PodcastListFragment

class HomeFragment : BaseFragment(), Navigator.OnNavigatorTransactionListener, HomeItemsAdapter.HomeContentClickListener {

    companion object {
        /**
         * The arguments bundle is empty, so no state is passed in.
         */
        fun newInstance(): HomeFragment {
            val arg = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    private var homeViewModel: HomeViewModel? = null

    private var homeItemsAdapter: HomeItemsAdapter? = null

    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place;
     * assigning a new list would never reach the adapter.
     */
    private val homePageContents = arrayListOf<HomePageContent>()

    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun getNavigatorTransaction(): NavigatorTransaction {
        return NavigatorTransaction.SHOW_HIDE
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        //gets sections
        homeViewModel?.getSections()

        //sets custom toolbar
        val title = view?.findViewById<AppCompatTextView>(R.id.toolbar_home_txtTitle)
        title?.let {
            it.text = getString(R.string.today)
        }

        //sets up recycler view adapter
        val rclContents = view?.findViewById<RecyclerView>(R.id.frg_home_rclContents)
        rclContents?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // A new adapter is built each time this runs, and it always wraps the same
            // homePageContents list, so rows loaded earlier are kept.
            homeItemsAdapter = HomeItemsAdapter(picasso, it.context, homePageContents, contentClickListener = this)
            it.adapter = homeItemsAdapter
        }

        val contentScroll = view!!.findViewById<ScrollView>(R.id.frg_home_scrollContainer)
        // The toolbar is semi-transparent dark grey once the content is scrolled at all, and
        // transparent again only at the very top. The listener goes to the window's tree
        // observer, which outlives this view, so onDestroyView removes it.
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            // The view is looked up again on every scroll event; it exists while the listener is
            // registered.
            val scroll = view!!.findViewById<ScrollView>(R.id.frg_home_scrollContainer)
            // scrollY is 0 only at the very top, so any downward offset, even one pixel, darkens
            // the toolbar.
            if(scroll.scrollY > 0) {
                view!!.findViewById<LinearLayout>(R.id.act_main_toolbar).setBackgroundColor(Color.parseColor("#803E3E3E"))
            }
            else {
                view!!.findViewById<LinearLayout>(R.id.act_main_toolbar).setBackgroundColor(Color.TRANSPARENT)
            }
        }
        contentScroll.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun initializeViewModel() {
        homeViewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        homeViewModel?.sectionsObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<HomePageContent>>(resources) {
            override fun onError(data: ArrayList<HomePageContent>?, errors: ArrayList<ErrorResponse>?) {
                // A failed request only dismisses the loading dialog and leaves whatever the list
                // already shows.
                hideLoadingDialog(HomePageContent::class.java.simpleName)
            }

            override fun onLoading(data: ArrayList<HomePageContent>?) {
                // The class simple name is the dialog tag, so the show and hide calls in this
                // observer refer to the same dialog.
                showLoadingDialog(HomePageContent::class.java.simpleName)
            }

            override fun onSuccess(data: ArrayList<HomePageContent>?) {
                hideLoadingDialog(HomePageContent::class.java.simpleName)

                // Example: a successful result of 3 sections leaves 4 entries, the 3 sections
                // followed by the socials row; a null result leaves the list empty with no socials
                // row.
                homePageContents.clear()
                data?.let {
                    homePageContents.addAll(it)
                    // The socials row carries only a type string and is always placed after the
                    // server's sections.
                    homePageContents.add(HomePageContent(type = "TYPE_SOCIALS"))
                }
                // A full refresh rebinds every row, because the whole list was replaced.
                homeItemsAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onContentClicked(content: Content) {
        // Content of any other type is ignored; activity!! throws if the fragment is no longer
        // attached when the click arrives.
        when (content) {
            is Article -> {
                ArticleDetailsActivity.start(activity!!, content.id)
            }
            is News -> {
                NewsDetailsActivity.start(activity!!, content.id)
            }
            is Podcast -> {
                PodcastDetailsActivity.start(activity!!, content.id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so the @Inject fields are set before initializeViewModel reads
        // viewModelFactory.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        // Removal needs the exact instance that was registered, which is why the listener is kept
        // in a field rather than written inline.
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
    }

    override fun onSeeMoreClicked(section: HomePageContent) {
        // A banner opens its link in the browser; the other section types push their list screen
        // onto the main activity's navigator, and nothing happens if mainActivity() returns null.
        when(section) {
            is HomePageContent.BannerSection -> {
                IntentHelper.openInBrowser(context!!, section.link)
            }
            is HomePageContent.PodcastSection -> {
                mainActivity()?.navigator?.start(PodcastListFragment.newInstance(null))
            }
            is HomePageContent.ArticleSection -> {
                mainActivity()?.navigator?.start(ArticleListFragment.newInstance(null))
            }
            is HomePageContent.NewsSection -> {
                mainActivity()?.navigator?.start(NewsListFragment.newInstance())
            }
        }
    }
}
