/*
 * A LiveData Observer with the same dispatch as the consumer: SUCCESS goes to onSuccess, LOADING
 * goes to onLoading along with the percentage, and ERROR goes to onError along with the errors. A
 * null value is reported as a connecting-server error with null data, and a status outside the
 * Status constants triggers no callback.
 */
package net.brarelin.prana.repository

import androidx.lifecycle.Observer
import net.brarelin.prana.network.ResponseParser
import net.brarelin.prana.network.response.ErrorResponse
import java.util.ArrayList

abstract class ProgressResourceObserver<T> : Observer<ProgressResource<T>> {
    override fun onChanged(resource: ProgressResource<T>?) {
        if (resource == null) {
            onNull()
        } else {
            when (resource.status) {
                Status.SUCCESS -> {
                    onSuccess(resource.data)
                }
                Status.LOADING -> {
                    onLoading(resource.data, resource.percentage)
                }
                Status.ERROR -> {
                    onError(resource.data, resource.errors)
                }
            }
        }
    }

    abstract fun onLoading(data: T?, progressPercentage: Float)
    abstract fun onSuccess(data: T?)
    abstract fun onError(data: T?, errors: ArrayList<ErrorResponse>?)
    fun onNull() {
        // The errors list comes from Resource.error, so a null value looks to subclasses like any
        // other connecting-server failure.
        onError(null, Resource.error<T>(ResponseParser.errorConnectingServer).errors)
    }
}
