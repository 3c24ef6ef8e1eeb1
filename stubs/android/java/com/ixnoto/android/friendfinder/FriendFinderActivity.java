/*
 * Stand-in for the first app's friend finder screen (com.ixnoto.android.friendfinder), which is in
 * no source. Its page, the listed friendfinder.FriendFinderFragment, finds friends through the
 * Facebook 3 SDK and Twitter sign-in, which are not here: this screen only says so, so that the
 * galleries' "find friends" button opens something.
 */
package com.ixnoto.android.friendfinder;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.viewer.R;

public class FriendFinderActivity extends TrackedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.friend_finder_unavailable);
        setContentView(message);
    }
}
