/*
 * Describes a booking of one healing category across one or more calendar slots, with an optional
 * coupon, status, payment, healer and booker.
 */
package net.brarelin.prana.model

import java.io.Serializable
import java.util.ArrayList

import net.brarelin.prana.util.DoNotSerializeNullFields

@DoNotSerializeNullFields
class Booking(
    val id: Int? = null,
    val category: HealingCategory,
    val bookingCalendars: ArrayList<BookingCalendar>,
    val couponCode: String? = null,
    val status: String? = null,
    val payment: Payment? = null,
    val healer: User? = null,
    val booker: User? = null
) : Serializable {

    class Payment(
        private val totalAmount: Int,
        val targetUrl: String
    ) {
        /**
         * Integer division drops the remainder, so a totalAmount of 1999 gives 19.
         */
        fun totalAmountInDollars() = totalAmount / 100
    }

    var dryRun = false

    companion object {
        const val STATUS_NEW = "new"
        const val STATUS_PAID = "paid"
    }
}
