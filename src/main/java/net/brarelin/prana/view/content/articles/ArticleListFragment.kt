/*
 * Lists the articles of one magazine, passed in as a serializable argument, and opens
 * ArticleDetailsActivity for the tapped item. onCreate injects dependencies, initializeViewModel
 * builds the view model, and initializeUiComponent sets the title, requests articles filtered by
 * the magazine id and attaches the adapter. The adapter is built over the articles list itself, so
 * the observer refreshes by clearing and refilling that same list and then notifying the adapter.
 */
package net.brarelin.prana.view.content.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import net.brarelin.prana.model.Magazine
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.content.ContentListAdapter

class ArticleListFragment : BaseFragment() {

    companion object {

        const val ARG_MAGAZINE = "ARG_MAGAZINE"

        fun newInstance(magazine: Magazine?): ArticleListFragment {
            return ArticleListFragment().apply {
                // A null magazine is stored as is; the list then gets no magazine title and a null
                // category filter.
                arguments = bundleOf(Pair(ARG_MAGAZINE, magazine))
            }
        }

    }

    private var viewModel: ArticleListViewModel? = null

    private var adapter: ContentListAdapter? = null

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private var articles = ArrayList<Article>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_article_list, container, false)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        // Null when the argument is absent; a magazine without a name keeps the title from
        // pageTitle.
        val magazine = arguments?.getSerializable(ARG_MAGAZINE) as Magazine?
        magazine?.name?.let { setPageTitle(it) }

        if (viewModel != null) {
            // The magazine id is sent as text, so id 12 becomes category "12", and no magazine
            // sends null.
            viewModel!!.getArticles(category = magazine?.id?.toString())
        }

        val recyclerView: RecyclerView? = view?.findViewById(R.id.frg_ArticleList_rclArticles)
        if (recyclerView != null) {
            val context = recyclerView.context
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The click lambda receives the tapped article and launches its details by id.
            adapter = ContentListAdapter(picasso, recyclerView.context, articles, {
                ArticleDetailsActivity.start(activity!!, it.id)
            })
            recyclerView.adapter = adapter
        }
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(ArticleListViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // Unlike the details activity, this observer is created with null instead of resources.
        viewModel?.getArticlesObservable()?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Article>>(null) {
            override fun onLoading(data: ArrayList<Article>?) {
                showLoadingDialog(Article::class.java.simpleName)
            }

            override fun onSuccess(data: ArrayList<Article>?) {
                hideLoadingDialog(Article::class.java.simpleName)

                // The list is cleared even when data is null, so a success without data shows an
                // empty list.
                articles.clear()

                data?.let {
                    articles.addAll(it)
                }

                // A full refresh, because the list was replaced wholesale rather than changed item
                // by item.
                adapter?.notifyDataSetChanged()
            }

            override fun onError(data: ArrayList<Article>?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(Article::class.java.simpleName)
            }
        })
    }

    /**
     * Used as the default title; setPageTitle in initializeUiComponent supplies the magazine name
     * when one is present.
     */
    override fun pageTitle(): String = getString(R.string.essential_reads)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
