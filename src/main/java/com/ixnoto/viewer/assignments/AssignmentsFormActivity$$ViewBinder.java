/*
 * Binds the form screen's nine views into the activity's fields by id and wires the cancel and
 * next buttons to the activity's click handlers. Every lookup is required. Most views are cast to
 * the field's type, while the header and the white mask are stored as plain views. unbind nulls
 * the same nine fields but leaves the click listeners on the views.
 */
package com.ixnoto.viewer.assignments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class AssignmentsFormActivity$$ViewBinder<T extends AssignmentsFormActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.assignments_form_fragment_space, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.assignments_form_fragment_space, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.page_title, "field 'mPageTitle'");
		target.mPageTitle = finder.castView(view, R.id.page_title, "field 'mPageTitle'");
		view = finder.findRequiredView(source, R.id.page_subtitle, "field 'mPageSubtitle'");
		target.mPageSubtitle = finder.castView(view, R.id.page_subtitle, "field 'mPageSubtitle'");
		view = finder.findRequiredView(source, R.id.form_progress_bar, "field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, R.id.form_progress_bar, "field 'mProgressBar'");
		// One lookup serves both the field and the click handler, so the description names both
		// for the error raised when the id is missing.
		view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCloseButtonClick'");
		target.mCancelButton = finder.castView(view, R.id.cancel_button, "field 'mCancelButton'");
		// A debouncing listener drops a second tap that arrives in quick succession, so a double
		// tap closes the form only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onCloseButtonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.next_page_button, "field 'mNextPageButton' and method 'onNextPageButtonClick'");
		target.mNextPageButton = finder.castView(view, R.id.next_page_button, "field 'mNextPageButton'");
		// The same debouncing applies here, so a fast double tap cannot ask for two page advances.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onNextPageButtonClick();
			}
		});
		// Header and mask fields are declared as plain View, so the found view is stored without a
		// cast.
		view = finder.findRequiredView(source, R.id.header, "field 'mHeaderContainer'");
		target.mHeaderContainer = view;
		view = finder.findRequiredView(source, R.id.white_mask, "field 'mWhiteMask'");
		target.mWhiteMask = view;
		view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
		target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
	}

	/**
	 * Only the fields are nulled. The click listeners still hold target and keep calling its
	 * handlers if the views outlive this.
	 */
	@Override public void unbind(T target) {
		target.mViewPager = null;
		target.mPageTitle = null;
		target.mPageSubtitle = null;
		target.mProgressBar = null;
		target.mCancelButton = null;
		target.mNextPageButton = null;
		target.mHeaderContainer = null;
		target.mWhiteMask = null;
		target.mMainLayout = null;
	}
}
