/*
 * Exercises conversations, chats and push handling end to end. Each test makes its own users
 * through the test backend's HTTP API, places messages with AppHost.backend.sendMessage and signs
 * one user in. It then drives the messages tab of MainActivity, ChatActivity, the push service or
 * the view models directly. Polling happens only when a test moves the TestScheduler forward,
 * because every computation scheduler is swapped for it before a test and restored after it. Rows
 * and chat bodies are read from visible text, so the waits repeat until the expected strings
 * appear.
 */
package net.brarelin.prana.messaging

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.google.firebase.messaging.RemoteMessage

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler

import java.util.TreeSet
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_main.*

import net.brarelin.prana.AppHost
import net.brarelin.prana.AppTest
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.ChatMessage
import net.brarelin.prana.model.ChatThread
import net.brarelin.prana.model.ThreadSeen
import net.brarelin.prana.model.User
import net.brarelin.prana.repository.Status
import net.brarelin.prana.util.MyFirebaseMessagingService
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.authentication.login.LoginFragment
import net.brarelin.prana.view.messaging.ChatActivity
import net.brarelin.prana.view.messaging.ChatViewModel
import net.brarelin.prana.view.messaging.MessagingFragment
import net.brarelin.prana.view.messaging.MessagingViewModel

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant

/**
 * M1-M3 with users of their own talking through the backend stand-in. The polling intervals run on
 * a test clock. Whatever opens ObjectBox (the lists' unread badges, the chat, the push service) is
 * skipped on Arm, where ObjectBox has no native library.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingTest : AppTest() {

    /**
     * id comes from the backend, email is used for signing in, and name is the first name plus "
     * Test" as the lists show it.
     */
    private class Person(val id: Long, val email: String, val name: String)

    /**
     * Work scheduled on it runs only when advanceTimeBy is called, so polling intervals never fire
     * on their own.
     */
    private val clock = TestScheduler()

    @Before
    fun useTestClockAndDeviceId() {
        /**
         * The handler answers every request for the computation scheduler with the test clock, so
         * intervals the app creates during the test tick only when the clock is advanced.
         */
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Every device has an ANDROID_ID; Robolectric's settings hold none, so the app read "".
        MyApplication.UDID = "robolectric-device"
    }

    @After
    fun resetClock() {
        // Restores the default schedulers so a later test does not run on this instance's clock.
        RxJavaPlugins.reset()
    }

    /** Signs a new user up at the stand-in, as the sign-up screen would. */
    private fun newUser(firstName: String): Person {
        // A client_credentials token authorises the sign-up call, much as the sign-up screen does
        // before any user is logged in.
        val client = OkHttpClient()
        val form = FormBody.Builder().add("grant_type", "client_credentials").build()
        val token = client.newCall(Request.Builder().url(AppHost.backend.baseUrl + "token").post(form).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        // System.nanoTime makes each email unique, so repeated runs and other tests never collide
        // with an existing account.
        val email = "${firstName.lowercase()}-${System.nanoTime()}@prana.test"
        val body = JSONObject().put("email", email).put("password", PASSWORD).put("firstName", firstName)
            .put("lastName", "Test").toString().toRequestBody("application/json".toMediaType())
        // The backend's reply to the POST carries the new user's id, which the tests use as sender
        // and receiver ids.
        val id = client.newCall(Request.Builder().url(AppHost.backend.baseUrl + "api/users").post(body)
            .header("Authorization", "Bearer $token").build()).execute().use { JSONObject(it.body!!.string()).getLong("id") }
        return Person(id, email, "$firstName Test")
    }

    /**
     * Switches to the messages tab, waits for it to settle and returns the conversation list;
     * single() fails if there is not exactly one MessagingFragment.
     */
    private fun MainActivity.openMessages(): RecyclerView {
        act_main_bottomNavigation.selectedItemId = R.id.action_messages
        AppHost.settle(300)
        return supportFragmentManager.fragments.filterIsInstance<MessagingFragment>().single()
            .requireView().findViewById(R.id.frg_messages_rclConversations)
    }

    /**
     * Only rows currently laid out are children of the RecyclerView, so a conversation scrolled
     * out of view yields null, and a row matches when any of its visible texts is the name.
     */
    private fun row(list: RecyclerView, name: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in AppHost.visibleText(it) }

    /**
     * Drops texts shaped like 10:42, the message times, leaving the bodies in screen order.
     */
    private fun bodies(chat: ChatActivity): List<String> =
        AppHost.visibleText(chat.findViewById(R.id.act_Chat_rclMessages)).filterNot { it.matches(Regex("\\d\\d:\\d\\d")) }

    /** The push service as the push host runs it. */
    private fun pushHost(): MyFirebaseMessagingService =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /**
     * The data map carries the sender's id, first and last name and the body; the first name is
     * the part of name before its space.
     */
    private fun chatPush(from: Person, body: String) = RemoteMessage.Builder("prana@fcm.googleapis.com")
        .setData(mapOf("senderId" to "${from.id}", "senderFirstName" to from.name.substringBefore(' '),
            "senderLastName" to "Test", "body" to body)).build()

    /** The notification the app shows under [id], on the Application the app's graph holds. */
    private fun notification(service: MyFirebaseMessagingService, id: Long): Notification? =
        shadowOf(service.userRepository.application.getSystemService(NotificationManager::class.java)).getNotification(id.toInt())

    /**
     * Borrows the factory from a LoginFragment injected by the app's graph, and a new
     * ViewModelStore on each call gives a fresh view model every time.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>): T =
        ViewModelProvider(ViewModelStore(), LoginFragment().also { MyApplication.appComponent.inject(it) }.viewModelFactory)[type]

    /**
     * Ben's message sent before launch is listed. Cy's arrives with a push and shows its body and
     * an unread count of 1. Ben's later message appears only after the clock moves 20 seconds.
     * Tapping Ben's row opens a chat titled with his name.
     */
    @Test
    fun conversationsListThePeersRefreshOnPushAndPollingAndATapOpensTheChat() {
        AppHost.assumeObjectBox()
        val me = newUser("Ada")
        val ben = newUser("Ben")
        val cy = newUser("Cy")
        AppHost.backend.sendMessage(ben.id, me.id, "Hi Ada")
        AppHost.signIn(me.email, PASSWORD)
        val main = AppHost.launchApp()
        val list = main.openMessages()
        AppHost.waitUntil { row(list, ben.name)?.let { "Hi Ada" in AppHost.visibleText(it) } == true }
        assertEquals(View.GONE, main.findViewById<View>(R.id.frg_messages_txtNoResult).visibility)

        AppHost.backend.sendMessage(cy.id, me.id, "Yo")
        pushHost().onMessageReceived(chatPush(cy, "Yo"))
        AppHost.waitUntil { row(list, cy.name)?.let { AppHost.visibleText(it).containsAll(listOf("Yo", "1")) } == true }

        AppHost.backend.sendMessage(ben.id, me.id, "Still there?")
        // No push is sent for this message, so only the polling on the test clock can bring it
        // into the list.
        clock.advanceTimeBy(20, TimeUnit.SECONDS)
        AppHost.waitUntil { row(list, ben.name)?.let { "Still there?" in AppHost.visibleText(it) } == true }

        row(list, ben.name)!!.performClick()
        assertEquals(ben.name, AppHost.launchNext<ChatActivity>(main).pageTitle)
    }

    /**
     * Both timestamps fall in the same second, 10:00:00.100 and 10:00:00.600; a TreeSet drops any
     * element its comparator finds equal, so keeping both shows ORDER tells them apart, listing
     * thread 1 first.
     */
    @Test
    fun conversationsUpdatedInTheSameSecondAreBothListed() {
        val at = Instant.parse("2020-01-01T10:00:00.100Z")
        val threads = TreeSet(MessagingFragment.ThreadUpdatedAtComparator.ORDER)
        threads.add(ChatThread(1, at, at, arrayListOf(), null))
        threads.add(ChatThread(2, at, at.plusMillis(500), arrayListOf(), null))
        assertEquals(listOf(1L, 2L), threads.map { it.id })
    }

    /**
     * A logged-out app and a brand-new user without conversations both show the no-result text
     * once the tab has settled for a second.
     */
    @Test
    fun noResultTextShowsWhenLoggedOutOrWithoutConversations() {
        AppHost.assumeObjectBox()
        AppHost.signIn(null)
        val loggedOut = AppHost.launchApp()
        loggedOut.openMessages()
        AppHost.settle(1000)
        assertEquals(View.VISIBLE, loggedOut.findViewById<View>(R.id.frg_messages_txtNoResult).visibility)

        AppHost.signIn(newUser("Lone").email, PASSWORD)
        val empty = AppHost.launchApp()
        empty.openMessages()
        AppHost.settle(1000)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.frg_messages_txtNoResult).visibility)
    }

    /**
     * Eve writes one and Dee writes two, and the chat shows them in that order. Three arrives
     * after the clock moves 5 seconds, and four is sent from the chat's own field. Eve, signed in
     * afterwards in the same process, sees four as the last message in her row for Dee.
     */
    @Test
    fun chatShowsMessagesInIdOrderPollsForNewerSendsAndThePeerSeesIt() {
        AppHost.assumeObjectBox()
        val me = newUser("Dee")
        val eve = newUser("Eve")
        AppHost.backend.sendMessage(eve.id, me.id, "one")
        AppHost.backend.sendMessage(me.id, eve.id, "two")
        AppHost.signIn(me.email, PASSWORD)
        val main = AppHost.launchApp()
        val list = main.openMessages()
        AppHost.waitUntil { row(list, eve.name) != null }
        row(list, eve.name)!!.performClick()
        val chat = AppHost.launchNext<ChatActivity>(main)
        AppHost.waitUntil { bodies(chat) == listOf("one", "two") }

        AppHost.backend.sendMessage(eve.id, me.id, "three")
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        AppHost.waitUntil { bodies(chat) == listOf("one", "two", "three") }

        chat.findViewById<TextView>(R.id.act_Chat_edtMessage).text = "four"
        chat.findViewById<View>(R.id.act_Chat_imgSend).performClick()
        AppHost.waitUntil { bodies(chat) == listOf("one", "two", "three", "four") }

        AppHost.signIn(eve.email, PASSWORD)
        val peerList = AppHost.launchApp().openMessages()
        AppHost.waitUntil { row(peerList, me.name)?.let { "four" in AppHost.visibleText(it) } == true }
    }

    /**
     * onNewToken stores the token as a device record at the backend. A chat push then emits one
     * inbox event for Gus, sets his unread count to 1 and shows a notification under his id,
     * titled with his name and holding the body. The notification's intent opens ChatActivity with
     * Gus as the ARG_PEER user.
     */
    @Test
    fun pushHostRegistersTheTokenAndAChatPushRefreshesCountsAndNotifies() {
        AppHost.assumeObjectBox()
        val me = newUser("Fay")
        val gus = newUser("Gus")
        AppHost.signIn(me.email, PASSWORD)
        val service = pushHost()
        service.onNewToken("token-${me.id}")
        AppHost.waitUntil { AppHost.backend.records("devices").any { it["fcmToken"].asString == "token-${me.id}" } }

        // Subscribing before the push lets the TestObserver record every event the push emits.
        val events = service.inboxSubject.test()
        service.onMessageReceived(chatPush(gus, "Hello"))
        assertEquals(listOf(gus.id), events.values().map { it.contactId })
        assertEquals(1, service.boxStore.boxFor(ThreadSeen::class.java)[gus.id].unreadCount)
        val shown = notification(service, gus.id)!!
        assertEquals(listOf(gus.name, "Hello"), listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { shown.extras.getCharSequence(it).toString() })
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name, opens.component!!.className)
        assertEquals(gus.id, (opens.getSerializableExtra("ARG_PEER") as User).id)
    }

    /**
     * The thread's contact is always the other person: Kim wrote the first message in one thread
     * and Dee's user wrote it in the other, yet each contact is the peer.
     */
    @Test
    fun threadContactIsThePeerWhoeverWroteFirst() {
        val me = newUser("Jo")
        val kim = newUser("Kim")
        val lea = newUser("Lea")
        AppHost.backend.sendMessage(kim.id, me.id, "from Kim")
        AppHost.backend.sendMessage(me.id, lea.id, "to Lea")
        AppHost.signIn(me.email, PASSWORD)
        AppHost.launchApp()
        val model = viewModel(MessagingViewModel::class.java)
        model.fetchThreads()
        AppHost.waitUntil { model.threadsObservable.value?.status == Status.SUCCESS }
        assertEquals(mapOf("from Kim" to kim.id, "to Lea" to lea.id),
            model.threadsObservable.value!!.data!!.associate { it!!.lastMessage!!.body to it.contact!!.owner.id })
    }

    /**
     * The chat view model asks only for messages with ids above the highest already shown. After
     * one and two, a 5-second poll brings three, the send brings four alone, and the next poll
     * brings an empty list.
     */
    @Test
    fun chatPagesByIdGreaterThanTheLastShownOnEachPollAndAfterASend() {
        val me = newUser("Max")
        val ned = newUser("Ned")
        AppHost.backend.sendMessage(ned.id, me.id, "one")
        AppHost.backend.sendMessage(me.id, ned.id, "two")
        AppHost.signIn(me.email, PASSWORD)
        val model = viewModel(ChatViewModel::class.java)
        val fetched = mutableListOf<List<ChatMessage>>()
        // Records every successful emission in order, so next() can take them one at a time.
        model.messagesObservable.observeForever { if (it.status == Status.SUCCESS) fetched += it.data!! }
        // Ordered by id, it holds every message handed out so far, as the chat screen would, and
        // startRegularCheck reads from it.
        val shown = TreeSet<ChatMessage>(compareBy { it.id })
        fun next(): List<String> {
            AppHost.waitUntil { fetched.isNotEmpty() }
            // The taken page is added to shown so the next poll starts after it.
            return fetched.removeAt(0).also { shown.addAll(it) }.map { it.body }
        }

        model.getMessages(ned.id)
        assertEquals(listOf("one", "two"), next())
        model.startRegularCheck(ned.id, shown)
        AppHost.backend.sendMessage(ned.id, me.id, "three")
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals(listOf("three"), next())
        model.sendMessage(ned.id, "four")
        assertEquals(listOf("four"), next())
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals(emptyList<String>(), next())
    }

    /**
     * Two pushes while the chat is closed raise the unread count to 2, and the single notification
     * under Ivy's id shows the latest body, b.
     */
    @Test
    fun chatPushCountsUnreadAndNotifiesOnlyWhileThatChatIsClosed() {
        AppHost.assumeObjectBox()
        val me = newUser("Hal")
        val ivy = newUser("Ivy")
        AppHost.signIn(me.email, PASSWORD)
        val service = pushHost()
        val seen = service.boxStore.boxFor(ThreadSeen::class.java)
        AppHost.backend.sendMessage(ivy.id, me.id, "a")
        service.onMessageReceived(chatPush(ivy, "a"))
        AppHost.backend.sendMessage(ivy.id, me.id, "b")
        service.onMessageReceived(chatPush(ivy, "b"))
        assertEquals(2, seen[ivy.id].unreadCount)
        val shown = notification(service, ivy.id)!!
        assertEquals("b", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Tapping the notification opens the chat, which clears the count and the notification.
        val chat = AppHost.launch<ChatActivity>(shadowOf(shown.contentIntent).savedIntent)
        AppHost.waitUntil { bodies(chat) == listOf("a", "b") }
        assertEquals(0, seen[ivy.id].unreadCount)
        assertNull(notification(service, ivy.id))

        // While it is open, a push only refreshes it; a push without a sender is ignored.
        val events = service.inboxSubject.test()
        AppHost.backend.sendMessage(ivy.id, me.id, "c")
        service.onMessageReceived(chatPush(ivy, "c"))
        // A message without senderId must not add an inbox event, so the events hold Ivy's id
        // once.
        service.onMessageReceived(RemoteMessage.Builder("prana@fcm.googleapis.com").addData("body", "news").build())
        AppHost.waitUntil { bodies(chat) == listOf("a", "b", "c") }
        assertEquals(0, seen[ivy.id].unreadCount)
        assertNull(notification(service, ivy.id))
        assertEquals(listOf(ivy.id), events.values().map { it.contactId })
    }

    /**
     * The first token is saved as the last registered one. The same token again leaves the device
     * record's updatedAt as it was, and a new token creates a new device record.
     */
    @Test
    fun deviceIsRegisteredAgainOnlyWhenTheTokenChanges() {
        val me = newUser("Kit")
        AppHost.signIn(me.email, PASSWORD)
        val repository = ApplicationProvider.getApplicationContext<MyApplication>().userRepository
        fun device(token: String) = AppHost.backend.records("devices").firstOrNull { it["fcmToken"].asString == token }
        fun register(token: String) {
            repository.checkFCMRegistration(token)
            AppHost.settle(500)
        }

        register("first-${me.id}")
        // Waiting for the saved token makes sure the first registration has finished before the
        // repeat call is made.
        AppHost.waitUntil { repository.sharedPreferences.getString(repository.KEY_LAST_FCM_TOKEN, "") == "first-${me.id}" }
        val registered = device("first-${me.id}")!!["updatedAt"]
        register("first-${me.id}")
        assertEquals(registered, device("first-${me.id}")!!["updatedAt"])
        register("second-${me.id}")
        AppHost.waitUntil { device("second-${me.id}") != null }
    }

    companion object {
        /**
         * The one password every user created here signs in with.
         */
        const val PASSWORD = "secret1"
    }
}
