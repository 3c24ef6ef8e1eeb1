/*
 * An Rx source that makes one HTTP request for the link, emits the redirect target once and
 * completes, or fails.
 */
package app.logout

import android.net.Uri
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.HttpURLConnection
import java.net.URL

/**
 * Resolves a link of the mail-tracking hosts: emits the target that its redirect names, without
 * following it. RootActivity opens the resolved link.
 */
class TrackedLinkResolver(private val link: Uri) : ObservableOnSubscribe<Uri> {

    override fun subscribe(emitter: ObservableEmitter<Uri>) {
        try {
            val connection = URL(link.toString()).openConnection() as HttpURLConnection
            // With redirects followed there would be no Location header left to read.
            connection.instanceFollowRedirects = false
            // Reading the header is what sends the request.
            emitter.onNext(Uri.parse(connection.getHeaderField("Location")))
            emitter.onComplete()
        } catch (e: Exception) {
            // If the subscriber has already gone, tryOnError drops the error instead of passing it
            // to the global error handler.
            emitter.tryOnError(e)
        }
    }
}
