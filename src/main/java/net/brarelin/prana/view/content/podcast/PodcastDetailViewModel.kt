/*
 * Extends ContentDetailViewModel with loading a single podcast by id. The favorite and bookmark
 * subjects are injected by name and handed straight to the parent constructor. getPodcast
 * subscribes to the repository on the disk executor, observes on the main one, and maps each state
 * to a Resource posted on podcastObservable. The subscription goes into compositeDisposable
 * inherited from the parent.
 */
package net.brarelin.prana.view.content.podcast

import androidx.lifecycle.MutableLiveData
import net.brarelin.prana.util.ObservableSchedulers
import io.reactivex.subjects.ReplaySubject
import javax.inject.Inject
import javax.inject.Named
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.view.content.ContentDetailViewModel

class PodcastDetailViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository,
    @Named("Favorite") favoriteContentSubject: ReplaySubject<Resource<ArrayList<Content>>>,
    @Named("Bookmark") bookmarkContentSubject: ReplaySubject<Resource<ArrayList<Content>>>
) : ContentDetailViewModel(appExecutors, contentRepository, favoriteContentSubject, bookmarkContentSubject) {

    /**
     * LiveData hands the latest posted state to any observer that subscribes afterwards.
     */
    val podcastObservable = MutableLiveData<Resource<Podcast>>()


    /**
     * The id goes to the repository unchanged; each call starts a separate subscription.
     */
    fun getPodcast(podcastId: Long) {
        compositeDisposable.add(
            ObservableSchedulers.observeOnMain(
                appExecutors,
                ObservableSchedulers.subscribeOnDisk(appExecutors, contentRepository.getPodcast(podcastId))
            )
                .subscribe(object : ResourceConsumer<Podcast>() {
                    override fun onSuccess(data: Podcast?) {
                        podcastObservable.postValue(Resource.success(data))
                    }

                    override fun onLoading(data: Podcast?) {
                        // The loading state always carries null, whatever data the repository
                        // sent.
                        podcastObservable.postValue(Resource.loading(null))
                    }

                    override fun onError(data: Podcast?, errors: ArrayList<ErrorResponse>?) {
                        // Errors are forwarded without data, so observers get only the error list.
                        podcastObservable.postValue(Resource.error(errors))
                    }
                })
        )
    }
}
