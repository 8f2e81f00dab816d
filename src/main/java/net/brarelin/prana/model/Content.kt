/*
 * Declares what every piece of shareable content exposes: identity, title, image, an optional
 * category, like count, timestamps and liked and bookmarked state as Ints.
 */
package net.brarelin.prana.model

import android.content.Context
import net.brarelin.prana.util.IntentHelper
import org.threeten.bp.Instant

interface Content {
    val id: Long
    val title: String
    val image: Media
    val category: Category?
    val likeCount: Int
    val createdAt: Instant
    val updatedAt: Instant

    /**
     * Default sharing builds a fixed subject and a body that embeds title, then hands both to
     * IntentHelper.share.
     */
    fun onShareClicked(context: Context) {
        IntentHelper.share(
            context,
            "Check It out in Lumen Hub App!",
            "Read more about $title in Lumen Hub!\n https://play.google.com/store/apps/details?id=net.lumenhub.app"
        )
    }

    fun liked(): Int
    fun bookmarked(): Int

    class Category(
        val id: Int,
        val name: String
    )
}
