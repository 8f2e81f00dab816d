/*
 * A generic holder pairing an Int status from Status with optional data and an optional list of
 * ErrorResponse, created through companion factories that each fix the status. The error factories
 * either take a list or wrap one message and code into a one-element list. The no-argument error
 * falls back to ResponseParser.errorConnectingServer, and toString prints all three fields.
 */
package net.brarelin.prana.repository

import net.brarelin.prana.network.ResponseParser
import net.brarelin.prana.network.response.ErrorResponse
import java.util.ArrayList

/**
 * Status and errors are fixed at construction, while data is a var that callers can replace later.
 */
open class Resource<T>(val status: Int, var data: T?, val errors: ArrayList<ErrorResponse>?) {
    companion object {
        /**
         * A success may still carry an errors list, so a SUCCESS status does not by itself
         * guarantee that errors is null.
         */
        fun <T> success(data: T?, errors: ArrayList<ErrorResponse>? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, errors)
        }

        fun <T> error(): Resource<T> {
            return error(ResponseParser.errorConnectingServer)
        }

        fun <T> error(errors: ArrayList<ErrorResponse>?, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, errors)
        }

        fun <T> error(msg: String?, data: T? = null, code: Int = 0): Resource<T> {
            val errors = ArrayList<ErrorResponse>()
            errors.add(ErrorResponse(msg, code))
            return Resource(Status.ERROR, data, errors)
        }

        /**
         * Loading may already hold data and errors, which the dispatchers ignore for LOADING apart
         * from passing the data on.
         */
        fun <T> loading(data: T?, errors: ArrayList<ErrorResponse>? = null): Resource<T> {
            return Resource(Status.LOADING, data, errors)

        }

    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data, errors=$errors)"
    }

}
