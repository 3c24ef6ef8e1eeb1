/*
 * Connects a FeedPhotosCarouselView to its views and sends clicks on the more button to
 * onDiscoverMoreClick; unbind undoes both. The button is also held in its own field, so its click
 * listener can still be removed after the target's fields are cleared.
 */
package com.ixnoto.viewer.feed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class FeedPhotosCarouselView_ViewBinding implements Unbinder {
  private FeedPhotosCarouselView target;

  private View discoverMoreButtonView;

  public FeedPhotosCarouselView_ViewBinding(final FeedPhotosCarouselView target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_textview, "field 'mDescriptionTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_preview_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The button is found once as a plain View and then cast for the field, so the same object
    // backs both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.discover_more_button, "field 'mMoreButton' and method 'onDiscoverMoreClick'");
    target.mMoreButton = Utils.castView(view, R.id.discover_more_button, "field 'mMoreButton'", Button.class);
    discoverMoreButtonView = view;
    // Clicks go through ButterKnife's debouncing listener before they reach onDiscoverMoreClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDiscoverMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedPhotosCarouselView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
    target.mRecyclerView = null;
    target.mMoreButton = null;

    // Once the listener is removed, later clicks on the button no longer reach the carousel view.
    discoverMoreButtonView.setOnClickListener(null);
    discoverMoreButtonView = null;
  }
}
