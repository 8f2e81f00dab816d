/*
 * Loads one healer's calendars from UserRepository and republishes each loading, success or error
 * state as a Resource on healerCalendarsObservable, which CheckoutActivity observes. Each
 * request's subscription is kept in disposables, and all of them are disposed when the view model
 * is cleared.
 */
package net.brarelin.prana.view.heal.checkout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject
import net.brarelin.prana.model.HealerCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors

class CheckoutViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val userRepository: UserRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val healerCalendarsObservable = MutableLiveData<Resource<ArrayList<HealerCalendar>>>()

    fun getHealerCalendars(healerId: Long) {
        // The work subscribes on the network executor and delivers results on the main executor.
        // postValue still hands each state to the LiveData for dispatch on the main thread.
        disposables.add(userRepository.getHealerCalendars(healerId)
                .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                .observeOn(Schedulers.from(appExecutors.mainThread()))
                .subscribe(object : ResourceConsumer<ArrayList<HealerCalendar>>(null) {
                    override fun onLoading(data: ArrayList<HealerCalendar>?) {
                        // The loading state carries no data, even if the consumer passed some.
                        healerCalendarsObservable.postValue(Resource.loading(null))
                    }

                    override fun onSuccess(data: ArrayList<HealerCalendar>?) {
                        healerCalendarsObservable.postValue(Resource.success(data))
                    }

                    override fun onError(data: ArrayList<HealerCalendar>?, errors: ArrayList<ErrorResponse>?) {
                        // Only the error list is forwarded. Any partial data given to onError is
                        // dropped.
                        healerCalendarsObservable.postValue(Resource.error(errors))
                    }
                }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending requests, so no new states are posted after the view model is
        // cleared.
        disposables.dispose()
    }
}
