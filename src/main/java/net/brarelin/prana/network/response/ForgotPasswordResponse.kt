/*
 * Holds the id and token returned for a forgot-password request.
 */
package net.brarelin.prana.network.response

class ForgotPasswordResponse(val id: Int, val token: String)
