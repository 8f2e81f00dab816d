/*
 * Checks the app's booking rules for healing sessions under Robolectric. Some tests cover pure
 * conversions that split booking and healer calendars at local midnight when moving between UTC
 * instants and local date-times. Others cover screen flows on checkout, the healer's calendar, the
 * session list and the voucher summary. The conversion tests set the JVM default time zone, and
 * restoreZone puts back the zone captured when the test instance was built, so test order does not
 * matter. The screen tests sign in through AppHost, read slots from the backend's records so the
 * chosen dates exist, launch an activity or the whole app, and drive it with the package helpers
 * tap, shown, day and loaded, which wait for the UI to settle before each assertion.
 */
package net.brarelin.prana.heal

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.aigestudio.wheelpicker.WheelPicker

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
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment
import net.brarelin.prana.view.heal.calendar.HealerCalendarFragment
import net.brarelin.prana.view.heal.checkout.CheckoutActivity
import net.brarelin.prana.view.heal.session.SessionAdapter
import net.brarelin.prana.view.heal.summery.SummeryActivity
import net.brarelin.prana.view.menu.SideMenuFragment

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class HealRulesTest : AppTest() {

    /**
     * JUnit builds a fresh instance for every test method, so this holds the default zone as it
     * was before that test changed it.
     */
    private val zone = TimeZone.getDefault()

    /**
     * Runs after each test even when it fails, so a zone set by one test never leaks into the next
     * test in the same JVM.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * at reads ISO instants ending in Z and local reads zone-less date-times such as
     * 2030-01-01T23:30, which keeps the expected values below short.
     */
    private fun at(s: String) = Instant.parse(s)
    private fun local(s: String) = LocalDateTime.parse(s)

    /**
     * At GMT+03:00 the local slot 23:30 to 00:30 spans local midnight, so it becomes 23:30–00:00
     * and 00:00–00:30, which are 20:30–21:00 and 21:00–21:30 in UTC; both pieces keep healer
     * calendar 7.
     */
    @Test
    fun bookingCalendarSplitsASlotAtLocalMidnightBothWays() {
        // A fixed offset has no daylight saving, so the three-hour shift is the same on any date.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        val across = BookingCalendar.createUniversalBookingCalendar(LocalBookingCalendar(null, 7, local("2030-01-01T23:30"), local("2030-01-02T00:30")))
        assertEquals(listOf(at("2030-01-01T20:30:00Z") to at("2030-01-01T21:00:00Z"), at("2030-01-01T21:00:00Z") to at("2030-01-01T21:30:00Z")),
            across.map { it.startAt to it.endAt })
        assertEquals(listOf(7, 7), across.map { it.healerCalendar })
        // A slot that ends exactly at local midnight is not split: 23:00–00:00 stays one piece,
        // 20:00–21:00 UTC.
        val toMidnight = BookingCalendar.createUniversalBookingCalendar(LocalBookingCalendar(null, 7, local("2030-01-01T23:00"), local("2030-01-02T00:00")))
        assertEquals(listOf(at("2030-01-01T20:00:00Z") to at("2030-01-01T21:00:00Z")), toMidnight.map { it.startAt to it.endAt })

        // The reverse direction splits the same way: 20:30–21:30 UTC is 23:30–00:30 locally and
        // comes back as two local pieces meeting at 00:00.
        val back = BookingCalendar.createLocalBookingCalendar(BookingCalendar(5, 7, at("2030-01-01T20:30:00Z"), at("2030-01-01T21:30:00Z")))
        assertEquals(listOf(local("2030-01-01T23:30") to local("2030-01-02T00:00"), local("2030-01-02T00:00") to local("2030-01-02T00:30")),
            back.map { it.startAt to it.endAt })
    }

    /**
     * At GMT-05:00 the healer calendar 02:00–07:00 UTC is local 21:00 on the 9th to 02:00 on the
     * 10th, so it becomes two pieces that both keep id 9.
     */
    @Test
    fun healerCalendarCrossingLocalMidnightBecomesTwoDaysOfOneCalendar() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        val booked = BookingCalendar(5, 9, at("2030-03-10T04:00:00Z"), at("2030-03-10T04:30:00Z"))
        val days = HealerCalendar.createLocalHealerCalendar(HealerCalendar(9, at("2030-03-10T02:00:00Z"), at("2030-03-10T07:00:00Z"), arrayListOf(booked)))
        assertEquals(listOf(local("2030-03-09T21:00") to local("2030-03-10T00:00"), local("2030-03-10T00:00") to local("2030-03-10T02:00")),
            days.map { it.startAt to it.endAt })
        assertEquals(listOf(9, 9), days.map { it.id })
        // The booking at 04:00 UTC is carried over converted to local time, five hours earlier,
        // and the second piece's list holds it as its only entry.
        assertEquals(local("2030-03-09T23:00"), days[1].bookingCalendars!!.single().startAt)
        // 00:00–05:00 UTC is local 19:00 to 00:00 on the 9th, ending exactly at midnight, so no
        // second piece is made.
        assertEquals(1, HealerCalendar.createLocalHealerCalendar(HealerCalendar(9, at("2030-03-10T00:00:00Z"), at("2030-03-10T05:00:00Z"))).size)
    }

    /**
     * Every session row needs a time before checkout may go on, and giving a second session the
     * time the first already holds is refused, so checkout still starts nothing.
     */
    @Test
    fun checkoutIsReadyOnlyWhenEverySessionHasAFreeTimeInTheCalendar() {
        AppHost.signIn("user@prana.test", "secret1")
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val checkout = AppHost.launch<CheckoutActivity>(Intent(app, CheckoutActivity::class.java)
            .putExtra("ARG_HEALER_APPOINTMENT", HealerAppointment(2, 6, HealingCategory(3, "Breathwork", 35, 60), false))).apply { loaded() }
        val rows = checkout.findViewById<RecyclerView>(R.id.frg_CheckoutFragment_rclDates)
        // The appointment built with 6 gives six session rows.
        assertEquals(6, rows.adapter!!.itemCount)
        // Takes the third slot of healer 2 that starts more than a day from now, in local time, so
        // the day is far enough ahead to be offered; the index throws if the backend holds fewer
        // than three such slots.
        val opens = AppHost.backend.records("healerCalendars").filter { it.get("healer").asLong == 2L }
            .map { Instant.parse(it.get("startAt").asString) }.filter { it.isAfter(Instant.now().plusSeconds(86400)) }[2]
            .atZone(ZoneId.systemDefault()).toLocalDateTime()
        val date = opens.toLocalDate()

        // Opens the picker of one row, taps the slot's day and submits whatever time the wheel
        // shows, then returns the picker so the caller can check whether it closed.
        fun pick(row: Int): TimeAndDatePickerFragment {
            tap(rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.lytMain))
            val picker = checkout.shown<TimeAndDatePickerFragment>()
            tap(picker.requireView().findViewById<PranaCalendarView>(R.id.frg_DateAndTimePicker_calendarView).day(date))
            tap(picker.requireView().findViewById(R.id.frg_DateAndTimePicker_crdSubmit))
            return picker
        }
        // With no time chosen yet, checkout shows this toast.
        tap(checkout.findViewById(R.id.frg_CheckoutFragment_crdCheckout))
        assertEquals("Please choose a time for every session", ShadowToast.getTextOfLatestToast())
        pick(0)
        // After a pick, the row's title shows the chosen date and time in the pattern MMMM dd/
        // hh:mm a, which here equals the slot's opening time.
        assertEquals(opens.format(DateTimeFormatter.ofPattern("MMMM dd/ hh:mm a")),
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.txtTitle).text.toString())
        // The second row gets the same day and the same time the first session already holds, so
        // the picker refuses and stays on screen.
        val second = pick(1)
        assertEquals("Please select a time", ShadowToast.getTextOfLatestToast())
        assertEquals(true, second.isVisible)
        tap(checkout.findViewById(R.id.frg_CheckoutFragment_crdCheckout))
        // No next screen is started while a session lacks its time.
        assertNull(shadowOf(checkout).peekNextStartedActivity())
    }

    /**
     * The offset is 12 minus the current UTC hour: at 09 UTC the zone is GMT+03:00 and at 20 UTC
     * it is GMT-08:00, since %+03d writes the sign and two digits either way.
     */
    @Test
    fun checkoutOffersTodaysTimesOfACalendarAfterOneThatEndedWithinItsEndAndEachOnce() {
        // about noon here, so that today has a calendar that has ended and one still to come
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(12 - Instant.now().atZone(ZoneOffset.UTC).hour)))
        // newUser makes a fresh account and signs it in, so the calendars added below belong to a
        // healer no other test touches.
        val email = newUser("evening")
        val today = LocalDate.now()
        // Builds the body {"newHealerCalendars":[...]} with two of today's calendars, 06:00–08:00,
        // already over at noon, and 22:00–23:30, each converted to UTC through the zone set above.
        val slots = listOf(today.atTime(6, 0) to today.atTime(8, 0), today.atTime(22, 0) to today.atTime(23, 30))
            .joinToString(",", """{"newHealerCalendars":[""", "]}") { (from, to) ->
                """{"startAt":"${from.atZone(ZoneId.systemDefault()).toInstant()}","endAt":"${to.atZone(ZoneId.systemDefault()).toInstant()}"}"""
            }
        // The token of the user just signed in authorises the PUT to api/users/me, which adds the
        // calendars to that user; the call must answer 200.
        val token = ApplicationProvider.getApplicationContext<MyApplication>().userRepository.userManager.getToken()
        OkHttpClient().newCall(Request.Builder().url(AppHost.backend.baseUrl + "api/users/me").header("Authorization", "Bearer $token")
            .put(slots.toRequestBody("application/json".toMediaType())).build()).execute().use { assertEquals(200, it.code) }
        // The new user's backend id is found by its unique email and used as the healer of the
        // appointment.
        val healer = AppHost.backend.records("users").first { it.get("email").asString == email }.get("id").asLong
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val checkout = AppHost.launch<CheckoutActivity>(Intent(app, CheckoutActivity::class.java)
            .putExtra("ARG_HEALER_APPOINTMENT", HealerAppointment(healer, 6, HealingCategory(3, "Breathwork", 35, 60), true))).apply { loaded() }
        val rows = checkout.findViewById<RecyclerView>(R.id.frg_CheckoutFragment_rclDates)

        // Opens the picker of one row and taps today in its calendar, returning the picker's view
        // so the wheel can be read and the choice submitted.
        fun open(row: Int): View {
            tap(rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.lytMain))
            return checkout.shown<TimeAndDatePickerFragment>().requireView().apply {
                tap(findViewById<PranaCalendarView>(R.id.frg_DateAndTimePicker_calendarView).day(today))
            }
        }
        val second = open(1)
        // Only the evening calendar offers times, on the hour, 10:00 PM and 11:00 PM; the morning
        // one that has ended offers none.
        assertEquals(listOf("10:00 PM", "11:00 PM"), second.findViewById<WheelPicker>(R.id.frg_DateAndTimePicker_timePiker).data)
        tap(second.findViewById(R.id.frg_DateAndTimePicker_crdSubmit))
        // the time the second session took is taken for the first too
        tap(open(0).findViewById(R.id.frg_DateAndTimePicker_crdSubmit))
        assertEquals("Please select a time", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The healer's own calendar screen, reached through the profile tab, its side menu and Your
     * Calendar, shows the slot's start in the From field; tapping that field opens the time
     * picker, whose selected time is expected to be LocalTime.MIDNIGHT.
     */
    @Test
    fun healerCalendarSlotOffTheHourOpensTheTimePickerOnItsFirstTime() {
        // A half-hour offset puts a slot that starts on a whole UTC hour at half past locally.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"))
        AppHost.signIn("healer1@prana.test", "healer1")
        val start = AppHost.backend.records("healerCalendars").filter { it.get("healer").asLong == 2L }
            .map { Instant.parse(it.get("startAt").asString) }.first { it.isAfter(Instant.now().plusSeconds(86400)) }
        val main = AppHost.launchApp()
        main.tab(R.id.action_profile)
        tap(main.shown<MyPranaFragment>().requireView().findViewById(R.id.toolbar_home_lytMenu))
        main.shown<SideMenuFragment>().requireView().tapText("Your Calendar")
        val screen = main.shown<HealerCalendarFragment>().apply { loaded() }.requireView()
        // The day is taken in local time, so a slot near UTC midnight is looked up on the right
        // local date.
        tap(screen.findViewById<PranaCalendarView>(R.id.frg_HealerCalendar_calendar).day(start.atZone(ZoneId.systemDefault()).toLocalDate()))
        assertEquals(start.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
            screen.findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldFrom).getText())
        tap(screen.findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldFrom).findViewById(R.id.editText))
        assertEquals(LocalTime.MIDNIGHT, main.shown<TimeAndDatePickerFragment>().selectedTime)
    }

    /**
     * One view holder is bound to a rated session and then rebound to an unrated one, as
     * RecyclerView reuses rows; the rebound row must show zero stars and the tap-to-rate text, so
     * nothing from the first binding stays.
     */
    @Test
    fun sessionRowBoundAfterARatedOneShowsNoStars() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val sessions = arrayListOf(BookingCalendar(1, 7, at("2030-01-01T10:00:00Z"), at("2030-01-01T11:00:00Z"), rating = 4f),
            BookingCalendar(2, 7, at("2030-01-02T10:00:00Z"), at("2030-01-02T11:00:00Z")))
        val adapter = SessionAdapter(context, sessions, showRating = true, isHealer = false, {}, {})
        val row = adapter.createViewHolder(FrameLayout(context), 0)
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(row, 1)
        // A delta of 0 makes the float comparison exact.
        assertEquals(0f, row.ratingBar.rating, 0f)
        assertEquals(View.VISIBLE, row.txtTapToRate.visibility)
    }

    /**
     * Six one-hour sessions are handed straight to the summary screen. The voucher prana10 takes
     * 350$ to 315$, ten percent off, and removing it restores 350$, hides the old price and
     * empties the field.
     */
    @Test
    fun voucherShowsTheOldAndNewPriceAndRemovingItRestoresThePackagePrice() {
        AppHost.signIn("user@prana.test", "secret1")
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val sessions = AppHost.backend.records("healerCalendars").filter { it.get("healer").asLong == 2L }
            .filter { Instant.parse(it.get("startAt").asString).isAfter(Instant.now().plusSeconds(2 * 86400)) }.take(6)
            .mapTo(ArrayList()) {
                // Each session starts four hours into a slot of healer 2 that begins more than two
                // days ahead, converted to local time, the form LocalBookingCalendar holds.
                val start = Instant.parse(it.get("startAt").asString).plusSeconds(4 * 3600).atZone(ZoneId.systemDefault()).toLocalDateTime()
                LocalBookingCalendar(null, it.get("id").asInt, start, start.plusHours(1))
            }
        val summary = AppHost.launch<SummeryActivity>(Intent(app, SummeryActivity::class.java)
            .putExtra("ARG_HEALER_APPOINTMENT", HealerAppointment(2, 6, HealingCategory(1, "Reiki", 40, 70), true))
            .putExtra("ARG_BOOKING_CALENDARS", sessions))
        val price = { id: Int -> summary.findViewById<TextView>(id) }
        assertEquals("350$", price(R.id.frg_SummaryFragment_txtPrice).text.toString())
        val voucher = summary.findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)
        // Applying with an empty field shows this error text under the field.
        voucher.tapText("Apply")
        assertEquals("Enter your voucher", voucher.findViewById<TextView>(R.id.errorText).text.toString())
        voucher.setText("prana10")
        voucher.tapText("Apply")
        // Waits for the voucher request to be answered before the prices are read.
        summary.loaded()
        assertEquals("350$", price(R.id.frg_SummaryFragment_txtBeforeDiscountPrice).text.toString())
        assertEquals("315$", price(R.id.frg_SummaryFragment_txtPrice).text.toString())
        tap(voucher.findViewById(R.id.imgCTAClose))
        assertEquals("350$", price(R.id.frg_SummaryFragment_txtPrice).text.toString())
        assertEquals(View.GONE, summary.findViewById<View>(R.id.frg_SummaryFragment_lytBeforeDiscountPrice).visibility)
        assertEquals("", voucher.getText())
    }
}
