/*
 * Shows a scrolling list of news items and opens NewsDetailsActivity with an item's id when it is
 * tapped. Injection happens in onCreate, the view model comes from the injected factory, and
 * observe routes each loading, success or error state to the loading dialog and the shared list.
 * The fragment owns one ArrayList that the adapter reads directly, so results are copied into it
 * in place and the adapter is told to redraw. Until initializeViewModel runs, viewModel is null
 * and every call made through it with ?. does nothing.
 */
package net.brarelin.prana.view.content.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.News
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.content.ContentListAdapter

class NewsListFragment : BaseFragment() {

    companion object {
        fun newInstance(): NewsListFragment {
            return NewsListFragment().apply {
                arguments = Bundle()
            }
        }
    }

    var viewModel: NewsListViewModel? = null
    /**
     * The adapter is given this same instance, so it must be changed in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private var news = ArrayList<News>()
    private var articlesAdapter: ContentListAdapter? = null

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var picasso: Picasso

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        setPageTitle(getString(R.string.news))
        // Requests page 1 through the default argument; the result arrives later through
        // newsObservable, not as a return value.
        viewModel?.getNews()
        view?.findViewById<RecyclerView>(R.id.frg_NewsList_rclNews)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // The click callback receives the tapped item and passes only its id on to the details
            // screen.
            articlesAdapter = ContentListAdapter(picasso,it.context,news){content->
                NewsDetailsActivity.start(activity!!,content.id)
            }
            it.adapter = articlesAdapter
        }
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(NewsListViewModel::class.java)

    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.newsObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<News>>(null) {
            override fun onSuccess(data: ArrayList<News>?) {
                // The same key is used to show and hide the dialog, so each loading state is
                // paired with its success or error.
                hideLoadingDialog(News::class.java.simpleName)
                // Replaces the contents rather than appending; a null result leaves the list
                // empty.
                news.clear()
                data?.let { news.addAll(it) }
                articlesAdapter?.notifyDataSetChanged()
            }

            override fun onLoading(data: ArrayList<News>?) {
                showLoadingDialog(News::class.java.simpleName)
            }

            override fun onError(data: ArrayList<News>?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(News::class.java.simpleName)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any of the lateinit fields is read, or Kotlin throws
        // UninitializedPropertyAccessException.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
