package com.ixnoto.android.ui;

import android.content.Context;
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

    protected boolean mIsTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(R.bool.isTablet);
    }

    /** Whether the active network is Wi-Fi. */
    public boolean isWifi() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
