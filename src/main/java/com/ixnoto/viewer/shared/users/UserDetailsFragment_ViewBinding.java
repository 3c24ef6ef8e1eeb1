/*
 * Attaches the details web view under source to the fragment's field and, in unbind, nulls it;
 * since target is cleared first, unbinding twice throws.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the user details dialog's web view, as ButterKnife 10 looks the binding up beside the
 * fragment.
 */
public class UserDetailsFragment_ViewBinding implements Unbinder {
  private UserDetailsFragment target;

  public UserDetailsFragment_ViewBinding(UserDetailsFragment target, View source) {
    this.target = target;

    target.mDetailsWebView = Utils.findRequiredViewAsType(source, R.id.webview_details, "field 'mDetailsWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    UserDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsWebView = null;
  }
}
