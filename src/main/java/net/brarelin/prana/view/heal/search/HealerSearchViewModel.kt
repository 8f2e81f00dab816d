/*
 * Runs healer searches for the search screen and publishes each outcome as a Resource on one
 * LiveData. It extends BaseSearchViewModel, fixed to the HEALERS history type, and overrides its
 * clearSearch and sendSearchRequest. A request queries UserRepository for healers matching the
 * term on the disk executor and delivers the results on the main executor. Loading, success and
 * error states are each posted to healersResult.
 */
package net.brarelin.prana.view.heal.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import io.objectbox.BoxStore
import javax.inject.Inject
import net.brarelin.prana.model.SearchHistoryItem
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers
import net.brarelin.prana.view.BaseSearchViewModel

class HealerSearchViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val userRepository: UserRepository,
    boxStore: BoxStore,
    firebaseAnalytics: FirebaseAnalytics
) : BaseSearchViewModel(boxStore, SearchHistoryItem.Type.HEALERS, firebaseAnalytics) {
    /**
     * Holds only the latest state. postValue works from any thread, but if several values are
     * posted before the main thread runs, observers see only the last one.
     */
    private val healersResult: MutableLiveData<Resource<ArrayList<User>>> = MutableLiveData()

    fun healersObservable(): LiveData<Resource<ArrayList<User>>> = healersResult

    override fun clearSearch() {
        // Posts an empty success rather than null, so the fragment's onSuccess runs and switches
        // back to the history panel.
        healersResult.postValue(Resource.success(ArrayList()))
    }

    override fun sendSearchRequest(term: String) {
        // The subscription goes into compositeDisposable from the base class, rather than being
        // dropped, so it can be disposed along with the base class's other subscriptions.
        compositeDisposable.add(
            userRepository.getUsers(isHealer = true, search = term).run {
                // subscribeOnDisk is applied first, so the repository work runs on the disk
                // executor. observeOnMain then moves the callbacks below onto the main executor.
                ObservableSchedulers.subscribeOnDisk(appExecutors, this)
            }.run {
                ObservableSchedulers.observeOnMain(appExecutors, this)
            }.subscribe(object : ResourceConsumer<ArrayList<User>>(null) {
                override fun onLoading(data: ArrayList<User>?) {
                    // Loading is posted with null data, so observers do not get the previous list
                    // through this state.
                    healersResult.postValue(Resource.loading(null))
                }

                override fun onSuccess(data: ArrayList<User>?) {
                    healersResult.postValue(Resource.success(data))
                }

                override fun onError(data: ArrayList<User>?, errors: ArrayList<ErrorResponse>?) {
                    // The error state carries only the error responses, with no user data.
                    healersResult.postValue(Resource.error(errors))
                }
            })
        )
    }
}
