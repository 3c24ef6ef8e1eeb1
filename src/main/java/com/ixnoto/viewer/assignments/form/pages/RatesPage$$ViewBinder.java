/*
 * Binds a RatesPage's three views onto the target: the currency autocomplete field and the hourly
 * and daily rate fields. findRequiredView fails if any id is missing from the layout, and unbind
 * sets the same three fields back to null. No click listeners are set.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class RatesPage$$ViewBinder<T extends RatesPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate_currency, "field 'mRateCurrencyEdit'");
    target.mRateCurrencyEdit = finder.castView(view, R.id.rate_currency, "field 'mRateCurrencyEdit'");
    view = finder.findRequiredView(source, R.id.hourly_rate, "field 'mHourlyRateEditText'");
    target.mHourlyRateEditText = finder.castView(view, R.id.hourly_rate, "field 'mHourlyRateEditText'");
    view = finder.findRequiredView(source, R.id.daily_rate, "field 'mDailyRateEditText'");
    target.mDailyRateEditText = finder.castView(view, R.id.daily_rate, "field 'mDailyRateEditText'");
  }

  @Override public void unbind(T target) {
    target.mRateCurrencyEdit = null;
    target.mHourlyRateEditText = null;
    target.mDailyRateEditText = null;
  }
}
