/*
 * Podcast exposed as Content, with an audio file and mutable bookmark and like flags.
 */
package net.brarelin.prana.model

import org.threeten.bp.Instant

class Podcast(
        override val id: Long,
        override val image: Media,
        val file: Media,
        override val title: String,
        val description: String,
        override val category: Content.Category,
        override val likeCount: Int,
        override val createdAt: Instant,
        override val updatedAt: Instant,

        var bookmarked: Int?,
        var liked: Int
) : Content {
    /**
     * A null bookmarked value reports as 0.
     */
    override fun bookmarked(): Int = bookmarked ?: 0
    override fun liked(): Int = liked

    /**
     * Equality uses only id; the hash is of "podcast-" plus id, so equal podcasts share it.
     */
    override fun equals(other: Any?): Boolean {
        return other is Podcast && other.id == id
    }

    override fun hashCode(): Int {
        return "podcast-$id".hashCode()
    }
}
