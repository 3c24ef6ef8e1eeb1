/*
 * Finds the activity's views by id, assigns them to its fields and wires the cancel and next
 * buttons to its click methods; unbind undoes all of it. Construction must come after the
 * activity's content view is set, because the lookups search the window's decor view. A missing or
 * wrongly typed view throws at once, with the quoted field name in the message. unbind may run
 * only once per instance.
 */
package com.ixnoto.viewer.assignments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds AssignmentsFormActivity's views and its cancel and next buttons (as its ButterKnife 7
 * $$ViewBinder did), which ButterKnife 10 looks up beside the class.
 */
public class AssignmentsFormActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so null marks a binding already undone.
   */
  private AssignmentsFormActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewCancelButton;

  private View viewNextPageButton;

  public AssignmentsFormActivity_ViewBinding(AssignmentsFormActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AssignmentsFormActivity_ViewBinding(final AssignmentsFormActivity target, View source) {
    this.target = target;
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.assignments_form_fragment_space, "field 'mViewPager'", ViewPager.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
    target.mPageSubtitle = Utils.findRequiredViewAsType(source, R.id.page_subtitle, "field 'mPageSubtitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.form_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The description names both the field and the method, for the exception message when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCloseButtonClick'");
    // castView checks that the view is an ImageButton before the assignment.
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", ImageButton.class);
    viewCancelButton = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a quick double tap calls onCloseButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_page_button, "field 'mNextPageButton' and method 'onNextPageButtonClick'");
    target.mNextPageButton = Utils.castView(view, R.id.next_page_button, "field 'mNextPageButton'", ImageButton.class);
    viewNextPageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPageButtonClick();
      }
    });
    // These two are plain Views, so no type check is done.
    target.mHeaderContainer = Utils.findRequiredView(source, R.id.header, "field 'mHeaderContainer'");
    target.mWhiteMask = Utils.findRequiredView(source, R.id.white_mask, "field 'mWhiteMask'");
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AssignmentsFormActivity target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageTitle = null;
    target.mPageSubtitle = null;
    target.mProgressBar = null;
    target.mCancelButton = null;
    target.mNextPageButton = null;
    target.mHeaderContainer = null;
    target.mWhiteMask = null;
    target.mMainLayout = null;

    // The anonymous listeners hold target, so removing them drops the buttons' references to the
    // activity.
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewNextPageButton.setOnClickListener(null);
    viewNextPageButton = null;
  }
}
