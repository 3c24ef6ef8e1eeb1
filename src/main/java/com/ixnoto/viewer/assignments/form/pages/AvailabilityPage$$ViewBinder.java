/*
 * Connects an AvailabilityPage to its inflated layout. bind finds the four availability checkboxes
 * and the scroll view by id and stores each in the page's matching field; unbind clears those same
 * five fields. bind must run before the page reads any of them.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class AvailabilityPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.AvailabilityPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with the quoted description if the id is missing from source or the view
    // has the wrong type, so a layout lacking any of these ids cannot be bound.
    View view;
    view = finder.findRequiredView(source, R.id.weekdays_checkbox, "field 'mWeekDaysCheckbox'");
    target.mWeekDaysCheckbox = finder.castView(view, R.id.weekdays_checkbox, "field 'mWeekDaysCheckbox'");
    view = finder.findRequiredView(source, R.id.weekevenings_checkbox, "field 'mWeekEveningsCheckbox'");
    target.mWeekEveningsCheckbox = finder.castView(view, R.id.weekevenings_checkbox, "field 'mWeekEveningsCheckbox'");
    view = finder.findRequiredView(source, R.id.weekenddays_checkbox, "field 'mWeekendDaysCheckbox'");
    target.mWeekendDaysCheckbox = finder.castView(view, R.id.weekenddays_checkbox, "field 'mWeekendDaysCheckbox'");
    view = finder.findRequiredView(source, R.id.weekendevenings_checkbox, "field 'mWeekendEveningsCheckbox'");
    target.mWeekendEveningsCheckbox = finder.castView(view, R.id.weekendevenings_checkbox, "field 'mWeekendEveningsCheckbox'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the page's references to the views, so reading them after unbind
    // throws NullPointerException.
    target.mWeekDaysCheckbox = null;
    target.mWeekEveningsCheckbox = null;
    target.mWeekendDaysCheckbox = null;
    target.mWeekendEveningsCheckbox = null;
    target.mScrollView = null;
  }
}
