/*
 * Runs the repository's article and podcast requests for one category and republishes each
 * reported state as a Resource on LiveData that the fragment observes. Each request is subscribed
 * on the network scheduler and observed on the main one through ObservableSchedulers. Its
 * subscription is held in disposables until the view model is cleared.
 */
package net.brarelin.prana.view.magazine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class MagazineViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository
) : ViewModel() {
    /**
     * Holds the subscriptions started by getArticles and getPodcasts. Each call adds another one
     * rather than cancelling an earlier one.
     */
    private val disposables = CompositeDisposable()
    /**
     * LiveData keeps its last value, so a view that starts observing again receives the most
     * recent state at once.
     */
    val articlesObservable = MutableLiveData<Resource<ArrayList<Article>>>()
    val podcastsObservable = MutableLiveData<Resource<ArrayList<Podcast>>>()

    fun getArticles(category: String?) {
        disposables.add(ObservableSchedulers.observeOnMain(
            appExecutors,
            ObservableSchedulers.subscribeOnNetwork(appExecutors, contentRepository.getArticles(category = category))
        )
            .subscribe(object : ResourceConsumer<ArrayList<Article>>(null) {
                override fun onSuccess(data: ArrayList<Article>?) {
                    // postValue hands the value over asynchronously. If several values are posted
                    // before the main thread runs, only the last one is delivered.
                    articlesObservable.postValue(Resource.success(data))
                }

                override fun onError(data: ArrayList<Article>?, errors: ArrayList<ErrorResponse>?) {
                    articlesObservable.postValue(Resource.error(errors))
                }

                override fun onLoading(data: ArrayList<Article>?) {
                    // The loading state is posted without data, and the error state carries only
                    // the error list.
                    articlesObservable.postValue(Resource.loading(null))
                }
            }))
    }


    fun getPodcasts(category: String?) {
        disposables.add(ObservableSchedulers.observeOnMain(
            appExecutors,
            ObservableSchedulers.subscribeOnNetwork(appExecutors, contentRepository.getPodcasts(category = category))
        )
            .subscribe(object : ResourceConsumer<ArrayList<Podcast>>(null) {
                override fun onSuccess(data: ArrayList<Podcast>?) {
                    podcastsObservable.postValue(Resource.success(data))
                }

                override fun onError(data: ArrayList<Podcast>?, errors: ArrayList<ErrorResponse>?) {
                    podcastsObservable.postValue(Resource.error(errors))
                }

                override fun onLoading(data: ArrayList<Podcast>?) {
                    podcastsObservable.postValue(Resource.loading(null))
                }
            }))
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels all running requests. CompositeDisposable disposes anything added after this
        // point immediately.
        disposables.dispose()
    }
}
