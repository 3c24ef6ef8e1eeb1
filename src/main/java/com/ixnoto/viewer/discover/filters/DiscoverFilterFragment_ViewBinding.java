/*
 * Binds the filter fragment's toolbar, list, reset button and undiscovered-photographers checkbox
 * to its fields from an inflated view, and sends taps on the done button to onDoneClick. The
 * constructor does every lookup at once, and unbind reverses them and may be called only once per
 * binding.
 */
package com.ixnoto.viewer.discover.filters;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverFilterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  public DiscoverFilterFragment target;

  public View viewFiltersDoneBtn;

  /**
   * Each required lookup throws if the id is missing or the view has another type, and puts the
   * quoted description in the message.
   */
  public DiscoverFilterFragment_ViewBinding(final DiscoverFilterFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mResetFiltersButton = Utils.findRequiredViewAsType(source, R.id.reset_filters, "field 'mResetFiltersButton'", Button.class);
    target.mUndiscoveredCheckbox = Utils.findRequiredViewAsType(source, R.id.undiscovered_photographers_checkbox, "field 'mUndiscoveredCheckbox'", FilterCheckBox.class);
    view = Utils.findRequiredView(source, R.id.filters_done_btn, "method 'onDoneClick'");
    viewFiltersDoneBtn = view;
    // The debouncing listener ignores further clicks until it re-enables, so a quick double tap
    // calls onDoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFilterFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mResetFiltersButton = null;
    target.mUndiscoveredCheckbox = null;

    // Detaching the listener stops the done button from holding a reference to the fragment.
    viewFiltersDoneBtn.setOnClickListener(null);
    viewFiltersDoneBtn = null;
  }
}
