/*
 * An RxJava Consumer that routes each emitted ProgressResource to one abstract callback chosen by
 * its status, passing the percentage only on LOADING. A null emission goes to onError with errors
 * built from the connecting-server error. An Int status matching none of the three Status
 * constants falls through the when with no callback at all.
 */
package net.brarelin.prana.repository

import io.reactivex.functions.Consumer
import net.brarelin.prana.network.ResponseParser
import net.brarelin.prana.network.response.ErrorResponse
import java.util.ArrayList

abstract class ProgressResourceConsumer<T> : Consumer<ProgressResource<T>> {
    override fun accept(resource: ProgressResource<T>?) {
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
        // Data is null here, and the errors list comes from a throwaway Resource.error, so it
        // matches what that factory builds for the connecting-server error.
        onError(null, Resource.error<T>(ResponseParser.errorConnectingServer).errors)
    }
}
