/*
 * Shows one magazine's content as a vertical list of sections, with articles first and podcasts
 * after them. initializeUiComponent reads the magazine that newInstance stored in the arguments,
 * sets the title, asks MagazineViewModel to fetch articles and podcasts by the magazine id, and
 * binds the sections list to a HomeItemsAdapter. The observers registered in observe rebuild that
 * list as each result arrives and show a loading dialog for each content type. Tapping an item
 * opens its details screen, and a section's see-more opens a fuller list through the main
 * activity's navigator.
 */
package net.brarelin.prana.view.magazine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_magazine.*
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.model.Magazine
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
import net.brarelin.prana.view.home.HomeItemsAdapter

class MagazineFragment : BaseFragment(), HomeItemsAdapter.HomeContentClickListener, Navigator.OnNavigatorTransactionListener {
    /**
     * Handed to the adapter and edited in place by both observers. Every edit is followed by
     * notifyDataSetChanged so the list and the screen stay in step.
     */
    private val sections: ArrayList<HomePageContent> = ArrayList()

    /**
     * Filled by the injection in onCreate. Both this and viewModelFactory are lateinit, so reading
     * either before then throws.
     */
    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Null until initializeViewModel runs. Every use goes through ?., so any call made before then
     * is skipped without error.
     */
    private var viewModel: MagazineViewModel? = null
    private var magazine: Magazine? = null
    private var contentAdapter: HomeItemsAdapter? = null


    override fun getNavigatorTransaction(): NavigatorTransaction = NavigatorTransaction.SHOW_HIDE


    override fun initializeUiComponent() {
        super.initializeUiComponent()
        // newInstance stores the magazine as a Serializable. If the argument is missing, the
        // magazine is null, the title is null and both fetches run with a null category.
        magazine = arguments?.getSerializable(ARG_MAGAZINE) as Magazine?
        setPageTitle(magazine?.name)
        viewModel?.getArticles(magazine?.id?.toString())
        viewModel?.getPodcasts(magazine?.id?.toString())
        // Empties sections left from an earlier view and tells any previous adapter before a new
        // one is built.
        sections.clear()
        contentAdapter?.notifyDataSetChanged()

        // If the synthetic lookup finds no recycler view, the block is skipped and no new adapter
        // is made.
        frg_magazine_rclContents?.run {
            layoutManager = LinearLayoutManager(context)
            contentAdapter = HomeItemsAdapter(
                picasso,
                context,
                sections,
                2,
                this@MagazineFragment
            )
            adapter = contentAdapter
        }
    }


    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MagazineViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.articlesObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Article>>(resources) {
            override fun onSuccess(data: ArrayList<Article>?) {
                // The dialog is keyed by the simple class name, so articles and podcasts show and
                // hide it under separate keys.
                hideLoadingDialog(Article::class.java.simpleName)
                // Each result replaces the section an earlier one added, e.g. the view model's
                // last result delivered again to a recreated view before its new fetch returns.
                sections.removeAll { it is HomePageContent.ArticleSection }
                data?.let {
                    // Inserting at index 0 keeps articles above podcasts whatever order the
                    // results arrive in. If podcasts arrive first the list is [Podcast], and the
                    // articles then make it [Article, Podcast].
                    sections.add(0, HomePageContent.ArticleSection(getString(R.string.essential_reads), data))
                }
                contentAdapter?.notifyDataSetChanged()
            }

            override fun onError(data: ArrayList<Article>?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(Article::class.java.simpleName)
            }

            override fun onLoading(data: ArrayList<Article>?) {
                showLoadingDialog(Article::class.java.simpleName)
            }
        })

        viewModel?.podcastsObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Podcast>>(resources) {
            override fun onSuccess(data: ArrayList<Podcast>?) {
                hideLoadingDialog(Podcast::class.java.simpleName)
                // This is the same replace step as for articles, but podcasts are appended, so
                // they land after the article section.
                sections.removeAll { it is HomePageContent.PodcastSection }
                data?.let {
                    sections.add(HomePageContent.PodcastSection(getString(R.string.soulful_tunes), data))
                }
                contentAdapter?.notifyDataSetChanged()
            }

            override fun onError(data: ArrayList<Podcast>?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(Podcast::class.java.simpleName)
            }

            override fun onLoading(data: ArrayList<Podcast>?) {
                showLoadingDialog(Podcast::class.java.simpleName)
            }
        })
    }

    override fun onContentClicked(content: Content) {
        // Opens the matching details activity by id. activity!! throws if the fragment is not
        // attached, and content of any other type does nothing.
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
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_magazine, container, false)
    }

    override fun onSeeMoreClicked(section: HomePageContent) {
        // The article and podcast lists are scoped to this magazine, but the news list is not. If
        // mainActivity() or its navigator is null, nothing opens.
        when (section) {
            is HomePageContent.BannerSection -> {
                IntentHelper.openInBrowser(context!!, section.link)
            }
            is HomePageContent.PodcastSection -> {
                mainActivity()?.navigator?.start(PodcastListFragment.newInstance(magazine))
            }
            is HomePageContent.ArticleSection -> {
                mainActivity()?.navigator?.start(ArticleListFragment.newInstance(magazine))
            }
            is HomePageContent.NewsSection -> {
                mainActivity()?.navigator?.start(NewsListFragment.newInstance())
            }
        }
    }


    companion object {
        const val ARG_MAGAZINE = "ARG_MAGAZINE"
        /**
         * Puts the magazine under ARG_MAGAZINE, the key that initializeUiComponent reads back.
         */
        fun newInstance(magazine: Magazine): MagazineFragment {
            return MagazineFragment().apply {
                arguments = bundleOf(
                    ARG_MAGAZINE to magazine
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
