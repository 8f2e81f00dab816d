/*
 * Links a favorited Content with its id and type labels; content is transient, so serializers
 * honouring transient skip it.
 */
package net.brarelin.prana.model

class FavoriteContent(
    @Transient var content: Content,
    val id: Int,
    val type: String,
    val contentType: String
) {

    companion object {
        const val TYPE_PODCAST = "PodcastFavorite"
        const val TYPE_ARTICLE = "ArticleFavorite"
    }
}
