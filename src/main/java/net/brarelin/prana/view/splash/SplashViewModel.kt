/*
 * Loads the current user from the repository and republishes each outcome as a Resource in
 * userLiveData for the activity to observe. The subscription runs on a disk executor and delivers
 * on the main thread. Every subscription is held in disposables, which is cleared when the view
 * model is cleared.
 */
package net.brarelin.prana.view.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class SplashViewModel @Inject
constructor(userRepository: UserRepository, appExecutors: AppExecutors) : ViewModel() {

    private val userRepository: UserRepository = userRepository
    private val appExecutors: AppExecutors = appExecutors

    private val disposables: CompositeDisposable = CompositeDisposable()


    val userLiveData: MutableLiveData<Resource<User?>> = MutableLiveData()

    fun getUser() {

        // The user is requested under the key string "me".
        val userObservable = userRepository.getUser("me")

        val subscriber = object : ResourceConsumer<User>() {
            override fun onSuccess(data: User?) {
                // postValue is used instead of setValue, so these callbacks may run on any thread;
                // LiveData delivers the value on the main thread.
                userLiveData.postValue(Resource.success(data))
            }

            override fun onError(data: User?,errors: ArrayList<ErrorResponse>?) {
                // Only the errors are kept here; the data passed with the error is dropped.
                userLiveData.postValue(Resource.error(errors))
            }

            override fun onLoading(data: User?) {
                userLiveData.postValue(Resource.loading(null))
            }
        }

        // Each call to getUser adds one more subscription to disposables.
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors,
                ObservableSchedulers.subscribeOnDisk(appExecutors, userObservable)).subscribe(subscriber))
    }


    override fun onCleared() {
        super.onCleared()
        // clear disposes every held subscription so no callback posts after clearing, and it
        // leaves the container reusable.
        disposables.clear()
    }
}
