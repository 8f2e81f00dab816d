/*
 * Fetches one news item by id and publishes the state of that request as Resource values in
 * LiveData for a screen to observe. getNews runs the repository stream through subscribeOnNetwork,
 * then observeOnMain, and a ResourceConsumer posts loading, success or error. onCleared disposes
 * the collected subscriptions.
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

class NewsDetailViewModel @Inject constructor(private val executors : AppExecutors, private val repository: ContentRepository):ViewModel(){
    private val disposables = CompositeDisposable()
    private val news = MutableLiveData<Resource<News>>()
    fun getNewsObservable() = news

    /**
     * newsId goes unchanged to getNewsDetails. Each call adds one more subscription, which is
     * disposed only in onCleared.
     */
    fun getNews(newsId:Long) {
        disposables.add(ObservableSchedulers.observeOnMain(executors, ObservableSchedulers.subscribeOnNetwork(executors, repository.getNewsDetails(newsId))).subscribe(object :
            ResourceConsumer<News>(null) {
            override fun onLoading(data: News?) {
                news.postValue(Resource.loading(null))
            }

            override fun onSuccess(data: News?) {
                news.postValue(Resource.success(data))
            }

            override fun onError(data: News?, errors: java.util.ArrayList<ErrorResponse>?) {
                // postValue hands the value to the main thread, so this works from any thread the
                // callback runs on. Only the errors are kept.
                news.postValue(Resource.error(errors))
            }
        }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
