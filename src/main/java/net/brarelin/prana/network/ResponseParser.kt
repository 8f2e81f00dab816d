/*
 * Turns a Retrofit RxJava2 `Result` into a `Resource` by sorting it into one of three cases: a
 * transport-level error, an HTTP response that is not successful, or a successful body. For a
 * transport error it tries to read a list of `ErrorResponse` with Gson, and falls back to a
 * generic connection message when that yields nothing. For a failed HTTP response it wraps the
 * error body text and status code in a single `ErrorResponse`.
 */
package net.brarelin.prana.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.Resource
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber
import java.lang.reflect.Type

class ResponseParser(val gson: Gson) {

    // used for parsing errors. errors can come in an ArrayList<ErrorResponse> format.
    val errorType: Type =
            object : TypeToken<ArrayList<ErrorResponse>>() {}.type

    companion object {

        /**
         * This is a mutable value in the companion, so a change here alters the null-response
         * message for every parser.
         */
        var unhandledError: String = "Unknown server error"
        val errorConnectingServer = "Error connecting to server"

        /**
         * Each call builds a new parser; nothing is cached between calls.
         */
        fun get(gson: Gson) = ResponseParser(gson)
    }

    fun <ResponseType> parsResponseResult(response: Result<ResponseType>?):
            Resource<ResponseType> {
        Timber.e("success emitted from network call")

        if (response == null) {
            Timber.e("Should never be in this state.")
            return Resource.error(unhandledError)
        }

        // if error is called
        if (response.isError) {
            // print out the stack trace
            response.error()?.printStackTrace()

            // parse the error response
            val errorResponse = try {
                // The throwable's string form is handed to Gson. Any exception from parsing
                // becomes null, which leads to the generic connection message below.
                gson.fromJson<ArrayList<ErrorResponse>>(response.error().toString(),
                        errorType)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // if we got errors. send error message to active observers
            return if (errorResponse != null
                    && errorResponse.size > 0) {
                // Reaching here needs at least one parsed entry; an empty list is treated the same
                // as a failed parse.
                Resource.error(errorResponse)
            } else {
                Resource.error(errorConnectingServer)
            }
        } else if (response.response() != null &&
                !response.response()!!.isSuccessful()) { //if response.response() is unsuccessful

            // Example: a 404 with body "not found" becomes one `ErrorResponse("not found", 404)`;
            // an empty error body falls back to the connection message.
            return Resource.error(arrayListOf(
                    ErrorResponse(response.response()?.errorBody()?.string()
                            ?: errorConnectingServer,
                            response.response()?.code() ?: 0)))
        } else {    // successful response
            // This branch also covers a non-error `Result` whose response is null, giving success
            // with null data.
            return Resource.success(response.response()?.body())
        }
    }
}
