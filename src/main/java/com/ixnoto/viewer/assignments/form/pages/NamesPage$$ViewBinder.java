/*
 * Binds a NamesPage's views: the avatar image is stored on the target and its clicks reach the
 * avatar handler through a debounced listener, and the first and last name fields are stored;
 * unbind sets all three fields back to null.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class NamesPage$$ViewBinder<T extends NamesPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the avatar field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.imageview_avatar, "field 'mAvatarView' and method 'onAvatarViewClick'");
    target.mAvatarView = finder.castView(view, R.id.imageview_avatar, "field 'mAvatarView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvatarViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.first_name_edittext, "field 'mFirstNameEdit'");
    target.mFirstNameEdit = finder.castView(view, R.id.first_name_edittext, "field 'mFirstNameEdit'");
    view = finder.findRequiredView(source, R.id.last_name_edittext, "field 'mLastNameEdit'");
    target.mLastNameEdit = finder.castView(view, R.id.last_name_edittext, "field 'mLastNameEdit'");
  }

  @Override public void unbind(T target) {
    target.mAvatarView = null;
    target.mFirstNameEdit = null;
    target.mLastNameEdit = null;
  }
}
