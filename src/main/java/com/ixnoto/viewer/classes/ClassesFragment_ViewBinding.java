/*
 * Binds the classes screen's list, refresh layout, app bar, empty state and powering-down notice
 * with its text, and wires a click on the notice to onClassesPoweringDownLayoutClick. The notice
 * view is kept in its own field so that unbind can detach the listener after nulling the
 * fragment's fields.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.emptystate.EmptyStateView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the classes list's views and its notice's click, as its ClassesFragment$$ViewBinder did for ButterKnife 7.
 */
public class ClassesFragment_ViewBinding implements Unbinder {
  private ClassesFragment target;

  /**
   * Holds the notice view after the target's field is nulled, since unbind still needs it to
   * remove the click listener.
   */
  private View viewClassesPoweringDownLayout;

  public ClassesFragment_ViewBinding(final ClassesFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", PxSwipeToRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_classes, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    // The notice is fetched untyped first because the same view serves both the field and the
    // click; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.classes_powering_down_layout, "field 'mClassesPoweringDownLayout' and method 'onClassesPoweringDownLayoutClick'");
    target.mClassesPoweringDownLayout = Utils.castView(view, R.id.classes_powering_down_layout, "field 'mClassesPoweringDownLayout'", LinearLayout.class);
    viewClassesPoweringDownLayout = view;
    // The debouncing listener drops taps that arrive before its posted re-enable runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassesPoweringDownLayoutClick();
      }
    });
    target.mClassesPoweringDownText = Utils.findRequiredViewAsType(source, R.id.classes_powering_down_text, "field 'mClassesPoweringDownText'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mEmptyStateView = null;
    target.mClassesPoweringDownLayout = null;
    target.mClassesPoweringDownText = null;

    // Removing the listener breaks the view's link to the anonymous listener, which captures
    // target.
    viewClassesPoweringDownLayout.setOnClickListener(null);
    viewClassesPoweringDownLayout = null;
  }
}
