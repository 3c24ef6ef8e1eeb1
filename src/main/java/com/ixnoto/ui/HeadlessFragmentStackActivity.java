/*
 * Starts the shared headless host activity with a fragment class and its argument Bundle as
 * extras, under the parent's own keys so the parent finds them, and passes each ready fragment on
 * to onFragmentCreated. Callers use launch, or its alias start, for a plain start, or
 * startForResult when a result should come back to an activity.
 */
package com.ixnoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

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

    /** Opens the fragment (its class) full screen with the arguments. */
    public static void launch(Context context, Serializable fragment, Bundle args) {
        Intent intent = new Intent(context, HeadlessFragmentStackActivity.class)
                .putExtra(FRAGMENT, fragment)
                .putExtra(ARGS, args);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Serializable fragment, Bundle args) {
        launch(context, fragment, args);
    }

    /** Opens the fragment and waits for its result under requestCode. */
    public static void startForResult(Activity activity, Serializable fragment, Bundle args, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HeadlessFragmentStackActivity.class)
                .putExtra(FRAGMENT, fragment)
                .putExtra(ARGS, args), requestCode);
    }

    /** Called once the hosted fragment exists, with the arguments that it was given. */
    public void onFragmentCreated(Fragment fragment, Bundle args) {
    }

    @Override
    public void onFragmentReady(Fragment fragment, Bundle savedInstanceState) {
        // The parent's handling runs first; the hook then receives the arguments read back from
        // the fragment, not the saved state.
        super.onFragmentReady(fragment, savedInstanceState);
        onFragmentCreated(fragment, fragment.getArguments());
    }
}
