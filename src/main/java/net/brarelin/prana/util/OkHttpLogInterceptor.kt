package net.brarelin.prana.util

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

/**
 * Logs calls to Timber through OkHttp's logging interceptor, which leaves one-shot bodies such as
 * uploads unread.
 */
class OkHttpLogInterceptor : Interceptor {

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

    override fun intercept(chain: Interceptor.Chain): Response = logger.intercept(chain)
}
