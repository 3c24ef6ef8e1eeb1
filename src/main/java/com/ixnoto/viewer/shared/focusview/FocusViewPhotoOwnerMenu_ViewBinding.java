/*
 * Sends clicks on the owner's edit, delete, share and set-as-cover buttons to the menu's handlers,
 * each through a DebouncingOnClickListener. No menu fields are set; instead the binding keeps its
 * own reference to each button. This lets unbind take the listeners off the views and drop them,
 * which leaves nothing that calls back into the menu.
 */
package com.ixnoto.viewer.shared.focusview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the clicks of the owner menu's four actions, as its FocusViewPhotoOwnerMenu$$ViewBinder did for ButterKnife 7.
 */
public class FocusViewPhotoOwnerMenu_ViewBinding implements Unbinder {
  private FocusViewPhotoOwnerMenu target;

  /**
   * These four references are kept only so that unbind can reach the views.
   */
  private View viewFocusOverflowEditButton;

  private View viewFocusOverflowDeleteButton;

  private View viewFocusOverflowShareButton;

  private View viewFocusOverflowSetAsCoverButton;

  public FocusViewPhotoOwnerMenu_ViewBinding(final FocusViewPhotoOwnerMenu target, View source) {
    this.target = target;

    View view;
    // Only the method is named in the message because no field is bound. A missing id throws here,
    // after the listeners on the earlier buttons have already been set.
    view = Utils.findRequiredView(source, R.id.focus_overflow_edit_button, "method 'onEditClick'");
    viewFocusOverflowEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_overflow_delete_button, "method 'onDeleteClick'");
    viewFocusOverflowDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_overflow_share_button, "method 'onShareClick'");
    viewFocusOverflowShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_overflow_set_as_cover_button, "method 'onSetAsCoverClick'");
    viewFocusOverflowSetAsCoverButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAsCoverClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The listeners capture the final constructor parameter, not this field, so nulling target
    // alone would not stop clicks from reaching the menu; removing each listener below does that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFocusOverflowEditButton.setOnClickListener(null);
    viewFocusOverflowEditButton = null;

    viewFocusOverflowDeleteButton.setOnClickListener(null);
    viewFocusOverflowDeleteButton = null;

    viewFocusOverflowShareButton.setOnClickListener(null);
    viewFocusOverflowShareButton = null;

    viewFocusOverflowSetAsCoverButton.setOnClickListener(null);
    viewFocusOverflowSetAsCoverButton = null;
  }
}
