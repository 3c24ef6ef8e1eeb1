/*
 * Binds a PhotoDetailsFragment's single WebView field to the view with id webview_details, and
 * clears it in unbind; the binding can be released only once.
 */
package com.ixnoto.viewer.shared.photos;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class PhotoDetailsFragment_ViewBinding implements Unbinder {
  private PhotoDetailsFragment target;

  public PhotoDetailsFragment_ViewBinding(PhotoDetailsFragment target, View source) {
    this.target = target;

    // A required lookup: a missing or non-WebView id throws instead of leaving the field null.
    target.mDetailsWebView = Utils.findRequiredViewAsType(source, R.id.webview_details, "field 'mDetailsWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PhotoDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsWebView = null;
  }
}
