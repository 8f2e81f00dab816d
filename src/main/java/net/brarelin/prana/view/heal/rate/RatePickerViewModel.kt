/*
 * Sends a rating through UserRepository and republishes its progress as Resource values on
 * rateObservable, which RatePickerFragment observes. submitRate runs the request on the network
 * scheduler, delivers results on the main one, and keeps the subscription in disposables so that
 * onCleared cancels a request still in flight.
 */
package net.brarelin.prana.view.heal.rate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.Rate
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class RatePickerViewModel @Inject constructor(

  private val appExecutors: AppExecutors,
  private val userRepository: UserRepository

) : ViewModel() {

  private val disposables = CompositeDisposable()

  val rateObservable = MutableLiveData<Resource<Rate>>()

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

  /**
   * Each call starts an independent request and subscription. The results of all of them are
   * posted to the same LiveData.
   */
  fun submitRate(rate: Rate) {
    disposables.add(
        ObservableSchedulers.observeOnMain(appExecutors,
            ObservableSchedulers.subscribeOnNetwork(appExecutors, userRepository.submitRate(rate)))
            .subscribe(object : ResourceConsumer<Rate>(null) {
              override fun onLoading(data: Rate?) {
                // postValue hands the value to the main thread. If several values are posted
                // before it runs, observers get only the last.
                rateObservable.postValue(Resource.loading(null))
              }

              override fun onSuccess(data: Rate?) {
                // Success carries the Rate returned by the repository, not the one passed in.
                rateObservable.postValue(Resource.success(data))

              }

              override fun onError(data: Rate?, errors: ArrayList<ErrorResponse>?) {
                // Error carries only the error list, with no data.
                rateObservable.postValue(Resource.error(errors))
              }
            }))
  }
}
