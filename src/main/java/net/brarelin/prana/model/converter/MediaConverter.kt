/*
 * Stores a Media value in an ObjectBox String column as Gson JSON. A new Gson is built for each
 * conversion in both directions.
 */
package net.brarelin.prana.model.converter

import com.google.gson.Gson
import io.objectbox.converter.PropertyConverter
import net.brarelin.prana.model.Media

class MediaConverter : PropertyConverter<Media, String> {

    override fun convertToDatabaseValue(entityProperty: Media?): String {
        return Gson().toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): Media {
        return Gson().fromJson(databaseValue, Media::class.java)
    }
}
