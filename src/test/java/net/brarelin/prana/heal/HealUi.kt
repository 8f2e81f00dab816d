package net.brarelin.prana.heal

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomnavigation.BottomNavigationView

import net.brarelin.prana.AppHost
import net.brarelin.prana.R
import net.brarelin.prana.customViews.PranaCalendarView
import net.brarelin.prana.view.LoadingContainer
import net.brarelin.prana.view.MainActivity

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/** What a user of the heal screens does: find shown text, tap, pick from wheels and calendars. */

fun View.views(): Sequence<View> = sequence {
    // Pre-order walk: a view comes before its children, so first() finds the outermost, earliest
    // match.
    yield(this@views)
    if (this@views is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).views())
}

/**
 * isShown also needs every ancestor to be visible and attached, so text in hidden parents is
 * skipped.
 */
fun View.shownText(text: String): TextView? =
    views().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

/** Taps [view] where a finger would land: on it or on the nearest ancestor that takes taps. */
fun tap(view: View) {
    // first() throws if neither the view nor any ancestor has a click listener. The settle lets
    // posted work from the click run.
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    AppHost.settle(300)
}

fun View.tapText(text: String) {
    AppHost.waitUntil { shownText(text) != null }
    tap(shownText(text)!!)
}

/**
 * Nested child fragments are included, each listed after its parent.
 */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** Waits for a [T] on screen (dialogs included) and returns it. */
inline fun <reified T : Fragment> FragmentActivity.shown(): T {
    AppHost.waitUntil { supportFragmentManager.all().any { it is T && it.isVisible } }
    // last() prefers the most recently listed match, such as a dialog over its host.
    return supportFragmentManager.all().last { it is T && it.isVisible } as T
}

/** Waits until the screen's requests are answered (its loading dialog is gone). */
fun LoadingContainer.loaded() {
    AppHost.settle(300)
    AppHost.waitUntil { getLoadingIdsArray().isEmpty() }
}

fun MainActivity.tab(id: Int) {
    findViewById<BottomNavigationView>(R.id.act_main_bottomNavigation).selectedItemId = id
    AppHost.settle(300)
}

/** Turns the wheel until [label] is in its centre. */
fun WheelPicker.turnTo(label: String) {
    // Fails with the wheel's labels when the label is missing. The scroll is animated, hence the
    // longer settle.
    setSelectedItemPosition(data.indexOf(label).also { check(it >= 0) { "$label not in $data" } }, true)
    AppHost.settle(600)
}

/** The day cell of [date] in the calendar's month page, after swiping to that month. */
fun PranaCalendarView.day(date: LocalDate): View {
    // Scrolls first so that the month page exists before it is searched.
    calendarView.scrollToMonth(YearMonth.from(date))
    AppHost.settle(300)
    // Finds the page by its month header (the enum name, e.g. MARCH) and climbs to the view
    // directly under calendarView.
    val month = calendarView.views().first { it is TextView && it.id == R.id.txtMonth && it.text.toString() == date.month.name }
        .parent.let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.parent === calendarView } }
    return month.views().first {
        // Only visible day cells count, so a hidden cell with the same number is skipped.
        it.id == R.id.lytDay && it.visibility == View.VISIBLE && it.findViewById<TextView>(R.id.txtDate).text.toString() == "${date.dayOfMonth}"
    }
}

/** A new account of its own for a test, signed in. */
fun newUser(name: String): String {
    // nanoTime keeps each account's email unique across tests and runs.
    val email = "$name-${System.nanoTime()}@prana.test"
    val http = OkHttpClient()
    val base = AppHost.backend.baseUrl
    // A client_credentials token authorises the account creation.
    val token = http.newCall(Request.Builder().url(base + "token")
        .post(FormBody.Builder().add("grant_type", "client_credentials").build()).build())
        .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    val user = """{"email":"$email","password":"secret1","firstName":"$name","lastName":"Tester"}"""
    http.newCall(Request.Builder().url(base + "api/users").header("Authorization", "Bearer $token")
        .post(user.toRequestBody("application/json".toMediaType())).build()).execute().use { check(it.isSuccessful) }
    AppHost.signIn(email, "secret1")
    return email
}
