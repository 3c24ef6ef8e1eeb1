package app.foryou.listeners

import android.net.Uri
import android.view.View
import app.core.addItemWithId
import app.feed.FollowingProfileListener
import app.xmp.XmpSchemaRegistry as PopupHelper
import browser.WebLauncher as WebViewLauncher
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.viewer.foryou.views.BlogCardView

/**
 * Click listener for the views of a [BlogCardView].
 *
 * @param card : card view where the action has been done.
 * @param action : 0 -> Open the blog into a WebView / 1 -> Hand the blog to the card menu handler / other -> Open More Menu
 */
class BlogCardClickListener(val card: BlogCardView, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Needs both a blog and a listener. The listener is cast to
                // FollowingProfileListener, so any other listener type throws ClassCastException.
                card.blog?.takeIf { card.listener != null }?.let { blog ->
                    val host = (card.listener as FollowingProfileListener).host
                    val context = host.fragment.requireContext()
                    val intentContext = host.fragment.requireContext()
                    val uri = Uri.parse(blog.url)
                    WebViewLauncher.start(context, WebViewLauncher.createIntent(intentContext, uri, ""))
                }
            }
            1 -> {
                // Same requirement and cast as the WebView branch.
                card.blog?.takeIf { card.listener != null }?.let { blog ->
                    (card.listener as FollowingProfileListener).host.cardMenuListener?.showCardMenu(
                        ForYouFeedTypeEnum.FEATURED_BLOG, blog, v
                    )
                }
            }
            else -> {
                // The menu branch needs only the blog, not a listener.
                card.blog?.let { blog ->
                    v.isSelected = true

                    val popup = PopupHelper(card.context, v)
                    // The popup is prepared before its listeners and items are set.
                    popup.hideMenu()
                    popup.dismissListener = CardDismissListener(v, 0)
                    popup.openListener = CardMenuListener(0, card, blog)
                    popup.menu.addItemWithId(2131953157).setIcon(2131231618)
                    popup.showMenuPopup()
                }
            }
        }
    }
}
