package net.brarelin.prana.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.aigestudio.wheelpicker.WheelPicker
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity

import java.io.File
import java.net.URI

import kotlinx.android.synthetic.main.activity_main.*

import net.brarelin.prana.AppHost
import net.brarelin.prana.AppTest
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.authentication.forgetPassword.CheckTokenFragment
import net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment
import net.brarelin.prana.view.authentication.forgetPassword.SetPasswordFragment
import net.brarelin.prana.view.authentication.login.LoginFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment
import net.brarelin.prana.view.authentication.profile.EditProfileFragment
import net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment
import net.brarelin.prana.view.authentication.signup.SignUpFragment
import net.brarelin.prana.view.constant.StaticContentFragment
import net.brarelin.prana.view.constant.Texts
import net.brarelin.prana.view.menu.SideMenuFragment

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The account jobs A1-A12, each driven from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // tall enough to lay out the whole side menu
class AccountJobsTest : AppTest() {

    /**
     * Child fragments such as pickers and alerts live in their parent's childFragmentManager, so
     * they never count as shown here.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /**
     * Polls until the top fragment has type T, failing after AppHost's default ten seconds, then
     * returns it cast. Being reified lets the check see T at run time.
     */
    private inline fun <reified T : Fragment> MainActivity.await(): T {
        AppHost.waitUntil { shown() is T }
        return shown() as T
    }

    /**
     * Gives the looper 300 ms to commit the tab switch. The result is the logged-out or logged-in
     * profile, depending on the stored session.
     */
    private fun MainActivity.profile(): Fragment? {
        act_main_bottomNavigation.selectedItemId = R.id.action_profile
        AppHost.settle(300)
        return shown()
    }

    private fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        AppHost.settle(300)
    }

    private fun Fragment.field(id: Int): ValidationInputLayout = requireView().findViewById(id)

    /**
     * An empty string means the layout shows no error.
     */
    private fun ValidationInputLayout.error() = findViewById<TextView>(R.id.errorText).text.toString()

    private fun shownText(fragment: Fragment) = AppHost.visibleText(fragment.requireView())

    private fun userManager(activity: Activity) = (activity.application as MyApplication).userRepository.userManager

    /** Creates an account on the stand-in, as someone who signed up earlier. */
    private fun newUser(email: String, password: String = "secret1") {
        // A client_credentials token comes first because the user-creation call is sent with that
        // bearer token.
        val http = OkHttpClient()
        val base = AppHost.backend.baseUrl
        val form = FormBody.Builder().add("grant_type", "client_credentials").build()
        val token = http.newCall(Request.Builder().url(base + "token").post(form).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("access_token") }
        // The first name Ada is what a8 later expects to find in the edit form.
        val user = JSONObject(mapOf("email" to email, "password" to password, "firstName" to "Ada", "lastName" to "Quill"))
        http.newCall(Request.Builder().url(base + "api/users").header("Authorization", "Bearer $token")
            .post(user.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /**
     * Only rows currently laid out are searched. single throws unless exactly one row carries the
     * title, so a missing or doubled menu item fails the test here. The click goes to the row's
     * lytMain view.
     */
    private fun tapItem(items: RecyclerView, title: String) = (0 until items.childCount).map { items.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.txtTitle).text == title }.findViewById<View>(R.id.lytMain).performClick()

    private fun openLogin(main: MainActivity): LoginFragment {
        main.profile()!!.tap(R.id.frg_myPranaLogout_lytLogin)
        return main.await()
    }

    private fun logIn(login: LoginFragment, email: String, password: String) {
        login.field(R.id.frg_login_fldEmail).setText(email)
        login.field(R.id.frg_login_fldPassword).setText(password)
        login.tap(R.id.frg_login_lytLogin)
    }

    /**
     * The password abcde has five characters, which passes the length check that abcd fails in a4.
     * a4 passes an empty email here to reach the local field errors.
     */
    private fun signUpStep1(main: MainActivity, email: String): SignUpFragment {
        main.profile()!!.tap(R.id.frg_myPranaLogout_lytSignUp)
        val signUp = main.await<SignUpFragment>()
        signUp.field(R.id.frg_signUp_fldEmail).setText(email)
        signUp.field(R.id.frg_signUp_fldPassword).setText("abcde")
        signUp.tap(R.id.frg_signUp_lytSignUp)
        return signUp
    }

    @Test
    fun a1LoginChecksTheFieldsShowsTheServerViolationAndLogsIn() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        val login = openLogin(main)
        val email = login.field(R.id.frg_login_fldEmail)
        val password = login.field(R.id.frg_login_fldPassword)

        // With both fields empty, the screen's local checks set one error per field.
        login.tap(R.id.frg_login_lytLogin)
        assertEquals(main.getString(R.string.enter_your_mail), email.error())
        assertEquals(main.getString(R.string.enter_your_password), password.error())
        logIn(login, "user@prana", "secret1")
        assertEquals(main.getString(R.string.check_email_format), email.error())
        logIn(login, "user@prana.test", "wrong-password")
        AppHost.waitUntil { password.error() == "The password is wrong." }
        assertEquals("", email.error())

        logIn(login, "user@prana.test", "secret1")
        // A successful login starts a fresh MainActivity rather than switching the current one's
        // tab, so the checks move to that new activity.
        val next = AppHost.launchNext<MainActivity>(main)
        assertTrue(userManager(next).isUserLoggedIn())
        val profile = next.profile()!!
        assertTrue(profile is MyPranaFragment)
        assertTrue(main.getString(R.string.myPrana) in shownText(profile))
    }

    @Test
    fun a2GoogleSignInHandsItsTokenToTheSocialGrant() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        openLogin(main).tap(R.id.frg_Login_lytLoginByGoogle)
        // The test answers for Google's sign-in activity instead of running it.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SignInHubActivity::class.java.name, started.component?.className)

        AppHost.backend.linkSocial("google", "google-id-token-a2", "user@prana.test")
        val account = GoogleSignInAccount.zaa("""{"tokenId": "google-id-token-a2", "email": "user@prana.test",
            "expirationTime": "4102444800", "obfuscatedIdentifier": "a2", "grantedScopes": ["email"]}""")
        // The account is handed back as the sign-in activity's result, as if the user had picked
        // it. The email check below holds only if the app sends its tokenId on.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        val next = AppHost.launchNext<MainActivity>(main)
        assertTrue(userManager(next).isUserLoggedIn())
        assertEquals("user@prana.test", userManager(next).getUser()?.email)
        assertTrue(next.profile() is MyPranaFragment)
    }

    @Test
    fun a3FacebookSignUpHandsItsTokenToTheSocialGrant() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.profile()!!.tap(R.id.frg_myPranaLogout_lytSignUp)
        main.await<SignUpFragment>().tap(R.id.frg_signUp_lytSignUpByFacebook)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FacebookActivity::class.java.name, started.component?.className)

        // FacebookActivity returns the request it was given with the token it obtained.
        val request = started.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        // A token built with the app's configured Facebook application id, with the remaining
        // fields left null.
        val token = AccessToken("facebook-token-a3", FacebookSdk.getApplicationId(), "fb-a3", listOf("public_profile"),
            null, null, null, null, null, null)
        // The result is built through reflection with access checks lifted, wrapping the request
        // FacebookActivity received together with the new token.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadowOf(main).receiveResult(started, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", result))

        val next = AppHost.launchNext<MainActivity>(main)
        assertTrue(userManager(next).isUserLoggedIn())
        // The account made through Facebook must carry an email beginning with facebook-, and the
        // profile must show the name Facebook User.
        assertTrue(userManager(next).getUser()!!.email!!.startsWith("facebook-"))
        assertTrue("Facebook User" in shownText(next.profile()!!))
    }

    @Test
    fun a4SignUpChecksTheFieldsAndTheServerThenMovesToStep2() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        // Clearing the password that signUpStep1 typed leaves both fields empty for the local
        // checks.
        val signUp = signUpStep1(main, "")
        val email = signUp.field(R.id.frg_signUp_fldEmail)
        val password = signUp.field(R.id.frg_signUp_fldPassword)
        password.setText("")
        signUp.tap(R.id.frg_signUp_lytSignUp)
        assertEquals(main.getString(R.string.enter_your_mail), email.error())
        assertEquals(main.getString(R.string.enter_your_password), password.error())
        // Worked case: new@prana has no dotted domain, and abcd has four characters, one short of
        // abcde. Both fields therefore show their local errors at once.
        email.setText("new@prana")
        password.setText("abcd")
        signUp.tap(R.id.frg_signUp_lytSignUp)
        assertEquals(main.getString(R.string.check_email_format), email.error())
        assertEquals(main.getString(R.string.check_password_length), password.error())

        email.setText("user@prana.test")
        password.setText("abcde")
        signUp.tap(R.id.frg_signUp_lytSignUp)
        AppHost.waitUntil { email.error() == "This value is already used." }
        assertEquals("", password.error())
        assertTrue(main.shown() is SignUpFragment)

        // An answer without violations (the server is out of reach) is shown, not taken as a pass.
        email.setText("a4-${System.nanoTime()}@prana.test")
        val port = URI(AppHost.backend.baseUrl).port
        AppHost.backend.stop()
        try {
            signUp.tap(R.id.frg_signUp_lytSignUp)
            AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.AnErrorHasOccurred) }
        } finally {
            AppHost.backend.start(port)
        }
        assertTrue(main.shown() is SignUpFragment)

        email.setText("a4-${System.nanoTime()}@prana.test")
        signUp.tap(R.id.frg_signUp_lytSignUp)
        main.await<CompleteSignUpFragment>()
    }

    @Test
    fun a5CompleteSignUpStoresNamesCountryBioAndSkypeThenOpensMain() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        val email = "a5-${System.nanoTime()}@prana.test"
        signUpStep1(main, email)
        val complete = main.await<CompleteSignUpFragment>()
        complete.tap(R.id.frg_completeSignUp_lytSignUp)
        assertEquals(main.getString(R.string.enter_your_name), complete.field(R.id.frg_completeSignUp_fldFirstName).error())
        assertEquals(main.getString(R.string.enter_your_family_name), complete.field(R.id.frg_completeSignUp_fldLastName).error())

        complete.field(R.id.frg_completeSignUp_fldFirstName).setText("Mira")
        complete.field(R.id.frg_completeSignUp_fldLastName).setText("Lane")
        complete.field(R.id.frg_completeSignUp_fldBio).setText("Breathes slowly.")
        complete.field(R.id.frg_completeSignUp_fldSkypeId).setText("mira.lane")
        AppHost.waitUntil { complete.countries.isNotEmpty() }
        complete.tap(R.id.frg_completeSignUp_fldCountry)
        // The picker is a child of the form, found through childFragmentManager, where it must be
        // the only fragment.
        val picker = complete.childFragmentManager.fragments.single()
        val wheel = picker.requireView().findViewById<WheelPicker>(R.id.frg_OptionPicker_piker)
        assertEquals(listOf("Germany", "India", "Netherlands", "United Kingdom", "United States"), wheel.data)
        // Worked case: index 1 of the five sorted names is India. After submit the field must show
        // India, while the stored record's country reads "2".
        wheel.setSelectedItemPosition(1, false)
        picker.tap(R.id.frg_OptionPicker_crdSubmit)
        assertEquals("India", complete.field(R.id.frg_completeSignUp_fldCountry).getText())
        complete.tap(R.id.frg_completeSignUp_lytSignUp)

        val next = AppHost.launchNext<MainActivity>(main)
        assertTrue(userManager(next).isUserLoggedIn())
        // The record is found by the unique email. single fails if the sign-up made none or two.
        val stored = AppHost.backend.records("users").single { it["email"].asString == email }
        assertEquals(listOf("Mira", "Lane", "Breathes slowly.", "mira.lane", "2"),
            listOf("firstName", "lastName", "bio", "skypeId", "country").map { stored[it].asString })
        // Mira Lane as one shown text means the profile puts both names in a single view.
        assertTrue("Mira Lane" in shownText(next.profile()!!))
    }

    @Test
    fun a6PasswordResetInThreeStepsThenTheNewPasswordLogsIn() {
        val email = "a6-${System.nanoTime()}@prana.test"
        // The account exists before the app starts, with the old password the test later shows to
        // be refused.
        newUser(email, "old-pass")
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        val login = openLogin(main)
        login.field(R.id.frg_login_fldEmail).setText(email)
        login.tap(R.id.frg_login_txtForgotPassword)
        val forget = main.await<ForgetPasswordFragment>()
        assertEquals(email, forget.field(R.id.frg_forgetPassword_fldEmail).getText())
        forget.tap(R.id.frg_forgetPassword_lytSendCode)

        val check = main.await<CheckTokenFragment>()
        val code = check.field(R.id.frg_checkToken_fldCode)
        code.setText("000000")
        check.tap(R.id.frg_checkToken_lytSubmit)
        AppHost.waitUntil { code.error() == "The code is not valid." }
        code.setText(AppHost.backend.lastCode(email)!!)
        check.tap(R.id.frg_checkToken_lytSubmit)

        val set = main.await<SetPasswordFragment>()
        set.field(R.id.frg_setPassword_fldPassword).setText("new-pass")
        set.tap(R.id.frg_setPassword_lytSubmit)
        AppHost.waitUntil { set.childFragmentManager.fragments.isNotEmpty() }
        val alert = set.childFragmentManager.fragments.single()
        assertTrue("Your password has been changed" in shownText(alert))
        alert.tap(R.id.frg_Alert_lytCTA)

        // Closing the alert must return to the very LoginFragment opened at the start, not a new
        // one, so its fields are reused below.
        assertTrue(main.await<LoginFragment>() === login)
        logIn(login, email, "old-pass")
        AppHost.waitUntil { login.field(R.id.frg_login_fldPassword).error() == "The password is wrong." }
        logIn(login, email, "new-pass")
        assertTrue(userManager(AppHost.launchNext<MainActivity>(main)).isUserLoggedIn())
    }

    @Test
    fun a7MyPranaShowsTheUserAndItsFourTabs() {
        AppHost.signIn("user@prana.test", "secret1")
        val profile = AppHost.launchApp().profile()!!
        assertTrue(shownText(profile).containsAll(listOf("Nora Becker", "Learning to slow down.")))
        // The titles are read from the pager's adapter by index, so the page order is checked as
        // well.
        val pager = profile.requireView().findViewById<ViewPager>(R.id.frg_MyPrana_pager)
        assertEquals(listOf("Upcoming", "History", "Your Favorites", "Bookmarks"),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
    }

    @Test
    fun a8EditProfileStoresTheChangeAndShowsIt() {
        val email = "a8-${System.nanoTime()}@prana.test"
        // newUser gives this account the first name Ada, which the edit form must show before any
        // change.
        newUser(email)
        AppHost.signIn(email, "secret1")
        val main = AppHost.launchApp()
        main.profile()!!.tap(R.id.frg_MyPrana_txtEdit)
        val edit = main.await<EditProfileFragment>()
        assertEquals("Ada", edit.field(R.id.frg_completeSignUp_fldFirstName).getText())
        edit.field(R.id.frg_completeSignUp_fldBio).setText("Now on a quiet path.")
        // The edit form uses the sign-up form's view ids, including this save button.
        edit.tap(R.id.frg_completeSignUp_lytSignUp)

        val profile = main.await<MyPranaFragment>()
        assertEquals("Your profile successfully updated", ShadowToast.getTextOfLatestToast())
        assertTrue("Now on a quiet path." in shownText(profile))
        assertEquals("Now on a quiet path.", AppHost.backend.records("users").single { it["email"].asString == email }["bio"].asString)
    }

    @Test
    fun a9GalleryAndCameraPhotosUploadAndBecomeTheAvatar() {
        val email = "a9-${System.nanoTime()}@prana.test"
        newUser(email)
        AppHost.signIn(email, "secret1")
        val main = AppHost.launchApp()
        main.profile()!!.tap(R.id.frg_MyPrana_txtEdit)
        val edit = main.await<EditProfileFragment>()
        val avatar = edit.requireView().findViewById<ImageView>(R.id.frg_completeSignUp_imgAvatar)
        val photo = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }
        // The media count before any upload, so the check below can expect exactly two more, one
        // per source.
        val uploads = AppHost.backend.records("media").size

        edit.tap(R.id.frg_completeSignUp_lytAvatar)
        edit.childFragmentManager.fragments.single().tap(R.id.frg_imagePicker_lytGallery)
        val gallery = shadowOf(main).nextStartedActivity
        // The gallery pick goes through a chooser. The test answers it with a PNG file in the
        // app's cache.
        assertEquals(Intent.ACTION_CHOOSER, gallery.action)
        val picked = File(main.cacheDir, "picked.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // An uploaded image has a positive id, and the avatar shows a bitmap once loaded. Both
        // must hold before the camera step.
        AppHost.waitUntil { (edit.image?.id ?: -1) > 0 && avatar.drawable is BitmapDrawable }

        // A camera app is installed; it writes the photo where the app asked and returns no data.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        edit.tap(R.id.frg_completeSignUp_lytAvatar)
        edit.childFragmentManager.fragments.single().tap(R.id.frg_imagePicker_lytCamera)
        // The capture intent names an output URI. The test writes a JPEG there, as a camera app
        // would, before sending the result.
        val camera = shadowOf(main).nextStartedActivity
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        main.contentResolver.openOutputStream(output)!!.use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Kept so the wait below can tell the camera upload from the gallery one: the newer image
        // must have a larger id.
        val first = edit.image!!.id
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)
        AppHost.waitUntil { (edit.image?.id ?: -1) > first }
        assertEquals(uploads + 2, AppHost.backend.records("media").size)

        edit.tap(R.id.frg_completeSignUp_lytSignUp)
        val profile = main.await<MyPranaFragment>().requireView().findViewById<ImageView>(R.id.frg_MyPrana_imgAvatar)
        AppHost.waitUntil { profile.drawable is BitmapDrawable }
        val stored = AppHost.backend.records("users").single { it["email"].asString == email }
        assertEquals(edit.image!!.id.toLong(), stored["photo"].asLong)
        assertTrue(userManager(main).getUser()!!.photo!!.contentUrl!!.startsWith(AppHost.backend.baseUrl + "files/"))
    }

    @Test
    fun a10SideMenuItemsFollowTheLoginStateAndStaticPagesShowTheirText() {
        // Each call clears or stores a session, launches a new app and opens the side menu from
        // the profile tab's toolbar, then returns the menu's shown texts.
        fun menu(email: String?, password: String = ""): List<String> {
            AppHost.signIn(email, password)
            val main = AppHost.launchApp()
            main.profile()!!.tap(R.id.toolbar_home_lytMenu)
            return AppHost.visibleText(main.await<SideMenuFragment>().requireView().findViewById(R.id.frg_SideMenu_rclItems))
        }
        // Worked case: logged out, there are four items. A user adds Register As Healer at the top
        // and Logout at the end, six in all. A healer sees eight: Your Calendar in place of
        // Register As Healer, plus the two healer pages.
        assertEquals(listOf("How It Works?", "Terms and Conditions", "Privacy Policy", "About"), menu(null))
        assertEquals(listOf("Register As Healer", "How It Works?", "Terms and Conditions", "Privacy Policy", "About", "Logout"),
            menu("user@prana.test", "secret1"))

        AppHost.signIn("healer1@prana.test", "healer1")
        val main = AppHost.launchApp()
        main.profile()!!.tap(R.id.toolbar_home_lytMenu)
        val menu = main.await<SideMenuFragment>()
        val items = menu.requireView().findViewById<RecyclerView>(R.id.frg_SideMenu_rclItems)
        assertEquals(listOf("Your Calendar", "How It Works?", "How It Works for Healers?", "Terms and Conditions",
            "Healer's Terms & Conditions", "Privacy Policy", "About", "Logout"), AppHost.visibleText(items))
        val pages = mapOf("How It Works?" to Texts.CustomersHowItWorks, "How It Works for Healers?" to Texts.HealersHowItWorks,
            "Terms and Conditions" to Texts.TermsAndConditions, "Healer's Terms & Conditions" to Texts.HealerTermsAndConditions,
            "Privacy Policy" to Texts.PrivacyPolicy, "About" to Texts.About)
        for ((title, texts) in pages) {
            tapItem(items, title)
            val page = main.await<StaticContentFragment>()
            val shown = page.requireView().findViewById<TextView>(R.id.frg_StaticContent_txtContent).text.toString()
            // The page must show the text as parsed HTML, so a tag such as <br> never appears raw.
            assertEquals(Html.fromHtml(texts.text).toString(), shown)
            assertFalse(shown.contains("<br>"))
            // The next pass taps in items again, so going back must bring this same side menu list
            // back on screen.
            page.tap(R.id.toolbar_imgBack)
        }
    }

    @Test
    fun a11LogoutReturnsToTheLoggedOutProfile() {
        AppHost.signIn("user@prana.test", "secret1")
        val main = AppHost.launchApp()
        main.profile()!!.tap(R.id.toolbar_home_lytMenu)
        val items = main.await<SideMenuFragment>().requireView().findViewById<RecyclerView>(R.id.frg_SideMenu_rclItems)
        // Logout starts a new MainActivity instead of only closing the menu.
        tapItem(items, "Logout")
        val next = AppHost.launchNext<MainActivity>(main)
        assertFalse(userManager(next).isUserLoggedIn())
        assertTrue(next.profile() is MyPranaLogoutFragment)
    }

    @Test
    fun a12LoginGateAlertLeadsToTheProfileTab() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        main.act_main_bottomNavigation.selectedItemId = R.id.action_heal
        AppHost.settle(300)
        val healers = main.shown()!!.requireView().findViewById<RecyclerView>(R.id.frg_userHeal_rclHealers)
        AppHost.waitUntil { healers.childCount > 0 }
        healers.getChildAt(0).findViewById<View>(R.id.lytMain).performClick()
        // The row opens a separate details activity, picked up as the next started one.
        val details = AppHost.launchNext<Activity>(main)
        val message = details.findViewById<View>(R.id.frg_HealerDetails_lytMessage)
        // The message button gets its click listener only after the details load. A click before
        // that would do nothing.
        AppHost.waitUntil { message.hasOnClickListeners() }
        message.performClick()
        AppHost.settle(300)
        // For a logged-out user, the tap shows an alert fragment tagged Login First on the details
        // activity.
        val alert = (details as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("Login First")!!
        assertTrue("Please login to continue with this action" in shownText(alert))
        alert.tap(R.id.frg_Alert_lytCTA)
        // The alert's button starts MainActivity from the details screen. That new activity must
        // open straight on the logged-out profile, with no tab chosen by the test.
        val next = AppHost.launchNext<MainActivity>(details)
        assertTrue(next.shown() is MyPranaLogoutFragment)
    }
}
