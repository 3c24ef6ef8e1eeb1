/*
 * Resolves the recommended-photos card's title, subtitle and recycler view into its fields and
 * nulls them on unbind. All three are required, so the inflated layout must contain each id or
 * construction throws. A second unbind throws IllegalStateException.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class FeedCardRecommendedPhotosViewV2_ViewBinding implements Unbinder {
  public FeedCardRecommendedPhotosViewV2 target;

  public FeedCardRecommendedPhotosViewV2_ViewBinding(FeedCardRecommendedPhotosViewV2 target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.recommendation_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.recommendation_subtitle, "field 'mSubtitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedCardRecommendedPhotosViewV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second call fail.
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mRecyclerView = null;
  }
}
