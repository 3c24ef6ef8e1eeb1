/*
 * Binds AddToGalleryFragment's recycler view and routes taps on the save button to
 * onSaveButtonClick through a debounced listener. unbind clears the field and the listener, and
 * throws if it runs a second time.
 */
package com.ixnoto.viewer.shared.galleries;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.recyclerview.PxRecyclerView;
import com.ixnoto.viewer.R;

public class AddToGalleryFragment_ViewBinding implements Unbinder {
  public AddToGalleryFragment target;

  /**
   * The save button has no field on the target, so its view is kept here only so that unbind can
   * remove its listener.
   */
  public View saveButtonView;

  public AddToGalleryFragment_ViewBinding(final AddToGalleryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PxRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSaveButtonClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddToGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
