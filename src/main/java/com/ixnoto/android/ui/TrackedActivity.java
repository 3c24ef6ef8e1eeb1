package com.ixnoto.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixnoto.viewer.R;

/**
 * Base of the first app's screens: it knows whether it runs on a tablet (the {@code isTablet}
 * resource, true from 600dp on), hands a phone screen over to its tablet form, and tells whether
 * the device is on Wi-Fi.
 */
public class TrackedActivity extends FragmentActivity {

    protected boolean mIsTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * On a tablet, starts the given tablet screen with this screen's intent extras in its place and
     * finishes this one.
     *
     * @return true when the tablet screen was started, so the caller sets up nothing itself.
     */
    protected boolean setTabletVersion(Class<? extends TrackedActivity> tabletActivity) {
        if (!mIsTablet || tabletActivity == null || tabletActivity.isInstance(this)) {
            return false;
        }
        final Intent intent = new Intent(this, tabletActivity);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
        return true;
    }

    /** Whether the active network is Wi-Fi. */
    public boolean isWifi() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
