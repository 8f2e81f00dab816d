/*
 * Loads one booking calendar by id and saves a new description for it, both through UserRepository
 * observables. Each request is scheduled with the ObservableSchedulers disk and main helpers and
 * subscribed with a ResourceConsumer, whose loading, success and error callbacks become Resource
 * values posted to one of two LiveData. All subscriptions share one CompositeDisposable, which
 * onCleared disposes.
 */
package net.brarelin.prana.view.appointment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import javax.inject.Inject

import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class AppointmentDetailsViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val userRepository: UserRepository,
): ViewModel() {
    /**
     * Holds every subscription started by getBookingCalendar and setDescription, so onCleared can
     * stop them together and no callback posts after the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()

    val bookingCalendarObservable = MutableLiveData<Resource<BookingCalendar>>()

    /**
     * Fed only by setDescription; on success it carries the BookingCalendar returned by
     * updateBookingCalendar, not the description string.
     */
    val descriptionObservable = MutableLiveData<Resource<BookingCalendar>>()

    fun getBookingCalendar(id: Int){
        disposables.add(
            ObservableSchedulers.observeOnMain(
                appExecutors,
                ObservableSchedulers.subscribeOnDisk(appExecutors, userRepository.getBookingCalendar(id))
            )
                .subscribe(object : ResourceConsumer<BookingCalendar>(null){
                    override fun onError(
                        data: BookingCalendar?,
                        errors: ArrayList<ErrorResponse>?
                    ) {
                        bookingCalendarObservable.postValue(Resource.error(errors))
                    }

                    override fun onLoading(data: BookingCalendar?) {
                        // The data argument is dropped, so loading always carries null and
                        // observers get no cached calendar while the request runs.
                        bookingCalendarObservable.postValue(Resource.loading(null))
                    }

                    override fun onSuccess(data: BookingCalendar?) {
                        bookingCalendarObservable.postValue(Resource.success(data))
                    }

                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Each call adds a new subscription and earlier ones are not cancelled, so two quick calls
     * both post to descriptionObservable in whatever order they finish.
     */
    fun setDescription(calendarId: Int, description: String){
        disposables.add(
            ObservableSchedulers.observeOnMain(
                appExecutors,
                ObservableSchedulers.subscribeOnDisk(
                    appExecutors,
                    userRepository.updateBookingCalendar(calendarId, description)
                )
            )
                .subscribe(object : ResourceConsumer<BookingCalendar>(null){
                    override fun onError(
                        data: BookingCalendar?,
                        errors: ArrayList<ErrorResponse>?
                    ) {
                        descriptionObservable.postValue(Resource.error(errors))
                    }

                    override fun onLoading(data: BookingCalendar?) {
                        descriptionObservable.postValue(Resource.loading(null))
                    }

                    override fun onSuccess(data: BookingCalendar?) {
                        descriptionObservable.postValue(Resource.success(data))
                    }

                })
        )
    }
}
