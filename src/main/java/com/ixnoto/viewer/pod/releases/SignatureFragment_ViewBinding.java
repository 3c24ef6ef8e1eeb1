/*
 * Binds SignatureFragment's pad and root view fields to their layout ids and wires the cancel,
 * reset and continue buttons to the matching fragment methods. Each listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks. The button views are kept in fields
 * so unbind can remove their listeners and drop every reference to the fragment.
 */
package com.ixnoto.viewer.pod.releases;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignatureFragment_ViewBinding implements Unbinder {
  private SignatureFragment target;

  private View cancelButtonView;

  private View resetButtonView;

  private View continueButtonView;

  /**
   * target is final so the anonymous listeners can call back into it; any missing id throws here,
   * during construction.
   */
  public SignatureFragment_ViewBinding(final SignatureFragment target, View source) {
    this.target = target;

    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    cancelButtonView = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClick'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick();
      }
    });
    resetButtonView = Utils.findRequiredView(source, R.id.button_reset, "method 'onResetClick'");
    resetButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onResetClick();
      }
    });
    continueButtonView = Utils.findRequiredView(source, R.id.button_continue, "method 'onContinueClick'");
    continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignatureFragment target = this.target;
    // Unbind works only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignaturePad = null;
    target.mRootView = null;

    // Removing each listener stops a later click from calling into a fragment whose bound fields
    // are now null.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
