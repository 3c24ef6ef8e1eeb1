/*
 * WebView whose window-focus callback swallows any NullPointerException thrown by the WebView
 * handler, so a focus change does not propagate that exception.
 */
package app.webbridge;

import android.content.Context;
import android.webkit.WebView;

public final class SafeWebView extends WebView {
    @Override // android.webkit.WebView, android.view.View
    public final void onWindowFocusChanged(boolean z) {
        try {
            super.onWindowFocusChanged(z);
        } catch (NullPointerException unused) {
        }
    }

    public SafeWebView(Context context) {
        super(context);
    }
}
