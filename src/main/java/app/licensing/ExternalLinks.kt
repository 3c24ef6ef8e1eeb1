package app.licensing

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The help center's pages that the licensing screens link to. */
object ExternalLinks {

    /** The help center's licensing section (releases, review, payouts). */
    const val LICENSING = "https://support.photoapp.example/hc/en-us/sections/licensing"

    /** Opens the help article [url] in the browser. */
    fun getReleasesHelpCenterArticleIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
