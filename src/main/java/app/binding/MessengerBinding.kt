/*
 * Gives the messenger screen its views from a root that is already inflated: bind looks up the
 * refresh layout, the WebView and the new-chat button by id. Nothing here inflates, so the caller
 * owns inflation. webview and newChatButton are second references to the same instances as webView
 * and newChatFloatButton.
 */
package app.binding

import android.view.View
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewbinding.BoundView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixnoto.viewer.R

/** The views of fragment_messenger: the messenger's web page and its new-chat button. */
class MessengerBinding(
    private val rootView: View,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val webView: WebView,
    @JvmField val newChatFloatButton: FloatingActionButton,
) : BoundView {

    /** The web view under the fragment's name for it. */
    @JvmField
    val webview: WebView = webView

    /** The new-chat button under MessengerAction's name for it. */
    @JvmField
    val newChatButton: FloatingActionButton = newChatFloatButton

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Any view that contains these three ids can be passed, because the root's own type is not
         * checked.
         */
        @JvmStatic
        fun bind(root: View) = MessengerBinding(
            root,
            root.findViewById(R.id.messenger_swipe_refresh),
            root.findViewById(R.id.messenger_web_view),
            root.findViewById(R.id.new_chat_float_button),
        )
    }
}
