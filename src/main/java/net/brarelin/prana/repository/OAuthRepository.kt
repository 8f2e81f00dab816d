/*
 * Fetches an OAuth token synchronously. It builds the form parameters from the supplied
 * credentials or the stored refresh token, then stores the returned tokens in UserManager or
 * clears the login state on failure.
 */
package net.brarelin.prana.repository

import javax.inject.Inject
import javax.inject.Singleton

import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.network.OauthService
import net.brarelin.prana.util.ValidatorHelper

import timber.log.Timber

@Singleton
class OAuthRepository @Inject constructor(private val oauthService: OauthService,
                                          private val userManager: UserManager) {
    /**
     * Grant choice: the default is client_credentials. A valid username and password give
     * password. Failing that, a stored refresh token plus a logged-in user give refresh_token. A
     * valid provider then overrides any of these with social.
     */
    fun getToken(username: String? = null, password: String? = null, provider: String? = null ,access_token: String? = null): Resource<String> {
        val map = hashMapOf<String, String>()
        val refresh_token = userManager.getRefreshToken()
        map["grant_type"] = "client_credentials"

        if (ValidatorHelper.isValidString(username) && ValidatorHelper.isValidString(password)) {
            map["grant_type"] = "password"
            map["username"] = username!!
            map["password"] = password!!
        } else if (ValidatorHelper.isValidString(refresh_token) && userManager.isUserLoggedIn()) {
            map["grant_type"] = "refresh_token"
            map["refresh_token"] = refresh_token!!
        }

        if (ValidatorHelper.isValidString(provider)) {
            map["provider"] = provider!!
            map["grant_type"] = "social"
        }

        if (ValidatorHelper.isValidString(provider)) {
            map["access_token"] = access_token!!
        }
        map["client_id"] = "YOUR_CLIENT_ID"
        map["client_secret"] = "YOUR_CLIENT_SECRET"
        map["scope"] = "api"
        Timber.e("Token params = ${map.keys}")
        // execute() blocks the calling thread until the HTTP response arrives.
        val response = oauthService.getOAuthToken(map).execute()
        if (response.isSuccessful) {
            userManager.setToken(response.body()?.access_token)
            userManager.setRefreshToken(response.body()?.refresh_token)
            return Resource.success(response.body()?.access_token)
        } else {
            // On any unsuccessful response, the stored refresh token is emptied and the user is
            // marked logged out, so the next call falls back to client_credentials unless
            // credentials are given.
            userManager.setRefreshToken("")
            userManager.setUserLoggedIn(false)
            return Resource.error(response.errorBody()?.string())
        }
    }

    companion object
}
