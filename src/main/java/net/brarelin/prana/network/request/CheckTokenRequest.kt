/*
 * Holds a user code to verify, with the action defaulting to verify_code.
 */
package net.brarelin.prana.network.request

class CheckTokenRequest(val action: String = "verify_code", val userCode: String)
