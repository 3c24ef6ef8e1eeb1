/*
 * Binds the web view screen's layout. inflate builds the view tree and looks up the toolbar, the
 * WebView and the two text lines by id, and getRoot returns the outer LinearLayout that holds them
 * all.
 */
package activitybinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** The binding of layout/activity_web_view: a toolbar (title and URL lines) above the WebView. */
class ActivityWebViewBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val webview: WebView,
    /** The page's URL while it loads (no title given). */
    @JvmField val overlay: TextView,
    /** The page's title once it has loaded (no title given). */
    @JvmField val titleView: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWebViewBinding {
            // The layout is inflated with no parent, so the root gets no layout params from a
            // container.
            val root = inflater.inflate(R.layout.activity_web_view, null, false) as LinearLayout
            // Each id must exist in the layout, because a null from findViewById would reach a
            // non-null parameter and throw.
            return ActivityWebViewBinding(
                root,
                root.findViewById(R.id.web_view_toolbar),
                root.findViewById(R.id.web_view_page),
                root.findViewById(R.id.web_view_overlay),
                root.findViewById(R.id.web_view_title),
            )
        }
    }
}
