/*
 * Job title option whose title is its name; equality and hashing consider only id.
 */
package net.brarelin.prana.model

class JobTitle(
    val id: Int,
    val name: String
) : Option {

    override val title: String
        get() = name

    override fun hashCode(): Int {
        return id
    }

    override fun equals(other: Any?): Boolean {
        return other is JobTitle && other.id == id
    }
}
