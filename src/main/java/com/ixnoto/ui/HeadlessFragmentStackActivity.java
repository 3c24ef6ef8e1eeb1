package com.ixnoto.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The older screens' fragment host: the fragment class in FRAGMENT and its arguments in ARGS, the
 * extras of the built host, which creates the fragment; subclasses hear of it in onFragmentCreated.
 */
public class HeadlessFragmentStackActivity
        extends com.ixnoto.components.activities.HeadlessFragmentStackActivity {

    public static final String FRAGMENT =
            com.ixnoto.components.activities.HeadlessFragmentStackActivity.FRAGMENT_TYPE;
    public static final String ARGS =
            com.ixnoto.components.activities.HeadlessFragmentStackActivity.FRAGMENT_ARGS;

    /** Called once the hosted fragment exists, with the arguments that it was given. */
    public void onFragmentCreated(Fragment fragment, Bundle args) {
    }

    @Override
    public void onFragmentReady(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentReady(fragment, savedInstanceState);
        onFragmentCreated(fragment, fragment.getArguments());
    }
}
