/*
 * Holds an access token and its refresh token as two non-null strings.
 */
package net.brarelin.prana.model

class AuthorizationToken(val access_token: String, val refresh_token: String )
