/*
 * Drives the heal screens through Robolectric as a user would: it launches the app, taps views by
 * id or by shown text, and checks both the screens and the backend's records. Helpers build the
 * usual paths. healTab and openHealer reach a healer's details, row and prices read RecyclerView
 * rows, and profileSessions opens the upcoming or history session list. madeAnew saves a screen's
 * state, parcels it and rebuilds the screen. Each test signs in as a fixed account, a new user or
 * nobody. The expected names, prices and slots are those the backend holds. Screens are read only
 * after loaded, settle or waitUntil, because loading finishes after the tap that starts it.
 */
package net.brarelin.prana.heal

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry

import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.tabs.TabLayout
import com.iarcuschin.simpleratingbar.SimpleRatingBar

import java.io.File

import net.brarelin.prana.AppHost
import net.brarelin.prana.AppTest
import net.brarelin.prana.R
import net.brarelin.prana.customViews.PranaCalendarView
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.appointment.AppointmentDetailsActivity
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment
import net.brarelin.prana.view.common.OptionPickerFragment
import net.brarelin.prana.view.common.TextPickerFragment
import net.brarelin.prana.view.dialog.AlertFragment
import net.brarelin.prana.view.dialog.ImagePickerFragment
import net.brarelin.prana.view.heal.UserHealFragment
import net.brarelin.prana.view.heal.calendar.HealerCalendarFragment
import net.brarelin.prana.view.heal.checkout.CheckoutActivity
import net.brarelin.prana.view.heal.detail.HealerDetailsActivity
import net.brarelin.prana.view.heal.list.HealersListFragment
import net.brarelin.prana.view.heal.payment.PaymentResultActivity
import net.brarelin.prana.view.heal.rate.RatePickerFragment
import net.brarelin.prana.view.heal.register.RegisterAsHealerFragment
import net.brarelin.prana.view.heal.search.HealerSearchFragment
import net.brarelin.prana.view.heal.session.SessionListFragment
import net.brarelin.prana.view.heal.summery.SummeryActivity
import net.brarelin.prana.view.menu.SideMenuFragment
import net.brarelin.prana.view.messaging.ChatActivity

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class HealJobsTest : AppTest() {

    /**
     * Starts the app, switches to the heal tab and waits until the heal screen has loaded, so
     * callers can read its lists straight away.
     */
    private fun healTab(): MainActivity = AppHost.launchApp().also {
        it.tab(R.id.action_heal)
        it.shown<UserHealFragment>().loaded()
    }

    /**
     * Taps the view showing the name anywhere on the screen, takes the details screen as the next
     * activity started, and waits for the healer's data before returning it.
     */
    private fun openHealer(from: Activity, name: String): HealerDetailsActivity {
        from.window.decorView.tapText(name)
        return AppHost.launchNext<HealerDetailsActivity>(from).also { it.loaded() }
    }

    /**
     * A RecyclerView has view holders only for rows it has laid out. Without the scroll and the
     * short settle, findViewHolderForAdapterPosition returns null for an off-screen row and the !!
     * throws.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        AppHost.settle(200)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the price text of every package row in adapter order, for example ["40$", "200$",
     * "70$", "350$"] for Asha Rao's first category.
     */
    private fun prices(details: Activity) = details.findViewById<RecyclerView>(R.id.frg_HealerDetails_rclAppointments)
        .let { list -> (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.txtPrice).text.toString() } }

    /**
     * Opens the profile tab and selects tab 0 for upcoming sessions or tab 1 for history.
     */
    private fun profileSessions(main: MainActivity, history: Boolean): View {
        main.tab(R.id.action_profile)
        val profile = main.shown<MyPranaFragment>()
        profile.requireView().findViewById<TabLayout>(R.id.frg_MyPrana_tabs).getTabAt(if (history) 1 else 0)!!.select()
        AppHost.settle(300)
        // Both session lists can be child fragments at once, so the wanted one is found by its
        // ARG_IS_HISTORY argument rather than by position. Its loading is awaited before its view
        // is returned.
        return profile.childFragmentManager.fragments.filterIsInstance<SessionListFragment>()
            .first { it.requireArguments().getBoolean("ARG_IS_HISTORY") == history }.apply { loaded() }.requireView()
    }

    @Test
    fun h1HealTabShowsHealersWithTheirCategoriesAndTheCategories() {
        AppHost.signIn(null)
        val main = healTab()
        val screen = main.window.decorView
        assertNotNull(screen.shownText("Asha Rao"))
        // A healer row shows all of that healer's categories joined by ", " on one line.
        assertNotNull(screen.shownText("Reiki, Breathwork"))
        assertNotNull(screen.shownText("Meditation, Breathwork, Pranic Healing"))
        // Four categories are listed; the next test opens the one at position 3.
        assertEquals(4, main.findViewById<RecyclerView>(R.id.frg_userHeal_rclCategories).adapter!!.itemCount)

        // The tab's scroll listener leaves the window with its view: a later scroll finds no view.
        main.supportFragmentManager.beginTransaction().detach(main.shown<UserHealFragment>()).commitNow()
        // dispatchOnScrollChanged is not public, so it is called by reflection. The test passes if
        // this dispatch, made after the fragment's view is gone, throws nothing.
        ReflectionHelpers.callInstanceMethod<Unit>(main.window.decorView.viewTreeObserver, "dispatchOnScrollChanged")
    }

    @Test
    fun h2CategoryShowsItsDescriptionAndHealersAndOpensTheHealerInIt() {
        AppHost.signIn(null)
        val main = healTab()
        // Position 3 is the Pranic Healing category. Its list must leave out Asha Rao and include
        // Jonas Vermeer.
        tap(main.findViewById<RecyclerView>(R.id.frg_userHeal_rclCategories).row(3).findViewById(R.id.lytMain))
        val list = main.shown<HealersListFragment>().apply { loaded() }.requireView()
        val header = list.findViewById<TextView>(R.id.txtDescription).text.toString()
        assertTrue(header, header.startsWith("Pranic Healing is an ancient science"))
        assertNull(list.shownText("Asha Rao"))
        val details = openHealer(main, "Jonas Vermeer")
        assertEquals("Pranic Healing", details.findViewById<ValidationInputLayout>(R.id.frg_HealerDetails_fldHealingCategory).getText())
        // The expected prices for Jonas Vermeer's packages in Pranic Healing, in row order.
        assertEquals(listOf("45$", "225$", "80$", "400$"), prices(details))
    }

    @Test
    fun h3SearchHealersKeepsTheTermInHistory() {
        AppHost.assumeObjectBox()
        AppHost.signIn(null)
        val main = healTab()
        tap(main.findViewById(R.id.layout_search))
        val search = main.shown<HealerSearchFragment>().requireView()
        val box = search.findViewById<EditText>(R.id.edtSearch)
        box.setText("vermeer")
        // Waits for the result count rather than for the name alone, so the search has really run.
        // The count line reads "1 Healers".
        AppHost.waitUntil { search.shownText("1 Healers") != null }
        assertNotNull(search.shownText("Jonas Vermeer"))
        // Once the box is empty, the stored term "vermeer" is shown. Tapping it runs the search
        // again and writes the term back into the box.
        box.setText("")
        search.tapText("vermeer")
        AppHost.waitUntil { search.shownText("Jonas Vermeer") != null }
        assertEquals("vermeer", box.text.toString())
    }

    @Test
    fun h4DetailsPricePackagesByCategoryAndGateMessageAndCheckoutByLogin() {
        AppHost.signIn(null)
        val details = openHealer(healTab(), "Asha Rao")
        val screen = details.window.decorView
        assertNotNull(screen.shownText("Reiki master for twelve years."))
        // The rating is compared within 0.05 of 4.5, since it is a float.
        assertEquals(4.5f, details.findViewById<SimpleRatingBar>(R.id.frg_HealerDetails_simpleRatingBar).rating, 0.05f)
        assertEquals(listOf("40$", "200$", "70$", "350$"), prices(details))
        tap(details.findViewById(R.id.frg_HealerDetails_fldHealingCategory))
        details.shown<OptionPickerFragment>().requireView().apply {
            findViewById<WheelPicker>(R.id.frg_OptionPicker_piker).turnTo("Breathwork")
            tap(findViewById(R.id.frg_OptionPicker_crdSubmit))
        }
        // Choosing Breathwork reprices every package in place: 40$ becomes 35$, 200$ becomes 175$,
        // 70$ becomes 60$ and 350$ becomes 300$.
        assertEquals(listOf("35$", "175$", "60$", "300$"), prices(details))

        // Signed out, checking out a chosen package opens an alert instead of the checkout. Its
        // Login button starts MainActivity.
        screen.tapText("Single Session")
        tap(details.findViewById(R.id.frg_HealerDetails_crdCheckout))
        details.shown<AlertFragment>().requireView().tapText("Login")
        assertEquals(MainActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)

        // The sign-in happens while this details screen stays open, and the same taps now reach
        // the chat and the checkout. So the screen reads the login state when tapped, not when it
        // opened.
        AppHost.signIn("user@prana.test", "secret1")
        tap(details.findViewById(R.id.frg_HealerDetails_lytMessage))
        assertEquals(ChatActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
        tap(details.findViewById(R.id.frg_HealerDetails_crdCheckout))
        assertEquals(CheckoutActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
    }

    @Test
    fun h5BookAPaidSessionWithAVoucherAfterAFailedPayment() {
        newUser("booker")
        val app = AppHost.launchApp()
        // A browser activity is registered for http VIEW intents, so the intent that opens the
        // payment page resolves in Robolectric's package manager.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        }
        app.tab(R.id.action_heal)
        app.shown<UserHealFragment>().loaded()
        val details = openHealer(app, "Asha Rao")
        details.window.decorView.tapText("Single Session")
        tap(details.findViewById(R.id.frg_HealerDetails_crdCheckout))
        val checkout = AppHost.launchNext<CheckoutActivity>(details).apply { loaded() }

        // a free date and time within Asha's calendar
        val slot = AppHost.backend.records("healerCalendars").filter { it.get("healer").asLong == 2L }
            .map { Instant.parse(it.get("startAt").asString) }.first { it.isAfter(Instant.now().plusSeconds(86400)) }
        // The slot is the first of Asha's calendar entries (healer 2 in the records) that starts
        // more than 86400 seconds, one day, after now.
        checkout.window.decorView.tapText("Add an appointment time")
        val picker = checkout.shown<TimeAndDatePickerFragment>()
        // Taps that slot's local day. The picker then holds a date and time, which are read before
        // submitting so that later screens can be matched against them.
        tap(picker.requireView().findViewById<PranaCalendarView>(R.id.frg_DateAndTimePicker_calendarView).day(slot.atZone(ZoneId.systemDefault()).toLocalDate()))
        val start = LocalDateTime.of(picker.selectedDate, picker.selectedTime)
        tap(picker.requireView().findViewById(R.id.frg_DateAndTimePicker_crdSubmit))
        // The checkout writes the start with a slash after the day; the upcoming list below uses a
        // comma instead.
        assertNotNull(checkout.window.decorView.shownText(start.format(DateTimeFormatter.ofPattern("MMMM dd/ hh:mm a"))))
        tap(checkout.findViewById(R.id.frg_CheckoutFragment_crdCheckout))

        val summary = AppHost.launchNext<SummeryActivity>(checkout)
        val voucher = summary.findViewById<ValidationInputLayout>(R.id.frg_SummaryFragment_fldDiscount)
        // An unknown code sets the field's error and leaves the price at 40$. loaded() waits for
        // the voucher check before anything is read.
        voucher.setText("NOPE")
        voucher.tapText("Apply")
        summary.loaded()
        assertEquals("This voucher code is not valid.", voucher.findViewById<TextView>(R.id.errorText).text.toString())
        assertEquals("40$", summary.findViewById<TextView>(R.id.frg_SummaryFragment_txtPrice).text.toString())
        // A valid code keeps 40$ as the price before discount and shows 36$ to pay, 4$ less.
        voucher.setText("PRANA10")
        voucher.tapText("Apply")
        summary.loaded()
        assertEquals("40$", summary.findViewById<TextView>(R.id.frg_SummaryFragment_txtBeforeDiscountPrice).text.toString())
        assertEquals("36$", summary.findViewById<TextView>(R.id.frg_SummaryFragment_txtPrice).text.toString())

        // Each call makes one payment attempt. The checkout tap opens the payment page through the
        // browser. That page's URL plus the outcome is fetched without following redirects, and
        // its Location header is the link back into the app. The link is resolved to the app's own
        // activity and launched explicitly, as a browser would hand it over.
        fun pay(outcome: String): PaymentResultActivity {
            tap(summary.findViewById(R.id.frg_CheckoutFragment_crdCheckout))
            // peekNextStartedActivity only looks and leaves the intent queued. nextStartedActivity
            // below takes it, so the second pay() sees only its own intent.
            AppHost.waitUntil { shadowOf(summary).peekNextStartedActivity() != null }
            // "?result=fail" is expected to end in a failed payment, and an empty outcome, which
            // leaves the URL unchanged, in a successful one.
            val page = shadowOf(summary).nextStartedActivity.dataString + outcome
            val back = OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
            // With CATEGORY_BROWSABLE, only activities that accept links opened from a browser can
            // resolve the link.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE)
            val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
            return AppHost.launch(link.setClassName(target.packageName, target.name))
        }

        val failed = pay("?result=fail")
        assertEquals("Payment failed", failed.findViewById<TextView>(R.id.act_PaymentResult_txtResult).text.toString())
        // Try again only closes the result screen, which leaves the summary ready for the second
        // payment.
        failed.window.decorView.tapText("Try again")
        assertTrue(failed.isFinishing)

        val paid = pay("")
        assertEquals("Payment successful", paid.findViewById<TextView>(R.id.act_PaymentResult_txtResult).text.toString())
        paid.window.decorView.tapText("My Prana")
        // My Prana leads to the main screen, whose upcoming list must now hold the booked start
        // time.
        val upcoming = profileSessions(AppHost.launchNext(paid), history = false)
        assertNotNull(upcoming.shownText(start.format(DateTimeFormatter.ofPattern("MMMM dd, hh:mm a"))))
    }

    @Test
    fun h6UpcomingAndHistoryListPaidSessions() {
        AppHost.signIn("user@prana.test", "secret1")
        val main = AppHost.launchApp()
        val upcoming = profileSessions(main, history = false)
        val history = profileSessions(main, history = true)
        val shown = { v: View -> AppHost.visibleText(v) }
        assertTrue(shown(upcoming).toString(), shown(upcoming).contains("Rao"))
        assertTrue(shown(history).toString(), shown(history).contains("Category: Reiki"))
        // Only history rows offer the rating prompt.
        assertNull(upcoming.shownText("Tap to rate"))
    }

    @Test
    fun h7RatingNeedsStarsAndShowsOnTheHistoryRow() {
        AppHost.signIn("user@prana.test", "secret1")
        val main = AppHost.launchApp()
        val history = profileSessions(main, history = true)
        history.tapText("Tap to rate")
        val rate = main.shown<RatePickerFragment>().requireView()
        // Submitting with no stars is refused with a toast, and the same dialog views are filled
        // in next.
        tap(rate.findViewById(R.id.frg_RatePicker_crdSubmit))
        assertEquals("Please specify your rating", ShadowToast.getTextOfLatestToast())
        rate.findViewById<SimpleRatingBar>(R.id.frg_RatePicker_ratingBar).rating = 4f
        rate.findViewById<ValidationInputLayout>(R.id.frg_RatePicker_fldOpinion).setText("Calm and kind.")
        tap(rate.findViewById(R.id.frg_RatePicker_crdSubmit))
        // A visible four-star bar in the history list shows the rating was saved and the row
        // redrawn; the prompt must then be gone.
        AppHost.waitUntil { history.views().any { it is SimpleRatingBar && it.isShown && it.rating == 4f } }
        assertNull(history.shownText("Tap to rate"))
    }

    @Test
    fun h8HealerEditsTheNoteAndTheParticipantSeesIt() {
        // The appointment row is found by its description text, so note has to follow each edit.
        // Otherwise the participant's lookup would not find the row.
        var note = "Bring a blanket."
        // Launches the app again for whoever is signed in and opens the upcoming appointment that
        // shows the current note.
        fun appointment(): AppointmentDetailsActivity {
            val main = AppHost.launchApp()
            profileSessions(main, history = false).tapText("Appointment Description: $note")
            return AppHost.launchNext<AppointmentDetailsActivity>(main).apply { loaded() }
        }
        AppHost.signIn("healer1@prana.test", "healer1")
        val healer = appointment()
        tap(healer.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription).findViewById(R.id.editText))
        healer.shown<TextPickerFragment>().requireView().apply {
            findViewById<ValidationInputLayout>(R.id.frg_TextPicker_fldText).setText("Wear something warm.")
            tap(findViewById(R.id.frg_TextPicker_crdSubmit))
        }
        // The toast confirms the edit was saved before the account is switched.
        AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "Successfully added" }
        note = "Wear something warm."

        // The same appointment, now opened by its participant.
        AppHost.signIn("user@prana.test", "secret1")
        val participant = appointment()
        assertEquals("Wear something warm.", participant.findViewById<TextView>(R.id.frg_AppointmentDetails_txtDescription).text.toString())
    }

    @Test
    fun h9HealerReplacesADaysSlotsForFourWeeksAndTheDaysAreMarked() {
        AppHost.signIn("healer2@prana.test", "healer2")
        // Healer 3's calendar records, fetched afresh on each call so the later read shows what
        // the backend holds after the change.
        val mine = { AppHost.backend.records("healerCalendars").filter { it.get("healer").asLong == 3L } }
        // The fourth-earliest existing slot (index 3 after sorting). Its local day is the one
        // edited.
        val old = mine().map { Instant.parse(it.get("startAt").asString) }.sorted()[3]
        val date = old.atZone(ZoneId.systemDefault()).toLocalDate()
        val main = AppHost.launchApp()
        main.tab(R.id.action_profile)
        tap(main.shown<MyPranaFragment>().requireView().findViewById(R.id.toolbar_home_lytMenu))
        main.shown<SideMenuFragment>().requireView().tapText("Your Calendar")
        val fragment = main.shown<HealerCalendarFragment>().apply { loaded() }
        val screen = fragment.requireView()
        val calendar = screen.findViewById<PranaCalendarView>(R.id.frg_HealerCalendar_calendar)
        tap(calendar.day(date))
        tap(screen.findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldFrom).findViewById(R.id.editText))
        fun pickTime(label: String) = main.shown<TimeAndDatePickerFragment>().requireView().apply {
            findViewById<WheelPicker>(R.id.frg_DateAndTimePicker_timePiker).turnTo(label)
            tap(findViewById(R.id.frg_DateAndTimePicker_crdSubmit))
        }
        // From 10:00 PM to 12:00 AM is a two-hour slot that ends at midnight, so each week's
        // record is expected to run from 22:00 to 22:00 plus 7200 seconds.
        pickTime("10:00 PM")
        tap(screen.findViewById<ValidationInputLayout>(R.id.frg_HealerCalendar_fldTo).findViewById(R.id.editText))
        pickTime("12:00 AM")
        // The one-month option repeats the day's slots for four weeks, checked below as weeks 0 to
        // 3.
        tap(screen.findViewById(R.id.frg_HealerCalendar_lytOneMonth))
        tap(screen.findViewById(R.id.frg_HealerCalendar_crdSubmit))
        // Waits for the save and the calendar reload before the records and day tags are read.
        fragment.loaded()

        val slots = mine().map { Instant.parse(it.get("startAt").asString) to Instant.parse(it.get("endAt").asString) }
        // The old slot on that day is replaced, not kept beside the new one.
        assertTrue(slots.none { it.first == old })
        for (week in 0L..3L) {
            val start = date.plusWeeks(week).atTime(22, 0).atZone(ZoneId.systemDefault()).toInstant()
            assertTrue("week $week: $slots", start to start.plusSeconds(7200) in slots)
            // Each repeated day shows its tag in the calendar view.
            assertEquals(View.VISIBLE, calendar.day(date.plusWeeks(week)).findViewById<View>(R.id.txtTag).visibility)
        }
    }

    /**
     * What the system does with [screen] in the background: saves its state and parcels it. The screen is then
     * made anew from that state, as after the process was let go, with no dialog left open.
     */
    private fun <T : FragmentActivity> madeAnew(screen: T): T {
        // Saves state through the instrumentation, so the activity and its fragments write their
        // state as they do when leaving the foreground.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, it) }
        // Writing the bundle into a Parcel passes every saved value through parceling. A value
        // that cannot be parcelled throws here. Rewinding to position 0 lets readBundle read from
        // the start.
        val parcel = Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
        // The new activity has the same class and intent and is set up from the bundle read back
        // out of the parcel, not from the old object.
        return Robolectric.buildActivity(screen.javaClass, screen.intent).setup(parcel.readBundle(screen.classLoader)).get().also {
            AppHost.settle(300)
            assertEquals(emptyList<DialogFragment>(), it.supportFragmentManager.all().filterIsInstance<DialogFragment>())
        }
    }

    @Test
    fun dialogsOpenWhenTheAppGoesToTheBackgroundAreClosedWhenItsScreensAreMadeAnew() {
        AppHost.signIn(null)
        // Each step leaves a different dialog open before its screen is rebuilt: the category
        // picker, the login alert, the time picker, the text picker, and then the image picker and
        // the rating dialog on the main screen.
        val details = openHealer(healTab(), "Asha Rao")
        tap(details.findViewById(R.id.frg_HealerDetails_fldHealingCategory))
        details.shown<OptionPickerFragment>()
        val restored = madeAnew(details).apply { loaded() }
        // Signed out, the message tap opens the login alert.
        tap(restored.findViewById(R.id.frg_HealerDetails_lytMessage))
        restored.shown<AlertFragment>()
        AppHost.signIn("user@prana.test", "secret1")
        // Signing in before the second rebuild lets the rebuilt screen go on to checkout.
        val again = madeAnew(restored).apply { loaded() }
        again.window.decorView.tapText("Single Session")
        tap(again.findViewById(R.id.frg_HealerDetails_crdCheckout))
        val checkout = AppHost.launchNext<CheckoutActivity>(again).apply { loaded() }
        checkout.window.decorView.tapText("Add an appointment time")
        checkout.shown<TimeAndDatePickerFragment>()
        madeAnew(checkout)

        AppHost.signIn("healer1@prana.test", "healer1")
        // The first booking that starts after now. Its id opens the appointment details directly
        // by intent, and details serves only as the context for that intent.
        val upcoming = AppHost.backend.records("bookingCalendars").first { Instant.parse(it.get("startAt").asString).isAfter(Instant.now()) }
        val appointment = AppHost.launch<AppointmentDetailsActivity>(Intent(details, AppointmentDetailsActivity::class.java)
            .putExtra("ARG_APPOINTMENT_ID", upcoming.get("id").asInt)).apply { loaded() }
        tap(appointment.findViewById<ValidationInputLayout>(R.id.frg_AppointmentDetails_fldDescription).findViewById(R.id.editText))
        appointment.shown<TextPickerFragment>()
        madeAnew(appointment)

        newUser("restored")
        val main = AppHost.launchApp()
        main.tab(R.id.action_profile)
        tap(main.shown<MyPranaFragment>().requireView().findViewById(R.id.toolbar_home_lytMenu))
        main.shown<SideMenuFragment>().requireView().tapText("Register As Healer")
        val certificates = main.shown<RegisterAsHealerFragment>().apply { loaded() }.requireView()
            .findViewById<RecyclerView>(R.id.frg_RegisterHealer_rclCertificates)
        // Uploads a certificate into row 0, so the register screen holds a finished upload when it
        // is rebuilt. Row 1 is tapped afterwards only to leave the image picker open.
        tap(certificates.row(0).findViewById(R.id.lytMain))
        tap(main.shown<ImagePickerFragment>().requireView().findViewById(R.id.frg_imagePicker_lytGallery))
        val scan = File(main.cacheDir, "restored.png").apply {
            outputStream().use { Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the gallery request with a file URI to a small PNG written to the cache
        // directory.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(scan)))
        AppHost.waitUntil { certificates.row(0).findViewById<View>(R.id.imgRemove).visibility == View.VISIBLE }
        tap(certificates.row(1).findViewById(R.id.lytMain))
        main.shown<ImagePickerFragment>()
        // no unrated past session is at hand, so the rating dialog is opened as a history row opens it
        RatePickerFragment.newInstance(1) { main.finish() }.show(main.supportFragmentManager, null)
        main.shown<RatePickerFragment>()
        madeAnew(main)
        // made anew as on a turn of the device, the register screen takes its finished upload again
        main.recreate()
        AppHost.settle()
    }

    @Test
    fun h10RegisterAsHealerWithJobTitleQualificationsCertificateAndTerms() {
        // newUser returns the new account's email, used at the end to find its user record.
        val email = newUser("applicant")
        val main = AppHost.launchApp()
        main.tab(R.id.action_profile)
        tap(main.shown<MyPranaFragment>().requireView().findViewById(R.id.toolbar_home_lytMenu))
        main.shown<SideMenuFragment>().requireView().tapText("Register As Healer")
        val register = main.shown<RegisterAsHealerFragment>().apply { loaded() }.requireView()

        tap(register.findViewById<ValidationInputLayout>(R.id.frg_RegisterHealer_fldJobTitle).findViewById(R.id.editText))
        main.shown<OptionPickerFragment>().requireView().apply {
            findViewById<WheelPicker>(R.id.frg_OptionPicker_piker).turnTo("Meditation Teacher")
            tap(findViewById(R.id.frg_OptionPicker_crdSubmit))
        }
        // This text is also how the request is found in the backend below.
        register.findViewById<ValidationInputLayout>(R.id.frg_RegisterHealer_fldQualification).setText("Ten years of practice.")

        val certificates = register.findViewById<RecyclerView>(R.id.frg_RegisterHealer_rclCertificates)
        tap(certificates.row(0).findViewById(R.id.lytMain))
        tap(main.shown<ImagePickerFragment>().requireView().findViewById(R.id.frg_imagePicker_lytGallery))
        val gallery = shadowOf(main).nextStartedActivityForResult
        val scan = File(main.cacheDir, "certificate.png").apply {
            // An 800 by 800 PNG in the cache directory is returned as the gallery's pick.
            outputStream().use { Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(scan)))
        AppHost.waitUntil { certificates.row(0).findViewById<View>(R.id.imgRemove).visibility == View.VISIBLE }

        // Ticks the terms checkbox, then sends the request.
        tap(register.findViewById(R.id.frg_RegisterHealer_lytCheckBox))
        tap(register.findViewById(R.id.frg_RegisterHealer_crdSend))
        // Waits until the backend holds a request with this qualification text. The newest request
        // is then read as this one.
        AppHost.waitUntil { AppHost.backend.records("healingRequests").any { it.get("qualifications")?.asString == "Ten years of practice." } }
        val request = AppHost.backend.records("healingRequests").last()
        // The chosen job title is stored as the number 2, one certificate is attached, and the new
        // user's record now carries a healingRequest.
        assertEquals(2L, request.get("jobTitle").asLong)
        assertEquals(1, request.getAsJsonArray("certificates").size())
        assertNotNull(AppHost.backend.records("users").first { it.get("email").asString == email }.get("healingRequest"))
    }
}
