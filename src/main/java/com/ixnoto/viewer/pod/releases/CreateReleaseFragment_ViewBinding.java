/*
 * Attaches a CreateReleaseFragment to its inflated form. The constructor looks up twenty views by
 * id into the fragment's fields and installs debounced click handlers on four views. It keeps
 * those four views in its own fields so unbind can remove the handlers later. unbind nulls every
 * field it set and detaches every handler, and it is valid exactly once after construction. The
 * signature button is looked up twice: once for the mSignatureButton field and once as a click
 * target.
 */
package com.ixnoto.viewer.pod.releases;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binds the release form's views and its four buttons' clicks (ButterKnife 10 finds it by name). */
public class CreateReleaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks a binding that was already
   * cleared.
   */
  private CreateReleaseFragment target;
  /**
   * The four click views are kept so unbind can clear the listeners installed on them.
   */
  private View cancelView;
  private View continueView;
  private View signatureView;
  private View termsView;

  public CreateReleaseFragment_ViewBinding(final CreateReleaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a layout change shows up here at bind time. The quoted text only labels that error.
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.mPhotographerNameView = Utils.findRequiredViewAsType(source, R.id.input_photographer_name, "field 'mPhotographerNameView'", MaterialEditText.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", MaterialEditText.class);
    target.mLocationView = Utils.findRequiredViewAsType(source, R.id.input_location, "field 'mLocationView'", MaterialEditText.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mNameView'", MaterialEditText.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.date_of_birth, "field 'mBirthdayView'", MaterialEditText.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderView'", MaterialEditText.class);
    target.mEthnicityView = Utils.findRequiredViewAsType(source, R.id.input_ethnicity, "field 'mEthnicityView'", MaterialEditText.class);
    target.mGuardianView = Utils.findRequiredViewAsType(source, R.id.input_guardian, "field 'mGuardianView'", MaterialEditText.class);
    target.mStreetView = Utils.findRequiredViewAsType(source, R.id.input_street, "field 'mStreetView'", MaterialEditText.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.input_city, "field 'mCityView'", MaterialEditText.class);
    target.mStateProvinceView = Utils.findRequiredViewAsType(source, R.id.input_state_province, "field 'mStateProvinceView'", MaterialEditText.class);
    target.mPostalCodeView = Utils.findRequiredViewAsType(source, R.id.input_postal_code, "field 'mPostalCodeView'", MaterialEditText.class);
    target.mCountryView = Utils.findRequiredViewAsType(source, R.id.input_country, "field 'mCountryView'", MaterialEditText.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mPhoneView'", MaterialEditText.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mEmailView'", MaterialEditText.class);
    // The toolbar title is a plain TextView field with no click handling.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // button_signature is bound as a TextView here and looked up again below for its click
    // handler. Both refer to the same view.
    target.mSignatureButton = Utils.findRequiredViewAsType(source, R.id.button_signature, "field 'mSignatureButton'", TextView.class);
    // The avatar must be a CircleImageView, the type AvatarViewMapper takes.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", CircleImageView.class);
    target.mSignatureHolder = Utils.findRequiredViewAsType(source, R.id.signature_holder, "field 'mSignatureHolder'", ImageView.class);
    // The cancel, continue and terms views get no fields. Only their click handlers reach the
    // fragment.
    cancelView = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClick'");
    // Debounced, so a quick double tap calls the handler once rather than twice.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick();
      }
    });
    continueView = Utils.findRequiredView(source, R.id.button_continue, "method 'onContinueClick'");
    continueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContinueClick();
      }
    });
    // A tap runs onSignatureClick on the same view that was bound to mSignatureButton above.
    signatureView = Utils.findRequiredView(source, R.id.button_signature, "method 'onSignatureClick'");
    signatureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSignatureClick();
      }
    });
    // terms_of_use can be any view, since findRequiredView checks no type for it.
    termsView = Utils.findRequiredView(source, R.id.terms_of_use, "method 'onTermsClick'");
    termsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateReleaseFragment target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mViewSwitcher = null;
    target.mPhotographerNameView = null;
    target.mDateView = null;
    target.mLocationView = null;
    target.mNameView = null;
    target.mBirthdayView = null;
    target.mGenderView = null;
    target.mEthnicityView = null;
    target.mGuardianView = null;
    target.mStreetView = null;
    target.mCityView = null;
    target.mStateProvinceView = null;
    target.mPostalCodeView = null;
    target.mCountryView = null;
    target.mPhoneView = null;
    target.mEmailView = null;
    target.mToolbarTitle = null;
    target.mSignatureButton = null;
    target.mAvatarView = null;
    target.mSignatureHolder = null;

    // Listeners are removed before the references are dropped, so the old views no longer call
    // into the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
