/*
 * Stand-in for the first app's friend finder screen (com.ixnoto.android.friendfinder), which is in
 * no source. It hosts its page, FriendFinderFragment (the photographers recommended to the user,
 * and the friends found through the user's linked Facebook and Twitter accounts, whose sign-ins
 * are stand-ins here), and tells the page when the Twitter sign-in that it opened did not link an
 * account. Compiled with the app.
 */
package com.ixnoto.android.friendfinder;

import android.content.Intent;
import android.os.Bundle;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.viewer.R;

public class FriendFinderActivity extends TrackedActivity {

    /** The request code that the page opens the Twitter sign-in with. */
    private static final int REQUEST_TWITTER_LOGIN = 4797;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_finder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TWITTER_LOGIN && resultCode != RESULT_OK) {
            ((FriendFinderFragment) getSupportFragmentManager().findFragmentById(R.id.friend_finder_fragment))
                    .twitterAccountlinkingFailed();
        }
    }
}
