/*
 * Builds a Booking request from the screen's local booking calendars and passes the repository's
 * result stream to the screen as LiveData. Each LocalBookingCalendar is expanded into universal
 * BookingCalendar entries. The request runs on the network executor, and its results are observed
 * on the main executor. Every loading, success or error state is posted to bookingObservable.
 * Subscriptions are collected in disposables and released in onCleared.
 */
package net.brarelin.prana.view.heal.summery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.brarelin.prana.model.Booking
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.LocalBookingCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors

class SummeryViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val userRepository: UserRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()

    val bookingObservable = MutableLiveData<Resource<Booking>>()

    /**
     * onlyPrices is passed to the repository and marks the request as a price-only dry run. Each
     * call adds a new subscription without cancelling earlier ones, so replies from overlapping
     * calls all post to the same LiveData.
     */
    fun createBooking(bookingCalendars: ArrayList<LocalBookingCalendar>, category: Int, couponCode: String, onlyPrices: Boolean = false) {
        val calendars = arrayListOf<BookingCalendar>()
        bookingCalendars.forEach {
            // One local calendar may produce several entries, and addAll flattens them into one
            // list.
            calendars.addAll(BookingCalendar.createUniversalBookingCalendar(it))
        }

        disposables.add(userRepository
            .createBooking(
                onlyPrices,
                Booking(
                    null,
                    HealingCategory(category),
                    calendars,
                    couponCode
                )
            )
            .subscribeOn(Schedulers.from(appExecutors.networkIO()))
            .observeOn(Schedulers.from(appExecutors.mainThread()))
            .subscribe(object :
                ResourceConsumer<Booking>(null) {
                override fun onSuccess(data: Booking?) {
                    // postValue delivers on the main thread; if several values are posted before
                    // delivery, observers see only the last one.
                    bookingObservable.postValue(Resource.success(data))
                }

                override fun onLoading(data: Booking?) {
                    bookingObservable.postValue(Resource.loading(data))
                }

                override fun onError(data: Booking?, errors: ArrayList<ErrorResponse>?) {
                    bookingObservable.postValue(Resource.error(errors, data))
                }
            }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any request still running, so no result is posted after the view model
        // is cleared.
        disposables.dispose()
    }
}
