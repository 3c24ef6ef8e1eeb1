/*
 * Binds UploadPortfolioPage's mLayout and mScrollView to the views with ids uploads_layout and
 * uploads_scrollview; findRequiredView reports the quoted field name when a view is absent, and
 * unbind sets both fields back to null.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class UploadPortfolioPage$$ViewBinder<T extends UploadPortfolioPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uploads_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.uploads_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.uploads_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.uploads_scrollview, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mScrollView = null;
  }
}
