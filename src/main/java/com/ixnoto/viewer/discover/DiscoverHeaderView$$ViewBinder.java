/*
 * Looks up each of the header view's five child views by id and stores it, cast to the declared
 * type, in the matching field of the target; unbind clears those same fields back to null. bind
 * must run before any field is read, and each string names its field in the error the finder
 * raises when a view is missing or cannot be cast.
 */
package com.ixnoto.viewer.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class DiscoverHeaderView$$ViewBinder<T extends com.ixnoto.viewer.discover.DiscoverHeaderView>
        implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for the ids; here it is the header view itself, as passed by
   * ButterKnife.bind(this).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview_cover, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.imageview_cover, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.imageview_avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.imageview_avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.textview_title, "field 'mDiscoverTitle'");
    target.mDiscoverTitle = finder.castView(view, R.id.textview_title, "field 'mDiscoverTitle'");
    view = finder.findRequiredView(source, R.id.textview_subtitle, "field 'mDiscoverSubtitle'");
    target.mDiscoverSubtitle = finder.castView(view, R.id.textview_subtitle, "field 'mDiscoverSubtitle'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'mTopToolbar'");
    target.mTopToolbar = finder.castView(view, R.id.top_toolbar, "field 'mTopToolbar'");
  }

  /**
   * Nulls exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mCoverImageView = null;
    target.mAvatarImageView = null;
    target.mDiscoverTitle = null;
    target.mDiscoverSubtitle = null;
    target.mTopToolbar = null;
  }
}
