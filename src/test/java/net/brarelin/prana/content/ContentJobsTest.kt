/*
 * Drives the content screens from the launched app against a local backend with fixed records,
 * then checks the texts, icons, started intents and backend records that result. find searches the
 * shown view tree for an exact text. tap waits for that text and clicks its nearest clickable
 * ancestor. waitFor turns a timeout into an assertion that names the missing texts, and open taps
 * a text and returns the activity that was started. The podcast tests share one app-wide player
 * that outlives each test, so they leave through close. Tests that follow external links first
 * install an activity that handles https.
 */
package net.brarelin.prana.content

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage

import com.google.android.exoplayer2.Player

import java.net.URI

import kotlinx.android.synthetic.main.activity_main.*

import net.brarelin.prana.AppHost
import net.brarelin.prana.AppTest
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.content.articles.ArticleDetailsActivity
import net.brarelin.prana.view.content.articles.ArticleListFragment
import net.brarelin.prana.view.content.news.NewsDetailsActivity
import net.brarelin.prana.view.content.podcast.PodcastDetailsActivity
import net.brarelin.prana.view.content.search.ContentSearchFragment
import net.brarelin.prana.view.magazine.MagazineFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * The content jobs C1-C9, each driven from the launcher against the backend stand-in, on a screen
 * tall enough to show every home section and list row without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ContentJobsTest : AppTest() {

    /**
     * Searches depth-first and returns the first TextView whose whole text equals text. When a
     * view's isShown is false the search skips it, and because its children are not shown either,
     * the whole subtree is skipped.
     */
    private fun View.find(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    /** Waits for [text] on screen and taps the nearest view around it that takes taps. */
    private fun Activity.tap(text: String) {
        AppHost.waitUntil { window.decorView.find(text) != null }
        var view = window.decorView.find(text)!!
        // Climbs the parents until one is clickable. If none is found before the view root, the
        // cast fails and ends the test.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppHost.settle(300)
    }

    /** Taps "See more" in the section titled [title]. */
    private fun Activity.seeMore(title: String) {
        (window.decorView.find(title)!!.parent as View).findViewById<View>(R.id.txtSectionSeeMore).performClick()
        AppHost.settle(300)
    }

    /**
     * Trims each visible text so surrounding whitespace in the layouts does not break exact
     * matches.
     */
    private fun Activity.texts() = AppHost.visibleText(window.decorView).map { it.trim() }

    /**
     * A waitUntil timeout arrives here as an IllegalStateException. It is rethrown as an
     * AssertionError that lists the texts still missing and everything the screen showed.
     */
    private fun Activity.waitFor(vararg text: String) = try {
        AppHost.waitUntil { texts().containsAll(text.toList()) }
    } catch (e: IllegalStateException) {
        throw AssertionError("${text.filter { it !in texts() }} not in ${texts()}")
    }

    private fun MainActivity.shown(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /**
     * Compares constant states because each getDrawable call returns a new Drawable, while
     * drawables from the same resource share one constant state.
     */
    private fun ImageView.shows(drawable: Int) =
        this.drawable.constantState == ContextCompat.getDrawable(context, drawable)!!.constantState

    /**
     * The caller's declared type fixes T. For example, open<ArticleDetailsActivity>(main, title)
     * taps title in main and returns what AppHost.launchNext gives back for main.
     */
    private fun <T : Activity> open(from: Activity, text: String): T {
        from.tap(text)
        return AppHost.launchNext(from)
    }

    /**
     * Leaves a podcast screen by its back arrow, which stops the app-wide player, and lets the
     * player's thread answer: the player outlives the test.
     */
    private fun close(podcast: PodcastDetailsActivity) {
        podcast.findViewById<View>(R.id.toolbar_imgBack).performClick()
        // Waits until the player is idle, then lets the player's thread deliver its remaining
        // callbacks before the next step.
        AppHost.waitUntil { podcast.player.playbackState == Player.STATE_IDLE }
        AppHost.settle(500)
    }

    /** A browser for https links, which a device has and Robolectric lacks. */
    private fun installBrowser(activity: Activity) {
        // Registers an activity with a VIEW intent filter for the https scheme, so startActivity
        // for an https link resolves instead of finding no handler.
        val browser = ComponentName("org.example.browser", "Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
    }

    /**
     * Launches the app and switches to the magazine tab, waiting 300 ms for the fragment to
     * appear.
     */
    private fun magazineTab(): MainActivity = AppHost.launchApp().apply {
        act_main_bottomNavigation.selectedItemId = R.id.action_magazine
        AppHost.settle(300)
    }

    @Test
    fun c1HomeShowsEachSectionTypeAndOpensCardsBannerAndSocialLinks() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.waitFor("Latest articles", "Five minutes of calm", "Listen", "Morning breath", "News", "Prana opens to new healers")
        // A section the backend has no content for must not appear at all.
        assertFalse(main.texts().contains("Videos"))

        installBrowser(main)
        main.findViewById<View>(R.id.imgBanner).performClick()
        // nextStartedActivity removes the intent from the queue, so each check reads only the
        // intent from the click just before it.
        assertEquals("https://example.org/prana/healers", shadowOf(main).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.imgSocialFacebook).performClick()
        assertEquals("https://www.facebook.com/ExampleCompany/", shadowOf(main).nextStartedActivity.dataString)

        main.tap("Five minutes of calm")
        assertEquals(ArticleDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun c1HomeViewDestroyedLeavesNoScrollListenerInTheWindow() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.waitFor("Latest articles")
        // Detaching the home fragment destroys its view while the activity stays alive. The test
        // passes if the scroll dispatch below completes without an exception.
        main.supportFragmentManager.beginTransaction().detach(main.shown()!!).commitNow()
        // What the window's next frame does after a scroll anywhere in it; Robolectric draws no frames.
        ReflectionHelpers.callInstanceMethod<Unit>(main.window.decorView.viewTreeObserver, "dispatchOnScrollChanged")
    }

    @Test
    fun c2SeeMoreListsAllArticlesAndTheDetailShowsTheHtmlBody() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.waitFor("Latest articles")
        main.seeMore("Latest articles")
        main.waitFor("Walking meditation", "Five minutes of calm")

        val detail = open<ArticleDetailsActivity>(main, "Walking meditation")
        detail.waitFor("Walking meditation", "Mind")
        // The article's HTML body must render to this plain text once trimmed.
        assertEquals("Feel each step: heel, sole, toes. When the mind wanders, come back to the feet.",
            detail.findViewById<TextView>(R.id.act_articleDetails_txtContent).text.toString().trim())
    }

    @Test
    fun c3NewsListAndDetailShowWriterDateBodyAndTheExternalLink() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.waitFor("News")
        main.seeMore("News")
        main.waitFor("Prana opens to new healers", "By Prana Team", "Winter retreat announced", "By Mira Das")

        val detail = open<NewsDetailsActivity>(main, "Prana opens to new healers")
        detail.waitFor("Prana opens to new healers", "By Prana Team", "Healers can now apply from the app.")
        // Computes the expected date from the backend record, using the same pattern and the
        // device's default zone that the screen's text must match.
        val createdAt = Instant.parse(AppHost.backend.records("news").first { it["id"].asLong == 1L }["createdAt"].asString)
        // For example, a createdAt of 09:05 in the local zone on a 3 March appears as "09:05,
        // March 03,yyyy" with the year filled in and no space after the comma.
        assertTrue(detail.texts().contains(DateTimeFormatter.ofPattern("HH:mm, MMMM dd,yyyy").withZone(ZoneId.systemDefault()).format(createdAt)))
        installBrowser(detail)
        detail.findViewById<View>(R.id.act_newsDetails_imgImage).performClick()
        assertEquals("https://example.org/prana/healers", shadowOf(detail).nextStartedActivity.dataString)
    }

    @Test
    fun c4PodcastListAndDetailPlayTheFileAndPause() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.waitFor("Listen")
        main.seeMore("Listen")
        main.waitFor("Morning breath", "Letting go")

        main.tap("Letting go")
        // The app-wide player plays in real time on its own thread: listen before the screen loads the file.
        val screen = Robolectric.buildActivity(PodcastDetailsActivity::class.java, shadowOf(main).nextStartedActivity)
        // buildActivity runs no lifecycle yet. Injecting by hand gives the activity its player
        // now, so the listener is attached before setup loads the file.
        MyApplication.appComponent.inject(screen.get())
        var played = false
        screen.get().player.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // On the first start of playback, this taps the action button to pause. After
                // that, played stays true.
                if (isPlaying && !played) screen.get().findViewById<View>(R.id.act_podcastDetails_imgActions).performClick()
                played = played || isPlaying
            }
        })
        val detail = screen.setup().visible().get()
        detail.waitFor("Letting go", "Spirit")
        assertEquals(AppHost.backend.baseUrl + "files/tone.wav", detail.player.currentMediaItem!!.playbackProperties!!.uri.toString())
        AppHost.waitUntil { played }
        val action = detail.findViewById<ImageView>(R.id.act_podcastDetails_imgActions)
        // After the pause, the action icon must go back to play and playWhenReady must be false.
        AppHost.waitUntil { action.shows(R.drawable.svg_play) }
        assertFalse(detail.player.playWhenReady)
        close(detail)
    }

    @Test
    fun c4AClosedPodcastScreenNoLongerFollowsTheAppWidePlayer() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.tap("Morning breath")
        // The first screen plays its file to the end and is then closed and destroyed before the
        // second screen opens.
        val first = Robolectric.buildActivity(PodcastDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible()
        AppHost.waitUntil { first.get().player.playbackState == Player.STATE_ENDED }
        close(first.get())
        first.pause().stop().destroy()

        val action = first.get().findViewById<ImageView>(R.id.act_podcastDetails_imgActions)
        var followed: Boolean? = null
        // The destroyed screen's icon is read when the player starts for the second screen.
        // followed stays null until playback starts, and false means the old icon did not switch
        // to pause.
        first.get().player.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) followed = action.shows(R.drawable.svg_pause)
            }
        })
        val second = open<PodcastDetailsActivity>(main, "Morning breath")
        AppHost.waitUntil { followed != null }
        assertFalse(followed!!)
        close(second)
    }

    @Test
    fun c5LikeAndBookmarkFlipAndPersistAtTheBackend() {
        AppHost.signIn("user@prana.test", "secret1")
        val userId = AppHost.backend.userId("user@prana.test")
        // True only if the backend holds a favorites record of the given type for article 3 owned
        // by this user.
        fun mine(type: String) = AppHost.backend.records("favorites")
            .any { it["kind"].asString == "article" && it["content"].asLong == 3L && it["type"].asString == type && it["owner"].asLong == userId }
        val main = AppHost.launchApp()

        var detail = open<ArticleDetailsActivity>(main, "What a Reiki session feels like")
        detail.waitFor("What a Reiki session feels like")
        val like = detail.findViewById<ImageView>(R.id.act_articleDetails_imgLike)
        val bookmark = detail.findViewById<ImageView>(R.id.act_articleDetails_imgBookmark)
        assertTrue(like.shows(R.drawable.svg_like) && bookmark.shows(R.drawable.svg_bookmark))
        like.performClick()
        // Each icon is disabled while its request runs, so becoming enabled again marks the
        // request as finished.
        AppHost.waitUntil { like.isEnabled }
        bookmark.performClick()
        AppHost.waitUntil { bookmark.isEnabled }
        assertTrue(like.shows(R.drawable.svg_liked) && bookmark.shows(R.drawable.svg_bookmarked))
        assertTrue(mine("like") && mine("bookmark"))

        // A freshly opened screen must read the liked and bookmarked state back from the backend.
        // Unliking then removes only the like record.
        detail = open(main, "What a Reiki session feels like")
        detail.waitFor("What a Reiki session feels like")
        val liked = detail.findViewById<ImageView>(R.id.act_articleDetails_imgLike)
        AppHost.waitUntil { liked.shows(R.drawable.svg_liked) }
        liked.performClick()
        AppHost.waitUntil { liked.isEnabled }
        assertTrue(liked.shows(R.drawable.svg_like))
        assertFalse(mine("like"))
        assertTrue(mine("bookmark"))
    }

    @Test
    fun c5AFailedLikeOrBookmarkRestoresTheIconAndTheButton() {
        AppHost.signIn("user@prana.test", "secret1")
        val main = AppHost.launchApp()
        val podcast = open<PodcastDetailsActivity>(main, "Morning breath")
        podcast.waitFor("Morning breath")
        AppHost.waitUntil { podcast.player.playbackState == Player.STATE_ENDED }
        val article = open<ArticleDetailsActivity>(main, "Five minutes of calm")
        article.waitFor("Five minutes of calm")
        val like = article.findViewById<ImageView>(R.id.act_articleDetails_imgLike)
        val bookmark = podcast.findViewById<ImageView>(R.id.act_podcastDetails_imgBookmark)

        // No network: the stand-in is down while the taps go out.
        val port = URI(AppHost.backend.baseUrl).port
        AppHost.backend.stop()
        try {
            like.performClick()
            bookmark.performClick()
            AppHost.waitUntil { like.isEnabled && bookmark.isEnabled }
        } finally {
            AppHost.backend.start(port)
        }
        // After both requests fail, each icon must return to its unmarked drawable.
        assertTrue(like.shows(R.drawable.svg_like) && bookmark.shows(R.drawable.svg_bookmark))
        close(podcast)
    }

    @Test
    fun c6MagazinesOpenAMagazineWithItsArticlesPodcastsAndArticleList() {
        AppHost.signIn(null)
        val main = magazineTab()
        val grid = main.findViewById<RecyclerView>(R.id.frg_magazine_rclMagazines)
        // Waits until three magazines are loaded and position 1 has been laid out before clicking
        // it.
        AppHost.waitUntil { grid.adapter!!.itemCount == 3 && grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.lytMain).performClick()
        AppHost.settle(300)
        assertTrue(main.shown() is MagazineFragment)
        main.waitFor("Body", "Sleep and the nervous system", "Morning breath")
        // The magazine page must show only that magazine's content, without articles from
        // elsewhere.
        assertFalse(main.texts().contains("Five minutes of calm"))

        main.seeMore("Essential Reads")
        assertTrue(main.shown() is ArticleListFragment)
        main.waitFor("Body", "Sleep and the nervous system")
        // The list from the magazine's see-more must also stay limited to that magazine's
        // articles.
        assertFalse(main.texts().contains("Walking meditation"))
    }

    @Test
    fun c6AMagazineRecreatedShowsEachSectionOnce() {
        AppHost.signIn(null)
        val main = magazineTab()
        val grid = main.findViewById<RecyclerView>(R.id.frg_magazine_rclMagazines)
        AppHost.waitUntil { grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.lytMain).performClick()
        main.waitFor("Essential Reads", "Soulful Tunes")
        main.recreate()
        AppHost.settle(1000)
        // recreate replaces the activity instance, so the test finds the single resumed
        // MainActivity instead of reusing main.
        val rotated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single()
        rotated.waitFor("Essential Reads", "Soulful Tunes", "Sleep and the nervous system")
        // Each section title must appear exactly once. If sections were duplicated after
        // recreation, the counts would read 2.
        assertEquals(listOf(1, 1), listOf("Essential Reads", "Soulful Tunes").map { t -> rotated.texts().count { it == t } })
    }

    @Test
    @Config(qualifiers = "h400dp")
    fun c6MagazineGridScrolledDownDarkensTheToolbar() {
        AppHost.signIn(null)
        val main = magazineTab()
        val grid = main.findViewById<RecyclerView>(R.id.frg_magazine_rclMagazines)
        AppHost.waitUntil { grid.adapter!!.itemCount == 3 }
        val toolbar = main.shown()!!.requireView().findViewById<View>(R.id.act_main_toolbar)
        grid.scrollBy(0, 100)
        AppHost.settle(300)
        // The toolbar is the view with this id inside the shown fragment's view. After the scroll,
        // its background must be this exact colour.
        assertEquals(Color.parseColor("#803E3E3E"), (toolbar.background as ColorDrawable).color)
    }

    @Test
    fun c7SearchShowsMatchesKeepsHistoryAndABlankTermClears() {
        AppHost.assumeObjectBox()
        AppHost.signIn(null)
        val main = magazineTab()
        main.findViewById<View>(R.id.layout_search).performClick()
        AppHost.settle(300)
        val search = main.shown() as ContentSearchFragment
        val field = search.requireView().findViewById<EditText>(R.id.edtSearch)
        field.setText("sleep")
        main.waitFor("Sleep and the nervous system", "Letting go")
        assertFalse(main.texts().contains("Five minutes of calm"))

        // A blank term clears the results and shows the earlier search as a history chip. Tapping
        // the chip runs that search again.
        field.setText("")
        AppHost.waitUntil { !main.texts().contains("Letting go") }
        main.waitFor("sleep")
        main.tap("sleep")
        main.waitFor("Sleep and the nervous system", "Letting go")

        field.setText("")
        main.waitFor("sleep")
        // The chip is the history text's parent, and its remove button must make the entry
        // disappear.
        val chip = main.window.decorView.find("sleep")!!.parent as View
        chip.findViewById<View>(R.id.imgRemove).performClick()
        AppHost.waitUntil { main.window.decorView.find("sleep") == null }
    }

    @Test
    fun c8FavoritesAndBookmarksListTheMarkedContentAndDropRemovals() {
        AppHost.signIn("healer2@prana.test", "healer2")
        val main = AppHost.launchApp()
        val podcast = open<PodcastDetailsActivity>(main, "Morning breath")
        podcast.waitFor("Morning breath")
        val like = podcast.findViewById<ImageView>(R.id.act_podcastDetails_imgLike)
        like.performClick()
        AppHost.waitUntil { like.isEnabled }
        // Closing stops the shared player before the article screen opens.
        close(podcast)
        val article = open<ArticleDetailsActivity>(main, "Sleep and the nervous system")
        article.waitFor("Sleep and the nervous system")
        val bookmark = article.findViewById<ImageView>(R.id.act_articleDetails_imgBookmark)
        bookmark.performClick()
        AppHost.waitUntil { bookmark.isEnabled }

        // The profile tab leads to the favorites and bookmarks lists.
        main.act_main_bottomNavigation.selectedItemId = R.id.action_profile
        main.tap("Your Favorites")
        main.waitFor("Morning breath")
        main.tap("Bookmarks")
        main.waitFor("Sleep and the nervous system")
        val reopened = open<ArticleDetailsActivity>(main, "Sleep and the nervous system")
        reopened.waitFor("Sleep and the nervous system")
        val remove = reopened.findViewById<ImageView>(R.id.act_articleDetails_imgBookmark)
        AppHost.waitUntil { remove.shows(R.drawable.svg_bookmarked) }
        remove.performClick()
        AppHost.waitUntil { remove.isEnabled }
        // Removing the bookmark on the detail screen must drop the article from the bookmarks list
        // that is still open in main.
        AppHost.waitUntil { !main.texts().contains("Sleep and the nervous system") }
    }

    @Test
    fun c9ShareStartsTheChooserWithTheContentText() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        val detail = open<ArticleDetailsActivity>(main, "Five minutes of calm")
        detail.waitFor("Five minutes of calm")
        detail.findViewById<View>(R.id.act_articleDetails_imgShare).performClick()
        // The share click starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT. The
        // shared text must contain the article's title.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Five minutes of calm"))
    }
}
