/*
 * Connects the fragment's WebView field to the view with id webview in the inflated layout. On
 * unbind it clears both that field and its own reference to the fragment.
 */
package com.ixnoto.viewer.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class StatsHighlightsWebViewFragment_ViewBinding implements Unbinder {
  private StatsHighlightsWebViewFragment target;

  public StatsHighlightsWebViewFragment_ViewBinding(StatsHighlightsWebViewFragment target,
      View source) {
    this.target = target;

    target.mStatsHighlightsWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mStatsHighlightsWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    StatsHighlightsWebViewFragment target = this.target;
    // A second unbind call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatsHighlightsWebView = null;
  }
}
