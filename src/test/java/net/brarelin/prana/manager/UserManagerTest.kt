/*
 * Checks that UserManager.logOut, backed by a private preferences file named test, turns the login
 * flag off and leaves both tokens as empty strings, while the saved User with id 7 can still be
 * read.
 */
package net.brarelin.prana.manager

import android.app.Application
import android.content.Context

import androidx.test.core.app.ApplicationProvider

import net.brarelin.prana.model.User

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application runs here, so the test needs only the preferences and not the app's own
 * setup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserManagerTest {

    @Test
    fun logOutClearsLoginAndTokensButKeepsTheCachedUser() {
        val preferences = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("test", Context.MODE_PRIVATE)
        val userManager = UserManager(preferences)
        userManager.setUserLoggedIn(true)
        userManager.setToken("access")
        userManager.setRefreshToken("refresh")
        userManager.setUser(User(id = 7, email = "a@b.c"))

        userManager.logOut()

        assertFalse(userManager.isUserLoggedIn())
        assertEquals("", userManager.getToken())
        assertEquals("", userManager.getRefreshToken())
        assertEquals(7L, userManager.getUser()?.id)
    }
}
