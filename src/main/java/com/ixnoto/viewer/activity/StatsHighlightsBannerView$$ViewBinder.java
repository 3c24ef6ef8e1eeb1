/*
 * Binds the four views of the stats highlights banner into the target's fields and clears them
 * again. bind looks each view up by resource id in the source and casts it to the field's type.
 * unbind nulls the same four fields.
 */
package com.ixnoto.viewer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class StatsHighlightsBannerView$$ViewBinder<T extends StatsHighlightsBannerView> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup is a required one, so an id missing from the source stops binding with an error
	 * rather than leaving a null field. The description string names the field in that error and
	 * in any failed cast.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.get_stats_button, "field 'mGetStatsButton'");
		target.mGetStatsButton = finder.castView(view, R.id.get_stats_button, "field 'mGetStatsButton'");
		view = finder.findRequiredView(source, R.id.no_thanks_button, "field 'mNoThanksButton'");
		target.mNoThanksButton = finder.castView(view, R.id.no_thanks_button, "field 'mNoThanksButton'");
		view = finder.findRequiredView(source, R.id.stats_banner_cell, "field 'mStatCell'");
		target.mStatCell = finder.castView(view, R.id.stats_banner_cell, "field 'mStatCell'");
		view = finder.findRequiredView(source, R.id.stats_banner_container, "field 'mStatsBannerContainer'");
		target.mStatsBannerContainer = finder.castView(view, R.id.stats_banner_container, "field 'mStatsBannerContainer'");
	}

	/**
	 * Only the four references are cleared; the views themselves and their state are left
	 * untouched.
	 */
	@Override public void unbind(T target) {
		target.mGetStatsButton = null;
		target.mNoThanksButton = null;
		target.mStatCell = null;
		target.mStatsBannerContainer = null;
	}
}
