/*
 * Fires an ACTION_VIEW intent for a URI, adding FLAG_ACTIVITY_NEW_TASK outside an activity.
 */
package app.web

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links that the app does not handle itself in the browser. */
object IntentStringExtractor {

    @JvmStatic
    fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) = openUri(context, Uri.parse(url))
}
