/*
 * Connects the lessons tab fragment to its scroll view, lesson list, empty state and upgrade
 * banner with its button, all found under the fragment's root view. Every view is required, so one
 * missing id stops the bind with an exception; unbind nulls all five fields and may run only once.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.ixnoto.ui.emptystate.EmptyStateView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the lessons tab's views, as its ClassLessonsFragment$$ViewBinder did for ButterKnife 7.
 */
public class ClassLessonsFragment_ViewBinding implements Unbinder {
  private ClassLessonsFragment target;

  public ClassLessonsFragment_ViewBinding(final ClassLessonsFragment target, View source) {
    this.target = target;

    target.mClassLessonScrollView = Utils.findRequiredViewAsType(source, R.id.class_lesson_scroll_view, "field 'mClassLessonScrollView'", NestedScrollView.class);
    target.mClassLessonsRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_lessons_recycler_view, "field 'mClassLessonsRecyclerView'", RecyclerView.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    target.mUpgradeLayout = Utils.findRequiredViewAsType(source, R.id.class_lesson_upgrade_layout, "field 'mUpgradeLayout'", RelativeLayout.class);
    // The upgrade button is checked only as a TextView, so any TextView subclass, such as a
    // Button, passes this type check.
    target.mUpgradeButton = Utils.findRequiredViewAsType(source, R.id.class_lesson_upgrade_button, "field 'mUpgradeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassLessonsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call fails at the check before it.
    this.target = null;

    target.mClassLessonScrollView = null;
    target.mClassLessonsRecyclerView = null;
    target.mEmptyStateView = null;
    target.mUpgradeLayout = null;
    target.mUpgradeButton = null;
  }
}
