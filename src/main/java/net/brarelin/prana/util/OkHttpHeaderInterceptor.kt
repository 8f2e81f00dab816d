package net.brarelin.prana.util

import net.brarelin.prana.manager.UserManager

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every call for JSON; the Authorization header is OkHttpSecurityInterceptor's.
 */
class OkHttpHeaderInterceptor(private val userManager: UserManager) : Interceptor {

    /**
     * header() replaces any Accept header already on the request instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
