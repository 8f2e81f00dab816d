/*
 * News item exposed as Content: the bookmark and like flags always report 0 and category is always
 * null, whatever is passed in.
 */
package net.brarelin.prana.model

import org.threeten.bp.Instant

class News(
        override val id: Long,
        override val image: Media,
        override val title: String,
        val content: String,
        val externalUrl: String?,
        val writer: String,
        override val likeCount: Int,
        override val createdAt: Instant,
        override val updatedAt: Instant
) : Content {
    override fun bookmarked(): Int = 0

    override fun liked(): Int = 0

    override val category: Nothing?
        get() = null
}
