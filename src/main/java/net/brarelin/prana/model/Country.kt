/*
 * Country option whose title is its name; equality and hashing use only id.
 */
package net.brarelin.prana.model

class Country(
    var id: Int,
    var name: String
) : Option {

    override val title: String
        get() = name

    override fun hashCode(): Int {
        return id
    }

    override fun equals(other: Any?): Boolean {
        return other is Country && other.id == id
    }
}
