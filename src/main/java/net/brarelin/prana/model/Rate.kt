/*
 * Rate amount with a description, tied to a booking calendar string.
 */
package net.brarelin.prana.model

class Rate(
        val bookingCalendar: String,
        val rate: Int,
        val description: String
)
