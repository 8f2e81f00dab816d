/*
 * Backs the register-as-healer screen: it loads job titles and submits a healing request through
 * UserRepository. Each call subscribes on the network executor and observes on main.
 * ResourceConsumer callbacks are turned into loading, success or error Resource values and posted
 * to one of two LiveData fields. All subscriptions share one CompositeDisposable, which onCleared
 * disposes, so requests still in flight stop posting once the ViewModel is cleared.
 */
package net.brarelin.prana.view.heal.register

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.JobTitle
import net.brarelin.prana.network.request.HealingRequest
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers
import net.brarelin.prana.view.BaseUploadPhotoViewModel

class RegisterAsHealerViewModel @Inject constructor(
        private val appExecutors: AppExecutors,
        application: Application,
        private val userRepository: UserRepository) :
        BaseUploadPhotoViewModel(userRepository, appExecutors, application) {


    /**
     * Observers see a loading state and then either success or error; the loading state for job
     * titles never carries a list.
     */
    val jobTitlesObservable: MutableLiveData<Resource<ArrayList<JobTitle>>> = MutableLiveData()
    val submitObservable: MutableLiveData<Resource<HealingRequest>> = MutableLiveData()

    private val disposables = CompositeDisposable()

    /**
     * Each call adds a separate subscription, so repeated submits run side by side and all post to
     * submitObservable.
     */
    fun becomeHealer(healingRequest: HealingRequest) {

        disposables.add(ObservableSchedulers.observeOnMain(appExecutors,
                ObservableSchedulers.subscribeOnNetwork(appExecutors, userRepository.becomeHealer(healingRequest)))
                .subscribe(object : ResourceConsumer<HealingRequest>(null) {
                    override fun onSuccess(data: HealingRequest?) {
                        submitObservable.postValue(Resource.success(data))
                    }

                    override fun onLoading(data: HealingRequest?) {
                        // Unlike getJobTitles, the loading state here keeps whatever data the
                        // consumer passes in.
                        submitObservable.postValue(Resource.loading(data))
                    }

                    override fun onError(data: HealingRequest?, errors: ArrayList<ErrorResponse>?) {
                        // The error state carries only the error list; any data passed with the
                        // error is dropped.
                        submitObservable.postValue(Resource.error(errors))
                    }

                }))
    }

     fun getJobTitles() {
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors,
                ObservableSchedulers.subscribeOnNetwork(appExecutors, userRepository.getJobTitles()))
                .subscribe(object : ResourceConsumer<ArrayList<JobTitle>>(null) {
                    override fun onSuccess(data: ArrayList<JobTitle>?) {
                        jobTitlesObservable.postValue(Resource.success(data))
                    }

                    override fun onLoading(data: ArrayList<JobTitle>?) {
                        // Loading is posted with null even if the consumer supplies data.
                        jobTitlesObservable.postValue(Resource.loading(null))
                    }

                    override fun onError(data: ArrayList<JobTitle>?, errors: ArrayList<ErrorResponse>?) {
                        jobTitlesObservable.postValue(Resource.error(errors))
                    }

                }))
    }

    override fun onCleared() {
        super.onCleared()
        // dispose rather than clear: any subscription added after this point is disposed at once,
        // so a late call cannot post to the LiveData.
        disposables.dispose()
    }
}
