/*
 * Fetches one page of news from ContentRepository and republishes each state as a Resource on
 * newsObservable. The repository stream is subscribed on the disk executor and observed on the
 * main one, and ResourceConsumer maps its states to Resource.success, loading or error. Every
 * subscription is held in disposables and disposed in onCleared, so no callbacks reach a cleared
 * ViewModel.
 */
package net.brarelin.prana.view.content.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.brarelin.prana.util.ObservableSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.News
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors

class NewsListViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val newsObservable = MutableLiveData<Resource<ArrayList<News>>>()


    /**
     * Each call adds a new subscription; earlier ones are not cancelled.
     */
    fun getNews(page: Int = 1) {
        disposables.add(
            ObservableSchedulers.observeOnMain(
                appExecutors,
                ObservableSchedulers.subscribeOnDisk(appExecutors, contentRepository.getNews(page))
            )
                .subscribe(object : ResourceConsumer<ArrayList<News>>() {
                    override fun onSuccess(data: ArrayList<News>?) {
                        // postValue may be called from any thread; if several values are posted
                        // before the main thread runs, observers see only the latest.
                        newsObservable.postValue(Resource.success(data))
                    }

                    override fun onLoading(data: ArrayList<News>?) {
                        // Any data passed with the loading state is dropped and null is posted
                        // instead.
                        newsObservable.postValue(Resource.loading(null))
                    }

                    override fun onError(data: ArrayList<News>?, errors: ArrayList<ErrorResponse>?) {
                        // Only the error list is kept; partial data is discarded.
                        newsObservable.postValue(Resource.error(errors))
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
