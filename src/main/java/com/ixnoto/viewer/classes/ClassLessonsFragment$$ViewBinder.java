/*
 * Connects five views of a ClassLessonsFragment to its fields: bind finds each one by id in
 * source, casts it to the field's type and stores it on target, and unbind sets all five back to
 * null. Each lookup is required, so the fragment's layout must contain the upgrade button, the
 * upgrade layout, the scroll view, the lessons list and the empty state view; a missing id fails
 * with the quoted field name.
 */
package com.ixnoto.viewer.classes;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.ui.EmptyStateView;
import com.ixnoto.viewer.R;

public class ClassLessonsFragment$$ViewBinder<T extends ClassLessonsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_lesson_upgrade_button, "field 'mUpgradeButton'");
    target.mUpgradeButton = finder.castView(view, R.id.class_lesson_upgrade_button, "field 'mUpgradeButton'");
    view = finder.findRequiredView(source, R.id.class_lesson_upgrade_layout, "field 'mUpgradeLayout'");
    target.mUpgradeLayout = finder.castView(view, R.id.class_lesson_upgrade_layout, "field 'mUpgradeLayout'");
    view = finder.findRequiredView(source, R.id.class_lesson_scroll_view, "field 'mClassLessonScrollView'");
    target.mClassLessonScrollView = finder.castView(view, R.id.class_lesson_scroll_view, "field 'mClassLessonScrollView'");
    view = finder.findRequiredView(source, R.id.class_lessons_recycler_view, "field 'mClassLessonsRecyclerView'");
    target.mClassLessonsRecyclerView = finder.castView(view, R.id.class_lessons_recycler_view, "field 'mClassLessonsRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_state_view, "field 'mEmptyStateView'");
    target.mEmptyStateView = finder.castView(view, R.id.empty_state_view, "field 'mEmptyStateView'");
  }

  @Override public void unbind(T target) {
    target.mUpgradeButton = null;
    target.mUpgradeLayout = null;
    target.mClassLessonScrollView = null;
    target.mClassLessonsRecyclerView = null;
    target.mEmptyStateView = null;
  }
}
