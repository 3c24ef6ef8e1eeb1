package app.auth.webdialog

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.core.DeepLinkRouter
import app.session.auth.AuthSession
import com.ixnoto.components.RecaptchaDialog
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.components.webviews.customtabs.WebViewActivity
import com.ixnoto.core.oauth.TokenStore

/**
 * Shared WebViewClient. `kind` selects the owner and its handling:
 *   0 = LoggedWebViewFragment
 *   1 = WebViewActivity
 *   any other value = RecaptchaDialog
 * (Kind 2, Facebook's web dialog, was an R8-merged library internal: taken out.)
 */
class DialogWebViewClient : WebViewClient {
    /**
     * Selects the branch in every callback; values other than 0 and 1 fall through to the
     * RecaptchaDialog handling.
     */
    val kind: Int
    /**
     * The owner passed in must implement this interface, or the constructor's cast throws. Each
     * callback casts it back to the concrete class its kind expects, so a kind that doesn't match
     * the owner ends in ClassCastException.
     */
    val owner: View.OnCreateContextMenuListener

    constructor(kind: Int, owner: Any) : super() {
        this.kind = kind
        this.owner = owner as View.OnCreateContextMenuListener
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            1 -> {
                super.onPageStarted(webView, url, favicon)
                val activity = owner as WebViewActivity
                // Only URL-loaded pages in an activity without a title of its own show the URL
                // while loading. The same test guards the title update in onPageFinished.
                if (!activity.hasHtmlContent) {
                    if (activity.title.isNullOrEmpty()) {
                        (activity.binding.overlay as TextView).text = url
                    }
                }
            }
            else -> super.onPageStarted(webView, url, favicon)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            0 -> super.onPageFinished(view, url)
            1 -> {
                super.onPageFinished(view, url)
                val activity = owner as WebViewActivity
                if (!activity.hasHtmlContent) {
                    // The title view gets an empty string when the view is null or the page has no
                    // title.
                    if (activity.title.isNullOrEmpty()) {
                        (activity.binding.titleView as TextView).text = view?.title ?: ""
                    }
                }
            }
            else -> {
                // This branch does not call super. It only hides the dialog's spinner each time a
                // page finishes loading.
                val recaptchaDialog = owner as RecaptchaDialog
                recaptchaDialog.loadingProgressBar.visibility = View.GONE
            }
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return when (kind) {
            0 -> {
                val isDeepLink = url!!.startsWith("intent://gallery.example")
                val fragment = owner as LoggedWebViewFragment
                if (isDeepLink) {
                    DeepLinkRouter(
                        fragment.requireContext(),
                        fragment.deeplinkCallback
                    ).routeUri(Uri.parse(url.replace("intent://", "https://")), false)
                    true
                } else {
                    val pageView = fragment.binding.webView
                    if (isGalleryHost(Uri.parse(url))) {
                        val headers = HashMap<String, String>()
                        val token = (AuthSession.getInstance().tokenStore as TokenStore).retrieve()
                        // With no stored token, the header is "Bearer " with nothing after it.
                        headers["Authorization"] = "Bearer " + (if (token != null) token.accessToken else "")
                        pageView.loadUrl(url, headers)
                    } else {
                        pageView.loadUrl(url)
                    }
                    // The page is loaded explicitly above, so true is returned and the WebView
                    // does not navigate again on its own.
                    true
                }
            }
            else -> super.shouldOverrideUrlLoading(webView, url)
        }
    }

    private fun isGalleryHost(uri: Uri): Boolean {
        val host = uri.host ?: return false
        return "https".equals(uri.scheme, ignoreCase = true) &&
                (host.equals("gallery.example", ignoreCase = true) ||
                        host.endsWith(".gallery.example", ignoreCase = true))
    }
}
