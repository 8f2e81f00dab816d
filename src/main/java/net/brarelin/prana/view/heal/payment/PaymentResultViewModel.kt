/*
 * A view model for the payment result screen. It holds a LiveData of news resources and a
 * CompositeDisposable that is disposed when the model is cleared.
 */
package net.brarelin.prana.view.heal.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.brarelin.prana.model.News
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.util.AppExecutors

class PaymentResultViewModel @Inject constructor(

  appExecutors: AppExecutors,
  contentRepository: ContentRepository

) : ViewModel() {

  private val disposables = CompositeDisposable()


  val newsObservable = MutableLiveData<Resource<News>>()

  override fun onCleared() {
    super.onCleared()
    // Disposing cancels every subscription in the container, and any disposable added afterwards
    // is disposed at once.
    disposables.dispose()
  }
}
