/*
 * Looks up DiscoverPhotosFragment's recycler view by id, assigns it to the fragment's field, and
 * sets the field back to null on unbind.
 */
package com.ixnoto.viewer.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverPhotosFragment_ViewBinding implements Unbinder {
  public DiscoverPhotosFragment target;

  @UiThread
  public DiscoverPhotosFragment_ViewBinding(DiscoverPhotosFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if no RecyclerView with this id is in the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverPhotosFragment target = this.target;
    // target is cleared by the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
