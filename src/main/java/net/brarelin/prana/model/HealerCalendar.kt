/*
 * Models a healer's available time range as instants and converts it into local date-time ranges.
 * The companion flattens a list of calendars, with each calendar yielding one local range, or two
 * when it runs past midnight. Each part keeps the calendar's id and gets its own converted copy of
 * the bookings. Equality and hashing depend on id alone.
 */
package net.brarelin.prana.model

import java.io.Serializable
import net.brarelin.prana.createLocalDateTime
import net.brarelin.prana.util.DoNotSerializeNullFields
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime

@DoNotSerializeNullFields
class HealerCalendar(
    val id: Int? = null,
    val startAt: Instant,
    val endAt: Instant,
    val bookingCalendars: ArrayList<BookingCalendar>? = null
) : Serializable {

    /**
     * Two calendars without an id compare equal, and so hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is HealerCalendar && other.id == id
    }

    override fun hashCode(): Int {
        return id ?: 0
    }

    companion object {

        /**
         * Concatenates the split results of each calendar in input order; an empty input gives an
         * empty result.
         */
        fun convertHealerCalendarsToLocalHealerCalendars(
            data: ArrayList<HealerCalendar>
        ): Collection<LocalHealerCalendar> {
            return arrayListOf<LocalHealerCalendar>().apply {
                for (healerCalendar in data) {
                    addAll(createLocalHealerCalendar(healerCalendar))
                }
            }
        }

        /**
         * Requires a non-null id and throws NullPointerException otherwise; a null booking list is
         * converted as an empty one.
         */
        fun createLocalHealerCalendar(healerCalendar: HealerCalendar): ArrayList<LocalHealerCalendar> {
            return arrayListOf<LocalHealerCalendar>().apply {
                val start = healerCalendar.startAt.createLocalDateTime()
                val end = healerCalendar.endAt.createLocalDateTime()
                // One part when start and end share a local date, or when end is exactly midnight,
                // so 22:00 to 00:00 the next day stays whole.
                if (start.toLocalDate() == end.toLocalDate() ||
                    end.toLocalTime() == LocalTime.of(0, 0)
                ) {
                    add(
                        LocalHealerCalendar(
                            healerCalendar.id!!,
                            healerCalendar.startAt.createLocalDateTime(),
                            healerCalendar.endAt.createLocalDateTime(),
                            BookingCalendar.convertBookingCalendarsToLocalBookingCalendars(
                                healerCalendar.bookingCalendars ?: arrayListOf()
                            )
                        )
                    )
                } else {
                    // A range crossing midnight is split into two parts at midnight
                    val dividerTime = healerCalendar.endAt.createLocalDateTime()
                        .withHour(0)
                        .withMinute(0)
                    // The first part runs from start to midnight of the end date, so 23:00 to
                    // 01:30 gives 23:00–00:00.
                    add(
                        LocalHealerCalendar(
                            healerCalendar.id!!,
                            healerCalendar.startAt.createLocalDateTime(),
                            dividerTime,
                            BookingCalendar.convertBookingCalendarsToLocalBookingCalendars(
                                healerCalendar.bookingCalendars ?: arrayListOf()
                            )
                        )
                    )
                    // The second part runs from that midnight to end, here 00:00–01:30, with the
                    // same id and bookings as the first.
                    add(
                        LocalHealerCalendar(
                            healerCalendar.id!!,
                            dividerTime,
                            healerCalendar.endAt.createLocalDateTime(),
                            BookingCalendar.convertBookingCalendarsToLocalBookingCalendars(
                                healerCalendar.bookingCalendars ?: arrayListOf()
                            )
                        )
                    )
                }
            }
        }
    }
}
