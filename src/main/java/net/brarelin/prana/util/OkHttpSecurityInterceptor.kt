/*
 * Adds a Bearer token from UserManager to outgoing requests and renews it through OAuthRepository
 * when the token is missing or the server answers 401. The AtomicBoolean tokenReady is shared by
 * all calls. It is set false just before a renewal and set back to true when the synchronized
 * fetchToken finishes. Concurrent requests that see it false wait on the lock and then reuse the
 * stored token. A request that still has no usable token gets a locally built 400 response and
 * never reaches the network.
 */
package net.brarelin.prana.util

import com.google.gson.Gson
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.repository.OAuthRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.Status
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OkHttpSecurityInterceptor @Inject constructor(
    private val authRepository: OAuthRepository,
    private val userManager: UserManager,
    gson: Gson
) : Interceptor {

    companion object {
        const val OAUTH2_INVALID_GRANT_TYPE = 3010
    }

    /**
     * True while no renewal is pending. It is false from the moment a caller decides to renew
     * until fetchToken completes, whether the renewal succeeded or failed.
     */
    private val tokenReady = AtomicBoolean(true)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var newRequest = chain.request()
        var token: String? = userManager.getToken()
        if (tokenReady.get()) {
            if (!ValidatorHelper.isValidString(token)) {
                tokenReady.set(false)
                token = fetchToken()
            }
            // A failed renewal yields an empty string, so this branch returns a 400 whose body is
            // the JSON-quoted message, and no request is sent.
            if (!ValidatorHelper.isValidString(token)) {
                val body = Gson().toJson(
                    "Authorization Unknown error"
                )
                val responseBody = body.toResponseBody(
                    "application/json".toMediaTypeOrNull()
                )

                return Response.Builder().code(HttpURLConnection.HTTP_BAD_REQUEST).protocol(
                    Protocol.HTTP_1_1
                )
                    .request(newRequest)
                    .message("Hi")
                    .body(responseBody)
                    .build()
            }
            Timber.e("AuthorizationBearer ***")
            newRequest = newRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
            // This stays 0 for successful responses, so only a non-success status can reach the
            // 401 retry below. For example, a 500 is returned unchanged.
            var code = 0
            val response = chain.proceed(newRequest)
            if (response.isSuccessful) {
                try {
                    // Buffers the whole body; the decoded text is not used
                    response.body!!.source().let {
                        it.request(Long.MAX_VALUE)
                        it.buffer.clone().readString(Charset.forName("UTF-8"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else
                code = response.code

            if (code != HttpURLConnection.HTTP_UNAUTHORIZED) {
                return response
            }
            // The refused response is closed before the same call is made again.
            response.close()
            // Clearing the flag and the stored token first makes fetchToken call the repository
            // instead of returning the stale value. The retry below reads the token back from
            // UserManager.
            tokenReady.set(false)
            userManager.setToken("")
            fetchToken()
        } else {
            fetchToken()

        }
        token = userManager.getToken()
        Timber.e("AuthorizationBearer ***")
        newRequest = newRequest.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(
            newRequest
        )
    }

    private fun fetchToken(): String? {
        synchronized(this) {
            // A caller that waited on the lock while another thread renewed finds the flag true
            // again and skips the repository call.
            if (tokenReady.get().not()) {
                val apiResource: Resource<String> = authRepository.getToken(null, null)
                return if (apiResource.status == Status.SUCCESS) {
                    tokenReady.set(true)
                    apiResource.data
                } else {
                    tokenReady.set(true)
                    ""
                }
            }
            return userManager.getToken()
        }
    }
}
