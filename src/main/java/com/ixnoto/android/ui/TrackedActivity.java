package com.ixnoto.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixnoto.viewer.R;

/**
 * Base of the first app's screens: it knows whether it runs on a tablet (the {@code isTablet}
 * resource, true from 600dp on).
 */
public class TrackedActivity extends FragmentActivity {

    protected boolean mIsTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(R.bool.isTablet);
    }
}
