// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer2.ext.okhttp), which no registry
// serves: a DataSource.Factory for the served ExoPlayer (2.14.2) that fetches media through the given
// OkHttp Call.Factory (so the app's OkHttpClient and its interceptors), sending userAgent.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSourceFactory(
    private val callFactory: Call.Factory,
    private val userAgent: String?
) : DataSource.Factory {

    override fun createDataSource(): DataSource = OkHttpDataSource(callFactory, userAgent)

    /**
     * This is a plain BaseDataSource, not an HttpDataSource as in the real extension, so
     * getResponseHeaders keeps the DataSource default of an empty map.
     */
    private class OkHttpDataSource(private val callFactory: Call.Factory, private val userAgent: String?) :
        BaseDataSource(true) {

        private var response: Response? = null
        private var stream: InputStream? = null
        private var uri: Uri? = null
        private var bytesRemaining = C.LENGTH_UNSET.toLong()

        override fun open(dataSpec: DataSpec): Long {
            uri = dataSpec.uri
            transferInitializing(dataSpec)
            val unset = C.LENGTH_UNSET.toLong()
            val request = Request.Builder().url(dataSpec.uri.toString())
            userAgent?.let { request.header("User-Agent", it) }
            dataSpec.httpRequestHeaders.forEach { (k, v) -> request.header(k, v) }
            if (dataSpec.position != 0L || dataSpec.length != unset) {
                val end = if (dataSpec.length == unset) "" else (dataSpec.position + dataSpec.length - 1).toString()
                request.header("Range", "bytes=${dataSpec.position}-$end")
            }
            val resp = callFactory.newCall(request.build()).execute()
            response = resp
            val body = resp.body
            if (!resp.isSuccessful || body == null) {
                close()
                // Failed responses throw a plain IOException here, whereas the real extension
                // throws HttpDataSource.InvalidResponseCodeException, which carries the response
                // code and headers.
                throw IOException("HTTP ${resp.code} for ${dataSpec.uri}")
            }
            val input = body.byteStream()
            stream = input
            // A server that ignored the Range header sends the whole file: skip to the position asked for.
            if (resp.code == 200 && dataSpec.position > 0) {
                var toSkip = dataSpec.position
                while (toSkip > 0) {
                    val skipped = input.skip(toSkip)
                    if (skipped <= 0) { if (input.read() < 0) throw IOException("Range beyond end"); toSkip-- } else toSkip -= skipped
                }
            }
            val contentLength = body.contentLength()
            bytesRemaining = when {
                dataSpec.length != unset -> dataSpec.length
                contentLength < 0 -> unset
                resp.code == 200 -> contentLength - dataSpec.position
                else -> contentLength
            }
            transferStarted(dataSpec)
            return bytesRemaining
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (length == 0) return 0
            if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
            val max = if (bytesRemaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesRemaining).toInt()
            val read = stream?.read(buffer, offset, max) ?: -1
            if (read < 0) return C.RESULT_END_OF_INPUT
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
            bytesTransferred(read)
            return read
        }

        override fun getUri(): Uri? = uri

        override fun close() {
            val wasOpen = stream != null
            response?.close()
            response = null
            stream = null
            uri = null
            if (wasOpen) transferEnded()
        }
    }
}
