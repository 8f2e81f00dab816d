/*
 * Shows chat threads in a list sorted by ThreadUpdatedAtComparator, with a label for when there
 * are none. The injected MessagingViewModel loads the threads and polls for changes. observe maps
 * each Resource state onto the loading dialog, and on success refills the sorted set that
 * ConversationsAdapter reads directly, then notifies the adapter and updates the empty-state
 * label. viewModel stays null until initializeViewModel runs, so the fetch, polling and observe
 * calls before that do nothing.
 */
package net.brarelin.prana.view.messaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import io.objectbox.BoxStore
import java.util.Comparator
import java.util.TreeSet
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.ChatThread
import net.brarelin.prana.model.ThreadSeen
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment

class MessagingFragment : BaseFragment(), Navigator.OnNavigatorTransactionListener {
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel: MessagingViewModel? = null

    @Inject
    lateinit var boxStore: BoxStore

    @Inject
    lateinit var picasso: Picasso

    private var threadsAdapter: ConversationsAdapter? = null
    /**
     * The adapter is built over this set, and onSuccess clears and refills it in place, so the
     * adapter must be notified after every change; entries the comparator reports as equal (same
     * id) are kept only once.
     */
    private val threads = TreeSet<ChatThread>(ThreadUpdatedAtComparator.ORDER)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields, which are lateinit and are read later by
        // initializeUiComponent, initializeViewModel and updateEmptyState, so this has to happen
        // first.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_messaging, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Navigator moves to and from this screen by showing and hiding it.
     */
    override fun getNavigatorTransaction(): NavigatorTransaction = NavigatorTransaction.SHOW_HIDE

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        view?.findViewById<TextView>(R.id.toolbar_home_txtTitle)?.let {
            it.text = getString(R.string.messages)
        }
        // This runs before any data arrives, so with an empty set the no-result label starts out
        // visible.
        updateEmptyState()


        // A fetch that shows the loading dialog, followed by the ViewModel's silent 20-second
        // polling.
        viewModel?.fetchThreads()
        viewModel?.startCheckThreads()

        view?.findViewById<RecyclerView>(R.id.frg_messages_rclConversations)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            threadsAdapter = ConversationsAdapter(
                picasso,
                it.context,
                threads,
                boxStore.boxFor(ThreadSeen::class.java)
            ) {
                // Opens the chat with the owner of the tapped thread's contact.
                ChatActivity.start(activity!!, it.contact!!.owner!!)
            }
            it.adapter = threadsAdapter
        }

    }

    private fun updateEmptyState() {
        view?.findViewById<TextView>(R.id.frg_messages_txtNoResult)?.let {
            // The label is hidden only when the user is logged in and at least one thread is held;
            // for example, a logged-out user with 3 threads still sees it.
            it.visibility = if (userManager.isUserLoggedIn() && threads.size > 0) View.GONE else View.VISIBLE
        }
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MessagingViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // The same ChatThread class-name key is passed to both show and hide, so they act on one
        // dialog.
        viewModel?.threadsObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<ChatThread?>?>(resources) {
            override fun onLoading(data: ArrayList<ChatThread?>?) {
                showLoadingDialog(ChatThread::class.java.simpleName)
            }

            override fun onSuccess(data: ArrayList<ChatThread?>?) {
                hideLoadingDialog(ChatThread::class.java.simpleName)
                // Clearing first means a thread that is missing from the new list leaves the
                // screen; nulls are skipped, and the set sorts the rest.
                threads.clear()
                data?.let { threads.addAll(it.filterNotNull()) }
                threadsAdapter?.notifyDataSetChanged()
                updateEmptyState()

            }

            override fun onError(data: ArrayList<ChatThread?>?, errors: ArrayList<ErrorResponse>?) {
                // On error only the dialog is closed, and the threads already shown stay as they
                // were.
                hideLoadingDialog(ChatThread::class.java.simpleName)
            }
        })
    }

    class ThreadUpdatedAtComparator : Comparator<ChatThread> {
        /**
         * Threads with equal ids compare as 0 and are one entry; threads with different ids and
         * the same updatedAt second are ordered by id, so TreeSet keeps both. Given 100 and 40
         * seconds, the result is 60, which puts the first thread after the second.
         */
        override fun compare(p0: ChatThread?, p1: ChatThread?) = if (p0?.id == p1?.id) 0 else {
            (p0!!.updatedAt.epochSecond - p1!!.updatedAt.epochSecond).toInt().takeIf { it != 0 } ?: p0.id.compareTo(p1.id)
        }

        companion object {
            /**
             * Exposes ORDER as a static field on ThreadUpdatedAtComparator, so one instance is
             * shared.
             */
            @JvmField
            val ORDER: ThreadUpdatedAtComparator = ThreadUpdatedAtComparator()
        }

    }

    companion object {
        fun newInstance(): MessagingFragment {
            val fragment = MessagingFragment()
            // An empty arguments Bundle; this fragment reads no arguments.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
