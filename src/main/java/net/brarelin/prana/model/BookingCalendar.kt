/*
 * Converts booking slots between local date-times (LocalBookingCalendar) and instants
 * (BookingCalendar). Both directions cut a slot that runs past a local midnight into two pieces
 * that meet at midnight of the end's day, and each piece keeps the same id and healer calendar. A
 * slot ending exactly at 00:00 stays whole. The list helper applies the instant-to-local direction
 * to every slot and flattens the results.
 */
package net.brarelin.prana.model

import java.io.Serializable
import java.util.ArrayList

import net.brarelin.prana.createLocalDateTime
import net.brarelin.prana.util.DoNotSerializeNullFields

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

@DoNotSerializeNullFields
class BookingCalendar(
    val id: Int? = null,
    val healerCalendar: Int,
    var startAt: Instant,
    var endAt: Instant,
    val booking: Booking? = null,
    val rating: Float? = null,
    val comment: String? = null
) : Serializable{
    companion object {
        /**
         * Local times are read in the device's default zone. For example, Mon 22:00 to Tue 02:00
         * becomes Mon 22:00–Tue 00:00 and Tue 00:00–02:00, while Mon 22:00 to Tue 00:00 gives one
         * slot.
         */
        fun createUniversalBookingCalendar(localBookingCalendar: LocalBookingCalendar): ArrayList<BookingCalendar> {
            val bookingCalendars = arrayListOf<BookingCalendar>()
            val dateEnumerationStart =
                ZonedDateTime.of(localBookingCalendar.startAt, ZoneId.systemDefault())
            val dateEnumerationEnd =
                ZonedDateTime.of(localBookingCalendar.endAt, ZoneId.systemDefault())

            // Only one cut is made, so Mon 22:00 to Wed 02:00 yields Mon 22:00–Wed 00:00 and Wed
            // 00:00–02:00.
            if (dateEnumerationStart.toLocalDate() != dateEnumerationEnd.toLocalDate() &&
                dateEnumerationEnd.toLocalTime() != LocalTime.of(0,0)
            ) {
                // This same instant ends the first piece and starts the second, so the pieces join
                // with no gap or overlap.
                val end1 = Instant.from(dateEnumerationEnd.withHour(0).withMinute(0))
                bookingCalendars.add(
                    BookingCalendar(
                        localBookingCalendar.id,
                        localBookingCalendar.healerCalendarId,
                        startAt = Instant.from(dateEnumerationStart),
                        endAt = end1
                    )
                )
                bookingCalendars.add(
                    BookingCalendar(
                        localBookingCalendar.id,
                        localBookingCalendar.healerCalendarId,
                        startAt = end1,
                        endAt = Instant.from(dateEnumerationEnd)
                    )
                )
            } else {
                bookingCalendars.add(
                    BookingCalendar(
                        localBookingCalendar.id,
                        localBookingCalendar.healerCalendarId,
                        Instant.from(dateEnumerationStart),
                        Instant.from(dateEnumerationEnd)
                    )
                )
            }
            return bookingCalendars
        }

        /**
         * Mirrors the method above: it turns each instant into a local date-time with
         * createLocalDateTime before comparing dates and splitting at the same end-day midnight.
         */
        fun createLocalBookingCalendar(bookingCalendar: BookingCalendar): ArrayList<LocalBookingCalendar> {
            val localBookingCalendar = arrayListOf<LocalBookingCalendar>()
            val endStartDay = bookingCalendar.startAt.createLocalDateTime().toLocalDate()
            val endEnumerationDay = bookingCalendar.endAt.createLocalDateTime().toLocalDate()


            if (endStartDay != endEnumerationDay &&
                bookingCalendar.endAt.createLocalDateTime().toLocalTime() != LocalTime.of(0,0)
            ) {
                // Midnight is taken from the end's local date, not the start's.
                val midnight = bookingCalendar.endAt.createLocalDateTime().withHour(0).withMinute(0)
                localBookingCalendar.add(
                    LocalBookingCalendar(
                        bookingCalendar.id,
                        bookingCalendar.healerCalendar,
                        startAt = bookingCalendar.startAt.createLocalDateTime(),
                        endAt = midnight
                    )
                )
                localBookingCalendar.add(
                    LocalBookingCalendar(
                        bookingCalendar.id,
                        bookingCalendar.healerCalendar,
                        startAt = midnight,
                        endAt = bookingCalendar.endAt.createLocalDateTime()
                    )
                )
            } else {
                localBookingCalendar.add(
                    LocalBookingCalendar(
                        bookingCalendar.id,
                        bookingCalendar.healerCalendar,
                        startAt = bookingCalendar.startAt.createLocalDateTime(),
                        endAt = bookingCalendar.endAt.createLocalDateTime()
                    )
                )
            }
            return localBookingCalendar
        }

        fun convertBookingCalendarsToLocalBookingCalendars(data: ArrayList<BookingCalendar>): ArrayList<LocalBookingCalendar> {
            val localData = arrayListOf<LocalBookingCalendar>()
            // Each input adds one or two entries in input order, so the result can be longer than
            // data, and an empty list gives an empty list.
            data.forEach { localData.addAll(createLocalBookingCalendar(it)) }

            return localData
        }

    }
}
