/*
 * Wraps an OkHttp RequestBody so that upload progress can be reported. writeTo sends the wrapped
 * body through a ProgressSink, which reports to listener. A null body has length 0 and no content
 * type, and it writes nothing.
 */
package progress

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class ProgressRequestBody(val body: RequestBody?, val listener: ProgressListener) :
    RequestBody() {

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return body?.contentLength() ?: 0L
    }

    override fun contentType(): MediaType? {
        return body?.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val progressSink = ProgressSink(sink, this)
        val bufferedSink = progressSink.buffer()
        body?.writeTo(bufferedSink)
        // Without this flush the bytes held in the buffer would not reach ProgressSink before
        // writeTo returns.
        bufferedSink.flush()
    }
}
