package net.brarelin.prana.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.Source

/**
 * A body that reads its source once while it is written, telling the listener how many bytes of
 * the total have been sent.
 */
class ProgressRequestBody(
    private val mediaType: MediaType,
    private val progressListener: ProgressListener,
    private val source: Source,
    private val length: Long
) : RequestBody() {

    interface ProgressListener {
        fun transferred(num: Long, totalSize: Long)
    }

    override fun contentType(): MediaType = mediaType

    override fun contentLength(): Long = length

    /**
     * The source is consumed while writing, so the body cannot be written twice; marking it
     * one-shot keeps OkHttp from retrying with it.
     */
    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        val buffer = Buffer()
        var sent = 0L
        while (true) {
            // Each read takes at most 2048 bytes; with full reads, a 5000-byte body reports 2048,
            // 4096, then 5000.
            val read = source.read(buffer, SEGMENT_SIZE)
            if (read == -1L) break
            sink.write(buffer, read)
            sent += read
            progressListener.transferred(sent, length)
        }
    }

    companion object {
        private const val SEGMENT_SIZE = 2048L
    }
}
