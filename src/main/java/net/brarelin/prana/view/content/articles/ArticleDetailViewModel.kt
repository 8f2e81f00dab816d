/*
 * Loads a single Article by id and exposes its loading, success and error states to the UI.
 * Favorite and bookmark handling comes from ContentDetailViewModel, which receives the executors,
 * the repository and the two named replay subjects. getArticle builds a repository stream that is
 * subscribed on the network executor and observed on the main executor. It then maps the stream's
 * resource callbacks onto articleObservable.
 */
package net.brarelin.prana.view.content.articles

import androidx.lifecycle.MutableLiveData

import net.brarelin.prana.util.ObservableSchedulers

import io.reactivex.subjects.ReplaySubject

import java.util.ArrayList

import javax.inject.Inject
import javax.inject.Named

import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.view.content.ContentDetailViewModel

class ArticleDetailViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository,
    @Named("Favorite") favoriteContentSubject: ReplaySubject<Resource<ArrayList<Content>>>,
    @Named("Bookmark") bookmarkContentSubject: ReplaySubject<Resource<ArrayList<Content>>>
) : ContentDetailViewModel(
    appExecutors,
    contentRepository, favoriteContentSubject, bookmarkContentSubject
) {

    /**
     * Holds the latest state of the article request. Every callback replaces its value, so
     * observers see only the most recent state.
     */
    val articleObservable = MutableLiveData<Resource<Article>>()

    fun getArticle(articleId: Long) {

        // The subscription is added to the inherited compositeDisposable so it can be disposed
        // together with the view model's other subscriptions. Calling getArticle again starts a
        // second request alongside any that is still running.
        compositeDisposable.add(
            ObservableSchedulers.observeOnMain(
                appExecutors,
                ObservableSchedulers.subscribeOnNetwork(
                    appExecutors,
                    contentRepository.getArticle(articleId)
                )
            ).subscribe(object : ResourceConsumer<Article>(null) {

                override fun onSuccess(data: Article?) {
                    articleObservable.postValue(Resource.success(data))
                }

                // The error state carries only the error list, so any article data passed to
                // onError is dropped.
                override fun onError(data: Article?, errors: java.util.ArrayList<ErrorResponse>?) {
                    articleObservable.postValue(Resource.error(errors))
                }

                override fun onLoading(data: Article?) {
                    // Loading is posted with null data even when the consumer receives partial
                    // data, so observers never see an article until onSuccess.
                    articleObservable.postValue(Resource.loading(null))
                }
            })
        )
    }
}
