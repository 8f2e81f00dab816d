/*
 * An RxJava Consumer that dispatches each Resource by status to onSuccess, onLoading or onError,
 * passing the errors only for ERROR. A null emission is turned into onError with null data and the
 * connecting-server error list. Any status outside the three constants matches no branch and
 * produces no callback.
 */
package net.brarelin.prana.repository

import android.content.res.Resources
import io.reactivex.functions.Consumer
import net.brarelin.prana.network.ResponseParser
import net.brarelin.prana.network.response.ErrorResponse
import java.util.ArrayList

abstract class ResourceConsumer<T>(resources: Resources? = null) : Consumer<Resource<T>> {

    override fun accept(resource: Resource<T>?) {
        if (resource == null) {
            // Null is reported as a failure instead of being ignored, so subclasses always get
            // exactly one callback per non-null-status emission.
            onError(null, Resource.error<T>(ResponseParser.errorConnectingServer).errors)
        } else {

            when (resource.status) {
                Status.SUCCESS -> {
                    onSuccess(resource.data)
                }
                Status.LOADING -> {
                    onLoading(resource.data)
                }
                Status.ERROR -> {
                    onError(resource.data, resource.errors)
                }
            }
        }
    }

    abstract fun onLoading(data: T?)
    abstract fun onSuccess(data: T?)
    abstract fun onError(data: T?, errors: ArrayList<ErrorResponse>?)

}
