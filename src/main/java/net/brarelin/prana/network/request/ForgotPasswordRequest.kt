package net.brarelin.prana.network.request

/**
 * Asks for a password reset code to be sent to the given e-mail address.
 */
class ForgotPasswordRequest(val email: String)
