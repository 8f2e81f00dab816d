/*
 * Wraps the content and chat endpoints of NetworkService as RxJava streams of Resource values.
 * Each method builds a one-off RxjavaNetworkRequest subclass. Its createCall picks the endpoint,
 * its loadData turns the parsed body into a Resource.success result, sometimes reshaped, and
 * asObservable hands the stream to the caller. Favorite and bookmark lists take a different route:
 * getFavoriteContents subscribes itself and pushes each result into one of two injected
 * ReplaySubjects, so any screen observing those subjects sees the update. userManager supplies the
 * current user's id to the favorites call and to the thread contact lookup, and every
 * saveCallResult override is left empty.
 */
package net.brarelin.prana.repository

import android.app.Application

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.ReplaySubject

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.ChatMessage
import net.brarelin.prana.model.ChatThread
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.Country
import net.brarelin.prana.model.FavoriteContent
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.model.Magazine
import net.brarelin.prana.model.News
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.NetworkService
import net.brarelin.prana.network.RxjavaNetworkRequest
import net.brarelin.prana.network.request.FavoriteContentRequest
import net.brarelin.prana.network.request.SendMessageRequest
import net.brarelin.prana.network.response.FavoriteContentResponse
import net.brarelin.prana.util.AppExecutors

/**
 * Articles , News ,Podcast
 */
@Singleton
class ContentRepository @Inject constructor(val application: Application,
                                            val networkService: NetworkService,
                                            val appExecutors: AppExecutors,
                                            val userManager: UserManager,
                                            val gson: Gson,
                                            @param:Named("Favorite") private val favoriteContentSubject: ReplaySubject<Resource<ArrayList<Content>>>,
                                            @param: Named("Bookmark") private val bookmarkContentSubject: ReplaySubject<Resource<ArrayList<Content>>>) {
    /**
     * Home sections come back as a list that may hold null entries, so loadData filters them
     * before wrapping.
     */
    fun getHomeSections(): Observable<Resource<ArrayList<HomePageContent>>> {
        return object : RxjavaNetworkRequest<ArrayList<HomePageContent>, ArrayList<HomePageContent>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<HomePageContent>?) {

            }

            override fun createCall(): Single<retrofit2.adapter.rxjava2.Result<ArrayList<HomePageContent>>> = networkService.getHomeSections()

            override fun loadData(response: ArrayList<HomePageContent>?): Resource<ArrayList<HomePageContent>> {
                // A new list is built instead of returning the response, so a null body yields an
                // empty success list rather than a null one; for example [A, null, B] becomes [A,
                // B].
                val filteredResponse = arrayListOf<HomePageContent>()
                response?.forEach {
                    if (it != null) {
                        filteredResponse.add(it)
                    }

                }
                return Resource.success(filteredResponse)
            }

        }.asObservable()
    }

    /**
     * page starts at 1, and a null category or term is passed through to the service unchanged.
     */
    fun getArticles(page: Int = 1, category: String? = null, term: String? = null): Observable<Resource<ArrayList<Article>>> {
        return object : RxjavaNetworkRequest<ArrayList<Article>, ArrayList<Article>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<Article>?) {

            }

            override fun createCall(): Single<retrofit2.adapter.rxjava2.Result<ArrayList<Article>>> = networkService.getArticles(page, category, term)

            override fun loadData(response: ArrayList<Article>?): Resource<ArrayList<Article>> {
                // The body is wrapped as is, so a null body becomes a success Resource holding
                // null.
                return Resource.success(response)
            }

        }.asObservable()

    }

    fun favoriteContent(id: Long, like: Boolean, contentType: String): Observable<Resource<FavoriteContentResponse>> {

        return object : RxjavaNetworkRequest<FavoriteContentResponse, FavoriteContentResponse>(appExecutors, gson) {
            override fun saveCallResult(item: FavoriteContentResponse?) {

            }

            override fun createCall(): Single<retrofit2.adapter.rxjava2.Result<FavoriteContentResponse>> {
                // Only a contentType equal to the simple name of the Podcast class uses the
                // podcast endpoint; any other string, including an article or news type name, goes
                // to the article endpoint.
                return if (contentType == Podcast::class.java.simpleName) {
                    // like selects which request builder is used: true sends
                    // FavoriteContentRequest.like(id), false sends
                    // FavoriteContentRequest.bookmark(id).
                    networkService.favoritePodcast(if (like) FavoriteContentRequest.like(id) else FavoriteContentRequest.bookmark(id))
                } else {
                    networkService.favoriteArticle(if (like) FavoriteContentRequest.like(id) else FavoriteContentRequest.bookmark(id))
                }

            }

            override fun loadData(response: FavoriteContentResponse?): Resource<FavoriteContentResponse> {
                return Resource.success(response)
            }

        }.asObservable()
    }

    fun unFavoriteContent(id: Int, like: Boolean, contentType: String): Observable<Resource<FavoriteContentResponse>> {
        // The raw body type is Any because loadData ignores the server body and builds its own
        // response.
        return object : RxjavaNetworkRequest<FavoriteContentResponse, Any>(appExecutors, gson) {
            override fun saveCallResult(item: Any?) {

            }

            override fun loadData(response: Any?): Resource<FavoriteContentResponse> {
                // The result is synthesized from the arguments: unFavoriteContent(7, false,
                // "Podcast") yields FavoriteContentResponse(0, "bookmark") on success, whatever
                // the server returned.
                return Resource.success(FavoriteContentResponse(0, if (like) "like" else "bookmark"))
            }

            override fun createCall() = if (contentType == Podcast::class.java.simpleName) {
                networkService.unFavoritePodcast(id)
            } else {
                networkService.unFavoriteArticle(id)
            }

        }.asObservable()

    }

    /**
     * Returns nothing. Results reach callers only through the Favorite or Bookmark subject, and
     * the caller's CompositeDisposable controls how long the request stays subscribed.
     */
    fun getFavoriteContents(type: String, page: Int = 1, compositeDisposable: CompositeDisposable) {

        val disposable = object : RxjavaNetworkRequest<ArrayList<Content>, ArrayList<FavoriteContent>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<FavoriteContent>?) {

            }

            override fun loadData(response: ArrayList<FavoriteContent>?): Resource<ArrayList<Content>> {
                val result = arrayListOf<Content>()
                // Each FavoriteContent entry is unwrapped to its content, so subscribers receive
                // plain Content items; a null body gives an empty list.
                response?.forEach {
                    result.add(it.content)
                }
                return Resource.success(result)
            }

            // The user id is read when the call is created and is null if no user is stored.
            override fun createCall() = networkService.getFavoriteContents(type, page, userManager.getUser()?.id)

        }.getResult().subscribe {

            // Only the exact type "like" feeds the favorite subject; every other type, such as
            // "bookmark", feeds the bookmark subject. Because both are ReplaySubjects, later
            // subscribers also receive earlier emissions.
            if (type == "like") {
                favoriteContentSubject.onNext(it)
            } else {
                bookmarkContentSubject.onNext(it)
            }

        }

        // Registering the subscription lets the caller cancel an in-flight request by clearing or
        // disposing its CompositeDisposable.
        compositeDisposable.add(disposable)

    }


    /**
     * Single-item lookups like this one wrap the body directly, so a null body becomes success
     * with null data.
     */
    fun getArticle(id: Long): Observable<Resource<Article>> {
        return object : RxjavaNetworkRequest<Article, Article>(appExecutors, gson) {
            override fun saveCallResult(item: Article?) {

            }

            override fun loadData(response: Article?): Resource<Article> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getArticle(id)

        }.asObservable()
    }


    /**
     * Takes the same paging and filter defaults as getArticles, but queries the podcast endpoint.
     */
    fun getPodcasts(page: Int = 1, category: String? = null, term: String? = null): Observable<Resource<ArrayList<Podcast>>> {
        return object : RxjavaNetworkRequest<ArrayList<Podcast>, ArrayList<Podcast>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<Podcast>?) {

            }

            override fun loadData(response: ArrayList<Podcast>?): Resource<ArrayList<Podcast>> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getPodcasts(page, category, term)

        }.asObservable()

    }

    fun getPodcast(id: Long): Observable<Resource<Podcast>> {
        return object : RxjavaNetworkRequest<Podcast, Podcast>(appExecutors, gson) {
            override fun saveCallResult(item: Podcast?) {

            }

            override fun loadData(response: Podcast?): Resource<Podcast> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getPodcast(id)

        }.asObservable()
    }

    fun getMagazines(): Observable<Resource<ArrayList<Magazine>>> {
        return object : RxjavaNetworkRequest<ArrayList<Magazine>, ArrayList<Magazine>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<Magazine>?) {

            }

            override fun loadData(response: ArrayList<Magazine>?): Resource<ArrayList<Magazine>> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getMagazines()

        }.asObservable()

    }

    fun getNews(page: Int = 1): Observable<Resource<ArrayList<News>>> {
        return object : RxjavaNetworkRequest<ArrayList<News>, ArrayList<News>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<News>?) {

            }

            override fun loadData(response: ArrayList<News>?): Resource<ArrayList<News>> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getNews(page)

        }.asObservable()

    }

    fun getNewsDetails(id: Long): Observable<Resource<News>> {
        return object : RxjavaNetworkRequest<News, News>(appExecutors, gson) {
            override fun saveCallResult(item: News?) {

            }

            override fun loadData(response: News?): Resource<News> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getNewsDetails(id)

        }.asObservable()

    }

    fun getCountries(): Observable<Resource<ArrayList<Country>>> {
        return object : RxjavaNetworkRequest<ArrayList<Country>, ArrayList<Country>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<Country>?) {

            }

            override fun loadData(response: ArrayList<Country>?): Resource<ArrayList<Country>> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getCountries()

        }.asObservable()
    }

    fun getHealingCategories(): Observable<Resource<ArrayList<HealingCategory>>> {
        return object : RxjavaNetworkRequest<ArrayList<HealingCategory>, ArrayList<HealingCategory>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<HealingCategory>?) {

            }

            override fun loadData(response: ArrayList<HealingCategory>?): Resource<ArrayList<HealingCategory>> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getHealingCategories()

        }.asObservable()

    }

    fun getThreads(): Observable<Resource<ArrayList<ChatThread>>> {
        return object : RxjavaNetworkRequest<ArrayList<ChatThread>, ArrayList<ChatThread>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<ChatThread>?) {

            }

            override fun loadData(response: ArrayList<ChatThread>?): Resource<ArrayList<ChatThread>> {
                // If no user is stored, currentId is null, so the first participant whose owner id
                // is not null is chosen as the contact.
                val currentId = userManager.getUser()?.id
                response?.forEach {
                    // the first participant other than the current user is the contact
                    for (participant in it.participants) {
                        // Example: with participant owners 5 and 9 and current user 5, the contact
                        // becomes the participant owned by 9.
                        if (participant.owner.id != currentId) {
                            it.contact = participant
                            break
                        }
                    }
                }
                // A thread whose participants are all the current user keeps whatever contact it
                // already had, because no assignment happens.
                return Resource.success(response)

            }

            override fun createCall() = networkService.getTreads()

        }.asObservable()

    }

    /**
     * last_id defaults to null, so the first call is made without it; a later call can pass an id
     * to the service.
     */
    fun getMessages(id: Long, last_id: Long? = null): Observable<Resource<ArrayList<ChatMessage>>> {
        return object : RxjavaNetworkRequest<ArrayList<ChatMessage>, ArrayList<ChatMessage>>(appExecutors, gson) {
            override fun saveCallResult(item: ArrayList<ChatMessage>?) {

            }

            override fun loadData(response: ArrayList<ChatMessage>?): Resource<ArrayList<ChatMessage>> {
                return Resource.success(response)

            }

            override fun createCall() = networkService.getMessages(id, last_id)

        }.asObservable()

    }

    fun sendMessage(id: Long, body: String): Observable<Resource<ChatMessage>> {
        return object : RxjavaNetworkRequest<ChatMessage, ChatMessage>(appExecutors, gson) {
            override fun saveCallResult(item: ChatMessage?) {

            }

            override fun loadData(response: ChatMessage?): Resource<ChatMessage> {
                return Resource.success(response)

            }

            /**
             * The request takes the message body first and the thread id second.
             */
            override fun createCall() = networkService.sendMessage(SendMessageRequest(body, id))

        }.asObservable()
    }
}
