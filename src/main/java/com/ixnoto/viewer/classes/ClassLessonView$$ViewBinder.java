/*
 * Connects the content list, title and number views of a ClassLessonView to its fields by id,
 * casting each to the field's type, and unbind clears those fields to null. Each lookup is
 * required, so the inflated layout must hold all three ids.
 */
package com.ixnoto.viewer.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ClassLessonView$$ViewBinder<T extends ClassLessonView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_lesson_content_recycler_view, "field 'mLessonContentRecyclerView'");
    target.mLessonContentRecyclerView = finder.castView(view, R.id.class_lesson_content_recycler_view, "field 'mLessonContentRecyclerView'");
    view = finder.findRequiredView(source, R.id.class_lesson_title, "field 'mLessonTitle'");
    target.mLessonTitle = finder.castView(view, R.id.class_lesson_title, "field 'mLessonTitle'");
    view = finder.findRequiredView(source, R.id.class_lesson_number_text, "field 'mLessonNumber'");
    target.mLessonNumber = finder.castView(view, R.id.class_lesson_number_text, "field 'mLessonNumber'");
  }

  @Override public void unbind(T target) {
    target.mLessonContentRecyclerView = null;
    target.mLessonTitle = null;
    target.mLessonNumber = null;
  }
}
