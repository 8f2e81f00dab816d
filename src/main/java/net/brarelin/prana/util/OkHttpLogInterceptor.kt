package net.brarelin.prana.util

import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

/**
 * Logs calls to Timber through OkHttp's logging interceptor; multipart uploads pass unlogged, as
 * logging would read their one-shot parts before they are sent.
 */
class OkHttpLogInterceptor : Interceptor {

    /**
     * These names must match HttpLoggingInterceptor.Level, because setLevel maps them by name and
     * valueOf throws on any other.
     */
    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Timber.tag("OkHttp").d(message)
        }
    })

    fun setLevel(level: Level): OkHttpLogInterceptor {
        logger.level = HttpLoggingInterceptor.Level.valueOf(level.name)
        return this
    }

    /**
     * This is checked for each request, so multipart calls skip logging at every level, BODY
     * included.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        if (chain.request().body is MultipartBody) chain.proceed(chain.request()) else logger.intercept(chain)
}
