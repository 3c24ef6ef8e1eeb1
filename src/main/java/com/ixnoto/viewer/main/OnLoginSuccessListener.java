/*
 * Implemented by LoginSignupActivity, which then opens the next screen and finishes.
 */
package com.ixnoto.viewer.main;

public interface OnLoginSuccessListener {
    void onLoginSuccess();
}
