/*
 * Stores a threeten Instant in ObjectBox as the JSON text that a plain Gson instance produces for
 * it. Reading back depends on that same Gson shape.
 */
package net.brarelin.prana.model.converter

import com.google.gson.Gson
import io.objectbox.converter.PropertyConverter
import org.threeten.bp.Instant

class InstantConverter : PropertyConverter<Instant, String> {

    override fun convertToDatabaseValue(entityProperty: Instant?): String {
        return Gson().toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): Instant {
        return Gson().fromJson(databaseValue, Instant::class.java)
    }
}
