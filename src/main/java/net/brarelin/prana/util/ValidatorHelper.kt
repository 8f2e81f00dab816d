package net.brarelin.prana.util

import android.util.Patterns

object ValidatorHelper {

    /**
     * Null, empty and blank strings are not valid.
     */
    fun isValidString(text: String?): Boolean = !text.isNullOrBlank()

    fun isValidEmail(email: String?): Boolean =
        isValidString(email) && Patterns.EMAIL_ADDRESS.matcher(email!!.trim()).matches()

    /**
     * A null list counts as empty.
     */
    fun listSize(list: Collection<*>?): Int = list?.size ?: 0
}

/**
 * Can be called on null, because the receiver is nullable.
 */
fun String?.isValidString(): Boolean = ValidatorHelper.isValidString(this)

fun Collection<*>?.listSize(): Int = ValidatorHelper.listSize(this)
