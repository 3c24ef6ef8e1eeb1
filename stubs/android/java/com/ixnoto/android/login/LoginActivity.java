/*
 * Stand-in for the first app's sign-in screen (com.ixnoto.android.login), which is in no source,
 * nor is the xAuth sign-in it would run (an XAuth500pxTask with its delegate). The profile opens it
 * when a signed-out user taps "Follow"; this screen only says that signing in to the first app is
 * not available here and closes as cancelled, so the profile stays as it was.
 */
package com.ixnoto.android.login;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.viewer.R;

public class LoginActivity extends TrackedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.login_unavailable);
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
