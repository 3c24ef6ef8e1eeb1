/*
 * Fills DiscoverGridView's six bound view fields from the inflated layout by id and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted field
 * description when a view is missing or has the wrong type.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverGridView_ViewBinding implements Unbinder {
  public DiscoverGridView target;

  public DiscoverGridView_ViewBinding(DiscoverGridView target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
    target.mAllButton = Utils.findRequiredViewAsType(source, R.id.all_button, "field 'mAllButton'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPromptTextView = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'mPromptTextView'", TextView.class);
    target.mPromptButton = Utils.findRequiredViewAsType(source, R.id.prompt_button, "field 'mPromptButton'", Button.class);
  }

  @Override
  public void unbind() {
    DiscoverGridView target = this.target;
    // unbind may run only once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mAllButton = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mPromptTextView = null;
    target.mPromptButton = null;
  }
}
