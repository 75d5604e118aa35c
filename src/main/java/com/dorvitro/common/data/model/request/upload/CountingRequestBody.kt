/*
 * Wraps another request body to report upload progress. writeTo sends the delegate's bytes through
 * a CountingSink, which keeps a running total and passes it with the content length to the
 * listener after each write. A null delegate yields length -1, no type and no body.
 */
package com.dorvitro.common.data.model.request.upload

import com.pridalio.android.toastappbase.log.BaseLog
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class CountingRequestBody(
    private val delegate: RequestBody?,
    private val listener: Listener?
) : RequestBody() {

    interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }

    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0
        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            listener?.onRequestProgress(bytesWritten, contentLength())
        }
    }

    override fun contentLength(): Long {
        return try {
            delegate?.contentLength() ?: -1
        } catch (e: IOException) {
            BaseLog.i(e)
            -1
        }
    }

    override fun contentType(): MediaType? {
        return delegate?.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // A new sink is made on each call, so a repeated write counts from zero.
        val countingSink = CountingSink(sink)
        val bufferedSink = countingSink.buffer()
        delegate?.writeTo(bufferedSink)
        // Without this flush, bytes left in the buffer would neither reach the sink nor be
        // counted.
        bufferedSink.flush()
    }
}
