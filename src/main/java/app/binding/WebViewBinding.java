/*
 * Inflates the logged web view layout and keeps its FrameLayout root and WebView; webView and
 * webview are two names for the same object, and getRoot returns the frame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnoto.viewer.R;

import app.viewbinding.BoundView;

public final class WebViewBinding implements BoundView {
	public final FrameLayout rootLayout;

	public final WebView webView;

	/** The same view, under the name LoggedWebViewFragment reads. */
	public final WebView webview;

	public WebViewBinding(@NonNull FrameLayout rootLayout,
			@NonNull WebView webView) {
		this.rootLayout = rootLayout;
		this.webView = webView;
		this.webview = webView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

	/** Inflates layout/fragment_logged_web_view (a FrameLayout holding the WebView). */
	@NonNull
	public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates detached so root is the layout's own FrameLayout rather than parent, which
		// keeps the cast below valid.
		View root = inflater.inflate(R.layout.fragment_logged_web_view, parent, false);
		// parent may be null only when attachToParent is false, since addView is called on it
		// directly here.
		if (attachToParent) {
			parent.addView(root);
		}
		// The view with id logged_web_view must be a WebView, or the cast throws
		// ClassCastException.
		return new WebViewBinding((FrameLayout) root, (WebView) root.findViewById(R.id.logged_web_view));
	}
}
