/*
 * A ClickableSpan that wraps a URLSpan and decides at click time whether to use the bubble's deep
 * link helper or the URLSpan's own click handling.
 */
package app.px.viewer.messenger.chat;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.ixnoto.viewer.messenger.chat.ChatBubbleBaseView;

/**
 * A link in a chat bubble: it goes through the bubble's deep link router when the bubble has one,
 * else it opens as a plain link.
 */
public class ChatUrlClickableSpan extends ClickableSpan {

    private final ChatBubbleBaseView bubble;
    private final URLSpan span;

    public ChatUrlClickableSpan(ChatBubbleBaseView bubble, URLSpan span) {
        this.bubble = bubble;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        // The helper is checked on every click, so a helper set after the span was created is
        // still used.
        if (bubble.deepLinkHelper != null) {
            // The span's URL string is parsed into a Uri before it is routed.
            bubble.deepLinkHelper.routeUri(Uri.parse(span.getURL()), false);
        } else {
            span.onClick(widget);
        }
    }
}
