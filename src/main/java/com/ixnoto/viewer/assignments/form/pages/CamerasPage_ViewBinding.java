/*
 * Binds the cameras page's autocomplete entry field and its RecyclerView into the page's fields,
 * and clears both on unbind. If either id is missing or holds another view class, the constructor
 * throws; unbind throws once the bindings are already cleared.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

/**
 * Binds CamerasPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class CamerasPage_ViewBinding implements Unbinder {
  private CamerasPage target;

  public CamerasPage_ViewBinding(CamerasPage target, View source) {
    this.target = target;
    target.mCameraEditText = Utils.findRequiredViewAsType(source, R.id.camera_edittext, "field 'mCameraEditText'", MaterialAutoCompleteTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CamerasPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the page must not touch either view until it is bound again.
    target.mCameraEditText = null;
    target.mRecyclerView = null;
  }
}
