package net.brarelin.prana

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import java.time.Duration

import net.brarelin.prana.stub.BackendStub
import net.brarelin.prana.view.MainActivity

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject
import org.junit.Assume
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test support: the backend stand-in, started once per test JVM on a free port of this machine
 * before the app builds its clients, and what the system does for the app's activities.
 */
object AppHost {

    val backend: BackendStub by lazy {
        BackendStub().start().also { System.setProperty("prana.baseUrl", it.baseUrl) }
    }

    /**
     * Lets the main looper and its clock run until [done] holds, as a device would while the app
     * waits on the network.
     */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time. Each pass advances the looper 50 ms
        // and sleeps 10 ms, which gives replies on other threads real time to arrive.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            // done() is checked before the deadline, so a condition that already holds returns at
            // once, even after the timeout.
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Lets the main looper run for [millis] of its clock, so that pending work and replies land.
     */
    fun settle(millis: Long = 1000) {
        // Runs millis / 50 passes, rounded down: 1000 gives 20 passes, and anything under 50 gives
        // none.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Starts what the system starts with the app's process and Robolectric leaves out: the SDKs'
     * init providers the manifest declares.
     */
    fun startProviders(app: Application) {
        // Only providers whose class name ends in InitProvider are started. Any other provider in
        // the manifest is left alone.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .filter { it.name.endsWith("InitProvider") }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
    }

    /**
     * Launches the launcher activity the manifest declares and follows it to the main screen.
     */
    fun launchApp(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        startProviders(app)
        // Fails if the manifest has no launcher activity. If the launcher leads to anything other
        // than MainActivity, the cast on return fails.
        return launchNext(launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
    }

    /**
     * Stores a session for [email] as the login screen would, or none when [email] is null.
     */
    fun signIn(email: String?, password: String = "") {
        val userManager = ApplicationProvider.getApplicationContext<MyApplication>().userRepository.userManager
        // Logs out first so that no earlier session carries over. A null email then leaves the app
        // logged out.
        userManager.logOut()
        if (email == null) return
        val form = FormBody.Builder().add("grant_type", "password").add("username", email)
            .add("password", password).build()
        // A plain client without the app's interceptors posts the password grant straight to the
        // stub.
        val reply = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "token").post(form).build())
            .execute().use { JSONObject(it.body!!.string()) }
        userManager.setToken(reply.getString("access_token"))
        userManager.setRefreshToken(reply.getString("refresh_token"))
        userManager.setUserLoggedIn(true)
    }

    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup() takes the activity through resume, so its views exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /**
     * Waits for [from] to start another activity and launches it.
     */
    fun <T : Activity> launchNext(from: Activity): T {
        // Peeking leaves the started intent queued; nextStartedActivity then takes it off the
        // queue.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return launch(shadowOf(from).nextStartedActivity)
    }

    /**
     * ObjectBox ships its native library for x86_64 Linux only: on Arm, BoxStore cannot open.
     */
    fun assumeObjectBox() {
        // On any other architecture the test is skipped rather than failed.
        Assume.assumeTrue("ObjectBox has no native library for ${System.getProperty("os.arch")}",
            System.getProperty("os.arch") in setOf("amd64", "x86_64"))
    }

    /**
     * The text of every shown TextView under [view], in layout order.
     */
    fun visibleText(view: View): List<String> = when {
        // isShown also checks the ancestors, so a hidden parent hides every child under it.
        !view.isShown -> emptyList()
        // Blank texts are dropped, so empty labels do not appear in the list.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * Base of the tests that run the app: the backend stand-in is up before the app builds its clients.
 */
abstract class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Reading the property is what starts the stub.
            AppHost.backend
        }
    }
}
