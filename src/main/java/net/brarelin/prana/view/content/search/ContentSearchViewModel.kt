/*
 * Runs a content search as two independent requests for the same term, one for articles and one
 * for podcasts, and publishes each result to its own LiveData. sendSearchRequest subscribes to
 * both repository streams. Each ResourceConsumer turns loading, success and error states into a
 * Resource posted to the matching holder. clearSearch resets both holders to an empty success. The
 * two results arrive in no fixed order, so a screen may get articles before podcasts or the
 * reverse.
 */
package net.brarelin.prana.view.content.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import net.brarelin.prana.util.ObservableSchedulers
import io.objectbox.BoxStore
import javax.inject.Inject
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.model.SearchHistoryItem
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.view.BaseSearchViewModel

class ContentSearchViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository,
    boxStore: BoxStore,
    firebaseAnalytics: FirebaseAnalytics
) : BaseSearchViewModel(boxStore, SearchHistoryItem.Type.CONTENTS, firebaseAnalytics) {
    /********************************************************************
     * ATTRIBUTE
     */
    private val podcastsLiveData = MutableLiveData<Resource<ArrayList<Podcast>>>()
    /**
     * Both holders start with no value, so observers receive nothing until a search or clearSearch
     * posts one.
     */
    private val articlesLiveData = MutableLiveData<Resource<ArrayList<Article>>>()

    /********************************************************************
     * PUBLIC
     */
    fun podcastsObservable(): LiveData<Resource<ArrayList<Podcast>>> = podcastsLiveData

    fun articlesObservable(): LiveData<Resource<ArrayList<Article>>> = articlesLiveData

    /**
     * Each stream is wrapped by ObservableSchedulers with appExecutors before subscribing. Each
     * subscription is added to compositeDisposable, so disposing that collection stops both
     * requests.
     */
    override fun sendSearchRequest(term: String) {
        contentRepository.run {
            compositeDisposable.add(ObservableSchedulers.observeOnMain(appExecutors, ObservableSchedulers.subscribeOnNetwork(appExecutors, getArticles(term = term))).subscribe(object: ResourceConsumer<ArrayList<Article>>(null){
                override fun onError(
                    data: ArrayList<Article>?,
                    errors: java.util.ArrayList<ErrorResponse>?
                ) {
                    // Only the errors are forwarded; any data passed with them is dropped.
                    articlesLiveData.postValue(Resource.error(errors))
                }

                override fun onLoading(data: ArrayList<Article>?) {
                    // Posts loading with null data even when the repository passes some, so
                    // observers show no items while loading.
                    articlesLiveData.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: ArrayList<Article>?) {
                    // postValue hands the value to the main thread; if several values are posted
                    // before it runs, observers get only the last one.
                    articlesLiveData.postValue(Resource.success(data))
                }
            }))

            compositeDisposable.add(ObservableSchedulers.observeOnMain(appExecutors, ObservableSchedulers.subscribeOnNetwork(appExecutors, getPodcasts(term = term))).subscribe(object: ResourceConsumer<ArrayList<Podcast>>(null){
                override fun onError(
                    data: ArrayList<Podcast>?,
                    errors: java.util.ArrayList<ErrorResponse>?
                ) {
                    podcastsLiveData.postValue(Resource.error(errors))
                }

                override fun onLoading(data: ArrayList<Podcast>?) {
                    podcastsLiveData.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: ArrayList<Podcast>?) {
                    podcastsLiveData.postValue(Resource.success(data))
                }
            }))
        }

    }

    override fun clearSearch() {
        // An empty success, not null, lets observers draw an empty list through their usual
        // success path.
        podcastsLiveData.postValue(Resource.success(ArrayList()))
        articlesLiveData.postValue(Resource.success(ArrayList()))
    }
}
