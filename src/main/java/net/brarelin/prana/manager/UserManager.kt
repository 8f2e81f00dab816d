/*
 * Keeps the session in SharedPreferences under fixed keys: a logged-in flag, the current User as
 * Gson JSON, and the access, refresh and GCM token strings. Every setter writes through apply(),
 * so later reads see the change at once while the disk write happens asynchronously. Token getters
 * return an empty string when nothing was stored.
 */
package net.brarelin.prana.manager

import android.content.SharedPreferences

import com.google.gson.Gson

import net.brarelin.prana.model.User

class UserManager(val sharedPreferences: SharedPreferences) {

    fun setUserLoggedIn(bIsUserLoggedIn: Boolean) {
        sharedPreferences.edit().putBoolean("bIsUserLoggedIn", bIsUserLoggedIn)
            .apply()
    }

    fun isUserLoggedIn(): Boolean {
        return sharedPreferences.getBoolean("bIsUserLoggedIn", false)
    }

    fun setUser(user: User?) {
        sharedPreferences.edit().putString("bCurrentUser", Gson().toJson(user))
            .apply()
    }

    fun getUser(): User? {
        return Gson().fromJson<User>(sharedPreferences.getString("bCurrentUser", ""), User::class.java)
    }

    fun setToken(token: String?) {
        sharedPreferences.edit().putString("bGetToken", token)
            .apply()
    }

    fun getToken(): String? {
        return sharedPreferences.getString("bGetToken", "")
    }

    fun setRefreshToken(token: String?) {
        sharedPreferences.edit().putString("bRefreshToken", token)
            .apply()
    }

    fun getRefreshToken(): String? {
        return sharedPreferences.getString("bRefreshToken", "")
    }

    fun setGcmToken(token: String?) {
        sharedPreferences.edit().putString("bGetGcmToken", token)
            .apply()
    }

    fun getGcmToken(): String? {
        return sharedPreferences.getString("bGetGcmToken", "")
    }

    /**
     * Only the flag and the two auth tokens are reset. The stored user and the GCM token survive,
     * and the tokens are overwritten with empty strings rather than removed.
     */
    fun logOut() {
        setUserLoggedIn(false)
        setToken("")
        setRefreshToken("")
    }
}
