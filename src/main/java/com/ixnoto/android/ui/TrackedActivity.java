/*
 * Base activity for the app's screens, used for the tablet switch and the Wi-Fi check. onCreate
 * reads once whether this is a tablet, which subclasses read after calling super.onCreate.
 * setTabletVersion can then hand the screen over to its tablet activity. isWifi checks the current
 * network when asked.
 */
package com.ixnoto.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixnoto.viewer.R;

/**
 * Base of the first app's screens: it knows whether it runs on a tablet (the {@code isTablet}
 * resource, true from 600dp on), and tells whether the device is on Wi-Fi.
 */
public class TrackedActivity extends FragmentActivity {

    /**
     * False until onCreate has run; subclasses must call super.onCreate before reading it.
     */
    protected boolean mIsTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * On a tablet, opens the given tablet form of this screen with this screen's intent and closes
     * this one: true when it did (the caller then sets nothing up).
     */
    protected boolean setTabletVersion(Class<? extends Activity> tabletActivity) {
        if (!mIsTablet) {
            return false;
        }
        // Copies this screen's intent with its extras and only swaps the target class. finish()
        // closes this screen, so back does not return to it.
        startActivity(new Intent(getIntent()).setClass(this, tabletActivity));
        finish();
        return true;
    }

    /** Whether the active network is Wi-Fi. */
    public boolean isWifi() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as not Wi-Fi.
        final NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // The network must be connected as well as of Wi-Fi type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
