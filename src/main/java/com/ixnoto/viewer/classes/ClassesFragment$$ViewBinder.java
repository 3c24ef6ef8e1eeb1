/*
 * Binds the six view fields of ClassesFragment from the given source by required id, casting each
 * to its field type, and attaches the click handler for the powering-down banner; unbind nulls the
 * six fields. Each lookup fails with an error naming the quoted field if its id is missing, so
 * bind must run against the inflated fragment layout.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class ClassesFragment$$ViewBinder<T extends ClassesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_layout_classes, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout_classes, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_state_view, "field 'mEmptyStateView'");
    target.mEmptyStateView = finder.castView(view, R.id.empty_state_view, "field 'mEmptyStateView'");
    // The description names both the field and the click method, so a missing view reports both of
    // them.
    view = finder.findRequiredView(source, R.id.classes_powering_down_layout, "field 'mClassesPoweringDownLayout' and method 'onClassesPoweringDownLayoutClick'");
    target.mClassesPoweringDownLayout = finder.castView(view, R.id.classes_powering_down_layout, "field 'mClassesPoweringDownLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClassesPoweringDownLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClassesPoweringDownLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.classes_powering_down_text, "field 'mClassesPoweringDownText'");
    target.mClassesPoweringDownText = finder.castView(view, R.id.classes_powering_down_text, "field 'mClassesPoweringDownText'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mAppBarLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyStateView = null;
    target.mClassesPoweringDownLayout = null;
    target.mClassesPoweringDownText = null;
  }
}
