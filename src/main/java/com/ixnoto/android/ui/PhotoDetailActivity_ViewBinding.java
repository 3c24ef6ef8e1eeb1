/*
 * Binds the sign-in page's views to fields of target and sends their clicks to its methods. The
 * constructor looks up each view by id and casts it. It keeps the views that have click handlers,
 * so that unbind can detach them and null the target's fields. unbind may run only once.
 */
package com.ixnoto.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.ixnoto.viewer.R;

/**
 * Binds the log-in/sign-up page's fields and clicks, as ButterKnife 10 looks the binding up beside the class (the ids,
 * types and methods of its ButterKnife 7 binder).
 */
public class PhotoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind finds it null and throws.
   */
  private PhotoDetailActivity target;

  /**
   * Kept only to remove their click listeners on unbind, as some of these views have no field in
   * target.
   */
  private View facebookButtonView;
  private View googlePlusButtonView;
  private View loginSignupButtonView;
  private View forgotPasswordView;
  private View termsOfServiceView;

  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted description when the id is missing, and the cast
    // throws when the view has another type.
    target.facebookButtonFake = Utils.findRequiredViewAsType(source, R.id.button_facebook_fake, "field 'facebookButtonFake'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'onFacebookButtonClicked'");
    target.facebookButton = Utils.castView(view, R.id.button_facebook, "field 'facebookButton'", Button.class);
    facebookButtonView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_google_plus, "field 'googlePlusButton' and method 'onGooglePlusButtonClicked'");
    target.googlePlusButton = Utils.castView(view, R.id.button_google_plus, "field 'googlePlusButton'", Button.class);
    googlePlusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePlusButtonClicked();
      }
    });
    target.usernameEmailField = Utils.findRequiredViewAsType(source, R.id.login_signup_username_email_field, "field 'usernameEmailField'", EditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.login_signup_password_field, "field 'passwordField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_signup_button, "field 'loginSignupButton' and method 'onLoginSignupButtonClicked'");
    target.loginSignupButton = Utils.castView(view, R.id.login_signup_button, "field 'loginSignupButton'", Button.class);
    loginSignupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginSignupButtonClicked();
      }
    });
    // These two views are bound only to click methods, so target gets no field for them.
    view = Utils.findRequiredView(source, R.id.forgot_your_password, "method 'onForgotPasswordButtonClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_of_service, "method 'onTermsOfServiceButtonClicked'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfServiceButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // Reads target before clearing it, so a second unbind fails here instead of half-clearing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookButtonFake = null;
    target.facebookButton = null;
    target.googlePlusButton = null;
    target.usernameEmailField = null;
    target.passwordField = null;
    target.loginSignupButton = null;

    // Removing the listeners drops the views' references to target through the anonymous classes.
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    googlePlusButtonView.setOnClickListener(null);
    googlePlusButtonView = null;
    loginSignupButtonView.setOnClickListener(null);
    loginSignupButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
  }
}
