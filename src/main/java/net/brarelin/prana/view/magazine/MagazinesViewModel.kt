/*
 * Fetches magazines from ContentRepository off the main thread and republishes each state as a
 * Resource on LiveData that the fragment observes. getMagazines applies the network and main
 * schedulers from AppExecutors to the repository stream. Its consumer turns loading, success and
 * error callbacks into postValue calls. Every subscription is held in a CompositeDisposable, and
 * onCleared disposes it.
 */
package net.brarelin.prana.view.magazine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import net.brarelin.prana.util.ObservableSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import net.brarelin.prana.model.Magazine
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors

class MagazinesViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository) : ViewModel() {
    /**
     * Each getMagazines call adds one subscription, and none is removed before onCleared.
     */
    private val disposables = CompositeDisposable()
    private val magazinesObservable = MutableLiveData<Resource<ArrayList<Magazine>>>()

    /**
     * Returns the mutable instance itself, so callers could also post to it.
     */
    fun getMagazinesObservable(): MutableLiveData<Resource<ArrayList<Magazine>>> {
        return magazinesObservable
    }

    fun getMagazines() {
        // Apply the executors' schedulers to the repository stream before subscribing
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors,
            ObservableSchedulers.subscribeOnNetwork(appExecutors, contentRepository.getMagazines()))
            .subscribe(object : ResourceConsumer<ArrayList<Magazine>>(null) {
                override fun onLoading(data: ArrayList<Magazine>?) {
                    // Posts null data even when the consumer received some.
                    magazinesObservable.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: ArrayList<Magazine>?) {
                    magazinesObservable.postValue(Resource.success(data))
                }

                override fun onError(data: ArrayList<Magazine>?, errors: ArrayList<ErrorResponse>?) {
                    // Only the errors are forwarded. Any data passed with the error is dropped.
                    magazinesObservable.postValue(Resource.error(errors))
                }
            }))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending repository work, so nothing is posted after clearing. A disposed
        // CompositeDisposable immediately disposes anything added to it later.
        disposables.dispose()
    }

}
