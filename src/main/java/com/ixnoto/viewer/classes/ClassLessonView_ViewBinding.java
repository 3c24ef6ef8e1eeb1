/*
 * Fills a lesson card's content list, title and number fields from the views under source, and
 * unbind nulls them again. The three lookups are independent of each other, so their order carries
 * no rule.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the lesson card's number, title and content list, as its ClassLessonView$$ViewBinder did for ButterKnife 7.
 */
public class ClassLessonView_ViewBinding implements Unbinder {
  private ClassLessonView target;

  public ClassLessonView_ViewBinding(ClassLessonView target, View source) {
    this.target = target;

    // The content list must be a RecyclerView; a layout that puts another view type under this id
    // fails the bind with an IllegalStateException.
    target.mLessonContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_lesson_content_recycler_view, "field 'mLessonContentRecyclerView'", RecyclerView.class);
    target.mLessonTitle = Utils.findRequiredViewAsType(source, R.id.class_lesson_title, "field 'mLessonTitle'", TextView.class);
    target.mLessonNumber = Utils.findRequiredViewAsType(source, R.id.class_lesson_number_text, "field 'mLessonNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassLessonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLessonContentRecyclerView = null;
    target.mLessonTitle = null;
    target.mLessonNumber = null;
  }
}
