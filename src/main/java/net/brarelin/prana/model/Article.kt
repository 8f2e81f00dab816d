/*
 * Describes an article that is both an ObjectBox entity and a Gson-parsed Content item. The JSON
 * "id" fills dbId, and assignable = true lets that value be the database key instead of one
 * ObjectBox generates. Media, category and both instants are stored as strings through converters.
 */
package net.brarelin.prana.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import net.brarelin.prana.model.converter.ContentCategoryConverter
import net.brarelin.prana.model.converter.InstantConverter
import net.brarelin.prana.model.converter.MediaConverter

import org.threeten.bp.Instant

@Entity
class Article(
    @Id(assignable = true)
    @SerializedName("id")
    var dbId: Long,
    @Convert(converter = MediaConverter::class, dbType = String::class)
    override val image: Media,
    override val title: String,
    val content: String,
    @Convert(converter = ContentCategoryConverter::class, dbType = String::class)
    override val category: Content.Category,
    var liked: Int?,
    override val likeCount: Int,
    var bookmarked: Int?,
    @Convert(converter = InstantConverter::class, dbType = String::class)
    override val createdAt: Instant,
    @Convert(converter = InstantConverter::class, dbType = String::class)
    override val updatedAt: Instant
) : Content {
    override val id get() = dbId
    /**
     * A missing like or bookmark flag reads as 0, so liked = null gives liked() = 0.
     */
    override fun liked() = liked ?: 0
    override fun bookmarked() = bookmarked ?: 0
    override fun onShareClicked(context: Context) {
        super.onShareClicked(context);
    }
    /**
     * Identity rests on id alone, so copies that differ only in likes compare equal. hashCode also
     * uses only id, which keeps it consistent with equals.
     */
    override fun equals(other: Any?) = other is Article && other.id == id
    override fun hashCode() = "article-$id".hashCode()
}
