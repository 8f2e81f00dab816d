/*
 * A Resource that also carries a progress fraction, built through companion factories that fix
 * status and percentage together: success always gets 1, every error gets 0, and loading takes the
 * caller's value. Error factories accept a ready error list or wrap one message and code into a
 * single-element list, or fall back to ResponseParser.errorConnectingServer.
 */
package net.brarelin.prana.repository

import net.brarelin.prana.network.ResponseParser
import net.brarelin.prana.network.response.ErrorResponse
import java.util.ArrayList

class ProgressResource<T>(status: Int, data: T?, errors: ArrayList<ErrorResponse>?, var percentage: Float) : Resource<T>(status, data, errors) {
    companion object {
        fun <T> success(data: T?): ProgressResource<T> {
            return ProgressResource(Status.SUCCESS, data, null, 1f)
        }

        fun <T> error(data: T? = null): ProgressResource<T> {
            return error(ResponseParser.errorConnectingServer, data)
        }

        fun <T> error(errors: ArrayList<ErrorResponse>?, data: T? = null): ProgressResource<T> {
            return ProgressResource(Status.ERROR, data, errors, 0f)
        }

        /**
         * For example, error("msg", code = 5) yields an ERROR resource whose errors list holds
         * exactly one ErrorResponse("msg", 5), with percentage 0.
         */
        fun <T> error(msg: String?, data: T? = null, code: Int = 0): ProgressResource<T> {
            val errors = ArrayList<ErrorResponse>()
            errors.add(ErrorResponse(msg, code))
            return ProgressResource(Status.ERROR, data, errors, 0f)
        }

        fun <T> loading(data: T?, percentage: Float): ProgressResource<T> {
            return ProgressResource(Status.LOADING, data, null, percentage)

        }

    }
}
