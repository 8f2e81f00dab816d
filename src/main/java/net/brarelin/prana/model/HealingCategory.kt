/*
 * Healing category with optional name, single and double fees, and photo; title is the name, or
 * empty when name is null, and equality and hash use only id.
 */
package net.brarelin.prana.model

import java.io.Serializable

class HealingCategory(
    val id: Int,
    val name: String? = null,
    val fee: Int? = null,
    val doubleFee: Int? = null,
    val photo: Media? = null
) : Serializable, Option {

    override val title: String
        get() = name ?: ""

    override fun hashCode(): Int {
        return id
    }

    override fun equals(other: Any?): Boolean {
        return other is HealingCategory && other.id == id
    }
}
