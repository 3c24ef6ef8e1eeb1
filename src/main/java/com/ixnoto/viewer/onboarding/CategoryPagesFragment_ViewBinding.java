/*
 * Finds the category page's name and progress labels, photo list, heart image, and like and
 * dislike buttons in the fragment's view, and writes them into its fields. It then sends each
 * button's clicks to the fragment's matching handler. Every view is required, so a layout missing
 * any id fails in the constructor. unbind nulls the fields once, and a second call throws.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/** Binds the category page's views and its like and dislike clicks (written from its $$ViewBinder). */
public class CategoryPagesFragment_ViewBinding implements Unbinder {
  private CategoryPagesFragment target;

  public CategoryPagesFragment_ViewBinding(final CategoryPagesFragment target, View source) {
    this.target = target;

    // One local is reused for each view that also takes a click listener.
    View view;
    target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_category_name, "field 'mCategoryNameTextView'", TextView.class);
    target.mCategoryProgressTextView = Utils.findRequiredViewAsType(source, R.id.textview_category_progress, "field 'mCategoryProgressTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeartImage = Utils.findRequiredViewAsType(source, R.id.image_heart, "field 'mHeartImage'", ImageView.class);
    // Found as a plain View first, so the same reference gets both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.button_like, "field 'mLikeButton' and method 'onLikeButtonClick'");
    target.mLikeButton = Utils.castView(view, R.id.button_like, "field 'mLikeButton'", ImageButton.class);
    // Debouncing drops clicks that come before the current one's frame ends, so a quick double tap
    // calls onLikeButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dislike, "field 'mDislikeButton' and method 'onDislikeButtonClick'");
    target.mDislikeButton = Utils.castView(view, R.id.button_dislike, "field 'mDislikeButton'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDislikeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryPagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes any later unbind throw.
    this.target = null;

    // Nulling the fields means the fragment no longer holds views from its destroyed layout.
    target.mCategoryNameTextView = null;
    target.mCategoryProgressTextView = null;
    target.mRecyclerView = null;
    target.mHeartImage = null;
    target.mLikeButton = null;
    target.mDislikeButton = null;
  }
}
