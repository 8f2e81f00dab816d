/*
 * Wraps an error message and code; pars decodes the message as JSON into a ServerError.
 */
package net.brarelin.prana.network.response

import com.google.gson.Gson
import net.brarelin.prana.model.ServerError

class ErrorResponse(val message: String?, private val code: Int = 0) {

    /**
     * Any parsing exception is printed and null is returned.
     */
    fun pars(): ServerError? {
        try {
            return Gson().fromJson(message, ServerError::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
