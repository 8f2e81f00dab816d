/*
 * Turns two shared streams of like and bookmark lists into LiveData that a fragment can observe.
 * At construction it subscribes to both injected ReplaySubjects, which replay what they already
 * hold to a new subscriber. A newly built view model therefore gets the latest cached list at
 * once. getFavoriteContents only starts a repository load and returns nothing. onCleared disposes
 * everything held in disposables.
 */
package net.brarelin.prana.view.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import net.brarelin.prana.util.ObservableSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

import javax.inject.Inject
import javax.inject.Named

import net.brarelin.prana.model.Content
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors

class BookmarkedContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val appExecutors: AppExecutors,
    @param:Named("Favorite")
    private val favoriteContentSubject: ReplaySubject<Resource<ArrayList<Content>>>,
    @param:Named("Bookmark")
    private val bookmarkContentSubject: ReplaySubject<Resource<ArrayList<Content>>>
) : ViewModel() {

    private val disposables = CompositeDisposable()
    val favoriteContentsObservable = MutableLiveData<Resource<ArrayList<Content>>>()
    val bookmarkContentsObservable = MutableLiveData<Resource<ArrayList<Content>>>()

    init {
        // Items are moved onto the network-IO executor and then through observeOnMain; postValue
        // may be called from any thread, and if several values are posted before the main thread
        // runs, only the last is delivered.
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors, favoriteContentSubject.observeOn(Schedulers.from(appExecutors.networkIO())))
            .subscribe(object : ResourceConsumer<ArrayList<Content>>(null) {
                override fun onError(data: ArrayList<Content>?, errors: ArrayList<ErrorResponse>?) {
                    favoriteContentsObservable.postValue(Resource.error(errors))
                }

                override fun onLoading(data: ArrayList<Content>?) {
                    // Any data carried with the loading state is dropped, so observers always see
                    // loading(null).
                    favoriteContentsObservable.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: ArrayList<Content>?) {
                    favoriteContentsObservable.postValue(Resource.success(data))
                }
            })
        )

        // Same relay as the favorite subscription, feeding bookmarkContentsObservable from the
        // bookmark subject.
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors, bookmarkContentSubject.observeOn(Schedulers.from(appExecutors.networkIO())))
            .subscribe(object : ResourceConsumer<ArrayList<Content>>(null) {
                override fun onError(data: ArrayList<Content>?, errors: ArrayList<ErrorResponse>?) {
                    bookmarkContentsObservable.postValue(Resource.error(errors))
                }

                override fun onLoading(data: ArrayList<Content>?) {
                    bookmarkContentsObservable.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: ArrayList<Content>?) {
                    bookmarkContentsObservable.postValue(Resource.success(data))
                }
            })
        )
    }

    /**
     * Returns the likes LiveData for true and the bookmarks LiveData otherwise; callers must pass
     * the same flag they give getFavoriteContents.
     */
    fun contentObservable(isLike: Boolean) = when (isLike) {
        true -> favoriteContentsObservable
        else -> bookmarkContentsObservable
    }

    fun getFavoriteContents(page: Int = 1, isLike: Boolean) {
        // The flag maps to the type string "like" or "bookmark", and page defaults to 1; handing
        // over disposables lets the repository tie its work to what onCleared disposes.
        contentRepository.getFavoriteContents(when (isLike) {
            true -> "like"
            else -> "bookmark"
        }, page, disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
