/*
 * Fetches and sends chat messages for one peer through the repository and publishes each outcome
 * into the single LiveData messagesObservable. Requests are subscribed on the network scheduler
 * and observed on the main thread. getMessages and sendMessage both post to that LiveData, so
 * observers see loading, success and error states from either call. startRegularCheck repeatedly
 * calls getMessages with the id of the last message in the caller's set. Every subscription lives
 * in disposables, which onCleared clears after emitting a -1 inbox event on the shared subject.
 */
package net.brarelin.prana.view.messaging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brarelin.prana.model.ChatMessage
import net.brarelin.prana.model.InboxObservable
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers

class ChatViewModel @Inject constructor(
    private val executors: AppExecutors,
    private val repository: ContentRepository,
    private val inboxSubject: PublishSubject<InboxObservable>
) : ViewModel() {

    private val disposables = CompositeDisposable()
    val messagesObservable = MutableLiveData<Resource<ArrayList<ChatMessage>>>()

    /**
     * idGt is passed to repository.getMessages unchanged. startRegularCheck supplies the id of the
     * last element of its TreeSet, or null when the set is empty.
     */
    fun getMessages(peerId: Long, idGt: Long? = null) {
        disposables.add(
            ObservableSchedulers.observeOnMain(
                executors,
                ObservableSchedulers.subscribeOnNetwork(executors, repository.getMessages(peerId, idGt))
            )
                .subscribe(object : ResourceConsumer<ArrayList<ChatMessage>>(null) {
                    override fun onLoading(data: ArrayList<ChatMessage>?) {
                        // postValue can be called from any thread. If several values are posted
                        // before the main thread runs, observers receive only the last one.
                        messagesObservable.postValue(Resource.loading(data))
                    }

                    override fun onSuccess(data: ArrayList<ChatMessage>?) {
                        messagesObservable.postValue(Resource.success(data))
                    }

                    override fun onError(data: ArrayList<ChatMessage>?, errors: ArrayList<ErrorResponse>?) {
                        // The error state carries only the errors, so any data returned alongside
                        // them is dropped.
                        messagesObservable.postValue(Resource.error(errors))
                    }
                })
        )
    }

    fun sendMessage(id: Long, body: String) {
        disposables.add(
            ObservableSchedulers.observeOnMain(
                executors,
                ObservableSchedulers.subscribeOnNetwork(executors, repository.sendMessage(id, body))
            )
                .subscribe(object : ResourceConsumer<ChatMessage>(null) {
                    override fun onLoading(data: ChatMessage?) {
                        // Unlike getMessages, loading here never carries data.
                        messagesObservable.postValue(Resource.loading(null))
                    }

                    override fun onSuccess(data: ChatMessage?) {
                        // A sent message is wrapped in a one-element list, so observers handle it
                        // the same way as fetched messages.
                        messagesObservable.postValue(Resource.success(arrayListOf(data!!)))
                    }

                    override fun onError(data: ChatMessage?, errors: ArrayList<ErrorResponse>?) {
                        messagesObservable.postValue(Resource.error(errors))
                    }
                })
        )
    }

    /**
     * The subscriptions of startRegularCheck, which a new call replaces.
     */
    private val regularCheck = CompositeDisposable().also { disposables.add(it) }

    /**
     * Two triggers fetch newer messages: an inbox event for this peer and a fixed five-second
     * interval. Calling this again, e.g. from a recreated activity with its own set, replaces them.
     * Both are observed on the main thread, where the activity adds to the set.
     */
    fun startRegularCheck(peerId: Long, messages: TreeSet<ChatMessage>) {
        // clear disposes the previous triggers but leaves the composite usable, so the adds below
        // still take effect.
        regularCheck.clear()
        regularCheck.add(ObservableSchedulers.observeOnMain(executors, inboxSubject).subscribe { inbox ->
            if (inbox.contactId == peerId) {
                getMessages(peerId, messages.lastOrNull()?.id)
            }
        })

        regularCheck.add(
            ObservableSchedulers.observeOnMain(executors, Observable.interval(5, TimeUnit.SECONDS))
                .subscribe {
                    // The interval ticks on RxJava's computation scheduler; the set is read after
                    // the hop to the main thread.
                    getMessages(peerId, messages.lastOrNull()?.id)
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // This pushes contactId -1 to every current subscriber of the shared subject. A
        // PublishSubject keeps no value, so later subscribers never see it.
        inboxSubject.onNext(InboxObservable(-1))
        // regularCheck was added to disposables, so this also stops both polling triggers and any
        // in-flight requests.
        disposables.clear()
    }
}
