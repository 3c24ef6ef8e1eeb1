/*
 * Resolves FeedCardImageView's single required image view into its field and nulls it on unbind. A
 * layout without feed_image_view fails at construction.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.components.views.photo.AspectRatioImageView;
import com.ixnoto.viewer.R;

public class FeedCardImageView_ViewBinding implements Unbinder {
  public FeedCardImageView target;

  public FeedCardImageView_ViewBinding(FeedCardImageView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.feed_image_view, "field 'mImageView'", AspectRatioImageView.class);
  }

  @Override
  public void unbind() {
    FeedCardImageView target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
