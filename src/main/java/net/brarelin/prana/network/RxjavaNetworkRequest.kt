/*
 * Runs a network call supplied by the subclass and publishes its state as `Resource` values on a
 * `BehaviorSubject`. The constructor emits loading, calls `createCall`, subscribes, and passes the
 * `Result` through `ResponseParser`. On success it saves the data on the disk IO executor and then
 * emits what `loadData` builds; on error it emits what `loadError` builds. As with any hook called
 * from a superclass `init`, `createCall` runs before the subclass's own property initializers.
 */
package net.brarelin.prana.network

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.Status
import net.brarelin.prana.util.AppExecutors
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber

/**
 * A generic class that provides a resource loaded from the network.
 */
abstract class RxjavaNetworkRequest<ResultType, ResponseType>
    constructor(private val appExecutors: AppExecutors, private val gson: Gson) {

    /**
     * The final result subject
     */
    private val result : BehaviorSubject<Resource<ResultType>> = BehaviorSubject.create()

    init {
        Timber.e("Set result to loading state")
        // Subscribers attaching before the call completes see loading with null data.
        result.onNext(Resource.loading(null))

        val apiResponse = createCall()

        Timber.e("subscribe to the Single network call.")
        apiResponse.subscribe(object : SingleObserver<Result<ResponseType>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(error: Throwable) {
                error.printStackTrace()
                Timber.e("Unsuccessful network call. error message is: %s", error.message)
                // The throwable's message may be null, giving an error without text.
                result.onNext(Resource.error(error.message, null))
            }

            override fun onSuccess(response: Result<ResponseType>) {

                val parsedResponse = ResponseParser.get(gson).parsResponseResult(response)

                when (parsedResponse.status) {

                    // success
                    Status.SUCCESS -> {
                        // save the response.
                        appExecutors.diskIO().execute {
                            saveCallResult(parsedResponse.data)
                            // `loadData` returns a whole `Resource`, so the subclass decides the
                            // final status, not just the data.
                            result.onNext(loadData(parsedResponse.data))
                        }
                    }

                    // error
                    Status.ERROR ->
                        result.onNext(loadError(parsedResponse))
                }
            }
        })
    }

    /**
     * This can be overridden to build a different error result
     */
    open fun loadError(parsedResponse: Resource<ResponseType>): Resource<ResultType> {
        // The default keeps the parsed errors but drops any data.
        return Resource.error<ResultType>(parsedResponse.errors)
    }

    /**
     * This exposes the subject typed as a plain `Observable`, so callers using it cannot push
     * values.
     */
    fun asObservable(): Observable<Resource<ResultType>> {
        return result
    }

    /**
     * This returns the subject itself, so a caller holding it can emit into it.
     */
    fun getResult(): BehaviorSubject<Resource<ResultType>> {
        return result
    }


    @WorkerThread
    abstract fun saveCallResult(item: ResponseType?)

    /**
     * Called to create the public-facing data
     */
    abstract fun loadData(response: ResponseType?) : Resource<ResultType>

    /**
     * The call is created and subscribed once, during construction.
     */
    abstract fun createCall(): Single<Result<ResponseType>>
}
