/*
 * Booking interval in local date-time, tied to its healer calendar id; its own id may be null.
 */
package net.brarelin.prana.model

import java.io.Serializable
import org.threeten.bp.LocalDateTime

class LocalBookingCalendar(
    val id: Int?,
    var healerCalendarId: Int,
    var startAt: LocalDateTime,
    var endAt: LocalDateTime
) : Serializable
