/*
 * Describes a media file with its upload progress, attachment state and a server-relative content
 * path.
 */
package net.brarelin.prana.model

import java.io.Serializable
import net.brarelin.prana.network.ApiConstants
import org.threeten.bp.Instant

class Media(
        var id: Int = -1,
        var localId: Int = -1,
        var progress: Float = 0f,
        var filePath: String = "",
        var attached: Boolean = false,

        var createdAt: Instant? = null,
        var updatedAt: Instant? = null,
        var localUrl: String? = null,
        var mimeType: String? = null,
        var size: Int? = -1
) : Serializable {
    /**
     * The getter drops one leading slash and prefixes ApiConstants.BASE_PATH, so "/a.png" reads as
     * BASE_PATH + "a.png".
     */
    var contentUrl: String? = null
        get() = ApiConstants.BASE_PATH + "$field".removePrefix("/")


    /**
     * Equality and hash use only id.
     */
    override fun equals(other: Any?): Boolean = other is Media && other.id == id

    override fun hashCode(): Int {
        return id
    }
}
