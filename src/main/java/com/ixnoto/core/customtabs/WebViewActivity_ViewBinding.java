/*
 * Assigns the four view fields of a WebViewActivity from a root View by resource id, and clears
 * them on unbind. findRequiredViewAsType throws if an id is missing or has the wrong view type, so
 * construction either fills every field or fails. unbind works once; a second call throws because
 * target is already null.
 */
package com.ixnoto.core.customtabs;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null as its "already cleared"
   * marker.
   */
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mWebViewTitle = Utils.findRequiredViewAsType(source, R.id.webview_title_text,
        "field 'mWebViewTitle'", TextView.class);
    target.mWebViewUrl = Utils.findRequiredViewAsType(source, R.id.webview_url_text, "field 'mWebViewUrl'", TextView.class);
    target.mWebViewToolbar = Utils.findRequiredViewAsType(source, R.id.webview_toolbar, "field 'mWebViewToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewTitle = null;
    target.mWebViewUrl = null;
    target.mWebViewToolbar = null;
    target.mWebView = null;
  }
}
