/*
 * Binds the three views of the fragment's layout into its fields and later clears them.
 * ButterKnife.bind constructs this class and returns it to the fragment as an Unbinder.
 */
package com.ixnoto.viewer.password;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ExpiredPasswordFragment_ViewBinding implements Unbinder {
  private ExpiredPasswordFragment target;

  public ExpiredPasswordFragment_ViewBinding(ExpiredPasswordFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the string names the
    // field in that error.
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password_edit_text, "field 'mNewPasswordEditText'", MaterialEditText.class);
    target.mReenterPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reenter_password_edit_text, "field 'mReenterPasswordEditText'", MaterialEditText.class);
    target.mResetPasswordButton = Utils.findRequiredViewAsType(source, R.id.reset_password_button, "field 'mResetPasswordButton'", Button.class);
  }

  @Override
  public void unbind() {
    ExpiredPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of repeating.
    this.target = null;

    target.mNewPasswordEditText = null;
    target.mReenterPasswordEditText = null;
    target.mResetPasswordButton = null;
  }
}
