/*
 * Connects the three child views of a ClassLessonContentView to its fields: bind looks each one up
 * by id in source, casts it to the field's type and stores it on target, and unbind sets the same
 * fields back to null.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ClassLessonContentView$$ViewBinder<T extends ClassLessonContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is absent, so the inflated row
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.lesson_content_icon, "field 'mLessonContentIcon'");
    target.mLessonContentIcon = finder.castView(view, R.id.lesson_content_icon, "field 'mLessonContentIcon'");
    view = finder.findRequiredView(source, R.id.lesson_content_text, "field 'mLessonContentText'");
    target.mLessonContentText = finder.castView(view, R.id.lesson_content_text, "field 'mLessonContentText'");
    view = finder.findRequiredView(source, R.id.lessons_content_progress, "field 'mProgressCheckBox'");
    target.mProgressCheckBox = finder.castView(view, R.id.lessons_content_progress, "field 'mProgressCheckBox'");
  }

  @Override public void unbind(T target) {
    target.mLessonContentIcon = null;
    target.mLessonContentText = null;
    target.mProgressCheckBox = null;
  }
}
