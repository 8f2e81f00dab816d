/*
 * Toggles a content item's like or bookmark through the repository and reports the outcome as
 * LiveData for a details screen. Each toggle picks remove or add from the item's current liked()
 * or bookmarked() value. handleFavoriteResult subscribes to the call and posts each state to
 * favoriteObservable. On success it also edits the cached list in the matching ReplaySubject and
 * re-emits it, so subscribers of that subject see the change. Subscriptions stay in
 * compositeDisposable until onCleared.
 */
package net.brarelin.prana.view.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import net.brarelin.prana.util.ObservableSchedulers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.ReplaySubject

import net.brarelin.prana.model.Content
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.network.response.FavoriteContentResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors

open class ContentDetailViewModel(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository,
    private val favoriteContentSubject: ReplaySubject<Resource<ArrayList<Content>>>,
    private val bookmarkContentSubject: ReplaySubject<Resource<ArrayList<Content>>>
) : ViewModel() {

    val compositeDisposable = CompositeDisposable()
    val favoriteObservable = MutableLiveData<Resource<FavoriteContentResponse>>()

    // Publishes the toggle result and keeps the cached like/bookmark list in sync
    private fun handleFavoriteResult(observable: Observable<Resource<FavoriteContentResponse>>, content: Content) {
        // The repository observable is subscribed on the disk scheduler and observed on the main
        // thread, and is kept in compositeDisposable so onCleared stops it.
        compositeDisposable.add(ObservableSchedulers.observeOnMain(appExecutors, ObservableSchedulers.subscribeOnDisk(appExecutors, observable))
            .subscribe(object : ResourceConsumer<FavoriteContentResponse>(null) {
                override fun onError(
                    data: FavoriteContentResponse?,
                    errors: ArrayList<ErrorResponse>?
                ) {
                    favoriteObservable.postValue(Resource.error(errors))
                }

                override fun onLoading(data: FavoriteContentResponse?) {
                    favoriteObservable.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: FavoriteContentResponse?) {
                    favoriteObservable.postValue(Resource.success(data))
                    // Any type other than "like", including a null response, goes to the bookmark
                    // subject.
                    val destSubject = when (data?.type) {
                        "like" -> favoriteContentSubject
                        else -> bookmarkContentSubject
                    }

                    // value is the latest item the subject holds, or null if it has emitted
                    // nothing; an existing resource is edited in place, so anyone holding that
                    // same object also sees the new list.
                    val resource = destSubject.value.let {
                        if (it == null) {
                            Resource.success(ArrayList<Content>())
                        } else {
                            if (it.data == null) {
                                it.data = ArrayList()
                            }
                            it
                        }
                    }

                    // A positive response id adds the item, while zero, negative or missing
                    // removes it. Example: id 42 adds content unless an equal item is already
                    // present; id 0 removes every entry whose id equals content.id.
                    if ((data?.id ?: 0) > 0) {
                        if (resource.data?.contains(content) != true) {
                            resource.data?.add(content)
                        }
                    } else {
                        resource.data?.removeAll { it.id == content.id }
                    }
                    // Emits the edited resource to current subscribers and stores it as the value
                    // replayed to later ones.
                    destSubject.onNext(resource)
                }
            }))
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun toggleBookmark(content: Content) {
        // A positive bookmarked() value is passed to unFavoriteContent to remove the bookmark;
        // otherwise the item's own id goes to favoriteContent. false selects the bookmark kind,
        // and the class simple name, such as Article, is passed along as the third argument.
        if (content.bookmarked() > 0) {
            handleFavoriteResult(contentRepository.unFavoriteContent(content.bookmarked(), false, content.javaClass.simpleName), content)
        } else {
            handleFavoriteResult(contentRepository.favoriteContent(content.id, false, content.javaClass.simpleName), content)
        }
    }

    fun toggleLike(content: Content) {
        // Mirrors toggleBookmark: true selects the like kind, and liked() decides between remove
        // and add.
        if (content.liked() > 0) {
            handleFavoriteResult(contentRepository.unFavoriteContent(content.liked(), true, content.javaClass.simpleName), content)
        } else {
            handleFavoriteResult(contentRepository.favoriteContent(content.id, true, content.javaClass.simpleName), content)
        }
    }
}
