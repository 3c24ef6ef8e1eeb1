/*
 * Binds CamerasPage's autocomplete camera field and its list of chosen cameras to the views with
 * ids camera_edittext and recycler_view. unbind sets both fields back to null so the page stops
 * referencing those views.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class CamerasPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.CamerasPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_edittext, "field 'mCameraEditText'");
    target.mCameraEditText = finder.castView(view, R.id.camera_edittext, "field 'mCameraEditText'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mCameraEditText = null;
    target.mRecyclerView = null;
  }
}
