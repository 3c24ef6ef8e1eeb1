/*
 * Generated ButterKnife binder that fills the four view fields of ChangePasswordFragment from its
 * inflated dialog layout and nulls them again on unbind.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  public ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mCurrentPasswordView = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPasswordView'", EditText.class);
    target.mNewPasswordView = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPasswordView'", EditText.class);
    target.mConfirmPasswordView = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'mConfirmPasswordView'", EditText.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mErrorView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPasswordView = null;
    target.mNewPasswordView = null;
    target.mConfirmPasswordView = null;
    target.mErrorView = null;
  }
}
