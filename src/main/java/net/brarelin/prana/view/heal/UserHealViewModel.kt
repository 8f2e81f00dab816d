/*
 * Loads healers and healing categories and publishes each request's progress through LiveData.
 * Each public method builds a repository observable and wraps it with the ObservableSchedulers
 * helpers using appExecutors. It then subscribes a ResourceConsumer whose success, error and
 * loading callbacks post a Resource to that request's LiveData. Every subscription is held in one
 * CompositeDisposable that onCleared disposes, so callbacks stop once the ViewModel is gone. The
 * two requests share no state and may run in any order.
 */
package net.brarelin.prana.view.heal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers
import net.brarelin.prana.util.ValidatorHelper

class UserHealViewModel @Inject constructor(private val appExecutors: AppExecutors, private val contentRepository: ContentRepository, private val userRepository: UserRepository) : ViewModel() {

    /**
     * Collects every request subscription so onCleared can dispose them together; once disposed,
     * RxJava's CompositeDisposable disposes any later-added subscription at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each getHealers call posts loading, then success or error here; a later call's results
     * overwrite an earlier one's.
     */
    val healersObservable = MutableLiveData<Resource<ArrayList<User>>>()
    val categoriesObservable = MutableLiveData<Resource<ArrayList<HealingCategory>>>()

    fun getHealers(healingCategory: String? = null) {
        var healingCategories: ArrayList<String>? = null
        // A blank or null category means no filter: the ids stay null and every healer is
        // requested.
        if (ValidatorHelper.isValidString(healingCategory))
            // The non-null assertion relies on the check above having accepted the value; a single
            // category becomes a one-element list, e.g. "x" gives ["x"].
            healingCategories = arrayListOf(healingCategory!!)
        val observable = ObservableSchedulers.subscribeOnNetwork(appExecutors, userRepository.getUsers(true, ids = healingCategories))
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors, observable).subscribe(object : ResourceConsumer<ArrayList<User>>(null) {
            override fun onSuccess(data: ArrayList<User>?) {
                healersObservable.postValue(Resource.success(data))
            }

            override fun onError(data: ArrayList<User>?, errors: ArrayList<ErrorResponse>?) {
                // Only the error list is kept; any data the consumer passes alongside an error is
                // dropped.
                healersObservable.postValue(Resource.error(errors))
            }

            override fun onLoading(data: ArrayList<User>?) {
                // Loading always carries null data, so the Resource holds no earlier list while a
                // request runs.
                healersObservable.postValue(Resource.loading(null))
            }
        }))
    }

    fun getHealingCategories() {
        val observable = ObservableSchedulers.subscribeOnNetwork(appExecutors, contentRepository.getHealingCategories())
        disposables.add(ObservableSchedulers.observeOnMain(appExecutors, observable).subscribe(object : ResourceConsumer<ArrayList<HealingCategory>>(null) {
            override fun onSuccess(data: ArrayList<HealingCategory>?) {
                categoriesObservable.postValue(Resource.success(data))

            }

            override fun onError(data: ArrayList<HealingCategory>?, errors: ArrayList<ErrorResponse>?) {
                categoriesObservable.postValue(Resource.error(errors))
            }

            override fun onLoading(data: ArrayList<HealingCategory>?) {
                categoriesObservable.postValue(Resource.loading(null))
            }
        }))

    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }


}
