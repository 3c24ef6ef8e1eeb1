package app.auth.webdialog

import O1.o_2
import O1.u_2
import O1.x_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.core.DeepLinkRouter
import app.session.AuthSession
import com.ixnoto.components.RecaptchaDialog
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.components.webviews.customtabs.WebViewActivity
import com.ixnoto.core.oauth.TokenStore
import app.webbridge.H_2
import app.webbridge.N_2
import java.util.regex.Pattern

/**
 * Shared WebViewClient. `kind` selects the owner and its handling:
 *   0 = LoggedWebViewFragment
 *   1 = WebViewActivity
 *   2 = web dialog ([N_2])
 *   any other value = RecaptchaDialog
 */
class DialogWebViewClient : WebViewClient {
    /**
     * Selects the branch in every callback; values other than 0, 1 and 2 fall through to the
     * RecaptchaDialog handling.
     */
    val kind: Int
    val owner: View.OnCreateContextMenuListener

    constructor(kind: Int, owner: Any) : super() {
        this.kind = kind
        // The cast fails at construction if owner is not a View.OnCreateContextMenuListener, so a
        // wrong owner is caught before any page loads.
        this.owner = owner as View.OnCreateContextMenuListener
    }

    constructor(dialog: N_2) : super() {
        this.kind = 2
        this.owner = dialog
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            1 -> {
                super.onPageStarted(webView, url, favicon)
                val activity = owner as WebViewActivity
                // The URL is shown as a placeholder only when the activity has neither inline HTML
                // nor a caller-supplied title.
                if (!activity.hasHtmlContent) {
                    if (activity.title.isNullOrEmpty()) {
                        (activity.binding.overlay as TextView).text = url
                    }
                }
            }
            2 -> {
                super.onPageStarted(webView, url, favicon)
                val dialog = owner as N_2
                // While k is set the progress dialog is never shown, and onPageFinished does not
                // dismiss it either, so the two stay paired.
                if (!dialog.k) {
                    dialog.f?.show()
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
                    if (activity.title.isNullOrEmpty()) {
                        (activity.binding.titleView as TextView).text = view?.title ?: ""
                    }
                }
            }
            2 -> {
                super.onPageFinished(view, url)
                val dialog = owner as N_2
                if (!dialog.k) {
                    dialog.f?.dismiss()
                }
                // Clears the WebView background and reveals the frame views only after the first
                // page finishes, then records that in l.
                dialog.h?.setBackgroundColor(0)
                dialog.e?.visibility = View.VISIBLE
                dialog.g?.visibility = View.VISIBLE
                dialog.l = true
            }
            else -> {
                // This branch never calls super, so the recaptcha case relies only on hiding its
                // progress bar.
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
                    // The bearer token is attached only for https URLs on the gallery host or its
                    // subdomains, so it is never sent to other hosts.
                    if (isGalleryHost(Uri.parse(url))) {
                        val headers = HashMap<String, String>()
                        val token = (AuthSession.getInstance().tokenStore as TokenStore).retrieve()
                        // With no stored token the header is still sent, as "Bearer " followed by
                        // nothing.
                        headers["Authorization"] = "Bearer " + (if (token != null) token.token else "")
                        pageView.loadUrl(url, headers)
                    } else {
                        pageView.loadUrl(url)
                    }
                    // The page is loaded explicitly above, and false is still returned, so the
                    // WebView also proceeds with its own navigation.
                    false
                }
            }
            2 -> {
                val uri = Uri.parse(url!!)
                // Matches "/dialog/..." with an optional "vN.N/" version prefix, for example
                // "/v2.3/dialog/oauth".
                val isDialogPath = uri.path != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", uri.path)
                val dialog = owner as N_2
                // A URL under the redirect prefix c ends the dialog: it carries either a result or
                // an error in its parameters.
                if (url.startsWith(dialog.c)) {
                    val bundle = dialog.c(url)
                    var error = bundle.getString("error")
                    if (error == null) {
                        error = bundle.getString("error_type")
                    }
                    var errorMessage = bundle.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_description")
                    }
                    val errorCodeString = bundle.getString("error_code")
                    // A missing, empty or non-numeric error_code becomes -1, which stands for no
                    // code below.
                    val errorCode: Int = if (errorCodeString != null && !H_2.D(errorCodeString)) {
                        try {
                            Integer.parseInt(errorCodeString)
                        } catch (e: NumberFormatException) {
                            -1
                        }
                    } else {
                        -1
                    }
                    // Success needs no error, no message and no code; flag j makes the listener
                    // fire at most once even if the redirect repeats.
                    if (H_2.D(error) && H_2.D(errorMessage) && errorCode == -1) {
                        val listener = dialog.d
                        if (listener != null && !dialog.j) {
                            dialog.j = true
                            listener.a(bundle, null)
                            dialog.dismiss()
                        }
                    } else if (error != null && (error == "access_denied" || error == "OAuthAccessDeniedException")) {
                        dialog.cancel()
                    } else if (errorCode == 4201) {
                        dialog.cancel()
                    } else {
                        dialog.e(x_2(u_2(errorCode, error, errorMessage), errorMessage))
                    }
                    true
                } else if (url.startsWith("fbconnect://cancel")) {
                    dialog.cancel()
                    true
                } else {
                    // URLs outside the dialog path that do not contain "touch" open in an external
                    // app; if none can handle them, loading stays in the WebView.
                    if (!isDialogPath && !url.contains("touch")) {
                        try {
                            dialog.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                            return true
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                    false
                }
            }
            else -> super.shouldOverrideUrlLoading(webView, url)
        }
    }

    private fun isGalleryHost(uri: Uri): Boolean {
        val host = uri.host ?: return false
        // Scheme and host are compared without case; a URI with no host is never a gallery host.
        return "https".equals(uri.scheme, ignoreCase = true) &&
                (host.equals("gallery.example", ignoreCase = true) ||
                        host.endsWith(".gallery.example", ignoreCase = true))
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when (kind) {
            2 -> {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                (owner as N_2).e(o_2(description, errorCode, failingUrl))
            }
            else -> {
                super.onReceivedError(webView, errorCode, description, failingUrl)
            }
        }
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
        when (kind) {
            2 -> {
                super.onReceivedSslError(webView, handler, error)
                // The SSL error is always rejected for the dialog and reported with code -11;
                // other kinds leave it to the default handler.
                handler?.cancel()
                (owner as N_2).e(o_2(null, -11, null))
            }
            else -> super.onReceivedSslError(webView, handler, error)
        }
    }
}
