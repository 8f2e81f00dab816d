/*
 * Uploads one image and reports its progress through uploadMediaObservable. upload decodes the
 * image from the URI, takes the file extension from the URI string, and passes both to
 * userRepository.uploadMedia. The work runs on the network executor and delivers results on the
 * main-thread executor. The consumer's loading, success and error callbacks each post a matching
 * ProgressResource. Any stream failure posts an error with no data. Each subscription joins
 * compositeDisposable, which onCleared disposes.
 */
package net.brarelin.prana.view

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import net.brarelin.prana.model.Media
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ProgressResource
import net.brarelin.prana.repository.ProgressResourceConsumer
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ImageHelper

open class BaseUploadPhotoViewModel @Inject constructor(private val userRepository: UserRepository,
                                                        private val appExecutors: AppExecutors,
                                                        private val application: Application) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    val uploadMediaObservable = MutableLiveData<ProgressResource<Media>>()


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * ImageHelper.decodeUri, called with 720, is evaluated as an argument before subscribeOn takes
     * effect, so decoding runs on the caller's thread. File(uri).extension is the text after the
     * last dot of the last path segment. For example, a string ending in /photo.jpg gives "jpg",
     * and a name with no dot gives an empty string.
     */
    fun upload(uri: String, localMedia: Media? = null) {
        compositeDisposable.add(userRepository.uploadMedia(ImageHelper.decodeUri(application,
                Uri.parse(uri), 720),
                File(uri).extension, localMedia).observeOn(Schedulers.from(appExecutors.mainThread()))
                .subscribeOn(Schedulers.from(appExecutors.networkIO())).subscribe(object : ProgressResourceConsumer<Media>() {
                    override fun onError(data: Media?, errors: java.util.ArrayList<ErrorResponse>?) {
                        uploadMediaObservable.postValue(ProgressResource.error(errors, data))
                    }

                    override fun onLoading(data: Media?, progressPercentage: Float) {
                        uploadMediaObservable.postValue(ProgressResource.loading(data, progressPercentage))
                    }

                    override fun onSuccess(data: Media?) {
                        uploadMediaObservable.postValue(ProgressResource.success(data))
                    }

                }, {
                    // This handler covers throwables that bypass the consumer's callbacks;
                    // observers receive an error resource with no errors and no data.
                    it.printStackTrace()
                    uploadMediaObservable.postValue(ProgressResource.error())
                }))
    }
}
