/*
 * Creates, replaces and loads a healer's calendar entries through UserRepository and reports the
 * results as Resource values on two LiveData fields. Every request takes the same path: the
 * repository observable is wrapped by the ObservableSchedulers helpers with appExecutors and
 * subscribed with a ResourceConsumer. Its subscription is kept in one CompositeDisposable that
 * onCleared disposes. Creating and loading share healerCalendarsObservable, so whichever request
 * posts last sets its value, while deletions report on deletedHealerCalendarsObservable. Editing
 * is a two-step chain in which creation starts only after the deletion succeeds.
 */
package net.brarelin.prana.view.heal.calendar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.HealerCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class HealerCalendarViewModel @Inject constructor(private val appExecutors: AppExecutors, private val userRepository: UserRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Receives the loading, success and error states of createHealerCalendar and
     * getHealerCalendars, plus the loading state of the delete step in editHealerCalendars.
     */
    val healerCalendarsObservable = MutableLiveData<Resource<ArrayList<HealerCalendar>>>()
    /**
     * Holds the ids passed to a successful delete, or the errors of a failed one; it is never
     * given a loading state.
     */
    val deletedHealerCalendarsObservable = MutableLiveData<Resource<ArrayList<Int>>>()


    fun createHealerCalendar(healerCalendars: ArrayList<HealerCalendar>) {
        val observable = ObservableSchedulers.subscribeOnNetwork(appExecutors, userRepository.createHealerCalendars(healerCalendars))
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors, observable).subscribe(object : ResourceConsumer<ArrayList<HealerCalendar>>(null) {
            override fun onSuccess(data: ArrayList<HealerCalendar>?) {
                healerCalendarsObservable.postValue(Resource.success(data))
            }

            override fun onError(data: ArrayList<HealerCalendar>?, errors: ArrayList<ErrorResponse>?) {
                healerCalendarsObservable.postValue(Resource.error(errors))
            }

            override fun onLoading(data: ArrayList<HealerCalendar>?) {
                healerCalendarsObservable.postValue(Resource.loading(null))
            }
        }))
    }

    fun editHealerCalendars(idsToRemove: ArrayList<Int>, newHealerCalendars: ArrayList<HealerCalendar>) {
        // With nothing to remove, the delete call is skipped and the new entries are created
        // directly, even if that list is also empty.
        if (idsToRemove.isEmpty()) {
            createHealerCalendar(newHealerCalendars)
        } else {

            val observable = ObservableSchedulers.subscribeOnNetwork(appExecutors, userRepository.deleteHealerCalendars(idsToRemove))

            disposables.add(ObservableSchedulers.observeOnMain(appExecutors, observable).subscribe(object : ResourceConsumer<Any>(null) {
                // Creation is started only here, after the delete succeeds, and its subscription
                // joins the same disposables; the removed ids, e.g. [3, 7], are then posted as
                // success.
                override fun onSuccess(data: Any?) {

                    createHealerCalendar(newHealerCalendars)
                    deletedHealerCalendarsObservable.postValue(Resource.success(idsToRemove))
                }

                // On a failed delete the new entries are never created, and
                // healerCalendarsObservable keeps whatever loading state the delete step posted
                // there.
                override fun onError(data: Any?, errors: ArrayList<ErrorResponse>?) {
                    deletedHealerCalendarsObservable.postValue(Resource.error(errors))
                }

                // The delete step's loading goes to healerCalendarsObservable rather than the
                // deletion field, so observers of calendars see loading across both steps.
                override fun onLoading(data: Any?) {
                    healerCalendarsObservable.postValue(Resource.loading(null))
                }
            }))
        }
    }

    /**
     * The id selects whose calendars are fetched; the result replaces whatever create or edit last
     * posted on healerCalendarsObservable.
     */
    fun getHealerCalendars(id: Long) {
        val observable = ObservableSchedulers.subscribeOnNetwork(appExecutors, userRepository.getHealerCalendars(id))

        disposables.add(ObservableSchedulers.observeOnMain(appExecutors, observable).subscribe(object : ResourceConsumer<ArrayList<HealerCalendar>>(null) {
            override fun onSuccess(data: ArrayList<HealerCalendar>?) {
                healerCalendarsObservable.postValue(Resource.success(data))

            }

            override fun onError(data: ArrayList<HealerCalendar>?, errors: ArrayList<ErrorResponse>?) {
                healerCalendarsObservable.postValue(Resource.error(errors))
            }

            override fun onLoading(data: ArrayList<HealerCalendar>?) {
                healerCalendarsObservable.postValue(Resource.loading(null))
            }
        }))

    }


    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending callbacks; a delete still in flight never reaches onSuccess, so
        // its chained create is never started.
        disposables.dispose()
    }


}
