/*
 * Uploads a `Bitmap` as a JPEG request body and reports progress and the outcome as
 * `ProgressResource` values on a `ReplaySubject`. All the work runs in the constructor: emit
 * loading, compress the image, wrap the bytes in a `ProgressRequestBody` whose listener throttles
 * progress events, ask the subclass for the call, then subscribe and route the result through
 * `ResponseParser`. The abstract hooks `loadData` and `createCall` run during superclass
 * construction, so overrides must not depend on subclass properties set in the subclass's own
 * initializers. `saveCallResult` runs later, on the disk IO executor.
 */
package net.brarelin.prana.network

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import net.brarelin.prana.repository.ProgressResource
import net.brarelin.prana.repository.Status
import net.brarelin.prana.util.AppExecutors
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.source
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

abstract class RxJavaNetworkMediaRequest<ResultType, ResponseType>
    constructor(private val appExecutors: AppExecutors, bitmap: Bitmap, val gson: Gson) {

    /**
     * The final result subject
     */
    private val resultSubject = ReplaySubject.create<ProgressResource<ResultType>>()
    /**
     * Only the constructor uses this, to pass the body to `createCall`.
     */
    private var requestBody: RequestBody? = null

    init {
        Timber.i("Set the LiveData result to loading with null data")
        // A ReplaySubject replays, so this first loading event and any emitted before a subscriber
        // attaches still reach that subscriber.
        resultSubject.onNext(ProgressResource.loading(loadData(null), 0f))

        val bao = ByteArrayOutputStream()
        // The whole image is compressed at full quality into memory before any upload starts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao)
        val mediaType = "application/octet-stream".toMediaTypeOrNull()!!

        val progressListener = object : ProgressRequestBody.ProgressListener {
            // Holds the fraction last emitted, in the range 0 to 1, not a percent.
            var percentage: Float = 0.0f
            override fun transferred(num: Long, totalSize: Long) {
                // With a `totalSize` of 0 this float division gives NaN or Infinity. NaN fails the
                // comparison below, so no event is emitted for it.
                val newPercentage = num.toFloat() / totalSize
                Timber.e("newPercentage = $newPercentage")
                // Example: last 0.0, new 0.04 gives no event; new 0.06 emits and stores 0.06, so
                // the next event needs more than 0.11. A step of exactly 0.05 does not emit.
                if (newPercentage - percentage > .05f) {
                    percentage = newPercentage
                    resultSubject.onNext(ProgressResource.loading(loadData(null), percentage))
                }
            }
        }

        val bytes = bao.toByteArray()
        // The content length is the exact compressed byte count.
        requestBody = ProgressRequestBody(mediaType, progressListener, ByteArrayInputStream(bytes).source(), bytes.size.toLong())


        val apiResponse = createCall(requestBody)

        Timber.e("subscribe to the Single network call.")
        // `onSubscribe` keeps nothing, so nothing in this class can cancel the upload.
        apiResponse.subscribe(object : SingleObserver<Result<ResponseType>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                Timber.e("Unsuccessful network call. error message is: %s", e.message)
                // Only the log keeps the throwable's message; the emitted error carries no error
                // list.
                resultSubject.onNext(ProgressResource.error<ResultType>(loadData(null)))
            }

            override fun onSuccess(response: Result<ResponseType>) {

                // HTTP-level failures become ERROR here, so `onError` sees only failures raised
                // inside the `Single` itself.
                val parsedResponse = ResponseParser.get(gson).parsResponseResult(response)

                when (parsedResponse.status) {

                    // success
                    Status.SUCCESS -> {
                        // save the response.
                        appExecutors.diskIO().execute {
                            // Saving and the success emission both run on the disk IO thread, and
                            // the save always finishes before subscribers see success.
                            saveCallResult(parsedResponse.data)
                            resultSubject.onNext(ProgressResource.success(loadData(parsedResponse.data)))
                        }
                    }

                    // error
                    Status.ERROR ->
                        resultSubject.onNext(ProgressResource.error<ResultType>(
                                parsedResponse.errors, loadData(null)))
                }
            }
        })
    }

    /**
     * Both accessors return the same subject, which also accepts values from callers.
     */
    fun asObservable(): ReplaySubject<ProgressResource<ResultType>> {
        return resultSubject
    }

    fun getResult(): ReplaySubject<ProgressResource<ResultType>> {
        return resultSubject
    }


    @WorkerThread
    fun processResponse(response: Response<ResponseType>): ResponseType? {
        // Retrofit gives a null body for unsuccessful responses.
        return response.body()
    }

    @WorkerThread
    abstract fun saveCallResult(item: ResponseType?)

    /**
     * Called with null for loading and error states, and with the parsed body on success.
     */
    abstract fun loadData(response: ResponseType?) : ResultType?

    abstract fun createCall(
            requestBody: RequestBody?): Single<Result<ResponseType>>
}
