package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

/**
 * Pairs a WebView with the FrameLayout that serves as its root.
 */
public final class WebViewBinding implements BoundView {
	public final FrameLayout rootLayout;

	public final WebView webView;

	public WebViewBinding(@NonNull FrameLayout rootLayout,
			@NonNull WebView webView) {
		this.rootLayout = rootLayout;
		this.webView = webView;
	}

	@Override
	@NonNull
	public View getRoot() {
		// The frame, not the WebView, is the root that callers attach.
		return rootLayout;
	}
}
