/*
 * Loads pages of booking calendars for the signed-in user and publishes each load state to a
 * LiveData that the screen observes. getSessions builds the query from the current user, runs the
 * repository request on the network scheduler and delivers results on the main scheduler. A
 * ResourceConsumer turns the loading, success and error callbacks into Resource values. Each
 * subscription goes into a shared CompositeDisposable, which onCleared disposes so pending
 * requests stop when the ViewModel is discarded.
 */
package net.brarelin.prana.view.heal.session

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers
import org.threeten.bp.Instant

class SessionListViewModel @Inject constructor(
    private val executors: AppExecutors,
    private val userManager: UserManager,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Collects every subscription that getSessions starts, so that onCleared can dispose of all of
     * them at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Loading states carry null data, so observers get no list from it until a success or an error
     * arrives.
     */
    val sessionsObservable: MutableLiveData<Resource<ArrayList<BookingCalendar>>> =
        MutableLiveData()

    /**
     * With no arguments it asks for the first page of paid bookings, with no time window.
     */
    fun getSessions(
        page: Int = 1,
        bookingStatus: String? = "paid",
        startAfter: Instant? = null,
        startBefore: Instant? = null
    ) {
        // Healers query by their own id, other users query with "me"
        var userId: String? = null
        // Exactly one of userId and healerId is set, so the repository receives either "me"
        // or the healer's numeric id, never both.
        var healerId: Long? = null
        // A missing user makes this comparison false, so the query falls back to "me".
        if (userManager.getUser()?.isHealer == true) {
            healerId = userManager.getUser()?.id
        } else {
            userId = "me"
        }
        disposables.add(
            ObservableSchedulers.observeOnMain(executors,
                ObservableSchedulers.subscribeOnNetwork(executors,
                    userRepository.getBookingCalendars(page, userId, bookingStatus, startAfter, startBefore, healerId)
                )
            )
                .subscribe(object :
                ResourceConsumer<ArrayList<BookingCalendar>>(null) {
                override fun onError(data: ArrayList<BookingCalendar>?, errors: ArrayList<ErrorResponse>?) {
                    // postValue lets any of these callbacks update observers safely, whatever
                    // thread they run on.
                    sessionsObservable.postValue(Resource.error(errors))
                }

                override fun onLoading(data: ArrayList<BookingCalendar>?) {
                    sessionsObservable.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: ArrayList<BookingCalendar>?) {
                    sessionsObservable.postValue(Resource.success(data))
                }

            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
