/*
 * Holds one healer calendar span with its optional nested booking calendars.
 */
package net.brarelin.prana.model

import org.threeten.bp.LocalDateTime

class LocalHealerCalendar(
        val id: Int,
        val startAt: LocalDateTime,
        val endAt: LocalDateTime,
        val bookingCalendars: ArrayList<LocalBookingCalendar>?
)
