/*
 * Shows a scrolling list of podcasts for an optional magazine passed in the fragment arguments,
 * and opens a podcast's detail screen when a row is tapped. Dependencies are injected in onCreate,
 * and the view model must exist before initializeUiComponent asks it for podcasts. The adapter and
 * the LiveData observer share one podcasts list: on success the observer refills that list in
 * place and notifies the adapter. A loading dialog, tagged with the Podcast class name, shows
 * while loading and hides on success or error.
 */
package net.brarelin.prana.view.content.podcast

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
import net.brarelin.prana.model.Magazine
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.content.ContentListAdapter

class PodcastListFragment : BaseFragment() {

    companion object {
        const val ARG_MAGAZINE: String = "ARG_MAGAZINE"

        /**
         * The magazine is read back later with getSerializable, so it travels as a Serializable; a
         * null magazine leaves no category and keeps the default page title.
         */
        fun newInstance(category: Magazine?): PodcastListFragment {
            val frg = PodcastListFragment()
            frg.arguments = bundleOf(ARG_MAGAZINE to category)
            return frg
        }
    }

    private var viewModel: PodcastListViewModel? = null
    private var podcastsAdapter: ContentListAdapter? = null
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The adapter is built over this same instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private var podcasts: ArrayList<Podcast> = ArrayList()

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        val magazine = arguments?.getSerializable(ARG_MAGAZINE) as Magazine?
        viewModel?.getPodcasts(category = magazine?.id?.toString())
        magazine?.name?.let {
            setPageTitle(it)
        }
        view?.findViewById<RecyclerView>(R.id.frg_PodcastList_rclPodcasts)?.let {
            with(it) {
                // Uses the RecyclerView's own context for both the layout manager and the adapter.
                val context = context
                layoutManager = LinearLayoutManager(context)
                podcastsAdapter = ContentListAdapter(picasso, context, podcasts) {
                    // Throws if a row is tapped while the fragment is detached, since activity is
                    // forced non-null.
                    PodcastDetailsActivity.start(activity!!, it.id)
                }
                adapter = podcastsAdapter
            }
        }
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[PodcastListViewModel::class.java]
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.podcastsObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Podcast>>(null) {
            override fun onError(data: ArrayList<Podcast>?, errors: ArrayList<ErrorResponse>?) {
                // Uses the same tag as showLoadingDialog so that the matching dialog is the one
                // hidden.
                hideLoadingDialog(Podcast::class.java.simpleName)
            }

            override fun onLoading(data: ArrayList<Podcast>?) {
                showLoadingDialog(Podcast::class.java.simpleName)
            }

            override fun onSuccess(data: ArrayList<Podcast>?) {
                hideLoadingDialog(Podcast::class.java.simpleName)
                // Clearing first makes a repeated success replace the rows instead of appending;
                // null data leaves the list empty.
                podcasts.clear()
                data?.let { podcasts.addAll(it) }
                podcastsAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets picasso, userManager and viewModelFactory, which are lateinit and fail if read
        // before this runs.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_podcast_list, container, false)
    }

    override fun pageTitle(): String {
        return getString(R.string.soulful_tunes)
    }
}
