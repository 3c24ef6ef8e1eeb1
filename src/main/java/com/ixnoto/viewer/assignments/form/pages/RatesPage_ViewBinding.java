/*
 * Fills the page's currency, hourly rate and daily rate fields from views under the given root,
 * and unbind sets them back to null. No listeners are set, so unbind only clears fields. The first
 * call also clears the target, so a second call throws.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds RatesPage's views (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10 looks up
 * beside the class.
 */
public class RatesPage_ViewBinding implements Unbinder {
  private RatesPage target;

  public RatesPage_ViewBinding(final RatesPage target, View source) {
    this.target = target;

    // Lookups run in order, so if a later view is missing, the exception leaves the earlier fields
    // already assigned.
    target.mRateCurrencyEdit = Utils.findRequiredViewAsType(source, R.id.rate_currency, "field 'mRateCurrencyEdit'", MaterialAutoCompleteTextView.class);
    target.mHourlyRateEditText = Utils.findRequiredViewAsType(source, R.id.hourly_rate, "field 'mHourlyRateEditText'", MaterialEditText.class);
    target.mDailyRateEditText = Utils.findRequiredViewAsType(source, R.id.daily_rate, "field 'mDailyRateEditText'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    RatesPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRateCurrencyEdit = null;
    target.mHourlyRateEditText = null;
    target.mDailyRateEditText = null;
  }
}
