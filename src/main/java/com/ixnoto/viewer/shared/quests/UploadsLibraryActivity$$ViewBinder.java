/*
 * Binds the activity's toolbar: bind finds the required view with id toolbar, casts it and stores
 * it in mToolbar, and unbind clears that field.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class UploadsLibraryActivity$$ViewBinder<T extends UploadsLibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
