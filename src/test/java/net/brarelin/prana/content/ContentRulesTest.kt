/*
 * Checks the content models and view models against the app's real setup. The Gson tests parse
 * JSON fixtures, built from the article, podcast and media templates below, with the Gson the app
 * itself holds. The view-model tests get their models from the app's injected factory, as screens
 * do. They read results through await, which keeps each LiveData observed and polls until its
 * value passes a check. The favourite, bookmark and search cases depend on who is signed in and on
 * the stored search history, and the history test removes its own entries at the end.
 */
package net.brarelin.prana.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider

import com.google.gson.reflect.TypeToken

import java.util.Date

import net.brarelin.prana.AppHost
import net.brarelin.prana.AppTest
import net.brarelin.prana.MyApplication
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.FavoriteContent
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.model.SearchHistoryItem
import net.brarelin.prana.network.ApiConstants
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.Status
import net.brarelin.prana.view.content.BookmarkedContentViewModel
import net.brarelin.prana.view.content.articles.ArticleDetailViewModel
import net.brarelin.prana.view.content.search.ContentSearchFragment
import net.brarelin.prana.view.content.search.ContentSearchViewModel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant

/**
 * The rules the content jobs rest on: the app's Gson readers, the favourite and bookmark lists
 * following each toggle, and the content search's debounce and history.
 */
@RunWith(RobolectricTestRunner::class)
class ContentRulesTest : AppTest() {

    /**
     * A getter, so each use asks ApplicationProvider again and gets the application Robolectric
     * set up for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * The Gson held by the app's user repository, so the type adapters registered there are the
     * ones under test.
     */
    private val gson get() = app.userRepository.gson

    /**
     * Nests a media object with a relative path. The app's reader is expected to rewrite it:
     * "/files/b.png" comes back as ApiConstants.BASE_PATH + "files/b.png", with the leading slash
     * dropped.
     */
    private fun media(path: String) = """{"id":7,"contentUrl":"$path"}"""
    /**
     * createdAt carries a +02:00 offset, so 12:00+02:00 must read as the instant
     * 2020-01-01T10:00:00Z. The home-sections test checks exactly that. liked holds 5 and is read
     * back through liked().
     */
    private val article = """{"id":1,"title":"A","content":"<p>a</p>","image":${media("/files/a.png")},"category":{"id":1,"name":"Mind"},
        "likeCount":2,"liked":5,"createdAt":"2020-01-01T12:00:00+02:00","updatedAt":"2020-01-01T10:00:00Z"}"""
    /**
     * The podcast has a second media object, file, whose URL goes through the same rewrite as the
     * image.
     */
    private val podcast = """{"id":2,"title":"P","description":"p","image":${media("/files/p.png")},"file":${media("/files/p.wav")},
        "category":{"id":2,"name":"Body"},"likeCount":0,"createdAt":"2020-01-01T10:00:00Z","updatedAt":"2020-01-01T10:00:00Z"}"""

    /** A factory-made view model, as the screens get theirs. */
    private fun <T : ViewModel> viewModel(type: Class<T>): T =
        ContentSearchFragment().also { MyApplication.appComponent.inject(it) }.viewModelFactory.create(type)

    /**
     * The observer is never removed, so the LiveData stays active and its sources keep feeding it.
     * The wait repeats until the current value passes done. A value that is still null counts as
     * not done, because null?.let gives null, not true.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        observeForever { }
        AppHost.waitUntil { value?.let(done) == true }
        return value!!
    }

    @Test
    fun gsonBuildsHomeSectionsByTypeWithInstantsAndMediaUrlsUnknownTypesAsNull() {
        val json = """[{"id":1,"title":"Banner","type":"BannerSection","link":"https://x.example/","photo":${media("/files/b.png")}},
            {"id":2,"title":"Read","type":"ArticleListSection","data":[$article]},
            {"id":3,"title":"Listen","type":"PodcastListSection","data":[$podcast]},
            {"id":4,"title":"News","type":"NewsListSection","data":[{"id":3,"title":"N","content":"n","writer":"W","image":${media("/files/n.png")},
                "likeCount":0,"createdAt":"2020-01-01T10:00:00Z","updatedAt":"2020-01-01T10:00:00Z"}]},
            {"id":5,"title":"Videos","type":"VideoListSection","data":[]}]"""
        // The elements are nullable because a section whose type the reader does not map, here
        // VideoListSection, comes back as null. The rest of the list is still read, as sections[4]
        // shows.
        val sections: List<HomePageContent?> = gson.fromJson(json, object : TypeToken<ArrayList<HomePageContent>>() {}.type)

        val banner = sections[0] as HomePageContent.BannerSection
        assertEquals("https://x.example/", banner.link)
        assertEquals(ApiConstants.BASE_PATH + "files/b.png", banner.photo!!.contentUrl)
        assertTrue(banner.photo!!.contentUrl!!.startsWith("http://"))
        val read = sections[1] as HomePageContent.ArticleSection
        assertEquals("Read", read.title)
        val first = read.data()[0]
        assertEquals(Instant.parse("2020-01-01T10:00:00Z"), first.createdAt)
        assertEquals("Mind", first.category.name)
        assertEquals(5, first.liked())
        assertEquals(ApiConstants.BASE_PATH + "files/p.wav", (sections[2] as HomePageContent.PodcastSection).data()[0].file.contentUrl)
        assertEquals("W", (sections[3] as HomePageContent.NewsSection).data()[0].writer)
        assertNull(sections[4])
    }

    @Test
    fun gsonReadsAFavouritesContentAsArticleOrPodcastByContentType() {
        val json = """[{"id":10,"type":"like","contentType":"ArticleFavorite","content":$article},
            {"id":11,"type":"bookmark","contentType":"PodcastFavorite","content":$podcast}]"""
        // contentType picks the class of content: ArticleFavorite gives an Article and
        // PodcastFavorite a Podcast. The type field ("like" or "bookmark") stays a plain string.
        val favorites: List<FavoriteContent> = gson.fromJson(json, object : TypeToken<ArrayList<FavoriteContent>>() {}.type)

        assertEquals("A", (favorites[0].content as Article).title)
        assertEquals(10, favorites[0].id)
        assertEquals("like", favorites[0].type)
        assertEquals(ApiConstants.BASE_PATH + "files/p.wav", (favorites[1].content as Podcast).file.contentUrl)
        assertEquals("bookmark", favorites[1].type)
    }

    @Test
    fun favouriteAndBookmarkListsFollowEachToggleAndStayApart() {
        // The toggles and both lists act for the signed-in account.
        AppHost.signIn("healer1@prana.test", "healer1")
        val lists = viewModel(BookmarkedContentViewModel::class.java)
        val detail = viewModel(ArticleDetailViewModel::class.java)
        detail.getArticle(4)
        val article = detail.articleObservable.await { it.status == Status.SUCCESS }.data!!
        // True when the list's current data holds article 4. A list with no value yet counts as
        // not holding it.
        fun has(list: LiveData<Resource<ArrayList<Content>>>) = list.value?.data.orEmpty().any { it is Article && it.id == 4L }

        detail.toggleLike(article)
        detail.favoriteObservable.await { it.status == Status.SUCCESS }
        // Copies the new favourite's id into liked, so the article is marked as liked when it is
        // passed to toggleLike again below. That second call is expected to drop it from
        // favourites.
        article.liked = detail.favoriteObservable.value!!.data!!.id
        lists.favoriteContentsObservable.await { has(lists.favoriteContentsObservable) }
        // Gives the bookmark list an observer, so it is active before its contents are checked.
        lists.bookmarkContentsObservable.observeForever { }
        assertFalse(has(lists.bookmarkContentsObservable))

        detail.toggleBookmark(article)
        lists.bookmarkContentsObservable.await { has(lists.bookmarkContentsObservable) }
        // Unliking must leave the bookmark in place; each toggle changes only its own list.
        detail.toggleLike(article)
        lists.favoriteContentsObservable.await { !has(lists.favoriteContentsObservable) }
        assertTrue(has(lists.bookmarkContentsObservable))
    }

    @Test
    fun searchWaitsForTypingToPauseStoresOnlyTheLastTermAndABlankTermClears() {
        AppHost.assumeObjectBox()
        AppHost.signIn(null)
        val search = viewModel(ContentSearchViewModel::class.java)
        // Two terms in quick succession, as when typing. After one second nothing has succeeded
        // yet, so the search waits longer than that for typing to pause, and then it runs only for
        // "walking".
        search.doSearch("walk")
        search.doSearch("walking")
        Thread.sleep(1000)
        assertFalse(search.articlesObservable().value?.status == Status.SUCCESS)

        val found = search.articlesObservable().await { it.status == Status.SUCCESS }.data!!
        assertEquals(listOf("Walking meditation"), found.map { it.title })
        // Only the term the search ran for is stored; the superseded "walk" never reaches the
        // history.
        val history = search.searchHistoryObservable().await { list -> list.any { it.content == "walking" } }
        assertFalse(history.any { it.content == "walk" })

        // A blank term empties the articles result instead of searching.
        search.doSearch(" ")
        search.articlesObservable().await { it.data.isNullOrEmpty() }
        // With the second argument true, the same call is expected to fill the podcasts result.
        search.doSearch("breath", true)
        search.podcastsObservable().await { it.data.orEmpty().map(Podcast::title) == listOf("Morning breath") }
    }

    @Test
    fun searchHistoryKeepsTheNewestTenEntries() {
        AppHost.assumeObjectBox()
        val search = viewModel(ContentSearchViewModel::class.java)
        val now = System.currentTimeMillis()
        // Each entry is stamped one second after the one before it. That makes term 12 the newest
        // and fixes the order, however fast the loop runs.
        for (i in 1..12) search.addHistoryItem(SearchHistoryItem("term $i", SearchHistoryItem.Type.CONTENTS).apply { createAt = Date(now + i * 1000L) })

        // Twelve entries go in and ten are kept, newest first: terms 12 down to 3 remain, and
        // terms 1 and 2 are no longer listed.
        search.searchHistoryObservable().await { it.size == 10 && it.first().content == "term 12" }
        assertEquals((12 downTo 3).map { "term $it" }, search.searchHistoryObservable().value!!.map { it.content })
        // Removes the listed entries through the view model, so the stored history no longer holds
        // them after this test.
        search.searchHistoryObservable().value!!.forEach(search::removeHistory)
    }
}
