/*
 * Opens the login screen (mode 0) or the sign-up screen (mode 1) through the navigator of the
 * owning MyPranaLogoutFragment when a view is clicked.
 */
package net.brarelin.prana.view.authentication.myprana

import android.view.View

import net.brarelin.prana.view.authentication.login.LoginFragment
import net.brarelin.prana.view.authentication.signup.SignUpFragment

class LogoutClickListener(private val mode: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (owner as MyPranaLogoutFragment).mainActivity()?.navigator?.start(
                    LoginFragment.newInstance()
                )
            }
            1 -> {
                (owner as MyPranaLogoutFragment).mainActivity()?.navigator?.start(
                    SignUpFragment.newInstance()
                )
            }
            else -> {
                // Modes other than 0 or 1 throw here on every click, not when the listener is
                // built.
                throw NullPointerException()
            }
        }
    }
}
