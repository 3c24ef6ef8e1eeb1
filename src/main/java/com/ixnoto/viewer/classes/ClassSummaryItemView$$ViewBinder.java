/*
 * Finds the required summary_item_text view in the source, casts it to the TextView field
 * mSummaryTextView of a ClassSummaryItemView, and nulls that field on unbind; binding fails with
 * an error naming the field if the layout lacks that id.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ClassSummaryItemView$$ViewBinder<T extends ClassSummaryItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.summary_item_text, "field 'mSummaryTextView'");
    target.mSummaryTextView = finder.castView(view, R.id.summary_item_text, "field 'mSummaryTextView'");
  }

  @Override public void unbind(T target) {
    target.mSummaryTextView = null;
  }
}
