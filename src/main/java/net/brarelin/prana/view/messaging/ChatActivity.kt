/*
 * Shows a conversation with one peer user, who is passed in the launching intent, and lets the
 * user send text to that peer. Dependencies are injected and the view model is created in onCreate
 * before super.onCreate runs. The sorted messages set is shared three ways: the view model's
 * regular check receives it, the adapter displays it, and the observer adds each loaded batch to
 * it before refreshing the adapter. onResume stores a ThreadSeen record, cancels the peer's
 * notification and publishes the peer id in currentActiveChat, and onPause resets it to -1.
 */
package net.brarelin.prana.view.messaging

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import io.objectbox.Box
import io.objectbox.BoxStore
import java.util.TreeSet
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_chat.*
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.ChatMessage
import net.brarelin.prana.model.ThreadSeen
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.NotificationUtils
import net.brarelin.prana.view.BaseActivity

class ChatActivity : BaseActivity() {
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var boxStore: BoxStore

    @Inject
    lateinit var notificationUtils: NotificationUtils

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var picasso: Picasso

    companion object {
        /**
         * Holds the peer id of the chat in the foreground, or -1 when none is. It lives in the
         * companion, so every instance shares it.
         */
        var currentActiveChat : Long = -1
        /**
         * Puts the peer under the key "ARG_PEER", which initializeUiComponent reads back, so the
         * two keys must match.
         */
        fun start(activity: Activity, peer: User) {
            val args = bundleOf(
                "ARG_PEER" to peer
            )
            IntentHelper.startActivity(activity,ChatActivity::class.java,args)
        }
    }

    private var viewModel: ChatViewModel? = null
    private var threadSeenBox: Box<ThreadSeen>? = null
    private var peerId : Long? = null
    private var chatAdapter : ChatAdapter? = null
    var chatTitle : String = ""

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        // The cast throws if the extra is missing or is not a User.
        val peer : User = intent.getSerializableExtra("ARG_PEER") as User
        chatTitle = peer.fullName()
        peerId = peer.id
        // peerId is assigned just above, so the !! below cannot fail here. The input field is
        // cleared after the text is handed to the view model.
        act_Chat_imgSend?.setOnClickListener {
            viewModel?.sendMessage(peerId!!,act_Chat_edtMessage.text.toString())
            act_Chat_edtMessage.setText("")
        }
        viewModel?.getMessages(peerId!!)
        viewModel?.startRegularCheck(peerId!!, messages)
        act_Chat_rclMessages?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply {
                // Rows are laid out from the bottom, so a short conversation sits at the lower
                // edge as chat views usually do.
                stackFromEnd = true
            }
            // The adapter gets this same set, not a copy, so additions made in observe show up
            // after notifyDataSetChanged. The click callback does nothing.
            chatAdapter = ChatAdapter(picasso,recyclerView.context, messages, userManager.getUser()?.id) {
            }
            recyclerView.adapter = chatAdapter
        }
    }


    override val pageTitle: String
        get() = chatTitle

    /**
     * The set is ordered by message id and treats equal ids as duplicates, so repeated loads do
     * not repeat rows. For example, {1, 2} plus {2, 3} gives {1, 2, 3}.
     */
    private val messages : TreeSet<ChatMessage> = TreeSet { o1: ChatMessage, o2: ChatMessage ->
        o1.id.compareTo(o2.id)
    }
    override fun observe() {
        super.observe()
        viewModel?.messagesObservable?.observe(this,object: ResourceObserver<ArrayList<ChatMessage>>(resources) {
            override fun onSuccess(data: ArrayList<ChatMessage>?) {
                data?.let {
                    messages.addAll(it)
                    chatAdapter?.notifyDataSetChanged()
                    // It only scrolls when the batch had messages. post delays the scroll until
                    // after the pending layout, so itemCount already includes the new rows.
                    if(it.size > 0) {
                        act_Chat_rclMessages.let { recyclerView ->
                            recyclerView.post {
                                recyclerView.smoothScrollToPosition(
                                    (recyclerView.adapter?.itemCount ?: 1) - 1)
                            }
                        }
                    }
                }
            }

            override fun onLoading(data: ArrayList<ChatMessage>?) {

            }

            override fun onError(data: ArrayList<ChatMessage>?, errorList: ArrayList<ErrorResponse>?) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MyApplication.appComponent.inject(this)
        viewModel = ViewModelProvider(this,viewModelFactory)[ChatViewModel::class.java]
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        threadSeenBox = boxStore.boxFor(ThreadSeen::class.java)
    }

    override fun onPause() {
        super.onPause()
        currentActiveChat = -1
    }

    override fun onResume() {
        super.onResume()
        threadSeenBox?.put(ThreadSeen(peerId ?: -10,0))
        // The notification id is the peer id cut to Int, or -1 when there is no peer id.
        notificationUtils.cancel(peerId?.toInt() ?: -1)
        currentActiveChat = peerId ?: -1
    }
}
