/*
 * Hands a WebView download to whatever activity handles ACTION_VIEW for its URL, ignoring the MIME
 * type, size and headers.
 */
package downloads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

/** A file link tapped in a web page is handed to the app that views or downloads it (a browser). */
class FileDownloadListener(private val activity: Activity) : DownloadListener {

    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long,
    ) {
        // A null or empty URL is dropped before any Intent is built.
        if (url.isNullOrEmpty()) return
        try {
            // Started from the given activity, so no new-task flag is needed.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (noApp: ActivityNotFoundException) {
            // Nothing on the device opens the file; the page stays as it is.
        }
    }
}
