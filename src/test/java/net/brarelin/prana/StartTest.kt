/*
 * Checks app start and the main screen's tabs under Robolectric. Each test stores a session or
 * none through AppHost, launches the app from its launcher entry and switches bottom-navigation
 * tabs. It then asserts which fragment is on top.
 */
package net.brarelin.prana

import android.view.KeyEvent

import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.activity_main.*

import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment
import net.brarelin.prana.view.constant.StaticContentFragment
import net.brarelin.prana.view.constant.Texts
import net.brarelin.prana.view.heal.UserHealFragment
import net.brarelin.prana.view.home.HomeFragment
import net.brarelin.prana.view.magazine.MagazinesFragment
import net.brarelin.prana.view.messaging.MessagingFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    /**
     * The fragment on top is taken as the last visible one in the activity's fragment manager.
     */
    private fun MainActivity.shown(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /**
     * Setting the selected item runs the same listener a user tap would. The 300 ms of looper time
     * lets the fragment switch commit before the check.
     */
    private fun MainActivity.tab(id: Int): Fragment? {
        act_main_bottomNavigation.selectedItemId = id
        AppHost.settle(300)
        return shown()
    }

    @Test
    fun launchLoggedOutOpensMainOnTheLoggedOutProfile() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        assertTrue(main.tab(R.id.action_profile) is MyPranaLogoutFragment)
    }

    @Test
    fun launchLoggedInCachesTheUserFromUsersMe() {
        // signIn stores only the tokens and the logged-in flag, so the email can match only if the
        // app loaded the user with that session during launch.
        AppHost.signIn("user@prana.test", "secret1")
        val main = AppHost.launchApp()
        val userManager = (main.application as MyApplication).userRepository.userManager
        assertTrue(userManager.isUserLoggedIn())
        assertEquals("user@prana.test", userManager.getUser()?.email)
        assertTrue(main.tab(R.id.action_profile) is MyPranaFragment)
    }

    @Test
    fun eachTabShowsItsRootAndBackPopsTheTabStackThenFinishes() {
        AppHost.signIn(null)
        val main = AppHost.launchApp()
        assertTrue(main.shown() is HomeFragment)
        assertTrue(main.tab(R.id.action_heal) is UserHealFragment)
        assertTrue(main.tab(R.id.action_magazine) is MagazinesFragment)
        main.navigator.start(StaticContentFragment.newInstance(Texts.About))
        AppHost.settle(300)
        assertTrue(main.shown() is StaticContentFragment)

        // The About page was pushed onto the magazine tab, so the first back returns to that tab's
        // root. The second back, at a root with nothing to pop, finishes the activity. Its check
        // runs without settling, so finish must happen within the key dispatch itself.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppHost.settle(300)
        assertTrue(main.shown() is MagazinesFragment)
        assertFalse(main.isFinishing)
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun messagesTabShowsTheConversations() {
        // Skips, rather than fails, on machines where BoxStore cannot open.
        AppHost.assumeObjectBox()
        AppHost.signIn(null)
        assertTrue(AppHost.launchApp().tab(R.id.action_messages) is MessagingFragment)
    }
}
