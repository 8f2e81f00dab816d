/*
 * Debounced search with a persisted search history stored in ObjectBox and partitioned by type.
 * The init block subscribes to a reactive query of this type's history, newest first, and posts
 * each result to searchHistory; query errors go to Firebase Analytics. doSearch cancels any
 * pending search and waits before acting. When the wait ends it records the term in history, which
 * addHistoryItem trims to the newest entries, and then calls the subclass's sendSearchRequest.
 * Subclasses provide clearSearch for empty or invalid terms.
 */
package net.brarelin.prana.view

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.rx.RxQuery
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.brarelin.prana.model.SearchHistoryItem
import net.brarelin.prana.model.SearchHistoryItem_
import net.brarelin.prana.util.ValidatorHelper

abstract class BaseSearchViewModel(
        boxStore: BoxStore,
        type: Int,
        firebaseAnalytics: FirebaseAnalytics) : ViewModel() {

    private val historyBox: Box<SearchHistoryItem>?
    private val searchHistory: MutableLiveData<ArrayList<SearchHistoryItem>>

    val compositeDisposable = CompositeDisposable()

    private var searchDisposable: Disposable? = null

    var type: Int
    var firebaseAnalytics: FirebaseAnalytics

    init {
        this.type = type
        this.firebaseAnalytics = firebaseAnalytics
        historyBox = boxStore.boxFor(SearchHistoryItem::class.java)
        searchHistory = MutableLiveData()
        // RxQuery emits again whenever the box changes, so puts in addHistoryItem and removes in
        // removeHistory reach searchHistory with no extra calls. postValue is used because these
        // emissions need not arrive on the main thread.
        compositeDisposable.add(RxQuery.observable(historyBox.query().equal(SearchHistoryItem_.type, this.type.toLong())
                .orderDesc(SearchHistoryItem_.createAt).build())
                .subscribe({ searchHistory.postValue(ArrayList(it)) }
                ) {
                    this.firebaseAnalytics.logEvent("Exception", bundleOf(Pair("message", it.message),
                            Pair("stack_trace", it.stackTrace)))
                    it.printStackTrace()
                })
    }

    fun addHistoryItem(searchHistoryItem: SearchHistoryItem) {
        if (historyBox != null)
            historyBox.put(searchHistoryItem)
        // Reads the ten newest items of this type. If ten exist, it deletes every item of this
        // type created before the tenth one. For example, after the eleventh put the oldest item
        // is removed. Items whose createAt equals the tenth item's value are kept.
        val result = historyBox!!.query().equal(SearchHistoryItem_.type, type.toLong())
                .orderDesc(SearchHistoryItem_.createAt).build().find(0, 10)
        if (result.size >= 10) {
            historyBox.query().equal(SearchHistoryItem_.type, type.toLong())
                    .less(SearchHistoryItem_.createAt, result.last().createAt).build().remove()
        }
    }


    fun doSearch(term: String, immediate: Boolean = false) {
        // Disposing the previous timer means only the last call within the delay fires. For
        // example, "a" then "ab" typed 500 ms apart searches only "ab", 2000 ms after the last
        // keystroke.
        searchDisposable?.dispose()
        if (!ValidatorHelper.isValidString(term)) {
            clearSearch()
            return
        }
        // immediate still goes through a 1 ms timer, so the history write and sendSearchRequest
        // happen on the timer's scheduler, not on the caller's thread.
        searchDisposable = Observable.timer(if (immediate) 1 else 2000, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (ValidatorHelper.isValidString(term)) {
                        addHistoryItem(SearchHistoryItem(term, type))
                        sendSearchRequest(term)
                    }
                }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the history subscription is in the composite; a pending search timer is disposed
        // separately.
        compositeDisposable.dispose()
        searchDisposable?.dispose()
    }

    abstract fun clearSearch()

    abstract fun sendSearchRequest(term:String)

    /**
     * The reactive history query picks up the removal and posts the updated list.
     */
    fun removeHistory(item: SearchHistoryItem) {
        if (historyBox != null)
            historyBox.remove(item)
    }

    fun searchHistoryObservable(): LiveData<ArrayList<SearchHistoryItem>> = searchHistory
}
