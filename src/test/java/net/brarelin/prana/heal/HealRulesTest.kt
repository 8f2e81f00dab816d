package net.brarelin.prana.heal

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import java.util.TimeZone

import net.brarelin.prana.AppHost
import net.brarelin.prana.AppTest
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.PranaCalendarView
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.model.HealerAppointment
import net.brarelin.prana.model.HealerCalendar
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.LocalBookingCalendar
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment
import net.brarelin.prana.view.heal.checkout.CheckoutActivity
import net.brarelin.prana.view.heal.summery.SummeryActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class HealRulesTest : AppTest() {

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun at(s: String) = Instant.parse(s)
    private fun local(s: String) = LocalDateTime.parse(s)

    @Test
    fun bookingCalendarSplitsASlotAtLocalMidnightBothWays() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        val across = BookingCalendar.createUniversalBookingCalendar(LocalBookingCalendar(null, 7, local("2030-01-01T23:30"), local("2030-01-02T00:30")))
        assertEquals(listOf(at("2030-01-01T20:30:00Z") to at("2030-01-01T21:00:00Z"), at("2030-01-01T21:00:00Z") to at("2030-01-01T21:30:00Z")),
            across.map { it.startAt to it.endAt })
        assertEquals(listOf(7, 7), across.map { it.healerCalendar })
        val toMidnight = BookingCalendar.createUniversalBookingCalendar(LocalBookingCalendar(null, 7, local("2030-01-01T23:00"), local("2030-01-02T00:00")))
        assertEquals(listOf(at("2030-01-01T20:00:00Z") to at("2030-01-01T21:00:00Z")), toMidnight.map { it.startAt to it.endAt })

        val back = BookingCalendar.createLocalBookingCalendar(BookingCalendar(5, 7, at("2030-01-01T20:30:00Z"), at("2030-01-01T21:30:00Z")))
        assertEquals(listOf(local("2030-01-01T23:30") to local("2030-01-02T00:00"), local("2030-01-02T00:00") to local("2030-01-02T00:30")),
            back.map { it.startAt to it.endAt })
    }

    @Test
    fun healerCalendarCrossingLocalMidnightBecomesTwoDaysOfOneCalendar() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        val booked = BookingCalendar(5, 9, at("2030-03-10T04:00:00Z"), at("2030-03-10T04:30:00Z"))
        val days = HealerCalendar.createLocalHealerCalendar(HealerCalendar(9, at("2030-03-10T02:00:00Z"), at("2030-03-10T07:00:00Z"), arrayListOf(booked)))
        assertEquals(listOf(local("2030-03-09T21:00") to local("2030-03-10T00:00"), local("2030-03-10T00:00") to local("2030-03-10T02:00")),
            days.map { it.startAt to it.endAt })
        assertEquals(listOf(9, 9), days.map { it.id })
        assertEquals(local("2030-03-09T23:00"), days[1].bookingCalendars!!.single().startAt)
        assertEquals(1, HealerCalendar.createLocalHealerCalendar(HealerCalendar(9, at("2030-03-10T00:00:00Z"), at("2030-03-10T05:00:00Z"))).size)
    }

    @Test
    fun checkoutIsReadyOnlyWhenEverySessionHasAFreeTimeInTheCalendar() {
        AppHost.signIn("user@prana.test", "secret1")
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val checkout = AppHost.launch<CheckoutActivity>(Intent(app, CheckoutActivity::class.java)
            .putExtra("ARG_HEALER_APPOINTMENT", HealerAppointment(2, 6, HealingCategory(3, "Breathwork", 35, 60), false))).apply { loaded() }
        val rows = checkout.findViewById<RecyclerView>(R.id.frg_CheckoutFragment_rclDates)
        assertEquals(6, rows.adapter!!.itemCount)
        val opens = AppHost.backend.records("healerCalendars").filter { it.get("healer").asLong == 2L }
            .map { Instant.parse(it.get("startAt").asString) }.filter { it.isAfter(Instant.now().plusSeconds(86400)) }[2]
            .atZone(ZoneId.systemDefault()).toLocalDateTime()
        val date = opens.toLocalDate()

        fun pick(row: Int): TimeAndDatePickerFragment {
            tap(rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.lytMain))
            val picker = checkout.shown<TimeAndDatePickerFragment>()
            tap(picker.requireView().findViewById<PranaCalendarView>(R.id.frg_DateAndTimePicker_calendarView).day(date))
            tap(picker.requireView().findViewById(R.id.frg_DateAndTimePicker_crdSubmit))
            return picker
        }
        tap(checkout.findViewById(R.id.frg_CheckoutFragment_crdCheckout))
        assertEquals("Please choose a time for every session", ShadowToast.getTextOfLatestToast())
        pick(0)
        assertEquals(opens.format(DateTimeFormatter.ofPattern("MMMM dd/ hh:mm a")),
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.txtTitle).text.toString())
        val second = pick(1)
        assertEquals("Please select a time", ShadowToast.getTextOfLatestToast())
        assertEquals(true, second.isVisible)
        tap(checkout.findViewById(R.id.frg_CheckoutFragment_crdCheckout))
        assertNull(shadowOf(checkout).peekNextStartedActivity())
    }

    @Test
    fun voucherShowsTheOldAndNewPriceAndRemovingItRestoresThePackagePrice() {
        AppHost.signIn("user@prana.test", "secret1")
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val sessions = AppHost.backend.records("healerCalendars").filter { it.get("healer").asLong == 2L }
            .filter { Instant.parse(it.get("startAt").asString).isAfter(Instant.now().plusSeconds(2 * 86400)) }.take(6)
            .mapTo(ArrayList()) {
                val start = Instant.parse(it.get("startAt").asString).plusSeconds(4 * 3600).atZone(ZoneId.systemDefault()).toLocalDateTime()
                LocalBookingCalendar(null, it.get("id").asInt, start, start.plusHours(1))
            }
        val summary = AppHost.launch<SummeryActivity>(Intent(app, SummeryActivity::class.java)
            .putExtra("ARG_HEALER_APPOINTMENT", HealerAppointment(2, 6, HealingCategory(1, "Reiki", 40, 70), true))
            .putExtra("ARG_BOOKING_CALENDARS", sessions))
        val price = { id: Int -> summary.findViewById<TextView>(id) }
        assertEquals("350$", price(R.id.frg_SummaryFragment_txtPrice).text.toString())
        val voucher = summary.findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)
        voucher.tapText("Apply")
        assertEquals("Enter your voucher", voucher.findViewById<TextView>(R.id.errorText).text.toString())
        voucher.setText("prana10")
        voucher.tapText("Apply")
        summary.loaded()
        assertEquals("350$", price(R.id.frg_SummaryFragment_txtBeforeDiscountPrice).text.toString())
        assertEquals("315$", price(R.id.frg_SummaryFragment_txtPrice).text.toString())
        tap(voucher.findViewById(R.id.imgCTAClose))
        assertEquals("350$", price(R.id.frg_SummaryFragment_txtPrice).text.toString())
        assertEquals(View.GONE, summary.findViewById<View>(R.id.frg_SummaryFragment_lytBeforeDiscountPrice).visibility)
        assertEquals("", voucher.getText())
    }
}
