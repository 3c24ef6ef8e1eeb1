/*
 * Assigns the page's uploads layout and scroll view from views under the given root; unbind nulls
 * both, and a second unbind throws. Nothing is wired to clicks.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds UploadPortfolioPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10
 * looks up beside the class.
 */
public class UploadPortfolioPage_ViewBinding implements Unbinder {
  private UploadPortfolioPage target;

  public UploadPortfolioPage_ViewBinding(final UploadPortfolioPage target, View source) {
    this.target = target;
    View view;
    // Both ids are required, so binding throws if the layout lacks either view, or if they are not
    // a LinearLayout and a ScrollView.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.uploads_layout, "field 'mLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.uploads_scrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    UploadPortfolioPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mScrollView = null;
  }
}
