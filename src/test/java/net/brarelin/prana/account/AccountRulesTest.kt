/*
 * Exercises the account features through the launched app: getting and renewing access tokens,
 * logging out when a refresh is refused, switching between login and sign-up, checking the
 * password-reset fields, the custom field's input types, and upload progress. Each test first sets
 * the signed-in state with AppHost.signIn. Most tests then launch MainActivity and drive its
 * views. AppHost.settle or AppHost.waitUntil lets background work finish before the assertions
 * read userManager, the visible fragments or the backend's records.
 */
package net.brarelin.prana.account

import android.graphics.Bitmap
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import java.util.Random

import net.brarelin.prana.AppHost
import net.brarelin.prana.AppTest
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.repository.Status
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment
import net.brarelin.prana.view.authentication.login.LoginFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment

import kotlinx.android.synthetic.main.activity_main.*

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest : AppTest() {

    /**
     * The getter reads the application's repository on every access rather than holding one
     * captured instance.
     */
    private val userManager get() = ApplicationProvider.getApplicationContext<MyApplication>().userRepository.userManager

    /**
     * Selects the profile tab, waits 300 ms for the fragment change, and returns the topmost
     * visible fragment, or null if none is visible. Callers tell signed-in from signed-out by
     * checking whether it is a MyPranaFragment or a MyPranaLogoutFragment.
     */
    private fun profileOf(main: MainActivity): Any? {
        main.act_main_bottomNavigation.selectedItemId = R.id.action_profile
        AppHost.settle(300)
        return main.supportFragmentManager.fragments.lastOrNull { it.isVisible }
    }

    @Test
    fun interceptorFetchesATokenWhenNoneIsStoredAndRefreshesOnA401() {
        AppHost.signIn("user@prana.test", "secret1")
        // Clearing the token after sign-in means the first request of the launch has no token and
        // must fetch one.
        userManager.setToken("")
        assertTrue(profileOf(AppHost.launchApp()) is MyPranaFragment)
        val fetched = userManager.getToken()
        assertTrue(fetched!!.isNotEmpty())

        // Once the backend rejects every existing access token, the next launch must get a
        // different token while the user stays logged in.
        AppHost.backend.expireAccessTokens()
        assertTrue(profileOf(AppHost.launchApp()) is MyPranaFragment)
        assertNotEquals(fetched, userManager.getToken())
        assertTrue(userManager.isUserLoggedIn())
    }

    @Test
    fun aRefusedRefreshLogsOut() {
        AppHost.signIn("user@prana.test", "secret1")
        val main = AppHost.launchApp()
        assertTrue(userManager.isUserLoggedIn())
        // The backend does not accept this refresh token, so renewing the access token after it
        // expires fails.
        userManager.setRefreshToken("revoked")
        AppHost.backend.expireAccessTokens()
        // Opening the heal tab sends a request with the expired token, which starts the failing
        // refresh.
        main.act_main_bottomNavigation.selectedItemId = R.id.action_heal
        AppHost.waitUntil { !userManager.isUserLoggedIn() }
        // After the logout the stored refresh token no longer equals the refused value.
        assertNotEquals("revoked", userManager.getRefreshToken())
        assertTrue(profileOf(main) is MyPranaLogoutFragment)
    }

    @Test
    fun loginAndSignUpSwitchBackInsteadOfStackingCopies() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        // Uses last rather than lastOrNull, so the test fails with an exception if no fragment is
        // visible.
        fun shown() = main.supportFragmentManager.fragments.last { it.isVisible }
        fun tap(id: Int) = shown().requireView().findViewById<View>(id).performClick().also { AppHost.settle(300) }
        profileOf(main)
        tap(R.id.frg_myPranaLogout_lytSignUp)
        val signUp = shown()
        tap(R.id.frg_signUp_lytLogin)
        assertTrue(shown() is LoginFragment)
        tap(R.id.frg_login_lytSignUp)
        // This is an identity check: going from login back to sign-up must return the same sign-up
        // instance, not a new copy stacked on top.
        assertTrue(shown() === signUp)
        // Backs out of the flow, so the second pass starts again from the logged-out profile and
        // this time enters through login.
        main.finishWithAnimation()
        AppHost.settle(300)
        tap(R.id.frg_myPranaLogout_lytLogin)
        val login = shown()
        tap(R.id.frg_login_lytSignUp)
        tap(R.id.frg_signUp_lytLogin)
        assertTrue(shown() === login)
    }

    @Test
    fun passwordResetChecksItsFieldsAndShowsTheServerViolations() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.navigator.start(ForgetPasswordFragment.newInstance())
        AppHost.settle(300)
        val view = main.supportFragmentManager.fragments.last().requireView()
        val email = view.findViewById<ValidationInputLayout>(R.id.frg_forgetPassword_fldEmail)
        val send = view.findViewById<View>(R.id.frg_forgetPassword_lytSendCode)
        fun error() = email.findViewById<TextView>(R.id.errorText).text.toString()

        // An empty field must show the enter-your-mail error. Next, "nobody@prana" must show the
        // format error. A well-formed address then reaches the server, and the server's violation
        // message appears in the same error text.
        send.performClick()
        assertEquals(main.getString(R.string.enter_your_mail), error())
        email.setText("nobody@prana")
        send.performClick()
        assertEquals(main.getString(R.string.check_email_format), error())
        email.setText("nobody@prana.test")
        send.performClick()
        AppHost.waitUntil { error() == "No account uses this e-mail." }
        // After the server refuses the address, the screen stays on the reset fragment.
        assertTrue(main.supportFragmentManager.fragments.last() is ForgetPasswordFragment)
    }

    @Test
    fun emailFieldsTakeTextAndAOneLinePasswordStaysHidden() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.navigator.start(LoginFragment.newInstance())
        AppHost.settle(300)
        val email = main.supportFragmentManager.fragments.last().requireView()
            .findViewById<ValidationInputLayout>(R.id.frg_login_fldEmail).findViewById<EditText>(R.id.editText)
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation flags such as the
        // e-mail variation do not affect the comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT, email.inputType and InputType.TYPE_MASK_CLASS)
        // Builds the attributes in code so a ValidationInputLayout can be constructed directly as
        // a one-line password field.
        val attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.type, "password").addAttribute(R.attr.lines, "1").build()
        val password = ValidationInputLayout(main, attributes).findViewById<EditText>(R.id.editText)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun uploadReportsRisingProgressThenTheStoredMedia() {
        AppHost.signIn("user@prana.test", "secret1")
        // Fills an 800x800 bitmap with opaque random colours. The fixed seed 9 makes the image the
        // same on every run, and the alpha mask sets each pixel fully opaque.
        val photo = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)
        val random = Random(9)
        for (x in 0 until 800) for (y in 0 until 800) photo.setPixel(x, y, random.nextInt() or 0xff000000.toInt())
        // takeUntil keeps the first event that is not LOADING and then completes, so events holds
        // every loading event followed by the final result.
        val events = ApplicationProvider.getApplicationContext<MyApplication>().userRepository.uploadMedia(photo, "jpg")
            .takeUntil { it.status != Status.LOADING }.toList().blockingGet()

        // Leaves out the final result. The progress values must start at 0, have more than two
        // steps, rise strictly, and end at no more than 1, for example 0, 0.4, 0.9.
        val progress = events.dropLast(1).map { it.percentage }
        assertEquals(0f, progress.first())
        assertTrue(progress.size > 2 && progress.zipWithNext().all { (a, b) -> a < b } && progress.last() <= 1f)
        assertEquals(Status.SUCCESS, events.last().status)
        // The returned media id must equal the id of the newest media record at the backend.
        assertEquals(events.last().data!!.id.toLong(), AppHost.backend.records("media").last()["id"].asLong)
    }
}
