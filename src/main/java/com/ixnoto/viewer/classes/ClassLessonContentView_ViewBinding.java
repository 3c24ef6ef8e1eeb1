/*
 * Looks up one lesson content row's three views under the source view and stores them in the row's
 * fields; unbind clears them again. Binding must follow inflation, and each binding unbinds once.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the lesson content row's icon, text and progress box, as its ClassLessonContentView$$ViewBinder did for ButterKnife 7.
 */
public class ClassLessonContentView_ViewBinding implements Unbinder {
  private ClassLessonContentView target;

  public ClassLessonContentView_ViewBinding(ClassLessonContentView target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException, naming the field from
    // the quoted text.
    target.mLessonContentIcon = Utils.findRequiredViewAsType(source, R.id.lesson_content_icon, "field 'mLessonContentIcon'", ImageView.class);
    target.mLessonContentText = Utils.findRequiredViewAsType(source, R.id.lesson_content_text, "field 'mLessonContentText'", TextView.class);
    target.mProgressCheckBox = Utils.findRequiredViewAsType(source, R.id.lessons_content_progress, "field 'mProgressCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ClassLessonContentView target = this.target;
    // Nulling target before the fields makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLessonContentIcon = null;
    target.mLessonContentText = null;
    target.mProgressCheckBox = null;
  }
}
