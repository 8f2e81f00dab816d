/*
 * Describes a chosen healing appointment, deriving its label, price and duration from the session
 * count, the double flag and the category's fees.
 */
package net.brarelin.prana.model

import java.io.Serializable

class HealerAppointment(
    val healer: Long,
    val count: Int,
    val category: HealingCategory,
    val isDouble: Boolean
) : Serializable {

    fun countString(): String {
        return StringBuilder().apply {
            // Any count other than 1 is labelled as the 5 + 1 package.
            append(if (count == 1) "Single" else "5 + 1")
            append(" Session")
        }.toString()
    }

    fun price(): Int {
        // Six sessions are charged as five: with a fee of 40, count 6 gives 5 × 40 = 200. The
        // chosen fee must be non-null or this throws.
        return (if (count == 6) 5 else count) *
            (if (isDouble) category.doubleFee!! else category.fee!!)
    }

    fun stringPrice(): String = "${price()}$"

    fun duration(): Long {
        return if (isDouble) 60 else 30
    }

    fun durationString(): String = if (isDouble) "60-70 minutes" else "30-40 minutes"

    fun title(): String = "${countString()} ${category.name}"

    override fun equals(other: Any?): Boolean {
        return other is HealerAppointment &&
            other.healer == healer &&
            other.category.id == category.id &&
            other.count == count &&
            other.isDouble == isDouble
    }

    override fun hashCode(): Int {
        return category.hashCode() * count * (if (isDouble) -2 else 1)
    }
}
