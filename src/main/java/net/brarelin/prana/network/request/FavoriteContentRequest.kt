/*
 * Pairs a content id, stored as text, with a type; the factories build like or bookmark requests
 * from a numeric id.
 */
package net.brarelin.prana.network.request

class FavoriteContentRequest(val content: String, val type: String) {

    companion object {
        fun like(id: Long) = FavoriteContentRequest(id.toString(), "like")

        fun bookmark(id: Long) = FavoriteContentRequest(id.toString(), "bookmark")
    }

}
