/*
 * Lets an ObjectBox entity keep a Content.Category in a String column by writing it as JSON with a
 * new Gson instance on each call and reading it back the same way.
 */
package net.brarelin.prana.model.converter

import com.google.gson.Gson
import io.objectbox.converter.PropertyConverter
import net.brarelin.prana.model.Content

class ContentCategoryConverter : PropertyConverter<Content.Category, String> {

    override fun convertToDatabaseValue(entityProperty: Content.Category?): String {
        return Gson().toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): Content.Category {
        return Gson().fromJson(databaseValue, Content.Category::class.java)
    }
}
