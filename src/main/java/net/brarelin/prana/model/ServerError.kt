/*
 * Serializable server error body with a type, title, detail and per-field violations; it is marked
 * to skip null fields in serialization.
 */
package net.brarelin.prana.model

import net.brarelin.prana.util.DoNotSerializeNullFields
import java.io.Serializable

@DoNotSerializeNullFields
class ServerError(
        val type: String? = null,
        val title: String? = null,
        val detail: String? = null,
        val violations: ArrayList<Violation>? = null
) : Serializable {
    class Violation(
            val propertyPath: String? = null,
            val message: String? = null
    ) : Serializable

    /**
     * Returns the message of the first violation whose propertyPath matches field, or null.
     */
    fun getViolation(field: String): String? {
        violations?.forEach {
            if (it.propertyPath == field) return it.message
        }
        return null
    }
}
