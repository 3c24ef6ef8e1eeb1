/*
 * Attaches the views of the edit-profile layout to the fields of an EditProfileFragment, then
 * detaches them again. The constructor runs when the fragment binds its inflated view, and unbind
 * runs from the fragment's onDestroyView through the Unbinder that the fragment keeps.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.inputs.LabeledCheckBox;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.CoverAvatarView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null as the sign that the
   * bindings are already gone.
   */
  private EditProfileFragment target;

  @UiThread
  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the field's type. The quoted
    // field name only labels the exception thrown when an id is missing or its view has another
    // type, so a layout lacking any of these eleven views fails at bind time.
    target.mCoverAvatarView = Utils.findRequiredViewAsType(source, R.id.cover_avatar_view, "field 'mCoverAvatarView'", CoverAvatarView.class);
    target.mFirstNameTextView = Utils.findRequiredViewAsType(source, R.id.edittext_firstname, "field 'mFirstNameTextView'", EditText.class);
    target.mLastNameTextView = Utils.findRequiredViewAsType(source, R.id.edittext_lastname, "field 'mLastNameTextView'", EditText.class);
    target.mBioTextView = Utils.findRequiredViewAsType(source, R.id.edittext_bio, "field 'mBioTextView'", EditText.class);
    target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.edittext_city, "field 'mCityTextView'", EditText.class);
    target.mCountryTextView = Utils.findRequiredViewAsType(source, R.id.edittext_country, "field 'mCountryTextView'", EditText.class);
    target.mFacebookTextView = Utils.findRequiredViewAsType(source, R.id.edittext_facebook, "field 'mFacebookTextView'", EditText.class);
    target.mTwitterTextView = Utils.findRequiredViewAsType(source, R.id.edittext_twitter, "field 'mTwitterTextView'", EditText.class);
    target.mWebsiteTextView = Utils.findRequiredViewAsType(source, R.id.edittext_website, "field 'mWebsiteTextView'", EditText.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'mSaveButton'", Button.class);
    target.mEmailSubscriptionCheckBox = Utils.findRequiredViewAsType(source, R.id.email_subcription_check_box, "field 'mEmailSubscriptionCheckBox'", LabeledCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout, so a
    // later use fails with a NullPointerException instead of acting on stale views.
    target.mCoverAvatarView = null;
    target.mFirstNameTextView = null;
    target.mLastNameTextView = null;
    target.mBioTextView = null;
    target.mCityTextView = null;
    target.mCountryTextView = null;
    target.mFacebookTextView = null;
    target.mTwitterTextView = null;
    target.mWebsiteTextView = null;
    target.mSaveButton = null;
    target.mEmailSubscriptionCheckBox = null;
  }
}
