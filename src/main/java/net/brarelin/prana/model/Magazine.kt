/*
 * Serializable magazine record carrying an id, a name and a photo.
 */
package net.brarelin.prana.model

import java.io.Serializable

class Magazine(
        val id: Int,
        val name: String,
        val photo: Media
) : Serializable
