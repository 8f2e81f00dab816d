/*
 * Fetches one page of podcasts from the content repository and republishes each loading, success
 * or error state as a Resource in LiveData for the fragment to observe. The work is subscribed on
 * the disk executor and observed on the main thread. Each subscription is kept in a
 * CompositeDisposable and disposed when the view model is cleared.
 */
package net.brarelin.prana.view.content.podcast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.brarelin.prana.util.ObservableSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors

class PodcastListViewModel @Inject constructor(
        private val appExecutors: AppExecutors,
        private val contentRepository: ContentRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val podcastsObservable = MutableLiveData<Resource<ArrayList<Podcast>>>()


    fun getPodcasts(
            page: Int = 1,
            category: String?
    ) {
        // Apply the app's subscribe and observe schedulers to the repository stream
        val observable = ObservableSchedulers.observeOnMain(
                appExecutors,
                ObservableSchedulers.subscribeOnDisk(appExecutors, contentRepository.getPodcasts(page, category))
        )

        disposables.add(observable.subscribe(object : ResourceConsumer<ArrayList<Podcast>>() {
            override fun onSuccess(data: ArrayList<Podcast>?) {
                // postValue queues the value for the main thread; if several values are posted
                // before it runs, only the last one is delivered.
                podcastsObservable.postValue(Resource.success(data))
            }

            override fun onLoading(data: ArrayList<Podcast>?) {
                // Loading always carries null, even if the repository supplies data.
                podcastsObservable.postValue(Resource.loading(null))
            }

            override fun onError(data: ArrayList<Podcast>?, errors: ArrayList<ErrorResponse>?) {
                // Only the errors are passed on; any data in the error state is dropped.
                podcastsObservable.postValue(Resource.error(errors))
            }
        }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends every pending fetch, so nothing posts after the view model is cleared.
        disposables.dispose()
    }
}
