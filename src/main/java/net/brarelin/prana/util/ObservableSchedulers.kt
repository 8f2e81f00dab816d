package net.brarelin.prana.util

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Puts an observable's work on one of the app's executors: upstream on disk or network IO,
 * downstream on the main thread.
 */
object ObservableSchedulers {

    /**
     * observeOn moves only the operators after it onto the main thread.
     */
    fun <T> observeOnMain(appExecutors: AppExecutors, observable: Observable<T>): Observable<T> =
        observable.observeOn(Schedulers.from(appExecutors.mainThread()))

    /**
     * Only one subscribeOn takes effect: if a chain has two, the one nearest the source picks the
     * thread.
     */
    fun <T> subscribeOnDisk(appExecutors: AppExecutors, observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.from(appExecutors.diskIO()))

    fun <T> subscribeOnNetwork(appExecutors: AppExecutors, observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.from(appExecutors.networkIO()))
}
