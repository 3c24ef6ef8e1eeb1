/*
 * Moves the source bytes into the delegate's buffer in chunks of at most 2048. After each chunk it
 * flushes and reports the running bytesWritten and contentLength to the body's listener.
 */
package progress

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink

class ProgressSink(sink: BufferedSink, val listener: ProgressRequestBody) : ForwardingSink(sink) {
    var bytesWritten: Long = 0

    override fun write(source: Buffer, byteCount: Long) {
        if (delegate is BufferedSink) {
            while (true) {

                    // The loop stops when read returns -1. For example, 5000 bytes are reported at
                    // 2048, then 4096, then 5000.
                    val read = source.read((delegate as BufferedSink).buffer, 2048L)

                    if (read == -1L) {
                        break
                    } else {
                        bytesWritten += read
                        (delegate as BufferedSink).flush()
                        listener.listener.onProgress(bytesWritten, listener.contentLength())
                    }

            }
        } else {
            // A delegate that is not buffered just gets the bytes passed on, and no progress is
            // reported.
            super.write(source, byteCount)
        }
    }
}
