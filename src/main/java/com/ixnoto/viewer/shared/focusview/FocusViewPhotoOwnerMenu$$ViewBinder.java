/*
 * Binds FocusViewPhotoOwnerMenu to its layout by finding the edit, delete, share and set-as-cover
 * buttons in the given source. Each button gets a debouncing click listener that forwards the
 * clicked view to the matching target method. No view fields are stored.
 */
package com.ixnoto.viewer.shared.focusview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class FocusViewPhotoOwnerMenu$$ViewBinder<T extends com.ixnoto.viewer.shared.focusview.FocusViewPhotoOwnerMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given a description naming the handler method for that id.
    view = finder.findRequiredView(source, R.id.focus_overflow_edit_button, "method 'onEditClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.focus_overflow_delete_button, "method 'onDeleteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.focus_overflow_share_button, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.focus_overflow_set_as_cover_button, "method 'onSetAsCoverClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetAsCoverClick(v);
      }
    });
  }

  /**
   * Empty because no fields were assigned in bind, and the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
  }
}
