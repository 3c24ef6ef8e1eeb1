/*
 * Builds and launches the Intent that opens a URL in WebViewActivity, with the screen title passed
 * as an extra.
 */
package browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixnoto.components.webviews.customtabs.WebViewActivity

/** Opens a web page in the app's web view screen (WebViewActivity) under a title. */
object WebLauncher {

    @JvmStatic
    fun createIntent(context: Context, uri: Uri, title: String?): Intent =
        Intent(context, WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_NAVIGATION_URL, uri.toString())
            .putExtra(WebViewActivity.EXTRA_SCREEN_TITLE, title)

    @JvmStatic
    fun start(context: Context, intent: Intent) = context.startActivity(intent)
}
