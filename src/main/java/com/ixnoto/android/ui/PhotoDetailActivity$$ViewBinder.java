/*
 * Connects views found in the fragment's layout to the fields of a PhotoDetailActivity fragment
 * and attaches debounced click listeners that call its handler methods. bind looks up each view,
 * casts it into the matching field where one exists, then sets a listener where a handler exists;
 * unbind clears only the fields. The description strings passed with each lookup name the field or
 * method a missing view was meant for.
 */
package com.ixnoto.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class PhotoDetailActivity$$ViewBinder<T extends com.ixnoto.android.ui.PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a layout lacking any of these ids fails here rather than
   * leaving a null field for later code to hit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The SDK's own Facebook button gets a field but no listener; the fragment triggers it from
    // the visible Facebook button instead.
    view = finder.findRequiredView(source, R.id.button_facebook_fake, "field 'facebookButtonFake'");
    target.facebookButtonFake = finder.castView(view, R.id.button_facebook_fake, "field 'facebookButtonFake'");
    view = finder.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'onFacebookButtonClicked'");
    target.facebookButton = finder.castView(view, R.id.button_facebook, "field 'facebookButton'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_google_plus, "field 'googlePlusButton' and method 'onGooglePlusButtonClicked'");
    target.googlePlusButton = finder.castView(view, R.id.button_google_plus, "field 'googlePlusButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGooglePlusButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.login_signup_username_email_field, "field 'usernameEmailField'");
    target.usernameEmailField = finder.castView(view, R.id.login_signup_username_email_field, "field 'usernameEmailField'");
    view = finder.findRequiredView(source, R.id.login_signup_password_field, "field 'passwordField'");
    target.passwordField = finder.castView(view, R.id.login_signup_password_field, "field 'passwordField'");
    view = finder.findRequiredView(source, R.id.login_signup_button, "field 'loginSignupButton' and method 'onLoginSignupButtonClicked'");
    target.loginSignupButton = finder.castView(view, R.id.login_signup_button, "field 'loginSignupButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginSignupButtonClicked();
      }
    });
    // This view only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.forgot_your_password, "method 'onForgotPasswordButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgotPasswordButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.terms_of_service, "method 'onTermsOfServiceButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTermsOfServiceButtonClicked();
      }
    });
  }

  /**
   * Only the six field references are nulled; the click listeners stay on the views, still holding
   * the target.
   */
  @Override public void unbind(T target) {
    target.facebookButtonFake = null;
    target.facebookButton = null;
    target.googlePlusButton = null;
    target.usernameEmailField = null;
    target.passwordField = null;
    target.loginSignupButton = null;
  }
}
