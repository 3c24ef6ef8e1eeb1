/*
 * Binds a LessonVideoActivity's video player and toolbar to its fields by view id, and clears both
 * fields again on unbind.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class LessonVideoActivity$$ViewBinder<T extends LessonVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // either view fails at bind time.
    view = finder.findRequiredView(source, R.id.class_lesson_video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.class_lesson_video_player, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.top_toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mVideoPlayer = null;
    target.mToolbar = null;
  }
}
