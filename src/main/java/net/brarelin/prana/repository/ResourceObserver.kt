/*
 * A LiveData Observer that dispatches each Resource by status in the same way as ResourceConsumer.
 * A null value becomes onError with null data and the errors that Resource.error builds from
 * ResponseParser.errorConnectingServer. A status that is not one of the Status constants reaches
 * no callback.
 */
package net.brarelin.prana.repository

import android.content.res.Resources
import androidx.lifecycle.Observer
import net.brarelin.prana.network.ResponseParser
import net.brarelin.prana.network.response.ErrorResponse
import java.util.ArrayList

abstract class ResourceObserver<T>(resources: Resources?) : Observer<Resource<T>> {

    override fun onChanged(resource: Resource<T>?) {
        if (resource == null) {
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
