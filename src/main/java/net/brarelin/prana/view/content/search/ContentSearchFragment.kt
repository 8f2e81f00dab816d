/*
 * Runs a search screen: each change to the search field sends the full text to
 * ContentSearchViewModel, and three observables (search history, articles, podcasts) refill the
 * backing lists. Those lists are handed by reference to three RecyclerView adapters, so every
 * update clears and refills them in place and then notifies the adapter. recheckListsVisibility
 * decides which sections show, using only whether the two result lists are empty. The history
 * section shows when there are no results, and the result sections show when they have items.
 * Dependencies injected in onCreate must exist before initializeViewModel and
 * initializeUiComponent read them.
 */
package net.brarelin.prana.view.content.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.squareup.picasso.Picasso

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_content_search.*
import kotlinx.android.synthetic.main.fragment_content_search.view.*

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.model.News
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.model.SearchHistoryItem
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.isValidString
import net.brarelin.prana.util.listSize
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.SearchHistoryAdapter
import net.brarelin.prana.view.content.ContentListAdapter
import net.brarelin.prana.view.content.articles.ArticleDetailsActivity
import net.brarelin.prana.view.content.articles.ArticleListFragment
import net.brarelin.prana.view.content.news.NewsDetailsActivity
import net.brarelin.prana.view.content.news.NewsListFragment
import net.brarelin.prana.view.content.podcast.PodcastDetailsActivity
import net.brarelin.prana.view.content.podcast.PodcastListFragment
import net.brarelin.prana.view.home.HomeContentSectionAdapter
import net.brarelin.prana.view.home.HomeItemsAdapter

/**
 * Implements HomeContentClickListener so the podcasts adapter, given this fragment as its
 * listener, can send taps back to onContentClicked and onSeeMoreClicked.
 */
class ContentSearchFragment : BaseFragment(), HomeItemsAdapter.HomeContentClickListener {

    /**
     * Filled by the injection in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var picasso: Picasso

    /**
     * Stays null until initializeViewModel runs; every use goes through ?., so search and removal
     * calls made before then do nothing.
     */
    private var viewModel: ContentSearchViewModel? = null
    private var historyAdapter : SearchHistoryAdapter? = null
    private var articlesAdapter: ContentListAdapter? = null
    private var podcastsAdapter: HomeContentSectionAdapter? = null

    /**
     * Elements are nullable because the history observer stores a single null entry when the
     * history has no items, so after any update the list holds at least one element.
     */
    private val searchHistory = ArrayList<SearchHistoryItem?>()
    /**
     * The adapters keep these same instances, so the observers must mutate them rather than assign
     * new lists.
     */
    private val articles = ArrayList<Article>()
    private val podcasts = ArrayList<Content>()

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // No implementation needed
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No implementation needed
        }

        // Fires on every keystroke with the whole current text, and there is no debounce here:
        // typing "yoga" makes four doSearch calls, with "y", "yo", "yog" and "yoga".
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel?.doSearch(text.toString())
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_content_search, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initializeViewModel, which needs viewModelFactory from this injection.
        MyApplication.appComponent.inject(this)
    }

    override fun initializeViewModel() {
        // Scoped to this fragment's ViewModelStore, so the same view model instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(ContentSearchViewModel::class.java)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        setPageTitle("EXPLORE")

        // The search field is reached through a nested synthetic lookup: edtSearch inside the
        // frg_searchContent_edtSearch view.
        frg_searchContent_edtSearch.edtSearch?.addTextChangedListener(textWatcher)

        // Set Up Search History List
        frg_searchContent_rclHistory?.also {rclHistory ->
            val layoutManager = FlexboxLayoutManager(rclHistory.context)
            // Lays history entries out in rows that start from the left edge instead of a single
            // column.
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.justifyContent = JustifyContent.FLEX_START
            rclHistory.layoutManager = layoutManager

            // A tapped entry starts a search directly, then writes its text into the field;
            // removal is delegated to the view model, and the refreshed list comes back through
            // searchHistoryObservable.
            historyAdapter =
                SearchHistoryAdapter(
                    context = rclHistory.context,
                    items = searchHistory,
                    itemClicked = {
                        viewModel?.doSearch(it.content, true)
                        frg_searchContent_edtSearch.edtSearch?.also { edt ->
                            edt.removeTextChangedListener(textWatcher)
                            // The watcher is detached around setText because otherwise
                            // onTextChanged would fire and issue a second doSearch without the
                            // true flag.
                            edt.setText(it.content)
                            edt.addTextChangedListener(textWatcher)
                        }
                    },
                    removeClicked = {
                        viewModel?.removeHistory(it)
                    })
            rclHistory.adapter = historyAdapter
        }

        // Set Up Articles List
        frg_searchContent_rclArticles?.also {rclArticles ->
            rclArticles.layoutManager = LinearLayoutManager(rclArticles.context)

            // Opens a details screen chosen by the item's runtime type; activity!! throws if the
            // fragment is no longer attached when an item is tapped.
            articlesAdapter = ContentListAdapter(
                picasso = picasso,
                context = rclArticles.context,
                items = articles,
                articleClicked = { content ->
                    when(content){
                        is Article -> ArticleDetailsActivity.start(activity!!, content.id)
                        is News -> NewsDetailsActivity.start(activity!!, content.id)
                        is Podcast -> PodcastDetailsActivity.start(activity!!, content.id)
                    }
                })
            rclArticles.adapter = articlesAdapter
        }

        // Set Up Podcasts List
        frg_searchContent_rclPodcasts?.also { rclPodcasts ->
            rclPodcasts.layoutManager =
                LinearLayoutManager(rclPodcasts.context, RecyclerView.HORIZONTAL, false)

            // Passing this as the listener routes podcast taps to onContentClicked below.
            podcastsAdapter = HomeContentSectionAdapter(
                picasso,
                rclPodcasts.context,
                podcasts,
                this
            )
            rclPodcasts.adapter = podcastsAdapter
        }
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // Rebuilds history in place: three items give those three entries, and a list with no
        // items gives one null entry.
        viewModel?.searchHistoryObservable()?.observe(lifecycleOwner, Observer {
            searchHistory.clear()
            if(it.listSize() > 0){
                searchHistory.addAll(it)
            }else {
                searchHistory.add(null)
            }
            historyAdapter?.notifyDataSetChanged()
        })

        // onLoading and onError do nothing, so earlier results stay visible while loading or after
        // a failure.
        viewModel?.articlesObservable()?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Article>>(resources){
            override fun onLoading(data: ArrayList<Article>?) {
            }

            override fun onSuccess(data: ArrayList<Article>?) {
                articles.clear()
                // Results are kept only while the field text passes isValidString, so a response
                // that arrives after the field is cleared leaves the list empty.
                if(frg_searchContent_edtSearch.edtSearch?.text.toString().isValidString()){
                    if(data.listSize() > 0) {
                        articles.addAll(data!!)
                        // Set only for a non-empty result, for example 12 items give "12
                        // Articles"; an empty result leaves the old label, but its section is then
                        // hidden.
                        frg_searchContent_txtArticleCount.text = data.size.toString() + " Articles"
                    }
                }
                articlesAdapter?.notifyDataSetChanged()

                recheckListsVisibility()
            }

            override fun onError(
                data: ArrayList<Article>?,
                errors: ArrayList<ErrorResponse>?
            ) {

            }
        })

        // Mirrors the articles observer, filling the Content-typed podcasts list from Podcast
        // results.
        viewModel?.podcastsObservable()?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Podcast>>(resources){
            override fun onLoading(data: ArrayList<Podcast>?) {
            }

            override fun onSuccess(data: ArrayList<Podcast>?) {
                podcasts.clear()
                if(frg_searchContent_edtSearch.edtSearch?.text.toString().isValidString()){
                    if(data.listSize() > 0) {
                        podcasts.addAll(data!!)
                        frg_searchContent_txtPodcastCount.text = data.size.toString() + " Podcasts"
                    }
                }
                podcastsAdapter?.notifyDataSetChanged()

                recheckListsVisibility()
            }

            override fun onError(
                data: ArrayList<Podcast>?,
                errors: ArrayList<ErrorResponse>?
            ) {

            }
        })
    }

    /**
     * Called after each result update, for example 0 articles and 3 podcasts: podcasts shown,
     * articles hidden, history hidden; with both empty only history shows.
     */
    private fun recheckListsVisibility() {
        // Recheck visibility of podcasts List
        frg_searchContent_lytPodcasts.visibility = if(podcasts.isEmpty()) View.GONE else View.VISIBLE

        // Recheck visibility of articles List
        frg_searchContent_lytArticles.visibility = if(articles.isEmpty()) View.GONE else View.VISIBLE

        // Recheck visibility of Search History
        frg_searchContent_lytSearchHistory.visibility = if(podcasts.isEmpty() && articles.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * A banner opens its link in the browser; other sections push a list screen through
     * MainActivity's navigator, and nothing happens if mainActivity() or navigator is null.
     */
    override fun onSeeMoreClicked(section: HomePageContent) {
        when(section) {
            is HomePageContent.BannerSection -> {
                IntentHelper.openInBrowser(context!!, section.link)
            }
            is HomePageContent.PodcastSection -> {
                mainActivity()?.apply {
                    navigator?.start(PodcastListFragment.newInstance(null))
                }
            }
            is HomePageContent.ArticleSection -> {
                mainActivity()?.apply {
                    navigator?.start(ArticleListFragment.newInstance(null))
                }
            }
            is HomePageContent.NewsSection -> {
                mainActivity()?.apply {
                    navigator?.start(NewsListFragment.newInstance())
                }
            }
        }
    }

    /**
     * Uses the same type dispatch as the articles click handler; a Content type not listed falls
     * through the when and is ignored.
     */
    override fun onContentClicked(content: Content) {
        when(content){
            is Article -> ArticleDetailsActivity.start(activity!!, content.id)
            is News -> NewsDetailsActivity.start(activity!!, content.id)
            is Podcast -> PodcastDetailsActivity.start(activity!!, content.id)
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, since no parameters are needed.
         */
        fun newInstance() =
            ContentSearchFragment().apply {
                arguments = bundleOf()
            }
    }
}
