package app.feed.images

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.core.AppGlobals
import app.core.BaseApplication
import app.session.ApiEnvironment
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R
import java.util.Locale

/**
 * Builds URLs and share intents for photos, profiles, galleries, awards and quests.
 *
 * All URLs start with the web host of the API environment currently in use.
 */
object ShareLinks {

    /** Base URL of a photo page; a photo or award id is appended to it. */
    val photoUrlBase: String = "${baseUrl()}/photo/"

    /**
     * Returns an [Intent] that opens a chooser for text (e.g. share [text] to any app).
     * Use for sharing links or message bodies; does not support image attachments.
     */
    fun createShareIntent(context: Context, text: String): Intent {
        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text)

        // Set your title for the chooser dialog
        return android.content.Intent.createChooser(shareIntent, context.getString(R.string.help_share_card_title))
    }

    /** Builds a share [Intent] for a quest by slug (path appended to [baseUrl]). */
    fun questShareIntent(context: Context, questSlug: String): Intent {
        // No slash is inserted, so questSlug must begin with "/" or it runs into the host name.
        return createShareIntent(context, "${baseUrl()}$questSlug")
    }

    /**
     * Builds a share [Intent] for a specific award by [awardId].
     *
     * Example: `https://photos.example/photo/123456?type=award`
     */
    fun awardShareIntent(context: Context, awardId: Int) =
        createShareIntent(context, "$photoUrlBase$awardId?type=award")

    /** Builds a share [Intent] for the card of the photo [photoId] (the share sheet's card option). */
    fun createPhotoIntent(context: Context, photoId: Int) =
        createShareIntent(context, "$photoUrlBase$photoId?type=card")

    /** Absolute URL for a path on the current environment host (e.g. `absoluteUrl("/photo/123")`). */
    fun absoluteUrl(canonicalPath: String): String = baseUrl() + canonicalPath

    /** Profile URL for [username] on the current environment host (lowercase path). */
    fun profileUrl(username: String): String = "${baseUrl()}/${username.lowercase(Locale.getDefault())}"

    /** Gallery URL for [username] and [slug] (lowercase username in path). */
    fun galleryUrl(username: String, slug: String): String {
        return "${baseUrl()}/${username.lowercase(Locale.getDefault())}/galleries/$slug"
    }

    /**
     * Opens [url] in an external app via [Intent.ACTION_VIEW]; no-op if [url] is null or empty.
     * Catches exceptions from [startActivity] (e.g. no handler) and reports them.
     */
    fun openUrl(context: Context, url: String?) {
        // This covers both a null and an empty string, so Uri.parse is never called with nothing.
        if (TextUtils.isEmpty(url)) {
            return
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // A missing handler or a bad URI is only reported, so the caller gets no signal that
            // nothing opened.
            AppGlobals.reportException(e)
        }
    }

    /** The same as [openUrl] (the login screen's spelling). */
    fun open(context: Context, url: String?) = openUrl(context, url)

    // Web host of the API environment currently in use
    private fun baseUrl(): String {
        val env = RestManager.apiEnvironment(BaseApplication.context)
        // The when has no else branch, so adding an ApiEnvironment value stops this from compiling
        // until its host is added here.
        return when (env) {
            ApiEnvironment.PRODUCTION -> "https://photos.example"
            ApiEnvironment.STAGE -> "https://stage.photos.example"
            ApiEnvironment.DEV -> "https://dev.photos.example"
        }
    }
}
