/*
 * Wraps the location search layout, whose only bound child is a WebView. inflate creates the
 * layout, attaches it only on request, then looks the WebView up.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** Binding of layout location_select: the location search page's WebView. */
class LocationSelectBinding(
    private val rootView: View,
    @JvmField val locationSelectWebView: WebView
) : BoundView {

    /** The same WebView, under the name the page's script bridge uses. */
    val webView: WebView get() = locationSelectWebView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LocationSelectBinding {
            // The layout is inflated detached and added by hand, so root is the layout's own view
            // even when it is attached.
            val root = inflater.inflate(R.layout.location_select, parent, false)
            if (attachToParent) parent?.addView(root)
            // A missing WebView throws a NullPointerException naming the resource id here, rather
            // than failing later in the constructor.
            val webView = root.findViewById<WebView>(R.id.location_select_web_view)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.location_select_web_view))
            return LocationSelectBinding(root, webView)
        }
    }
}
