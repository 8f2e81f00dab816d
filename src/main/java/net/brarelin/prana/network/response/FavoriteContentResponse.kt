/*
 * Holds the id and type returned for a favorited content item.
 */
package net.brarelin.prana.network.response

class FavoriteContentResponse(val id: Int, val type: String) {
}
