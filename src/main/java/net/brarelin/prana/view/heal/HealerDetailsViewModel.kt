/*
 * Loads one user by id and exposes the result as LiveData holding a Resource. getHealer builds an
 * Rx chain from UserRepository.getUser that subscribes on the disk executor and observes on the
 * main executor. It maps each loading, success or error callback to a postValue on
 * healerObservable. Subscriptions are kept in a CompositeDisposable that onCleared disposes, so
 * callbacks stop once the ViewModel is cleared.
 */
package net.brarelin.prana.view.heal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class HealerDetailsViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    contentRepository: ContentRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val healerObservable = MutableLiveData<Resource<User>>()

    /**
     * The Long id is passed to the repository in its string form, and each call adds another
     * subscription to the shared disposables.
     */
    fun getHealer(userId: Long) {
        disposables.add(
            ObservableSchedulers.observeOnMain(
                appExecutors,
                ObservableSchedulers.subscribeOnDisk(appExecutors, userRepository.getUser(userId.toString()))
            )
                .subscribe(object : ResourceConsumer<User>(null) {
                    override fun onLoading(data: User?) {
                        // Loading is posted with null data, even if the repository passed cached
                        // data in.
                        healerObservable.postValue(Resource.loading(null))
                    }

                    override fun onSuccess(data: User?) {
                        healerObservable.postValue(Resource.success(data))
                    }

                    override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                        // Only the error list is forwarded, and any data passed alongside the
                        // error is dropped.
                        healerObservable.postValue(Resource.error(errors))
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }
}
