/*
 * Stand-in for the first app's Twitter sign-in screen (com.ixnoto.android.login), which is in no
 * source; Twitter and the app's Twitter keys are not here. The friend finder opens it to link a
 * Twitter account: this screen only says that signing in with Twitter is not available here and
 * closes as cancelled, so the friend finder reports that linking failed.
 */
package com.ixnoto.android.login;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.viewer.R;

public class TwitterLoginActivity extends TrackedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.twitter_login_unavailable);
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
