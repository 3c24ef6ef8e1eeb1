/*
 * Fills the lesson video activity's player and toolbar fields, either from an explicit source view
 * or from the activity's window, and unbind nulls both once.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.ixnoto.viewer.R;

/**
 * Binds the player and toolbar views, as its LessonVideoActivity$$ViewBinder did for ButterKnife 7.
 */
public class LessonVideoActivity_ViewBinding implements Unbinder {
  private LessonVideoActivity target;

  public LessonVideoActivity_ViewBinding(LessonVideoActivity target) {
    // Searches the window's decor view, which holds the whole content hierarchy, so this must run
    // after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LessonVideoActivity_ViewBinding(LessonVideoActivity target, View source) {
    this.target = target;

    // The player must be a BetterVideoPlayer; any other view type under this id throws.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.class_lesson_video_player, "field 'mVideoPlayer'", BetterVideoPlayer.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LessonVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mToolbar = null;
  }
}
