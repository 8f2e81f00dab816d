/*
 * Loads chat threads from ContentRepository and publishes each Resource state through
 * threadsObservable for the fragment to observe. The work subscribes on the network scheduler and
 * observes on the main one. A shown fetch also emits a loading state, while silent refreshes emit
 * only success or error; those refreshes are started by each inbox event and by the 20-second
 * timer. All subscriptions end in onCleared.
 */
package net.brarelin.prana.view.messaging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brarelin.prana.model.ChatThread
import net.brarelin.prana.model.InboxObservable
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class MessagingViewModel @Inject constructor(
    private val appExecutors: AppExecutors,
    private val contentRepository: ContentRepository,
    inboxSubject: PublishSubject<InboxObservable>
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * The latest silent refresh and the polling timer; each new one replaces the one before.
     */
    private val refresh = SerialDisposable().also { disposables.add(it) }
    private val checkThreads = SerialDisposable().also { disposables.add(it) }

    val threadsObservable: MutableLiveData<Resource<ArrayList<ChatThread?>?>> = MutableLiveData()

    init {
        // Each inbox event starts a silent refresh, replacing any silent refresh still running.
        disposables.add(inboxSubject.subscribe { fetchThreads(false) })
    }

    override fun onCleared() {
        super.onCleared()
        // This also ends the refresh and checkThreads holders, because both were added to
        // disposables.
        disposables.dispose()
    }
    fun fetchThreads(showLoading:Boolean=true) {
        // A silent refresh replaces the one before it; a shown fetch is kept in disposables until
        // the ViewModel is cleared.
        val subscription =
            // The repository's list type holds non-null threads; this screen reads them as nullable.
            ObservableSchedulers.observeOnMain(appExecutors, ObservableSchedulers.subscribeOnNetwork(appExecutors,
                contentRepository.getThreads() as Observable<Resource<ArrayList<ChatThread?>?>>))
                .subscribe(object : ResourceConsumer<ArrayList<ChatThread?>?>(null) {
                    override fun onLoading(data: ArrayList<ChatThread?>?) {
                        // Skipping the loading state keeps a background refresh from opening the
                        // dialog; success and error are posted either way.
                        if(showLoading) {
                            threadsObservable.postValue(Resource.loading(null))
                        }
                    }

                    override fun onSuccess(data: ArrayList<ChatThread?>?) {
                        threadsObservable.postValue(Resource.success(data))

                    }

                    override fun onError(
                        data: ArrayList<ChatThread?>?,
                        errors: ArrayList<ErrorResponse>?
                    ) {
                        // Errors are posted without data, so observers receive only the error
                        // list.
                        threadsObservable.postValue(Resource.error(errors))
                    }

                })
        if (showLoading) disposables.add(subscription) else refresh.set(subscription)

    }
    fun startCheckThreads() {
        checkThreads.set(
            Observable.interval(20, TimeUnit.SECONDS).subscribe {
                fetchThreads(false)
            }
        )
    }

}
