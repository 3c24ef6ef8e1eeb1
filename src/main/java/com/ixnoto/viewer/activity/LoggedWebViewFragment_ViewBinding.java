/*
 * Butter Knife binding for LoggedWebViewFragment: the constructor looks up the swipe-refresh
 * layout and the WebView in the inflated view and stores them into the fragment, and unbind nulls
 * both fields.
 */
package com.ixnoto.viewer.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.viewer.R;

public class LoggedWebViewFragment_ViewBinding implements Unbinder {
  public LoggedWebViewFragment target;

  public LoggedWebViewFragment_ViewBinding(LoggedWebViewFragment target, View source) {
    this.target = target;

    target.mPxSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mPxSwipeToRefreshLayout'", PxSwipeToRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LoggedWebViewFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPxSwipeToRefreshLayout = null;
    target.mWebView = null;
  }
}
