/*
 * Opens a fragment stack activity on the bell's fragment by naming that fragment's class in the
 * intent.
 */
package com.ixnoto.android.notifications;

import android.os.Bundle;

import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.bell.ActivityFragment;

/**
 * The user's notifications, which a tap on a push notification opens: this version's
 * notifications list (the bell's {@link ActivityFragment}) full screen.
 */
public class NotificationsActivity extends HeadlessFragmentStackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the intent already carries the type when the base
        // activity's onCreate runs.
        getIntent().putExtra(FRAGMENT_TYPE, ActivityFragment.class);
        super.onCreate(savedInstanceState);
    }
}
