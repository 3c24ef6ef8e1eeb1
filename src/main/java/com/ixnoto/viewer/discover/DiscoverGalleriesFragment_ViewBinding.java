/*
 * Fills the fragment's six view fields from its inflated layout by id and clears them in unbind.
 * The binding fails at once if any of these ids is missing or has an unexpected view type, so the
 * layout and these declared types must agree. The fragment keeps the returned Unbinder and calls
 * unbind from onDestroyView, after its subscriptions are released and its scroll listener is
 * removed.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.viewpagerindicator.CirclePageIndicator;

public class DiscoverGalleriesFragment_ViewBinding implements Unbinder {
  private DiscoverGalleriesFragment target;

  public DiscoverGalleriesFragment_ViewBinding(DiscoverGalleriesFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mFeaturedViewPager = Utils.findRequiredViewAsType(source, R.id.featured_galleries_viewpager, "field 'mFeaturedViewPager'", ViewPager.class);
    target.mPopularSectionView = Utils.findRequiredViewAsType(source, R.id.popular_galleries_section, "field 'mPopularSectionView'", DiscoverGallerySectionView.class);
    target.mFreshSectionView = Utils.findRequiredViewAsType(source, R.id.new_galleries_section, "field 'mFreshSectionView'", DiscoverGallerySectionView.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mPageIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    DiscoverGalleriesFragment target = this.target;
    // A second unbind throws, so onDestroyView must unbind only once for each view that is
    // created.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next onCreateView binds them
    // again.
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mFeaturedViewPager = null;
    target.mPopularSectionView = null;
    target.mFreshSectionView = null;
    target.mPageIndicator = null;
  }
}
