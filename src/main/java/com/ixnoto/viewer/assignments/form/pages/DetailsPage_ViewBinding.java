/*
 * Binds the details page's five text fields and makes three of them, location, birthday and
 * gender, call the page's click handlers. For each of those three, one looked-up view is cast into
 * the field and given a debounced listener, and it is also kept here so unbind can remove the
 * listener after nulling the page's fields. Email and phone are bound as fields only. A missing id
 * or wrong class throws in the constructor, and a second unbind throws IllegalStateException.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import com.rengwuxian.materialedittext.MaterialEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds DetailsPage's views and clicks (as its ButterKnife 7 $$ViewBinder did), which ButterKnife 10
 * looks up beside the class.
 */
public class DetailsPage_ViewBinding implements Unbinder {
  private DetailsPage target;

  private View viewLocation;

  private View viewBirthday;

  private View viewGender;

  public DetailsPage_ViewBinding(final DetailsPage target, View source) {
    this.target = target;
    // Reused for each clickable field: found once, cast into the page's field, then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.location, "field 'mLocationEditText' and method 'onLocationEditTextClick'");
    // castView checks the class of the view already found, so one lookup serves both the field and
    // the click handler.
    target.mLocationEditText = Utils.castView(view, R.id.location, "field 'mLocationEditText'", MaterialEditText.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationEditTextClick();
      }
    });
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailEditText'", MaterialEditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneEditText'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthdayText' and method 'onBirthdayEditTextClick'");
    target.mBirthdayText = Utils.castView(view, R.id.birthday, "field 'mBirthdayText'", MaterialEditText.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayEditTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender, "field 'mGenderText' and method 'onGenderEditTextClick'");
    target.mGenderText = Utils.castView(view, R.id.gender, "field 'mGenderText'", MaterialEditText.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderEditTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationEditText = null;
    target.mEmailEditText = null;
    target.mPhoneEditText = null;
    target.mBirthdayText = null;
    target.mGenderText = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
  }
}
