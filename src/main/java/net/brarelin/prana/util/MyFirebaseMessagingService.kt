package net.brarelin.prana.util

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.objectbox.BoxStore
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.model.InboxObservable
import net.brarelin.prana.model.ThreadSeen
import net.brarelin.prana.model.User
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.view.messaging.ChatActivity

/**
 * Receives pushes. A chat message carries its sender in the data keys senderId, senderFirstName
 * and senderLastName and its text in body; pushes without senderId are ignored.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var boxStore: BoxStore

    @Inject
    lateinit var notificationUtils: NotificationUtils

    @Inject
    lateinit var inboxSubject: PublishSubject<InboxObservable>

    override fun onCreate() {
        super.onCreate()
        // Injection runs here, after super.onCreate. onNewToken and onMessageReceived run only
        // after onCreate, so the lateinit fields are already set when they are used.
        MyApplication.appComponent.inject(this)
    }

    override fun onNewToken(token: String) {
        userRepository.checkFCMRegistration(token)
    }

    /**
     * Unless that chat is open, the sender's unread count goes up and a notification is shown;
     * then the open messaging screens are told to refresh.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A missing or non-numeric senderId ends handling here: no count, no notification and no
        // refresh.
        val senderId = data["senderId"]?.toLongOrNull() ?: return
        if (ChatActivity.currentActiveChat != senderId) {
            val seenBox = boxStore.boxFor(ThreadSeen::class.java)
            // A sender with no stored record counts from 0, so the first message stores 1.
            seenBox.put(ThreadSeen(senderId, (seenBox[senderId]?.unreadCount ?: 0) + 1))
            notificationUtils.showChatNotification(
                User(id = senderId, firstName = data["senderFirstName"], lastName = data["senderLastName"]), data["body"]
            )
        }
        // Sent even when the chat is open. Being a PublishSubject, it reaches only screens
        // subscribed at this moment.
        inboxSubject.onNext(InboxObservable(senderId))
    }
}
