/*
 * Assigns the carousel's title and list views from the layout and clears them on unbind;
 * construction fails if either id is absent.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverCarouselView_ViewBinding implements Unbinder {
  public DiscoverCarouselView target;

  public DiscoverCarouselView_ViewBinding(DiscoverCarouselView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverCarouselView target = this.target;
    // Bindings are released once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTextView = null;
  }
}
