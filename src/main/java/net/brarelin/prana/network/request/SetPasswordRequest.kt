/*
 * Holds a request token and new password; action defaults to change_password.
 */
package net.brarelin.prana.network.request

class SetPasswordRequest(val action: String = "change_password", val requestToken: String, val newPassword: String)
