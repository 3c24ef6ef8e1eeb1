/*
 * Extends the base card binding with the uploads card's image child. The base constructor binds
 * the shared views first, and unbind clears the image field before handing off to the base unbind.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;

import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class FeedCardUploadsViewV2_ViewBinding extends FeedCardBaseView_ViewBinding {
  public FeedCardUploadsViewV2 target6;

  public FeedCardUploadsViewV2_ViewBinding(FeedCardUploadsViewV2 target6, View source) {
    super(target6, source);

    this.target6 = target6;

    target6.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", FeedCardImageView.class);
  }

  @Override
  public void unbind() {
    FeedCardUploadsViewV2 target6 = this.target6;
    // Unbinding twice throws here, before the base check.
    if (target6 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target6 = null;

    target6.mImageView = null;

    super.unbind();
  }
}
