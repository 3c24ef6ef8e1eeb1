/*
 * Binds DetailsPage's five text fields to their views by id. It also wires clicks on the location,
 * birthday and gender fields to the page's matching handler methods. unbind nulls the five fields
 * but leaves the click listeners set on the views.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class DetailsPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.DetailsPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup description names both the field and the click method, so an error for a missing
    // view reports every binding that needed it.
    view = finder.findRequiredView(source, R.id.location, "field 'mLocationEditText' and method 'onLocationEditTextClick'");
    target.mLocationEditText = finder.castView(view, R.id.location, "field 'mLocationEditText'");
    // The listener captures target, so a click calls straight into the page's handler.
    // DebouncingOnClickListener ignores a further click that arrives in quick succession, keeping
    // a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onLocationEditTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.email_address, "field 'mEmailEditText'");
    target.mEmailEditText = finder.castView(view, R.id.email_address, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.phone_number, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthdayText' and method 'onBirthdayEditTextClick'");
    target.mBirthdayText = finder.castView(view, R.id.birthday, "field 'mBirthdayText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onBirthdayEditTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.gender, "field 'mGenderText' and method 'onGenderEditTextClick'");
    target.mGenderText = finder.castView(view, R.id.gender, "field 'mGenderText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onGenderEditTextClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLocationEditText = null;
    target.mEmailEditText = null;
    target.mPhoneEditText = null;
    target.mBirthdayText = null;
    target.mGenderText = null;
  }
}
