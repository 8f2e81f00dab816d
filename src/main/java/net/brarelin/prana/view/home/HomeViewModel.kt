/*
 * Loads the home sections from ContentRepository and publishes each loading, success and error
 * state as a Resource in sectionsObservable. getSections subscribes on the network scheduler,
 * observes on the main one, and adds the subscription to a CompositeDisposable, which onCleared
 * disposes so that no callbacks arrive after the ViewModel is gone. Each call to getSections
 * starts one more subscription.
 */
package net.brarelin.prana.view.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.brarelin.prana.util.ObservableSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import javax.inject.Inject
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors

class HomeViewModel @Inject constructor(
        private val appExecutors: AppExecutors,
        private val contentRepository: ContentRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    val sectionsObservable = MutableLiveData<Resource<ArrayList<HomePageContent>>>()

    fun getSections() {
        val observable = ObservableSchedulers.subscribeOnNetwork(appExecutors, contentRepository.getHomeSections())
        val disposable = ObservableSchedulers.observeOnMain(appExecutors, observable)
                .subscribe(object : ResourceConsumer<ArrayList<HomePageContent>>(null) {
                    override fun onSuccess(data: ArrayList<HomePageContent>?) {
                        // Values are set with postValue, and LiveData may merge posts that come
                        // close together, so observers can see only the latest state.
                        sectionsObservable.postValue(Resource.success(data))
                    }

                    override fun onError(data: ArrayList<HomePageContent>?, errors: ArrayList<ErrorResponse>?) {
                        // The error state carries only the error list; the data argument is
                        // dropped.
                        sectionsObservable.postValue(Resource.error(errors))
                    }

                    override fun onLoading(data: ArrayList<HomePageContent>?) {
                        // Loading is posted with null data, even if the consumer passes some.
                        sectionsObservable.postValue(Resource.loading(null))
                    }

                })
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }


}
